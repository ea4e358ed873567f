package com.jalleno.al_quran

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.creativeapps.al_quran.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun suraListShowsEverySura() {
        val main = AppRunner.startApp()
        val list = AppRunner.rows(main.findViewById(R.id.rv_fragmentsura), 114)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("2", row.findViewById<TextView>(R.id.tv_itemsura_index).text.toString())
        assertEquals("Al-Baqarah", row.findViewById<TextView>(R.id.tv_itemsura_suraname_english).text.toString())
        assertEquals("The Cow", row.findViewById<TextView>(R.id.tv_itemsura_suraname_tran).text.toString())
    }
}
