/*
 * Reads the surah names and then every page row and juz row. It fills pageMap and juzMap with keys
 * made of surah and verse id pairs, each mapped to a row id. Both maps are written as JSON into
 * the shared preferences before the surah list goes to the callback on the main thread.
 */
package app.cache.quran

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.audio.download.ItemsReceiver
import app.cache.types.PairCountMapAltType
import app.cache.types.PairCountMapType
import app.cache.types.PreferencesHolder
import app.data.verse.query.QuranDaoImpl
import app.data.verse.query.SurahInfoQuery
import app.data.verse.query.VerseKeyQuery
import app.data.verse.query.VerseKeyQueryB
import app.quran.model.JuzTable
import app.quran.model.PageTable
import app.quran.model.SurahNameTable
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the surah list and stores the page and juz lookup maps as JSON in the preferences
suspend fun QuranDataCache.getSurahList(callback: ItemsReceiver<SurahNameTable>) {

    val impl = database.quranDao() as QuranDaoImpl
    val sql = "select * from SurahNameTable"
    val stat = RoomSQLiteQuery.acquire(sql, 0)
    val dataList: List<SurahNameTable> = CoroutinesRoom.execute(impl.__db, false, SurahInfoQuery(impl,stat)) as List<SurahNameTable>

    val pageTables= CoroutinesRoom.execute(impl.__db, false, VerseKeyQuery(impl, RoomSQLiteQuery.acquire("select * from page", 0))) as List<PageTable>

    val jugTables=CoroutinesRoom.execute(impl.__db, false, VerseKeyQueryB(impl, RoomSQLiteQuery.acquire("select * from juz", 0))) as List<JuzTable>

    for (table in pageTables)
        // A later row with the same surah and verse pair replaces the row id stored by an earlier
        // one.
        pageMap.put(Pair(table.surahId,table.verseId),table.rowId)

    for (table in jugTables)
        juzMap.put(Pair(table.surahId,table.verseId),table.rowId)

    // Complex map key serialization is needed because the keys are Pair objects. Without it, Gson
    // would write each key as its toString text instead of as a structured value.
    val json = GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create().toJson(pageMap,PairCountMapType().getType());

    PreferencesHolder.preferences.edit().putString("page_map",json).apply();

    val jugMap=GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create().toJson(juzMap,PairCountMapAltType().getType())

    PreferencesHolder.preferences.edit().putString("juz_map",jugMap).apply();

    withContext(Dispatchers.Main) { callback.setItems(dataList) }
}
