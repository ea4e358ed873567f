/*
 * Downloads recitations from a MockWebServer whose base URL is put in the system property
 * quran.audio.server before each test and removed after it. Each test opens Al-Fatihah's reader,
 * picks a range through Recitation, and then checks the request paths, the files written, the
 * progress dialog and the toasts. Queued responses answer requests in the order they arrive.
 */
package com.jalleno.al_quran

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import app.cache.types.PreferencesHolder
import com.creativeapps.al_quran.R
import com.google.android.material.slider.RangeSlider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

// Recite a range, part 1: the missing recitations are downloaded from the server before playing
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        System.setProperty("quran.audio.server", server.url("/").toString())
    }

    @After
    fun stopServer() {
        // The property is cleared before shutdown, so no later test sees this server's URL.
        System.clearProperty("quran.audio.server")
        server.shutdown()
    }

    /**
     * Row 0 of the 114-row sura list is Al-Fatihah; its ayah rows are waited for before the test
     * goes on.
     */
    private fun openFatihah() = AppRunner.openReader(0, R.id.rv_fragmentsura, 114, 0).also {
        AppRunner.ayahs(it, R.id.rv_suradetails_fragment)
    }

    @Test
    fun theRangeSheetFollowsTheChosenSuraAndOpensAgainAfterCancel() {
        val reader = openFatihah()
        val sheet = Recitation.openRangeSheet(reader)
        val spinner = sheet.findViewById<Spinner>(R.id.sp_dialog_download_suraname)!!
        // Gives the drawable resource the left image was built from, so it can be compared with a
        // resource id.
        val picture = { shadowOf(sheet.findViewById<ImageView>(R.id.iv_left)!!.drawable).createdFromResId }
        assertEquals("1.Al-Fatihah", spinner.selectedItem)
        assertEquals("7", sheet.findViewById<TextView>(R.id.tv_dialog_download_end)!!.text.toString())
        assertEquals(R.drawable.ic_mekkah, picture())
        // Index 1 is Al-Baqarah; the idle lets the sheet update its end label, slider and picture.
        spinner.setSelection(1)
        Recitation.idle(100)
        assertEquals("286", sheet.findViewById<TextView>(R.id.tv_dialog_download_end)!!.text.toString())
        // The slider now spans the whole sura, from 1 to 286.
        assertEquals(listOf(1f, 286f), sheet.findViewById<RangeSlider>(R.id.range_slider)!!.values)
        assertEquals(R.drawable.ic_madinah, picture())
        sheet.cancel()
        Recitation.idle(10)
        reader.findViewById<View>(R.id.iv_content_media_player_play).performClick()
        // After a cancel, play must open a new dialog that is showing, not the cancelled sheet.
        assertTrue(ShadowDialog.getLatestDialog() !== sheet && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aRangeDownloadsItsAyahsIntoTheirFoldersThenPlays() {
        // Three bodies, one for each ayah request, each naming its ayah.
        for (ayah in 1..3) server.enqueue(MockResponse().setBody("recitation of 1:$ayah"))
        val reader = openFatihah()
        Recitation.chooseRange(reader, 1, 3)
        val progress = Recitation.progressDialog()
        // The dialog closes after the last save, so all three requests have been made by then.
        AppRunner.waitUntil { !progress.isShowing }
        for (ayah in 1..3) {
            assertEquals("/quran/audio/128/ar.alafasy/$ayah", server.takeRequest().path)
            // Files go under the app's external Downloads folder as
            // alafasy/<sura>/<ayah>/<ayah>.mpga.
            assertEquals("recitation of 1:$ayah", Recitation.ayahFile(reader, 1, ayah).readText())
        }
        // 100% is 3 * 100 / 3, the last value written by SaveFileCoroutine.
        assertEquals("Downloading 100%", progress.findViewById<TextView>(R.id.tv_dialog_downloading).text.toString())
        Recitation.startPlayer(reader)
        // audio_list holds one "data" entry for each ayah in the range: 3 here.
        val tracks = PreferencesHolder.preferences.getString("audio_list", null)!!
        assertEquals(3, Regex("\"data\"").findAll(tracks).count())
    }

    @Test
    fun ayahsAlreadyDownloadedAreNotFetchedAgain() {
        val reader = openFatihah()
        // Both files exist before the range is chosen.
        for (ayah in 1..2) Recitation.ayahFile(reader, 1, ayah).apply { parentFile!!.mkdirs() }.writeText("saved")
        Recitation.chooseRange(reader, 1, 2)
        Recitation.startPlayer(reader)
        // requestCount counts every request received, so 0 means no fetch was even attempted.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aServerErrorShowsDownloadFailed() {
        // The 500 answers the request for the first ayah.
        server.enqueue(MockResponse().setResponseCode(500))
        val reader = openFatihah()
        Recitation.chooseRange(reader, 1, 3)
        val progress = Recitation.progressDialog()
        AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() == "Download failed" }
        assertFalse(progress.isShowing)
        // Nothing is written for the ayah that failed.
        assertFalse(Recitation.ayahFile(reader, 1, 1).exists())
    }

    @Test
    fun cancelStopsAfterTheCurrentAyah() {
        server.enqueue(MockResponse().setBody("recitation of 1:1"))
        // Ayah 2's headers are held back two seconds, which leaves time to press cancel while that
        // request is open.
        server.enqueue(MockResponse().setBody("recitation of 1:2").setHeadersDelay(2, TimeUnit.SECONDS))
        val reader = openFatihah()
        Recitation.chooseRange(reader, 1, 3)
        val progress = Recitation.progressDialog()
        // Two requests mean ayah 1 is saved and ayah 2 has been requested.
        AppRunner.waitUntil { server.requestCount == 2 }
        progress.findViewById<TextView>(R.id.btn_cancel_download).performClick()
        AppRunner.waitUntil { ShadowToast.getTextOfLatestToast() == "Download cancelled" }
        assertEquals("recitation of 1:1", Recitation.ayahFile(reader, 1, 1).readText())
        assertFalse(Recitation.ayahFile(reader, 1, 2).exists())
        // Ayah 3 is never requested.
        assertEquals(2, server.requestCount)
    }
}
