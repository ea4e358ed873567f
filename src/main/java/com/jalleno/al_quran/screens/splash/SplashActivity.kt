/*
 * Starts loading sura names in the cache's coroutine scope, with this activity as the receiver,
 * and runs a timer at the same time. The names arrive through setItems, which stores them as JSON
 * in the shared preferences and sets listSaved.
 */
package com.jalleno.al_quran.screens.splash

import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import app.audio.download.ItemsReceiver
import app.cache.quran.QuranDataCache
import app.cache.quran.getSurahList
import app.cache.types.PreferencesHolder
import app.quran.model.SurahNameTable
import app.splash.SplashTimer
import com.creativeapps.al_quran.R
import com.google.gson.Gson
import com.jalleno.al_quran.MyApplication
import kotlinx.coroutines.launch

// Loads the sura list that every screen reads from "sura_list", then SplashTimer opens the main screen
class SplashActivity : AppCompatActivity(), ItemsReceiver<SurahNameTable> {
    lateinit var timer: CountDownTimer

    /**
     * Exposed as a plain field so Java code reads it directly.
     */
    @JvmField
    var listSaved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The cast only works while the manifest names MyApplication as the application class.
        val cache = QuranDataCache((application as MyApplication).getAppDataBase())
        cache.launch { cache.getSurahList(this@SplashActivity) }
        // A total of 10000 ms with a 100 ms interval gives up to 100 ticks.
        timer = SplashTimer(this, 10000, 100)
        timer.start()
    }

    override fun setItems(items: List<SurahNameTable>) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        PreferencesHolder.preferences.edit().putString("sura_list", Gson().toJson(items)).apply()
        listSaved = true
    }
}
