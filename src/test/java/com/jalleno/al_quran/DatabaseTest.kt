/*
 * Checks the DAO's queries against the shipped data: where each juz and hizb quarter begins, which
 * map rows share an ayah's division, and that text and translation rows line up. The suspend
 * queries run inside runBlocking on Dispatchers.IO.
 */
package com.jalleno.al_quran

import app.quran.model.MapTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The bundled database, opened through Room as MyApplication opens it
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val dao = (RuntimeEnvironment.getApplication() as MyApplication).getAppDataBase().quranDao()

    private fun key(row: MapTable) = "${row.sura}:${row.verse}"

    @Test
    fun divisionsStartWhereTheMushafStartsThem() = runBlocking(Dispatchers.IO) {
        // Index 1 is the second juz.
        val juz2 = dao.getTexts()[1]
        assertEquals(30, dao.getTexts().size)
        // The test reads SurahInfo's page and juz fields as sura and ayah, so the second juz
        // starts at 2:142.
        assertEquals("2:142", "${juz2.page}:${juz2.juz}")
        val quarter2 = dao.getTextHizb()[1]
        // 240 rows, one for each hizb quarter.
        assertEquals(240, dao.getTextHizb().size)
        assertEquals("2:26", "${quarter2.page}:${quarter2.juz}")
        assertEquals("2:142", key(dao.getVerseMapTables(2).first()))
        assertEquals("2:26", key(dao.getTextHizb().let { dao.gettHizbMapTables(2).first() }))
    }

    @Test
    fun theRowsHoldingAnAyahShareItsSuraPageJuzOrQuarter() = runBlocking(Dispatchers.IO) {
        // All 286 rows of sura 2 come back for 2:255.
        assertEquals(286, dao.getAllMapTables(2, 255).size)
        val page = dao.getMapTablesForVerse(2, 255)
        assertTrue(page.all { it.page == 42 } && page.any { key(it) == "2:255" })
        // getMapTables starts before the ayah asked for, at 2:253.
        assertEquals("2:253", key(dao.getMapTables(2, 255).first()))
        assertTrue(dao.getHizbMapTablesForVerse(2, 255).all { it.hizb == dao.getMapTablesForVerse(2, 255)[0].hizb })
    }

    @Test
    fun textAndTranslationRowsPairByAyahNumber() = runBlocking(Dispatchers.IO) {
        // Range 8..8 yields the row for 2:1 in both tables, so they share one numbering.
        val ayah = dao.getQuranTablesInRange(8, 8).single()
        val translation = dao.getTranslationTablesInRange(8, 8).single()
        assertEquals("2:1 2:1", "${ayah.surahId}:${ayah.verseId} ${translation.surahId}:${translation.verseId}")
        assertEquals("الٓمٓ", ayah.arabic)
    }
}
