package app.data.verse.query

import app.audio.download.SurahInfo
import app.quran.model.MapTable
import app.quran.model.QuranTable
import app.quran.model.TranslationTable

interface VerseDao {
    suspend fun getQuranTablesInRange(startIndex: Int, endIndex: Int): List<QuranTable>

    suspend fun getTranslationTablesInRange(startIndex: Int, endIndex: Int): List<TranslationTable>

    // the first ayah of each juz and of each hizb quarter, with its arabic text
    suspend fun getTexts(): List<SurahInfo>

    suspend fun getTextHizb(): List<SurahInfo>

    suspend fun getVerseMapTables(juz: Int): List<MapTable>

    suspend fun gettHizbMapTables(hizb: Int): List<MapTable>

    // the map rows of the sura, page, juz or hizb quarter that holds the given ayah
    fun getAllMapTables(sura: Int, verse: Int): MutableList<MapTable>

    fun getMapTablesForVerse(sura: Int, verse: Int): MutableList<MapTable>

    fun getMapTables(sura: Int, verse: Int): MutableList<MapTable>

    fun getHizbMapTablesForVerse(sura: Int, verse: Int): MutableList<MapTable>
}
