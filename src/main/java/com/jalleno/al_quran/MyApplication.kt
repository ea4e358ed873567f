/*
 * Builds the Room database lazily from a bundled asset and, when the process starts, puts the
 * app's shared preferences into PreferencesHolder, so other code can reach both.
 */
package com.jalleno.al_quran

import android.app.Application
import androidx.room.Room
import app.cache.types.PreferencesHolder
import com.jalleno.al_quran.data.db.QuranDataBase

class MyApplication : Application() {

    /**
     * Built only on the first getAppDataBase call; Room copies the asset only when no quran.db
     * file exists yet.
     */
    private val dataBase: QuranDataBase by lazy {
        Room.databaseBuilder(this, QuranDataBase::class.java, "quran.db")
            .createFromAsset("databases/quran.db")
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        PreferencesHolder.preferences = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
    }

    fun getAppDataBase(): QuranDataBase = dataBase
}
