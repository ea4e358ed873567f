/*
 * A bound and started Android service that plays a list of audio tracks in order with one
 * MediaPlayer and keeps a media notification with playback buttons up to date. onStartCommand
 * reads the track list from shared preferences as JSON, picks the track at currentIndex, requests
 * audio focus, prepares the player asynchronously and posts the notification; onPrepared then
 * starts playback. Controls arrive as broadcasts registered in onCreate; each receiver calls
 * playNext, playPrevious, pausePlayback or resumePlayback and also tells the pager activity
 * through its own broadcast. These methods share mediaPlayer, currentIndex, currentAudio,
 * audioList and pausePosition, and prepareMediaPlayer needs currentAudio set before it runs.
 */
package com.jalleno.al_quran.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity
import com.creativeapps.al_quran.R

import androidx.core.app.NotificationCompat

import app.audio.download.PhoneCallListener
import app.audio.download.PlaybackState
import app.audio.download.TrackInfo

import app.cache.types.AyahListType
import app.cache.types.PreferencesHolder

import com.google.gson.Gson

import java.io.IOException
import java.lang.reflect.Type

/**
 * The service implements every MediaPlayer callback it registers, so prepareMediaPlayer can pass
 * this one instance to each setOn...Listener call. It is also the audio focus listener handed to
 * requestAudioFocus and abandonAudioFocus.
 */
class MediaPlayerService : Service(), MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        AudioManager.OnAudioFocusChangeListener {

    /**
     * Null until prepareMediaPlayer creates it, and set back to null after a permanent audio focus
     * loss releases it. The focus-loss branches and several helpers dereference it with !!, so
     * they expect a player to exist.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Playback position in milliseconds, saved by pausePlayback when it pauses a playing player;
     * resumePlayback seeks back to it.
     */
    var pausePosition: Int = 0
    var audioManager: AudioManager? = null
    /**
     * Index into audioList of the current track. playNext wraps from the last index to 0,
     * playPrevious stops at 0, and onCompletion compares it with audioList.size - 1.
     */
    var currentIndex: Int = 0
    /**
     * Track whose data is given to setDataSource and whose title, album and extra fill the
     * notification; onStartCommand returns early while it is null.
     */
    var currentAudio: TrackInfo? = null
    @JvmField var isInitialized = false

    /**
     * Registered for call state changes in onCreate and removed with LISTEN_NONE in onDestroy.
     */
    var phoneStateListener: PhoneStateListener? = null
    var telephonyManager: TelephonyManager? = null

    /**
     * Returned from onBind, so bound clients reach this instance through LocalBinder.service and
     * call its methods directly.
     */
    val binder: IBinder = LocalBinder()
    /**
     * Empty until onStartCommand replaces it with the list decoded from preferences.
     */
    var audioList: MutableList<TrackInfo> = ArrayList()

    /**
     * Inner class so its getter can return the enclosing service instance.
     */
    inner class LocalBinder : Binder() {
        val service: MediaPlayerService
            get() = this@MediaPlayerService
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Android calls this once all clients have unbound; the notification with id 101 is removed at
     * that point, while playback itself is left alone.
     */
    override fun onUnbind(intent: Intent): Boolean {
        cancelNotification()
        return super.onUnbind(intent)
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
    }

    /**
     * Advances only while a later track exists; on the last track it broadcasts stop to the
     * activity and does not loop. Example: with 3 tracks, index 1 leads to playNext and index 2,
     * while index 2 only sends the stop broadcast.
     */
    override fun onCompletion(mp: MediaPlayer) {
        if (currentIndex != audioList.size - 1) {
            sendBroadcast(Intent("com.jalleno.al_quran.ACTION_NEXT__VIEWPAGERACTIVITY"))
            playNext()
        } else {
            sendBroadcast(Intent("com.jalleno.al_quran.ACTION_STOP__VIEWPAGERACTIVITY"))
        }
    }

    /**
     * Registers the call-state listener and seven receivers; onDestroy unregisters the same seven,
     * so any receiver added here must be removed there too.
     */
    override fun onCreate() {
        super.onCreate()

        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        phoneStateListener = PhoneCallListener(this)
        telephonyManager!!.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)

        // register broadcast receivers
        registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        registerReceiver(newAudioReceiver, IntentFilter("com.jalleno.al_quran.ACTION_PLAY_NEW_AUDIO"));
        registerReceiver(pauseReceiver, IntentFilter("com.jalleno.al_quran.ACTION_PAUSE"));
        registerReceiver(playReceiver, IntentFilter("com.jalleno.al_quran.ACTION_PLAY"));
        registerReceiver(nextReceiver, IntentFilter("com.jalleno.al_quran.ACTION_NEXT"));
        registerReceiver(prevReceiver, IntentFilter("com.jalleno.al_quran.ACTION_PREVIOUS"));
        registerReceiver(stopReceiver, IntentFilter("com.jalleno.al_quran.ACTION_STOP"));
    }

