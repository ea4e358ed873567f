/*
 * Fetches the translations, the verse text and the map entries of one surah with three separate
 * bound queries over the same verse window. It then joins them by position into QuranData items.
 * The translation list drives the loop, so its size sets how many items are built. The items are
 * appended to the caller's list, and that list goes to the callback on the main thread.
 */
package app.cache.quran

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.audio.download.ItemsReceiver
import app.data.verse.query.MapTableListQuery
import app.data.verse.query.QuranDaoImpl
import app.data.verse.query.SurahDescriptionQuery
import app.data.verse.query.VerseTranslationQuery
import app.quran.model.MapTable
import app.quran.model.QuranData
import app.quran.model.QuranTable
import app.quran.model.TranslationTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads up to 300 verses of a surah from the given verse on, with translations and map entries
suspend fun QuranDataCache.getSuraDetailsExtionList(surah: Int, verse: Int, list: MutableList<QuranData>, callback: ItemsReceiver<QuranData>) {

    val range: Int = 300
    // For verse 5, end is 305. The verse and translation queries use verse_id < 305, so they cover
    // verses 5 to 304. The map query uses verse <= 305, so it can return one more row.
    val end: Int = verse + range
    val impl = database.quranDao() as QuranDaoImpl
    var transSt = RoomSQLiteQuery.acquire(
        "select * from TranslationTable where surah_id = ? and verse_id >= ? and verse_id < ? ",
        3
    )

    // Each statement binds the surah, the start verse and the end at positions 1, 2 and 3, which
    // match its three placeholders.
    var index = 1
    transSt.bindLong(index, surah.toLong())
    transSt.bindLong(index + 1, verse.toLong())
    transSt.bindLong(index + 2, end.toLong())

    val transData = CoroutinesRoom.execute(
        impl.__db,
        false,
        VerseTranslationQuery(impl, transSt)
    ) as List<TranslationTable>

    var stat = RoomSQLiteQuery.acquire(
        "select * from QuranTable where surah_id = ? and verse_id >= ? and verse_id < ? ",
        3
    )

    index = 1
    stat.bindLong(index, surah.toLong())
    stat.bindLong(index + 1, verse.toLong())
    stat.bindLong(index + 2, end.toLong())

    val quranDataList = CoroutinesRoom.execute(
        impl.__db,
        false,
        SurahDescriptionQuery(impl, stat)
    ) as List<QuranTable>

    var statement = RoomSQLiteQuery.acquire(
        "select * from MapTable where sura = ? and verse >= ? and verse <= ? ",
        3
    )

    index = 1
    statement.bindLong(index, surah.toLong())
    statement.bindLong(index + 1, verse.toLong())
    statement.bindLong(index + 2, end.toLong())

    val mapDataList = CoroutinesRoom.execute(
        impl.__db,
        false,
        MapTableListQuery(impl, statement)
    ) as List<MapTable>

    var ind = 0
    transData.forEach {
        list.add(QuranData(it, quranDataList[ind], mapDataList[ind]))
        ind++
    }

    withContext(Dispatchers.Main) { callback.setItems(list) }
}
