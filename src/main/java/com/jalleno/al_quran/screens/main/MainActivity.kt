/*
 * Shows a ViewPager2 whose pages come from TabPagerAdapter, linked to a TabLayout so that each
 * tab's title follows its page position.
 */
package com.jalleno.al_quran.screens.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.viewpager.adapter.TabPagerAdapter
import com.creativeapps.al_quran.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

// The sura, page, juz and hizb lists, one tab each
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val pager: ViewPager2 = findViewById(R.id.vp_main)
        // The adapter gets this activity's fragment manager and lifecycle, so its page fragments
        // belong to this activity.
        pager.adapter = TabPagerAdapter(supportFragmentManager, lifecycle)
        // The order must match the adapter's page order; for example, position 2 shows
        // R.string.juz.
        val titles = intArrayOf(R.string.sura, R.string.page, R.string.juz, R.string.hizb)
        // attach must come after the adapter is set, since the mediator reads the adapter when
        // attaching.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), pager) { tab, position ->
            tab.setText(titles[position])
        }.attach()
    }
}
