package app.cache.quran

import android.util.Log
import app.audio.download.ItemsReceiver
import app.result.Result
import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the data of the page being played on a background dispatcher and passes it to the activity
suspend fun QuranRepo.getPlayingPageData(callback: ItemsReceiver, surah: Int, verse: Int, position: Int) {
    val callback = callback as ViewPagerActivity
    var pageData : List<PageData>

    val res = withContext(Dispatchers.IO, PlayingPageDataCall(position, quranDataBase, surah, verse))

    if (res is Result.Success<*>) {
        pageData = res.data!! as List<PageData>

    } else {
        pageData = emptyList()
        Log.e("data error", "")
    }

    callback.setItems(pageData)
}
