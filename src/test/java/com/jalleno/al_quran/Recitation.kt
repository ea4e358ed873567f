package com.jalleno.al_quran

import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.creativeapps.al_quran.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.RangeSlider
import com.jalleno.al_quran.common.MediaPlayerService
import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

// What a user does to recite a range in the reader
object Recitation {

    /**
     * Advances the main looper's clock by this many milliseconds, running whatever falls due.
     */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    // taps play and passes the info dialog the first time, which opens the range sheet
    fun openRangeSheet(reader: ViewPagerActivity): BottomSheetDialog {
        reader.findViewById<View>(R.id.iv_content_media_player_play).performClick()
        val info = ShadowDialog.getLatestDialog()
        // The info dialog shows only on the first play. Later calls skip it and go straight to the
        // sheet.
        if (info is AlertDialog && info.isShowing) info.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives the sheet time to show before it is fetched as the latest dialog.
        idle(100)
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    // plays the range chosen on the range sheet
    fun chooseRange(reader: ViewPagerActivity, from: Int, to: Int) {
        val sheet = openRangeSheet(reader)
        // The slider takes floats: the first and last ayah of the range.
        sheet.findViewById<RangeSlider>(R.id.range_slider)!!.values = listOf(from.toFloat(), to.toFloat())
        sheet.findViewById<View>(R.id.btn_play)!!.performClick()
    }

    // the progress dialog of a download, once it is up
    fun progressDialog(): Dialog {
        // The progress dialog comes up asynchronously, so wait for one with a cancel button.
        AppRunner.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_cancel_download) != null }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Downloads are stored as alafasy/sura/ayah/ayah.mpga, e.g. alafasy/2/5/5.mpga.
     */
    fun ayahFile(reader: ViewPagerActivity, sura: Int, ayah: Int) =
        File(reader.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "alafasy/$sura/$ayah/$ayah.mpga")

    // lets the activity start and bind the player as the system would, and returns the player and its start intent
    fun startPlayer(reader: ViewPagerActivity): Pair<ServiceController<MediaPlayerService>, Intent> {
        val player = Robolectric.buildService(MediaPlayerService::class.java)
        // Registers this service's binder, so the activity's bindService connects to it.
        shadowOf(reader.application).setComponentNameAndServiceForBindService(
            ComponentName(reader, MediaPlayerService::class.java), player.get().binder)
        // Idles between checks so work posted on the main looper can start the service.
        AppRunner.waitUntil { idle(50); shadowOf(reader).peekNextStartedService() != null }
        // Unlike peek, this removes the intent from the queue of started services.
        val started = shadowOf(reader).nextStartedService
        assertEquals(MediaPlayerService::class.java.name, started.component!!.className)
        return player to started
    }
}