    /**
     * Tear-down order: stop before release, give up audio focus, stop call-state updates, remove
     * the notification, then unregister the receivers.
     */
    override fun onDestroy() {
        super.onDestroy()

        Log.e("playerservice","onDestroy")
        if (mediaPlayer != null) {
            stopPlayer()
            mediaPlayer!!.release()
        }
        audioManager?.abandonAudioFocus(this)

        if (phoneStateListener != null) {
            telephonyManager!!.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        }

        cancelNotification()

        // unregister broadcast receivers
        unregisterReceiver(noisyReceiver)
        unregisterReceiver(newAudioReceiver)
        unregisterReceiver(pauseReceiver)
        unregisterReceiver(playReceiver)
        unregisterReceiver(nextReceiver)
        unregisterReceiver(prevReceiver)
        unregisterReceiver(stopReceiver)
    }

    /**
     * Only logs the three known error codes. Returning false means MediaPlayer then calls
     * onCompletion, so after an error the service moves to the next track or broadcasts stop.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> Log.d(
                    "MediaPlayer Error",
                    "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra
            )
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> Log.d(
                    "MediaPlayer Error",
                    "MEDIA ERROR SERVER DIED " + extra
            )
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> Log.d(
                    "MediaPlayer Error",
                    "MEDIA ERROR UNKNOWN " + extra
            )
        }
        return false
    }

    /**
     * Returning false marks the info event as not handled.
     */
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * Runs when prepareAsync finishes; playback starts here rather than in prepareMediaPlayer, and
     * only if the player is not already playing.
     */
    override fun onPrepared(mp: MediaPlayer) {
        if (!mediaPlayer!!.isPlaying) {
            mediaPlayer!!.start()
        }
    }

    override fun onSeekComplete(mp: MediaPlayer) {
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // From Android O a notification needs a channel; "Channel_Id" must match the id used by
        // both notification builders. Low importance with no sound or vibration keeps control
        // updates silent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("Channel_Id","MediaPlayerNotification",NotificationManager.IMPORTANCE_LOW)

            val manager = getSystemService(NotificationManager::class.java)
            channel.enableVibration(false)
            channel.setSound(null,null)
            manager.createNotificationChannel(channel)
        }

        try {
            // Decodes the "audio_list" JSON with the generic Type from AyahListType so Gson builds
            // a list of TrackInfo; a missing key gives an empty list.
            val sharedPrefs = PreferencesHolder.preferences
            val gson = Gson()
            val json = sharedPrefs.getString("audio_list", null)
            val type: Type = AyahListType().type
            audioList = if (json != null) {
                gson.fromJson(json, type)
            } else {
                ArrayList()
            }
            Log.e("aduiolist", audioList.size.toString())
            // Chooses the track: -1 or an index past the end calls stopSelf. Example: with 5
            // tracks, index 4 selects the last one and index 5 stops the service.
            if (currentIndex == -1)
                stopSelf()
            else if (currentIndex < audioList.size) {
                currentAudio = audioList[currentIndex]
            } else {
                stopSelf()
            }
        } catch (e: NullPointerException) {
            stopSelf()
        }
        // stopSelf does not return from this method, so this guard ends the start when no track
        // was chosen; START_NOT_STICKY keeps the system from restarting the service for it.
        if (currentAudio == null) return START_NOT_STICKY

