/*
 * Runs as the suspend step after one ayah's response arrives: it writes the body through
 * WriteFileCoroutine on Dispatchers.IO, then branches on the returned code to stop, fail or go on.
 * downloader.savedCount is both the number of ayahs saved and the index of the next one to fetch,
 * so each successful save starts exactly one further download.
 */
package app.audio.download

import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.coroutines.Continuation

// Saves the downloaded ayah off the UI thread, then advances the progress dialog and fetches the next missing ayah
class SaveFileCoroutine(
    private val downloader: AudioDownloader,
    private val response: Response<ResponseBody>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // savedCount is not yet incremented here, so it still counts only the ayahs saved before
        // this response.
        val save = WriteFileCoroutine(AppStorage(downloader.context), response, downloader.items, downloader.savedCount, null)
        // 1 = saved, -1 = the download was cancelled while saving, 0 = failed
        val saved = withContext(Dispatchers.IO, save as suspend CoroutineScope.() -> Result.Success<Int>).data
        val progress = AudioDownloader.getProgressDialog(downloader)
        when {
            // Cancellation wins even when the write succeeded, so a session cancelled during the
            // write counts nothing more.
            saved == -1 || downloader.session.cancelled -> downloader.onStateChanged(-1)
            saved != 1 -> {
                progress.dialog.dismiss()
                downloader.progressListener.onProgress(-1)
            }
            else -> {
                downloader.savedCount++
                progress.progressBar.progress = downloader.savedCount
                // Integer percentage: 2 of 3 saved gives 200 / 3 = 66%.
                progress.updateStatus("${downloader.savedCount * 100 / downloader.items.size}%")
                if (downloader.savedCount < downloader.items.size) {
                    downloader.startDownload(downloader.savedCount)
                } else {
                    progress.dialog.dismiss()
                    downloader.progressListener.onProgress(1)
                }
            }
        }
    }
}
