package app.cache.quran

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.audio.download.ItemsReceiver
import app.data.verse.query.QuranDaoImpl
import app.data.verse.query.VerseTextQuery

// Loads every page start together with the arabic text of its first verse
suspend fun QuranRepo.getPageExtensionList(callback: ItemsReceiver) {

    var impl = quranDataBase.quranDao as QuranDaoImpl
    var _sql = "SELECT Page._id,Page.verse_id,Page.surah_id,QuranTable.arabic from page " +
            "left join QuranTable on page.surah_id = QuranTable.surah_id and page.verse_id = QuranTable.verse_id"
    var _statement = RoomSQLiteQuery.acquire(_sql, 0)
    var _result: List<PageDataQuery> = CoroutinesRoom.execute(impl.database, false, VerseTextQuery(impl,_statement)) as List<PageDataQuery>

    callback.setItems(_result)
}
