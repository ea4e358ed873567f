/*
 * Binds each SurahInfo to a juz row showing a juz label with its index, a sura name taken from the
 * sura_list preference, a page:juz pair and the trimmed Arabic start text. Each row's click is
 * handed to Tab3ClickListener together with this adapter, the holder and the position.
 */
package app.juz.ui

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

class JuzListAdapter(val context: Context,private val juzList: MutableList<SurahInfo>): RecyclerView.Adapter<JuzListAdapter.JuzViewHolder>() {
    private lateinit var suraList:List<SurahNameTable>
    class JuzViewHolder(val itemview: View):RecyclerView.ViewHolder(itemview){
        var pageView: TextView =itemview.findViewById(R.id.tv_itemjuz_page)
        var suraNameView: TextView =itemview.findViewById(R.id.tv_itemjuz_suraname_tran)
        var rangeView: TextView =itemview.findViewById(R.id.tv_itemjuz_range)
        var startVerseView: TextView =itemview.findViewById(R.id.tv_itemjuz_start_verse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JuzViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.item_juz,parent,false)
        // The names are reloaded from preferences for every new view holder. The list is empty if
        // the preference is missing.
        suraList=PreferencesHolder.preferences.getString("sura_list",null)?.let {
            Gson().fromJson<List<SurahNameTable>>(it,SuraListType().type)
        }?: emptyList()
        return JuzViewHolder(view)
    }

    override fun onBindViewHolder(holder: JuzViewHolder, position: Int) {
        var rangeName=""
        // The item's page value minus one selects the sura entry, so page 1 reads suraList[0]. The
        // words after the first are then joined without spaces, e.g. 'A B C' gives 'BC'.
        val rangeList=suraList[juzList[position].page-1].nameEnglish.split(' ')
        for(i in 1 until rangeList.size){
            rangeName+=rangeList[i]
        }
        holder.pageView.text= buildString {
            append(context.getString(R.string.juz))
            append(' ')
            append(juzList[position].index.toString().trim())
        }
        holder.suraNameView.text=rangeName
        // Shows the page and juz values separated by a colon, e.g. page 2 and juz 142 give
        // '2:142'.
        holder.rangeView.text="${juzList[position].page.toString().trim()}:${juzList[position].juz.toString().trim()}"
        holder.startVerseView.text=juzList[position].arabic.trim()
        holder.itemview.setOnClickListener(Tab3ClickListener(this,holder,position))
    }
    override fun getItemCount(): Int=juzList.size
}
