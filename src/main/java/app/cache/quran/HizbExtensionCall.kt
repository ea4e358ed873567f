/*
 * Fetches the hizb list from the database in the calling coroutine's context, then passes it to
 * the receiver on the main thread.
 */
package app.cache.quran

import app.audio.download.ItemsReceiver
import app.audio.download.SurahInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HizbExtensionCall(
    repository: QuranDataCache,
    view: ItemsReceiver<SurahInfo>
){
     val list :List<SurahInfo>  = repository.database.quranDao().getTextHizb()
            withContext(Dispatchers.Main) { view.setItems(list) }

}
