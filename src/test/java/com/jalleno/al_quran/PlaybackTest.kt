/*
 * Plays ayahs 1 to 3 of Al-Fatihah through MediaPlayerService and checks that the reader follows
 * the player. Setup writes the three files so no download runs, chooses the range, and starts the
 * service with the very intent the activity sent. The tests then drive the player from the bar
 * buttons, the notification actions, audio focus, phone state and the noisy-output broadcast.
 * After each step they check isPlaying, currentIndex, the highlighted rows and the play icon.
 */
package com.jalleno.al_quran

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.widget.ImageView
import androidx.core.content.edit
import app.cache.types.PreferencesHolder
import app.viewpager.first.SuraDetailsFragment
import com.creativeapps.al_quran.R
import com.jalleno.al_quran.common.MediaPlayerService
import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.IOException

// Recite a range, part 2: MediaPlayerService plays the range and the reader follows it
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private lateinit var reader: ViewPagerActivity
    private lateinit var service: MediaPlayerService
    private lateinit var sura: SuraDetailsFragment

    // every recitation lasts a second in Robolectric's MediaPlayer
    @Before
    fun playTheFirstThreeAyahsOfAlFatihah() {
        // The 0 preparation delay makes prepare finish at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        reader = AppRunner.openReader(0, R.id.rv_fragmentsura, 114, 0)
        AppRunner.ayahs(reader, R.id.rv_suradetails_fragment)
        // Because the files already exist, chooseRange goes straight to playback.
        for (ayah in 1..3) Recitation.ayahFile(reader, 1, ayah).apply { parentFile!!.mkdirs() }.writeText("recitation")
        Recitation.chooseRange(reader, 1, 3)
        // The test starts and binds the service itself, as the system would.
        val (player, started) = Recitation.startPlayer(reader)
        // a device reports "" as the number when there is no call; Robolectric's TelephonyManager reports null
        ReflectionHelpers.setField(telephony(), "incomingPhoneNumber", "")
        // Flags 0, start id 1.
        service = player.withIntent(started).create().startCommand(0, 1).get()
        Recitation.idle(10)
        // The resumed fragment is the one that shows Al-Fatihah's ayahs.
        sura = reader.supportFragmentManager.fragments.first { it.isResumed } as SuraDetailsFragment
    }

    private fun telephony() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

    /**
     * Row indexes whose selected flag is set: [0] means only the first ayah is highlighted.
     */
    private fun highlighted() = sura.selectedFlags.withIndex().filter { it.value }.map { it.index }

    private fun button(id: Int) = reader.findViewById<ImageView>(id)

    private fun icon() = shadowOf(button(R.id.iv_content_media_player_play).drawable).createdFromResId

    private fun playing() = service.mediaPlayer!!.isPlaying

    /**
     * A stopped player has called stopSelf, released the activity's binding exactly once, cleared
     * the highlight and shown the play icon again.
     */
    private fun assertStopped() {
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(1, shadowOf(reader.application).unboundServiceConnections.size)
        assertEquals(emptyList<Int>(), highlighted())
        assertEquals(R.drawable.ic_baseline_play_arrow_24, icon())
    }

    private fun notification(): Notification =
        shadowOf(reader.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(101)

    private fun tapNotification(title: String) {
        // Sends the PendingIntent of the action with this title, as a tap would; the idle lets it
        // be handled.
        notification().actions.first { it.title == title }.actionIntent.send()
        Recitation.idle(10)
    }

    @Test
    fun theRangePlaysThroughWithTheHighlightFollowingIt() {
        assertTrue(playing())
        assertEquals(listOf(0), highlighted())
        assertEquals(R.drawable.ic_baseline_pause_24, icon())
        // Each ayah lasts 1000 ms, so after that time the second ayah is playing.
        Recitation.idle(1000)
        assertEquals(listOf(1), highlighted())
        Recitation.idle(1000)
        assertEquals(listOf(2), highlighted())
        // currentAudio points at the third ayah's file.
        assertEquals(Recitation.ayahFile(reader, 1, 3).path, service.currentAudio!!.data)
        Recitation.idle(1000)
        // The range has ended after 3000 ms, so the player stops by itself.
        assertStopped()
        // stop tapped after the range has ended unbinds nothing more
        button(R.id.iv_content_media_player_stop).performClick()
        assertStopped()
    }

    @Test
    fun theSystemRestartsThePlayerOnTheSavedRangeOrStopsItWithoutOne() {
        // a sticky service comes back with no intent
        val restarted = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        // A null intent with start id 2.
        restarted.onStartCommand(null, 0, 2)
        Recitation.idle(10)
        // Without an intent, the player still plays the range saved in audio_list, from its first
        // ayah.
        assertTrue(restarted.mediaPlayer!!.isPlaying)
        assertEquals(Recitation.ayahFile(reader, 1, 1).path, restarted.currentAudio!!.data)
        PreferencesHolder.preferences.edit { remove("audio_list") }
        // With no saved list, a fresh service stops itself.
        val empty = Robolectric.buildService(MediaPlayerService::class.java).create().startCommand(0, 3)
        assertTrue(shadowOf(empty.get()).isStoppedBySelf)
        empty.destroy()
    }

    @Test
    fun thePlayerBarPausesResumesSkipsAndStops() {
        // The play button toggles: the first tap pauses.
        button(R.id.iv_content_media_player_play).performClick()
        assertFalse(playing())
        assertEquals(R.drawable.ic_baseline_play_arrow_24, icon())
        button(R.id.iv_content_media_player_play).performClick()
        assertTrue(playing())
        assertEquals(R.drawable.ic_baseline_pause_24, icon())
        button(R.id.iv_content_media_player_next).performClick()
        Recitation.idle(10)
        // Next moves currentIndex from 0 to 1 and the highlight follows.
        assertEquals(1, service.currentIndex)
        assertEquals(listOf(1), highlighted())
        button(R.id.iv_content_media_player_prev).performClick()
        Recitation.idle(10)
        assertEquals(0, service.currentIndex)
        assertEquals(listOf(0), highlighted())
        button(R.id.iv_content_media_player_stop).performClick()
        assertStopped()
    }

    @Test
    fun theNotificationButtonsDriveThePlayerThroughMediaReciever() {
        // The title is the sura name plus the range as sura:first:last.
        assertEquals("1.Al-Fatihah 1:3", notification().extras.getString(Notification.EXTRA_TITLE))
        // While playing, the actions are previous, pause and next.
        assertEquals(listOf("previous", "pause", "next"), notification().actions.map { it.title })
        tapNotification("next")
        assertEquals(1, service.currentIndex)
        assertEquals(listOf(1), highlighted())
        tapNotification("previous")
        assertEquals(0, service.currentIndex)
        tapNotification("pause")
        assertFalse(playing())
        assertEquals(R.drawable.ic_baseline_play_arrow_24, icon())
        // Once paused, the actions become stop and play.
        assertEquals(listOf("stop", "play"), notification().actions.map { it.title })
        tapNotification("play")
        assertTrue(playing())
        assertEquals(R.drawable.ic_baseline_pause_24, icon())
        // Pausing first brings up the stop action to tap.
        tapNotification("pause")
        tapNotification("stop")
        assertStopped()
    }

    @Test
    fun afterAnotherAppTakesTheAudioTheNotificationStillDrivesThePlayer() {
        // Another app takes the audio focus for good.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        tapNotification("pause")
        tapNotification("play")
        assertTrue(playing())
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        // After a focus loss, next both moves on and plays.
        tapNotification("next")
        assertEquals(1, service.currentIndex)
        assertTrue(playing())
    }

    @Test
    fun anAyahThatCannotBeReadStopsThePlayer() {
        // Setting this file as a data source now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Recitation.ayahFile(reader, 1, 2).path), IOException("unreadable"))
        // Skipping to ayah 2 reaches the unreadable file.
        button(R.id.iv_content_media_player_next).performClick()
        Recitation.idle(10)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(playing())
    }

    @Test
    fun aCallPausesUntilHangingUpAndNoisyOutputPauses() {
        // The listener the service registered with TelephonyManager.
        val calls: PhoneStateListener = telephony().listener
        calls.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550100")
        assertFalse(playing())
        // Going back to idle resumes playback.
        calls.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "")
        assertTrue(playing())
        // The noisy-output broadcast pauses playback.
        reader.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        Recitation.idle(10)
        assertFalse(playing())
    }
}
