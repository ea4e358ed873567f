/*
 * Binds each SurahInfo entry to one page row, showing a page label, a shortened English sura name,
 * a page:juz pair and the Arabic start text. The sura names come from a JSON list stored under
 * "sura_list" in shared preferences. onCreateViewHolder parses that list into suraList before any
 * row is bound. Each row's click is handed to Tab2ClickListener along with the adapter, holder and
 * position.
 */
package app.quran.pages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.download.SurahInfo
import app.cache.types.PreferencesHolder
import app.cache.types.SuraListType
import app.quran.model.SurahNameTable
import com.creativeapps.al_quran.R
import com.google.gson.Gson

class PageAdapter(val context: Context, private val pageList: List<SurahInfo>) :
    RecyclerView.Adapter<PageAdapter.PageViewHolder>() {
    class PageViewHolder(val itemview: View) : RecyclerView.ViewHolder(itemview) {

        var pageNumberView: TextView = itemview.findViewById(R.id.tv_itempage_page)
        var suraNameView: TextView = itemview.findViewById(R.id.tv_itempage_suraname_tran)
        var rangeView: TextView = itemview.findViewById(R.id.tv_itempage_range)
        var startVerseView: TextView = itemview.findViewById(R.id.tv_itempage_start_verse)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {

        // The entry's page value minus one is used as the index into suraList, and that English
        // name is split on spaces.
        val suraEN = suraList[pageList[position].page - 1].nameEnglish.split(' ')
        var suraENTrim = ""
        // Starting at index 1 drops the first word and joins the rest without spaces, so a name "A
        // B C" becomes "BC"; a one-word name gives an empty string.
        for (i in 1 until suraEN.size) {
            suraENTrim += suraEN[i]
        }

        holder.pageNumberView.text =
            buildString { append(context.resources.getString(R.string.page)); append(' '); append(pageList[position].index.toString().trim()) }

        holder.suraNameView.text = suraENTrim
        holder.rangeView.text = buildString {
            append(pageList[position].page.toString().trim())
            append(":")
            append(pageList[position].juz.toString().trim())
        }
        holder.startVerseView.text = pageList[position].arabic.trim()


        holder.itemview.setOnClickListener(Tab2ClickListener(this,holder ,position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_page, parent, false)
        // The list is parsed again for each new view holder; when nothing is stored, it is empty.
        val serializedObject = PreferencesHolder.preferences.getString("sura_list", null)
        suraList = if (serializedObject != null) {
            Gson().fromJson(
                serializedObject,
                SuraListType().type
            )

        } else {
            listOf()
        }
        return PageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pageList.size
    }

    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs before binding any holder, so
     * onBindViewHolder can read it.
     */
    lateinit var suraList: List<SurahNameTable>
}
