package app.cache.quran

import android.util.Log
import app.quran.model.MapTable
import app.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the data of the page being played on a background dispatcher and hands it back to the activity
suspend fun QuranDataCache.getPlayingPageData(surah: Int, verse: Int, position: Int): List<MapTable> {
    var pageData : List<MapTable>

    val res = withContext(Dispatchers.IO) { PlayingPageDataCall(position, database, surah, verse) }

    // Any result other than Success becomes an empty list, so a failure looks the same as an empty
    // page.
    if (res is Result.Success<*>) {
        pageData = res.data!! as List<MapTable>

    } else {
        pageData = emptyList()
        Log.e("data error", "")
    }

    return pageData
}
