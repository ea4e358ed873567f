/*
 * Looks up the map rows of one page and uses the row ids of the first and last rows as the range
 * for the verse and translation queries. It then joins the three lists by position into QuranData
 * items. The items are appended to the caller's list, and that list is passed to the callback on
 * the main thread.
 */
package app.cache.quran

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.audio.download.ItemsReceiver
import app.data.verse.query.MapTableListQueryAlt
import app.data.verse.query.QuranDaoImpl
import app.quran.model.MapTable
import app.quran.model.QuranData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the map entries of a page, then the verses and translations of that range, and passes the combined list on
suspend fun QuranDataCache.getPageDetailsExtensionList(page: Int, list: MutableList<QuranData>, callback: ItemsReceiver<QuranData>) {
    val impl = database.quranDao() as QuranDaoImpl
    val sql = "select * from MapTable where page = ? "
    val stat = RoomSQLiteQuery.acquire(sql, 1)
    var _argIndex = 1
    stat.bindLong(_argIndex, page.toLong())

    val dataList = CoroutinesRoom.execute(impl.__db, false, MapTableListQueryAlt(impl, stat))

    val mapList: List<MapTable> = dataList as List<MapTable>

    // An empty page returns here without calling the callback, so the receiver gets nothing at all
    // rather than an empty list.
    if (mapList.size == 0) return
    val start = mapList.get(0).rowId
    val end = mapList[mapList.size - 1].rowId

    val quranList = impl.getQuranTablesInRange(start, end)
    val transList = impl.getTranslationTablesInRange(start, end)

    var index = 0
    quranList.forEach {
        list.add(QuranData(transList[index], it, mapList[index]))
        index++
    }
    withContext(Dispatchers.Main) { callback.setItems(list) }
}
