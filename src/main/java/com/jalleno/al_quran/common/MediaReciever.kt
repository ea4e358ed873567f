/*
 * Maps a notification button's "action" extra to one of five app action strings and rebroadcasts
 * it, keeping no state between calls.
 */
package com.jalleno.al_quran.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Turns the playback notification's buttons (extra "action") into the broadcasts MediaPlayerService listens to
class MediaReciever : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing or unknown extra returns here, so nothing is sent.
        val action = when (intent.getStringExtra("action")) {
            "prev" -> "com.jalleno.al_quran.ACTION_PREVIOUS"
            "play" -> "com.jalleno.al_quran.ACTION_PLAY"
            "pause" -> "com.jalleno.al_quran.ACTION_PAUSE"
            "next" -> "com.jalleno.al_quran.ACTION_NEXT"
            "stop" -> "com.jalleno.al_quran.ACTION_STOP"
            else -> return
        }
        // The new intent carries only the action; no extras from the incoming intent are copied.
        context.sendBroadcast(Intent(action))
    }
}
