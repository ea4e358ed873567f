/*
 * Room database whose one accessor hands out the VerseDao.
 */
package com.jalleno.al_quran.data.db

import androidx.room.RoomDatabase
import app.data.verse.query.VerseDao

abstract class QuranDataBase : RoomDatabase() {
    abstract fun quranDao(): VerseDao
}
