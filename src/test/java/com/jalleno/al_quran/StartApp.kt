/*
 * Launches the app under Robolectric and walks four tabs in order, each paired with its list's
 * view id. For each tab it waits until the list has rows, then prints the row count and the
 * flattened text of the first three rows.
 */
package com.jalleno.al_quran

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.creativeapps.al_quran.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The README's start command: starts the app in Robolectric and prints what its main screen shows
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val main = AppRunner.startApp()
        val tabs = listOf("Sura" to R.id.rv_fragmentsura, "Page" to R.id.rv_fragmentpage,
            "Juz" to R.id.rv_fragmentjuz, "Hizb" to R.id.rv_fragmenthizb)
        // The list index is passed as the tab position, so the pairs must stay in the app's tab
        // order.
        tabs.forEachIndexed { position, (title, listId) ->
            val list = AppRunner.tab(main, position, listId) as RecyclerView
            AppRunner.waitUntil { list.adapter!!.itemCount > 0 }
            AppRunner.rows(list, list.adapter!!.itemCount)
            println("== $title tab: ${list.adapter!!.itemCount} rows")
            // If rows 0 to 2 have no bound view holder, the !! throws.
            for (row in 0 until 3) println("  " + texts(list.findViewHolderForAdapterPosition(row)!!.itemView))
        }
    }

    /**
     * Collects text depth-first, dropping blank parts, so a row whose two labels read "1" and
     * "Al-Fatiha" prints "1 | Al-Fatiha".
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotBlank() }.joinToString(" | ")
        else -> ""
    }
}
