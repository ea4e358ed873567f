/*
 * Checks the sura, page, juz and hizb lists of the main screen once the app has started through
 * the splash screen. Each test switches to a tab with AppRunner, lays the list out from the row it
 * wants, and reads that row's text and picture resources. The last test also compares the juz and
 * hizb lists saved in preferences.
 */
package com.jalleno.al_quran

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.types.PreferencesHolder
import com.creativeapps.al_quran.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The four lists of the main screen, started from the splash screen as the app starts
@RunWith(RobolectricTestRunner::class)
class ListsTest {

    /**
     * AppRunner.rows scrolls to the position before layout, so the row has a view holder even when
     * it lies below the first screen.
     */
    private fun row(list: View, count: Int, position: Int): View =
        AppRunner.rows(list as RecyclerView, count, position).findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Reads the view's background, not its image, and gives the resource it was built from.
     */
    private fun picture(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).background).createdFromResId

    @Test
    fun suraList() {
        val main = AppRunner.startApp()
        // The sura tab is the one shown first, so its list is found without calling AppRunner.tab.
        val list = main.findViewById<View>(R.id.rv_fragmentsura)
        val baqarah = row(list, 114, 1)
        assertEquals("2", text(baqarah, R.id.tv_itemsura_index))
        assertEquals("Al-Baqarah", text(baqarah, R.id.tv_itemsura_suraname_english))
        assertEquals("The Cow", text(baqarah, R.id.tv_itemsura_suraname_tran))
        assertEquals(R.drawable.ic_madinah, picture(baqarah, R.id.iv_itemsura))
        // Al-Fatihah, row 0, gets the Mecca picture.
        assertEquals(R.drawable.ic_mekkah, picture(row(list, 114, 0), R.id.iv_itemsura))
    }

    @Test
    fun pageList() {
        val list = AppRunner.tab(AppRunner.startApp(), 1, R.id.rv_fragmentpage)
        val page2 = row(list, 604, 1)
        assertEquals("Page 2", text(page2, R.id.tv_itempage_page))
        assertEquals("Al-Baqarah", text(page2, R.id.tv_itempage_suraname_tran))
        // The range column shows the page's first ayah as sura:ayah.
        assertEquals("2:1", text(page2, R.id.tv_itempage_range))
        assertEquals("الٓمٓ", text(page2, R.id.tv_itempage_start_verse))
    }

    @Test
    fun juzList() {
        val list = AppRunner.tab(AppRunner.startApp(), 2, R.id.rv_fragmentjuz)
        // Position 29 is the 30th and last juz.
        val juz30 = row(list, 30, 29)
        assertEquals("Juz 30", text(juz30, R.id.tv_itemjuz_page))
        assertEquals("An-Naba", text(juz30, R.id.tv_itemjuz_suraname_tran))
        assertEquals("78:1", text(juz30, R.id.tv_itemjuz_range))
    }

    @Test
    fun hizbListIsStoredApartFromTheJuzList() {
        val main = AppRunner.startApp()
        // The juz list is loaded first, so juz_list and hizb_list both exist in preferences when
        // they are compared.
        AppRunner.rows(AppRunner.tab(main, 2, R.id.rv_fragmentjuz) as RecyclerView, 30)
        val quarter2 = row(AppRunner.tab(main, 3, R.id.rv_fragmenthizb), 240, 1)
        // The second quarter still lies in hizb 1.
        assertEquals("1", text(quarter2, R.id.tv_itemhizb_index))
        assertEquals("2:26", text(quarter2, R.id.tv_itemhizb_range))
        val prefs = PreferencesHolder.preferences
        assertNotEquals(prefs.getString("juz_list", null), prefs.getString("hizb_list", null))
    }
}
