package app.cache.quran

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.audio.download.ItemsReceiver
import app.cache.types.JuzMapType
import app.cache.types.PageMapType
import app.cache.types.PreferencesHolder
import app.data.verse.query.JuzTableQuery
import app.data.verse.query.QuranDaoImpl
import app.data.verse.query.SurahInfoQuery
import app.data.verse.query.VerseKeyQuery
import app.quran.model.JuzTable
import app.quran.model.PageTable
import com.google.gson.GsonBuilder

// Loads the surah list and stores the page and juz lookup maps as JSON in the preferences
suspend fun QuranRepo.getSurahList(callback: ItemsReceiver) {

    val impl = quranDataBase.quranDao as QuranDaoImpl
    val sql = "select * from SurahNameTable"
    val stat = RoomSQLiteQuery.acquire(sql, 0)
    val dataList: List<SurahInfo> = CoroutinesRoom.execute(impl.database, false, SurahInfoQuery(impl,stat)) as List<SurahInfo>

    val pageTables= CoroutinesRoom.execute(impl.database, false, VerseKeyQuery(impl, RoomSQLiteQuery.acquire("select * from page", 0))) as List<PageTable>

    val jugTables=CoroutinesRoom.execute(impl.database, false, JuzTableQuery(impl, RoomSQLiteQuery.acquire("select * from juz", 0))) as List<JuzTable>

    for (table in pageTables)
        pageMap.put(Pair(table.surahId,table.verseId),table.rowId)

    for (table in jugTables)
        juzMap.put(Pair(table.surahId,table.verseId),table.rowId)

    val json = GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create().toJson(pageMap,PageMapType().getType());

    PreferencesHolder.prefs.edit().putString("page_map",json).apply();

    val jugMap=GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create().toJson(juzMap,JuzMapType().getType())

    PreferencesHolder.prefs.edit().putString("juz_map",jugMap).apply();

    callback.setItems(dataList)
}
