/*
 * Binds one row per sura with its id, a shortened English name, its meaning, an Arabic-name image
 * and a Mekkah or Madinah background. The Arabic image comes from the TypedArray at the same
 * position, so suraImages must follow the same order as suraList. Each bind attaches a new
 * Tab1ClickListener that receives the adapter, the holder and the position.
 */
package app.viewpager.first

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quran.model.SurahNameTable
import com.creativeapps.al_quran.R

/*
 * Adapter listing the suras with their index, names and place of revelation.
 */
class SuraListAdapter(val context: Context, val suraList: List<SurahNameTable>,
                      private val suraImages: TypedArray?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SuraListViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        val indexText: TextView = rootView.findViewById(R.id.tv_itemsura_index)
        val translatedNameText: TextView = rootView.findViewById(R.id.tv_itemsura_suraname_tran)
        val englishNameText: TextView = rootView.findViewById(R.id.tv_itemsura_suraname_english)
        val arabicNameImage: ImageView = rootView.findViewById(R.id.iv_itemsura_suraname_arabic)
        val backgroundImage: ImageView = rootView.findViewById(R.id.iv_itemsura)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SuraListViewHolder

        // Joins every word of the English name except the first one
        var tempSura = ""
        // Splits the trimmed name on single spaces and joins every word after the first with no
        // separator, so "Al Baqara" gives "Baqara", "Surat Al Fatiha" gives "AlFatiha", and a
        // one-word name gives "".
        for (i in 1 until suraList[position].nameEnglish.trim().split(" ").size) {
            tempSura += suraList[position].nameEnglish.trim().split(" ")[i]
        }

        holder.indexText.text = suraList[position].surahId.toString()
        // getResourceId returns the default -1 when the entry at this position is not a resource
        // reference.
        holder.arabicNameImage.setImageResource(suraImages!!.getResourceId(position, -1))
        holder.englishNameText.text = tempSura
        holder.translatedNameText.text = suraList[position].surahMeanEnglish

        // Only the exact string "Mekkah" gets the Mekkah icon; any other value, including other
        // spellings or casing, gets Madinah.
        if (suraList[position].type == "Mekkah") {
            holder.backgroundImage.setBackgroundResource(R.drawable.ic_mekkah)
        } else {
            holder.backgroundImage.setBackgroundResource(R.drawable.ic_madinah)
        }

        // A new listener is attached on every bind, so it captures the position this holder
        // currently shows.
        holder.rootView.setOnClickListener(
            Tab1ClickListener(
                this, holder, position
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SuraListViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_sura,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = suraList.size

}
