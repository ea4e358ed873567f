/*
 * Runs one join of every page row with the QuranTable verse that has the same surah and verse id,
 * and delivers the resulting SurahInfo list to the callback on the main thread.
 */
package app.cache.quran

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.audio.download.ItemsReceiver
import app.audio.download.SurahInfo
import app.data.verse.query.QuranDaoImpl
import app.data.verse.query.VerseTextQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads every page start together with the arabic text of its first verse
suspend fun QuranDataCache.getPageExtensionList(callback: ItemsReceiver<SurahInfo>) {

    var impl = database.quranDao() as QuranDaoImpl
    // The left join keeps a page row even when no verse matches, and in that case its arabic
    // column is null.
    var _sql = "SELECT Page._id,Page.verse_id,Page.surah_id,QuranTable.arabic from page " +
            "left join QuranTable on page.surah_id = QuranTable.surah_id and page.verse_id = QuranTable.verse_id"
    var _statement = RoomSQLiteQuery.acquire(_sql, 0)
    var _result: List<SurahInfo> = CoroutinesRoom.execute(impl.__db, false, VerseTextQuery(impl,_statement)) as List<SurahInfo>

    withContext(Dispatchers.Main) { callback.setItems(_result) }
}
