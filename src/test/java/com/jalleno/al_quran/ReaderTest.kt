/*
 * Opens each kind of reader by tapping a row of its list with AppRunner.openReader, giving the
 * tab, list id, row count and position. Each test then checks the toolbar title, the ayah rows and
 * the header views. Drags and the range sheet show how scrolling changes the title and the chosen
 * sura.
 */
package com.jalleno.al_quran

import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cache.types.PreferencesHolder
import com.creativeapps.al_quran.R
import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

// Each reader, opened by tapping a row of its list as the app joins them
@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    private fun title(reader: ViewPagerActivity) = reader.findViewById<TextView>(R.id.toolbar_title).text.toString()

    /**
     * Assumes the row has been laid out; an off-screen row has no view holder.
     */
    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    // a finger dragging the list up by 600 pixels
    private fun drag(list: RecyclerView) {
        // Three events and no ACTION_UP, all at x 500, moving from y 1500 to 900, so the list
        // scrolls its content up.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 1500f, MotionEvent.ACTION_MOVE to 1200f, MotionEvent.ACTION_MOVE to 900f)) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 500f, y, 0))
        }
    }

    @Test
    fun suraReaderShowsTheSuraAndItsHeader() {
        val reader = AppRunner.openReader(0, R.id.rv_fragmentsura, 114, 0)
        // The title is the sura number and name.
        assertEquals("1.Al-Fatihah", title(reader))
        val list = AppRunner.ayahs(reader, R.id.rv_suradetails_fragment)
        assertEquals(7, list.adapter!!.itemCount)
        val first = row(list, 0)
        // Only the first row of a sura shows the info block.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.cl_itemsuradetails_info).visibility)
        // Al-Fatihah shows no separate bismillah image; Al-Baqarah does, as the swipe test checks.
        assertEquals(View.GONE, first.findViewById<View>(R.id.iv_itemsuradetails_bismillah).visibility)
        // The label keeps a space before the colon.
        assertEquals("Juz 1 :Page 1", text(first, R.id.tv_itemsuradetails_page))
        assertEquals("In the name of Allah, the Entirely Merciful, the Especially Merciful",
            text(first, R.id.tv_itemsuradetails_translation_text))
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.cl_itemsuradetails_info).visibility)
    }

    @Test
    fun swipingOpensTheNextSura() {
        val reader = AppRunner.openReader(0, R.id.rv_fragmentsura, 114, 0)
        val pager = reader.findViewById<ViewPager>(R.id.vp_viewpager_activity)
        // Going one item lower opens sura 2, so sura 2 sits before sura 1 in the pager.
        pager.currentItem = pager.currentItem - 1
        assertEquals("2.Al-Baqarah", title(reader))
        val list = AppRunner.ayahs(reader, R.id.rv_suradetails_fragment)
        assertEquals(286, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.iv_itemsuradetails_bismillah).visibility)
    }

    @Test
    fun suraHeaderOpensTheInfoDialog() {
        val reader = AppRunner.openReader(0, R.id.rv_fragmentsura, 114, 1)
        // Tapping the info block opens the sura dialog.
        row(AppRunner.ayahs(reader, R.id.rv_suradetails_fragment), 0).findViewById<View>(R.id.cl_itemsuradetails_info).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals("2.Surah Al-Baqarah", dialog.findViewById<TextView>(R.id.tv_itemdialog_sura).text.toString())
        // Meaning, period and ayah count appear on three lines.
        assertEquals("(The Cow)\nPeriod:Madinah\nAyahs:286", dialog.findViewById<TextView>(R.id.tv_itemdialog_sura_info).text.toString())
    }

    @Test
    fun pageReaderStartsAtItsFirstAyah() {
        // Position 1 is page 2.
        val reader = AppRunner.openReader(1, R.id.rv_fragmentpage, 604, 1)
        assertEquals("2.Al-Baqarah, Page 2", title(reader))
        val list = AppRunner.ayahs(reader, R.id.rv_suradetails_fragment)
        assertEquals("الٓمٓ", text(row(list, 0), R.id.tv_itemsuradetails_arabic_text))
        // Page 2 holds five ayahs.
        assertEquals(5, list.adapter!!.itemCount)
    }

    @Test
    fun juzReaderStartsAtItsFirstAyah() {
        // Position 29 is juz 30, which starts on page 582.
        val reader = AppRunner.openReader(2, R.id.rv_fragmentjuz, 30, 29)
        assertEquals("78.An-Naba, Juz 30", title(reader))
        val list = AppRunner.ayahs(reader, R.id.rv_juzdetails_fragment)
        assertEquals("Juz 30 :Page 582", text(row(list, 0), R.id.tv_itemsuradetails_page))
        assertEquals("The Tidings", text(row(list, 0), R.id.tv_itemsuradetails_sura_eng_mean))
    }

    @Test
    fun draggingTheJuzReaderRetitlesItByTheAyahsShown() {
        val reader = AppRunner.openReader(2, R.id.rv_fragmentjuz, 30, 0)
        assertEquals("1.Al-Fatihah, Juz 1", title(reader))
        drag(AppRunner.ayahs(reader, R.id.rv_juzdetails_fragment))
        // After the drag, ayahs of Al-Baqarah are in view and the title names it.
        assertEquals("2.Al-Baqarah, Juz 1", title(reader))
    }

    @Test
    fun draggingThePageReaderPointsTheRangeSheetAtTheSuraShown() {
        // Position 49 is page 50; after the drag, Ali'Imran is in view.
        val reader = AppRunner.openReader(1, R.id.rv_fragmentpage, 604, 49)
        drag(AppRunner.ayahs(reader, R.id.rv_suradetails_fragment))
        val sheet = Recitation.openRangeSheet(reader)
        // The range sheet preselects the sura in view, not the one the page started with.
        assertEquals("3.Ali'Imran", sheet.findViewById<Spinner>(R.id.sp_dialog_download_suraname)!!.selectedItem)
    }

    @Test
    fun thePageJuzAndHizbReadersShowTheTranslationThatIsSet() {
        // Lan_key 1 selects the Bengali translation checked below.
        PreferencesHolder.preferences.edit { putInt("Lan_key", 1) }
        // Each inner list is unpacked into tab, list id, row count and ayah-list id.
        for ((tab, listId, count, ayahsId) in listOf(listOf(1, R.id.rv_fragmentpage, 604, R.id.rv_suradetails_fragment),
                listOf(2, R.id.rv_fragmentjuz, 30, R.id.rv_juzdetails_fragment), listOf(3, R.id.rv_fragmenthizb, 240, R.id.rv_hizbdetails_fragment))) {
            val list = AppRunner.ayahs(AppRunner.openReader(tab, listId, count, 0), ayahsId)
            assertEquals("শুরু করছি আল্লাহর নামে যিনি পরম করুণাময়, অতি দয়ালু।", text(row(list, 0), R.id.tv_itemsuradetails_translation_text))
        }
    }

    @Test
    fun hizbReaderShowsTheQuarterAndTheUpArrowClosesIt() {
        val reader = AppRunner.openReader(3, R.id.rv_fragmenthizb, 240, 1)
        assertEquals("2.Al-Baqarah, Hizb 2", title(reader))
        val list = AppRunner.ayahs(reader, R.id.rv_hizbdetails_fragment)
        // The header shows the sura's total number of ayahs.
        assertEquals("Ayah: 286", text(row(list, 0), R.id.tv_itemsuradetails_total_ayah_no))
        // The quarter holds 18 ayahs.
        assertEquals(18, list.adapter!!.itemCount)
        // The home item closes the reader.
        reader.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(reader.isFinishing)
    }
}
