/*
 * Shows the ayahs of a sura as rows. The page map, juz map and sura names are read from
 * Gson-serialized preferences once, when the adapter is built. For each row the bind shows a
 * juz/page marker when the (sura, verse) pair is in either map, then fills in the Arabic text, the
 * chosen translation and a sura header that is visible only on verse 1. Tapping that header opens
 * a dialog from SuraInfoClickListener, which reads suraDetailsList, suraNames and context back
 * from this adapter. Every holder shares the adapter's highlighted list, indexed by position.
 */
package app.viewpager.first

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cache.types.PreferencesHolder
import app.quran.model.QuranData
import app.quran.model.SurahNameTable
import com.creativeapps.al_quran.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/*
 * Adapter showing the ayahs of a sura with their juz/page markers and translation.
 */
class SuraDetailsAdapter(val context: Context,
                         val suraDetailsList: List<QuranData>,
                         private val translationMode: Int,
                         val highlighted: MutableList<Boolean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Caches the row's child views once per inflated layout; highlighted is the adapter's own
     * list, looked up by adapter position.
     */
    class SuraDetailsViewHolder(val rootView: View, val highlighted: MutableList<Boolean>?) :
        RecyclerView.ViewHolder(rootView) {

        val pageText: TextView = rootView.findViewById(R.id.tv_itemsuradetails_page)
        val englishMeaningText: TextView = rootView.findViewById(R.id.tv_itemsuradetails_sura_eng_mean)
        val totalAyahText: TextView = rootView.findViewById(R.id.tv_itemsuradetails_total_ayah_no)
        val ayahNumberText: TextView = rootView.findViewById(R.id.tv_itemsuradetails_ayah_no)
        val arabicText: TextView = rootView.findViewById(R.id.tv_itemsuradetails_arabic_text)
        val translationText: TextView = rootView.findViewById(R.id.tv_itemsuradetails_translation_text)
        val typeImage: ImageView = rootView.findViewById(R.id.iv_itemsuradetails_type)
        val bismillahImage: ImageView = rootView.findViewById(R.id.iv_itemsuradetails_bismillah)
        val infoLayout: ConstraintLayout = rootView.findViewById(R.id.cl_itemsuradetails_info)
        val pageLayout: ConstraintLayout = rootView.findViewById(R.id.cl_itemsuradetails_page)
    }

    // Hashmap <sura no, aya no> -> page no, read from the preferences
    private val pageMap: HashMap<Pair<Int, Int>, Int> = run {
        // Starts empty, so a missing "page_map" preference means no row gets a page marker.
        var map = HashMap<Pair<Int, Int>, Int>()
        val serializedObject = PreferencesHolder.preferences.getString("page_map", null)
        if (serializedObject != null) {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic Pair key and Int value types for
            // Gson at runtime.
            val type = object : TypeToken<HashMap<Pair<Int, Int>, Int>>() {}.type
            map = gson.fromJson(serializedObject, type)
        }
        map
    }

    // Hashmap <sura no, aya no> -> juz no, read from the preferences
    private val juzMap: HashMap<Pair<Int, Int>, Int> = run {
        // Same as pageMap but read from "juz_map"; a missing preference leaves no juz markers.
        var map = HashMap<Pair<Int, Int>, Int>()
        val serializedObject = PreferencesHolder.preferences.getString("juz_map", null)
        if (serializedObject != null) {
            val gson = Gson()
            val type = object : TypeToken<HashMap<Pair<Int, Int>, Int>>() {}.type
            map = gson.fromJson(serializedObject, type)
        }
        map
    }

    // List of sura names, read from the preferences
    val suraNames: List<SurahNameTable> = run {
        // If "sura_list" is absent this stays empty, and indexing suraNames in onBindViewHolder
        // throws IndexOutOfBoundsException.
        var list: List<SurahNameTable> = emptyList()
        val serializedObject = PreferencesHolder.preferences.getString("sura_list", null)
        if (serializedObject != null) {
            val gson = Gson()
            val type = object : TypeToken<List<SurahNameTable>>() {}.type
            list = gson.fromJson(serializedObject, type)
        }
        list
    }

    /**
     * Both stay -1 until a marked row is bound, then hold the juz and page of the most recently
     * bound marked row, which is not necessarily the topmost visible one.
     */
    private var currentPage = -1
    private var currentJuz = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SuraDetailsViewHolder

        // mapTable.sura starts at 1 but suraNames is zero-based, so sura 2 reads suraNames[1].
        val suraNo = suraDetailsList[position].mapTable.sura - 1
        // The lookup key uses the same (sura, verse) shape as both maps; only a map's presence
        // decides the marker, and the printed numbers come from mapTable.
        val markPair = Pair(suraDetailsList[position].mapTable.sura, suraDetailsList[position].mapTable.verse)

        // Checking for juz and page appearance
        if (juzMap[markPair] != null && pageMap[markPair] != null) {
            currentJuz = suraDetailsList[position].mapTable.juz
            currentPage = suraDetailsList[position].mapTable.page

            val juzText = "${context.getString(R.string.juz)} $currentJuz"
            val pageText = "${context.getString(R.string.page)} $currentPage"

            holder.pageLayout.visibility = View.VISIBLE
            holder.pageText.text = "$juzText :$pageText"
        } else if (juzMap[markPair] != null && pageMap[markPair] == null) {
            currentJuz = suraDetailsList[position].mapTable.juz
            currentPage = suraDetailsList[position].mapTable.page

            val juzText = "${context.getString(R.string.juz)} $currentJuz"

            holder.pageLayout.visibility = View.VISIBLE
            holder.pageText.text = juzText
        } else if (juzMap[markPair] == null && pageMap[markPair] != null) {
            currentJuz = suraDetailsList[position].mapTable.juz
            currentPage = suraDetailsList[position].mapTable.page

            val pageText = "${context.getString(R.string.page)} $currentPage"

            holder.pageLayout.visibility = View.VISIBLE
            holder.pageText.text = pageText
        } else {
            // Hiding must be explicit because a recycled holder may still show the marker of an
            // earlier row.
            holder.pageLayout.visibility = View.GONE
        }

        holder.englishMeaningText.text = suraNames[suraNo].surahMeanEnglish
        holder.totalAyahText.text = "${context.resources.getString(R.string.ayah)}: ${
        suraNames[suraNo].ayahNumber.toString().trim()}"
        if (suraNames[suraNo].type == "Mekkah") {
            holder.typeImage.setBackgroundResource(R.drawable.ic_mekkah)
        } else {
            holder.typeImage.setBackgroundResource(R.drawable.ic_madinah)
        }
        // The ayah number comes from the row position, not mapTable.verse, so position 0 shows
        // "1".
        holder.ayahNumberText.text = (position + 1).toString()
        holder.arabicText.text = suraDetailsList[position].quranTable.arabic.trim()
        // A mode of -1 or 0 selects English; any other value shows Bangla.
        holder.translationText.text = when (translationMode) {
            -1, 0 -> suraDetailsList[position].translationTable.english.trim()
            else -> suraDetailsList[position].translationTable.bangla.trim()
        }
        holder.infoLayout.visibility = View.GONE
        // The header with meaning, ayah count and type icon shows only on verse 1, and the
        // Bismillah image is hidden only for sura 1.
        if (suraDetailsList[position].mapTable.verse == 1) {
            holder.infoLayout.visibility = View.VISIBLE
            if (suraDetailsList[position].mapTable.sura == 1) {
                holder.bismillahImage.visibility = View.GONE
            } else {
                holder.bismillahImage.visibility = View.VISIBLE
            }
        } else {
            holder.infoLayout.visibility = View.GONE
        }

        // Tapping the info area shows a dialog with the sura's details
        holder.infoLayout.setOnClickListener(SuraInfoClickListener(this, position))

        // Mark as highlighted if user highlighted the item
        if (holder.highlighted!![position]) {
            // Highlighting takes precedence over the alternating row colours.
            holder.rootView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.Colorripple)
            )
        } else {
            // Unhighlighted rows alternate, with row 0 white and row 1 in color_contentmain_raw;
            // the colour is set on every bind because holders are recycled.
            if (position % 2 == 0) {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_contentmain_raw))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder gets the same highlighted list, so a change to it shows once the row is
        // rebound.
        return SuraDetailsViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_sura_details,
                parent,
                false
            ), highlighted
        )
    }

    override fun getItemCount(): Int = suraDetailsList.size
}