        // Request audio focus
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result = audioManager!!.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        )
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stopSelf()
        }

        // prepareMediaPlayer returns before audio plays; onPrepared starts it once preparation
        // completes.
        try {
            prepareMediaPlayer()
        } catch (e: RemoteException) {
            e.printStackTrace()
            stopSelf()
        }

        // The notification is posted in the playing state right away, while preparation is still
        // in progress.
        updateNotification(PlaybackState.PLAYING)
        Log.e("intent", "${intent?.action}")
        // The base implementation returns START_STICKY for current targets, unlike the
        // START_NOT_STICKY early return above.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {

            // Focus regained: resume playback at full volume
            AudioManager.AUDIOFOCUS_GAIN -> {
                // A player released by an earlier AUDIOFOCUS_LOSS is rebuilt here, so the track
                // restarts from its beginning. Volume is reset to full in every case to undo
                // ducking.
                if (mediaPlayer == null) {
                    prepareMediaPlayer()
                } else if (!mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.start()
                }
                mediaPlayer!!.setVolume(1.0f, 1.0f)
            }

            // Focus lost for an unknown time: stop and release the player
            AudioManager.AUDIOFOCUS_LOSS -> {
                // Release frees the decoder; nulling the field lets the GAIN branch and
                // resumePlayback detect that a new player is needed.
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                mediaPlayer!!.release()
                mediaPlayer = null
            }

            // Focus lost temporarily: pause so playback can resume from the same place
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Pauses without storing pausePosition, so the player keeps its own position for a
                // later start.
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                }
            }

            // Focus lost temporarily but playback may continue at a lower volume
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (mediaPlayer!!.isPlaying) mediaPlayer!!.setVolume(
                    0.1f,
                    0.1f
            )
        }
    }

    /**
     * Creates the player once and reuses it. reset() returns it to the Idle state, where
     * setDataSource is allowed even after earlier playback, and the listeners are set again each
     * time. An IOException from setDataSource stops the service and skips prepareAsync.
     */
    fun prepareMediaPlayer() {
        // Set all the listeners
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        mediaPlayer!!.setOnCompletionListener(this)
        mediaPlayer!!.setOnErrorListener(this)
        mediaPlayer!!.setOnPreparedListener(this)
        mediaPlayer!!.setOnBufferingUpdateListener(this)
        mediaPlayer!!.setOnSeekCompleteListener(this)
        mediaPlayer!!.setOnInfoListener(this)
        mediaPlayer!!.reset()
        mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        try {
            mediaPlayer!!.setDataSource(currentAudio!!.data)
        } catch (e: IOException) {
            e.printStackTrace()
            stopSelf()
            return
        }
        mediaPlayer!!.prepareAsync()
    }

    /**
     * Wraps to the first track after the last. Example: with 3 tracks, index 2 becomes 0 and index
     * 0 becomes 1. Then it stops, resets and prepares the new track and refreshes the
     * notification.
     */
    fun playNext() {
        Log.e("next", "service")
        if (currentIndex == audioList.size - 1) {
            currentIndex = 0
            currentAudio = audioList[currentIndex]
        } else {
            currentAudio = audioList[++currentIndex]
            Log.e("audio_index", currentIndex.toString())
        }

        stopPlayer()
        mediaPlayer?.reset()
        prepareMediaPlayer()

        updateNotification(PlaybackState.PLAYING)
    }

    /**
     * At index 0 the first track is prepared again from its start.
     */
    fun playPrevious() {
        if (currentIndex != 0) {
            currentIndex--
        }
        currentAudio = audioList[currentIndex]

        stopPlayer()
        mediaPlayer?.reset()
        prepareMediaPlayer()

        updateNotification(PlaybackState.PLAYING)
    }

    /**
     * Posts a paused notification with only stop and play buttons, then pauses. The play
     * PendingIntent reuses request code 2 from updateNotification; with FLAG_UPDATE_CURRENT its
     * extra is replaced by "play", so the shared button now resumes instead of pausing.
     */
    fun pausePlayback() {
        Log.e("pause", "asdf")
        getActionPendingIntent(0)

        val playIntent = Intent(this, MediaReciever::class.java)
        playIntent.putExtra("action", "play")
        val playPending = PendingIntent.getBroadcast(
                this, 2, playIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val stopIntent = Intent(this, MediaReciever::class.java)
        stopIntent.putExtra("action", "stop")
        val stopPending = PendingIntent.getBroadcast(
                this, 18, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.logo)
        val notificationIntent = Intent(this, ViewPagerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                this, 1,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Title and album are joined with no separator.
        val notificationText = currentAudio!!.title + currentAudio!!.album
        val channelId = "Channel_Id"
        val notificationBuilder = NotificationCompat.Builder(this, channelId)


        notificationBuilder?.apply {
            setShowWhen(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val style: androidx.media.app.NotificationCompat.MediaStyle =
                        androidx.media.app.NotificationCompat.MediaStyle()
                style.run {
                    style.setShowActionsInCompactView(0,1)
                }
                setStyle(style)
            }
            color = resources.getColor(R.color.colorAccent)
            setLargeIcon(largeIcon)
            setSmallIcon(R.drawable.logo)
            setContentText(currentAudio!!.extra)
            setContentTitle(notificationText)
            setSubText(currentAudio!!.title)
            addAction(R.drawable.ic_baseline_stop_24, "stop", stopPending)
            setOngoing(true)
            setAutoCancel(false)
            addAction(R.drawable.ic_baseline_play_arrow_24, "play", playPending)
            setContentIntent(pendingIntent)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Id 101 matches updateNotification and cancelNotification, so this notification
            // replaces the playing one in place.
            notificationManager.notify(101, build())
        }

        // Only a playing player is paused and its position saved; if it is already paused,
        // pausePosition keeps its old value.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer!!.pause()
            pausePosition = mediaPlayer!!.currentPosition
        }
    }

    /**
     * Refreshes the notification first. With no player, after focus loss, the track is prepared
     * from its start; otherwise a paused player seeks to pausePosition and resumes, and a playing
     * one is left as is.
     */
    fun resumePlayback() {
        Log.e("resume", "asdf")
        updateNotification(PlaybackState.PLAYING)
        if (mediaPlayer == null) {
            prepareMediaPlayer()
        } else if (!mediaPlayer!!.isPlaying) {
            mediaPlayer!!.seekTo(pausePosition)
            mediaPlayer!!.start()
        }
    }

    /**
     * Builds the notification with previous, play or pause, and next buttons, shown at indexes 0,
     * 1 and 2 in the compact view. For PLAYING the middle button gets the pause icon and the
     * "pause" label; for PAUSED it gets the play icon.
     */
    fun updateNotification(playbackState: PlaybackState) {
        var actionIcon: Int = android.R.drawable.ic_media_pause
        val action: String = if (playbackState == PlaybackState.PLAYING) "pause" else "play"
        if (playbackState == PlaybackState.PLAYING) {
            actionIcon = R.drawable.ic_baseline_pause_24
            getActionPendingIntent(1)
        } else if (playbackState == PlaybackState.PAUSED) {
            actionIcon = R.drawable.ic_baseline_play_arrow_24
            getActionPendingIntent(0)
        }

        // Each button is a broadcast to MediaReciever carrying an "action" extra. Intents that
        // differ only in extras count as the same PendingIntent, so the distinct request codes 1,
        // 2 and 3 keep them apart.
        val prevIntent = Intent(this, MediaReciever::class.java)
        prevIntent.putExtra("action", "prev")
        val prevPending: PendingIntent = PendingIntent.getBroadcast(
                this, 1, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val playIntent = Intent(this, MediaReciever::class.java)
        playIntent.putExtra("action", "play")
        // While playing, the middle button sends "pause", so the same button toggles playback.
        if (playbackState == PlaybackState.PLAYING) {
            playIntent.putExtra("action", "pause")
        }
        val playPending: PendingIntent = PendingIntent.getBroadcast(
                this, 2, playIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val nextIntent = Intent(this, MediaReciever::class.java)
        nextIntent.putExtra("action", "next")
        val nextPending: PendingIntent = PendingIntent.getBroadcast(
                this, 3, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.logo)
        val notificationIntent = Intent(this, ViewPagerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                this, 1,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationText = currentAudio!!.title + currentAudio!!.album
        val notificationBuilder = NotificationCompat.Builder(this, "Channel_Id")


        notificationBuilder?.apply {
            setShowWhen(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                val style: androidx.media.app.NotificationCompat.MediaStyle =
                        androidx.media.app.NotificationCompat.MediaStyle()
                style.run {
                    style.setShowActionsInCompactView(0,1,2)
                }
                setStyle(style)
            }
            color = resources.getColor(R.color.colorAccent)
            setLargeIcon(largeIcon)
            setSmallIcon(R.drawable.logo)
            setContentText(currentAudio!!.extra)
            setContentTitle(notificationText)
            setSubText(currentAudio!!.title)
            addAction(R.drawable.ic_baseline_skip_previous_24, "previous", prevPending)
            setOngoing(true)
            setAutoCancel(false)
            addAction(actionIcon, action, playPending)
            addAction(R.drawable.ic_baseline_skip_next_24, "next", nextPending)
            setContentIntent(pendingIntent)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(101, build())
        }
    }

    /**
     * Maps 0 to 3 onto this service's play, pause, next and previous actions and returns null for
     * any other number. The request code equals the action number, so each action gets its own
     * PendingIntent.
     */
    fun getActionPendingIntent(action: Int): PendingIntent? {
        val pauseIntent = Intent(this, MediaPlayerService::class.java)
        val newAction: String = when (action) {
            0 -> "com.jalleno.al_quran.ACTION_PLAY"
            1 -> "com.jalleno.al_quran.ACTION_PAUSE"
            2 -> "com.jalleno.al_quran.ACTION_NEXT"
            3 -> "com.jalleno.al_quran.ACTION_PREVIOUS"
            else -> return null
        }
        pauseIntent.action = newAction
        return PendingIntent.getService(this, action, pauseIntent, 0)
    }

    /**
     * Stops only a playing player; callers that switch tracks follow with reset, which also
     * handles a paused player.
     */
    fun stopPlayer() {
        Log.e("stopmedia", "asdf")
        if (mediaPlayer == null) return
        if (mediaPlayer!!.isPlaying) {
            mediaPlayer!!.stop()
        }
    }

    /**
     * Removes the notification posted under id 101 by both builders.
     */
    fun cancelNotification() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(101)
    }

    // change in audio outputs -- BroadcastReceiver
    val noisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Fires when audio output becomes noisy, such as headphones being unplugged, and pauses
        // playback.
        override fun onReceive(context: Context, intent: Intent) {
            pausePlayback()
        }
    }

    // get new audio to play--BroadcastReceiver
    val newAudioReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Moves one track forward; an index past the end stops the service and returns before the
        // player is touched. Example: with 4 tracks, index 3 becomes 4 and the service stops.
        override fun onReceive(context: Context, intent: Intent) {
            currentIndex++
            if (currentIndex == -1) stopSelf() else if (currentIndex < audioList.size) {
                currentAudio = audioList[currentIndex]
            } else {
                stopSelf()
                return
            }
            stopPlayer()
            mediaPlayer?.reset()
            prepareMediaPlayer()
        }
    }

    val playReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Tells the pager activity first, then resumes playback.
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("playReciver", "asdf")
            val intent=Intent("com.jalleno.al_quran.ACTION_PLAY_VIEWPAGERACTIVITY")
            sendBroadcast(intent)
            resumePlayback()
        }
    }

    val pauseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Pauses first, then tells the pager activity.
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("pauseReciver", "asdf")
            pausePlayback()
            val intent=Intent("com.jalleno.al_quran.ACTION_PAUSE__VIEWPAGERACTIVITY")
            sendBroadcast(intent)
        }
    }

    val nextReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Tells the pager activity, then plays the next track with playNext's wrap-around.
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("NextReciver", "asdf")
            val intent = Intent("com.jalleno.al_quran.ACTION_NEXT__VIEWPAGERACTIVITY")
            sendBroadcast(intent)
            playNext()
        }
    }

    val prevReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Tells the pager activity, then moves back one track, staying on the first track at index
        // 0.
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("prevReciver", "asdf")
            val intent=Intent("com.jalleno.al_quran.ACTION_PREV__VIEWPAGERACTIVITY")
            sendBroadcast(intent)
            playPrevious()
        }
    }

    val stopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Forwards a stop broadcast to the pager activity; the player is not touched here.
        override fun onReceive(context: Context, intent: Intent) {
            val intent=Intent("com.jalleno.al_quran.ACTION_STOP__VIEWPAGERACTIVITY")
            sendBroadcast(intent)
        }
    }


}
