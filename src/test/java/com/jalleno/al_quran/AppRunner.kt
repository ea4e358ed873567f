package com.jalleno.al_quran

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.viewpager.adapter.TabPagerAdapter
import com.creativeapps.al_quran.R
import com.jalleno.al_quran.screens.main.MainActivity
import com.jalleno.al_quran.screens.splash.SplashActivity
import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Drives the app as a user starts it: the splash screen, then the screens it opens
object AppRunner {

    // runs the main looper until the condition holds, letting the background queries finish
    fun waitUntil(condition: () -> Boolean) {
        // Gives up after 30 seconds so a condition that never holds fails the test instead of
        // hanging it. The sleep lets background threads progress, and idle runs what they posted
        // to the main looper.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun startApp(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { splash.listSaved }
        // Advances the main looper 200 ms so that work the splash posted with a delay runs before
        // its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val next = shadowOf(splash).nextStartedActivity
        // Robolectric only records started activities, so the next one is built from the recorded
        // intent.
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    // shows a tab of the main screen (0 sura, 1 page, 2 juz, 3 hizb) and returns its list
    fun tab(main: MainActivity, position: Int, listId: Int): View {
        val pager = main.findViewById<ViewPager2>(R.id.vp_main)
        // false selects the tab without a smooth scroll, so the fragment is chosen at once.
        pager.setCurrentItem(position, false)
        val fragment = (pager.adapter as TabPagerAdapter).fragments[position]
        waitUntil { fragment.view != null }
        return fragment.requireView().findViewById(listId)
    }

    // opens the activity that the last tap started
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(type.name, next.component!!.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    // waits until the list shows its rows and lays them out from the given one on
    fun rows(list: RecyclerView, count: Int, first: Int = 0): RecyclerView {
        waitUntil { list.adapter!!.itemCount == count }
        // Rows are laid out only after an explicit measure and layout at a fixed 1080x1920.
        // Scrolling first keeps the wanted row among those laid out, otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(first)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    // taps a row of a list of the main screen and opens the reader it starts
    fun openReader(tab: Int, listId: Int, count: Int, position: Int): ViewPagerActivity {
        val main = startApp()
        val list = rows(tab(main, tab, listId) as RecyclerView, count, position)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return follow(main, ViewPagerActivity::class.java)
    }

    // the ayah rows of the reader on screen
    fun ayahs(reader: ViewPagerActivity, listId: Int): RecyclerView {
        waitUntil { reader.supportFragmentManager.fragments.any { it.isResumed } }
        // The first resumed fragment is taken to be the one on screen.
        val fragment = reader.supportFragmentManager.fragments.first { it.isResumed }
        val list = fragment.requireView().findViewById<RecyclerView>(listId)
        waitUntil { list.adapter!!.itemCount > 0 }
        return rows(list, list.adapter!!.itemCount)
    }
}
