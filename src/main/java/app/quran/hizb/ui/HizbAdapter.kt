/*
 * Binds each SurahInfo row of the hizb list into an item_hizb card. The sura name table is decoded
 * from the "sura_list" preference as JSON each time a view holder is created. onBindViewHolder
 * then reads that table using the row's page field as a 1-based index. Each bound row gets a click
 * listener built from the adapter, the holder and the position.
 */
package app.quran.hizb.ui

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

class HizbAdapter(val context: Context, private val hizbs:List<SurahInfo>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled in onCreateViewHolder, which RecyclerView runs before the first onBindViewHolder.
     */
    private lateinit var suras:List<SurahNameTable>
    class HizbViewHolder(val itemLayout: View) : RecyclerView.ViewHolder(itemLayout){
        var indexView: TextView = itemView.findViewById(R.id.tv_itemhizb_index)
        var suraNameView: TextView = itemView.findViewById(R.id.tv_itemhizb_suraname_tran)
        var rangeView: TextView = itemView.findViewById(R.id.tv_itemhizb_range)
        var startVerseView: TextView = itemView.findViewById(R.id.tv_itemhizb_start_verse)
        var quarterView: TextView = itemView.findViewById(R.id.tv_itemhizb_quarter)

    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as HizbViewHolder
        // The page field is a 1-based index into suras, and splitting nameEnglish on spaces lets
        // the loop below drop the first word.
        var suraname =suras[hizbs[position].page-1].nameEnglish.split(' ')

        var arabicnameSpelt = ""
        // Joins the words from the second on with no separator, so a name "A B C" shows as "BC"; a
        // one-word name gives an empty range and keeps the initial value.
        for (i in 1..suraname.size-1){
            arabicnameSpelt = arabicnameSpelt + suraname[i]
        }

        val index = hizbs[position].index

        var quarterspelt = ""

        // Only remainders 2, 3 and 0 change the quarter label; remainder 1 keeps the initial
        // value.
        if (index%4==2){
            quarterspelt = ""
        }
        else if (index%4==3){
            quarterspelt = ""
        }
        else if (index%4==0){
            quarterspelt = ""
        }

        // every hizb is made of four quarters
        val hizbSearchNo = if (index%4==0){
            // Rounds index/4 up, so indexes 5 to 8 all give 2: for example 7 gives 1+1, and 8
            // gives 2 exactly.
            index/4
        }
        else{
            (index/4)+1
        }
        // Shown in the range view as "page:juz"; for example, page 3 and juz 1 give "3:1".
        val juz = hizbs[position].page.toString().trim() + ":" + hizbs[position].juz.toString().trim()

        viewHolder.indexView.text = hizbSearchNo.toString().trim()
        viewHolder.quarterView.text = quarterspelt
        viewHolder.suraNameView.text = arabicnameSpelt
        viewHolder.rangeView.text = juz
        viewHolder.startVerseView.text = hizbs[position].arabic.trim()

        // A new listener is set on every bind, so the position it carries matches the row just
        // bound.
        viewHolder.itemLayout.setOnClickListener(Tab4ClickListener(this,viewHolder,position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context).inflate(R.layout.item_hizb,parent,false)
        // A missing preference falls back to an empty list instead of being parsed.
        suras = PreferencesHolder.preferences.getString("sura_list",null)?.let {
            val list: List<SurahNameTable> = Gson().fromJson(it,
                SuraListType().type
            )
            list

        } ?: listOf<SurahNameTable>()
        return HizbViewHolder(inflater)
    }

    override fun getItemCount(): Int {
        return hizbs.size
    }
}
