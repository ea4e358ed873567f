/*
 * Shows the juz list. onCreateView shows the progress bar, gives the adapter the shared juzList
 * and starts JuzExtensionCall on the IO dispatcher with this fragment as the receiver. setItems
 * then hides the progress bar, refills juzList, saves the list as JSON under juz_list in
 * preferences and refreshes the adapter.
 */
package app.juz.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.download.ItemsReceiver
import app.audio.download.SurahInfo
import app.cache.quran.JuzExtensionCall
import app.cache.quran.QuranDataCache
import app.cache.types.PreferencesHolder
import com.jalleno.al_quran.MyApplication
import com.creativeapps.al_quran.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JuzListFragment: Fragment(), ItemsReceiver<SurahInfo> {
    private lateinit var recyclerview: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var adapter: JuzListAdapter
    private val juzList=mutableListOf<SurahInfo>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView=inflater.inflate(R.layout.fragment_juz,container,false)
        val db=(requireActivity().application as MyApplication).getAppDataBase()
        recyclerview=rootView.findViewById(R.id.rv_fragmentjuz)
        // Cleared so that a recreated view does not show rows from an earlier load before the new
        // ones arrive.
        juzList.clear()
        progressBar=rootView.findViewById(R.id.pb_fragment_juz)
        progressBar.visibility= View.VISIBLE
        adapter= JuzListAdapter(requireContext(),juzList)
        recyclerview.layoutManager=LinearLayoutManager(requireContext(), RecyclerView.VERTICAL,false)
        recyclerview.setHasFixedSize(true)
        recyclerview.adapter=adapter
        val quranDataCache=QuranDataCache(db)
        quranDataCache.launch(Dispatchers.IO) { JuzExtensionCall(quranDataCache, this@JuzListFragment) }
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }
    override fun setItems(list: List<SurahInfo>) {
        // The list is replaced in place because the adapter received this same list object through
        // its constructor.
        juzList.clear()
        progressBar.visibility= View.GONE
        juzList.addAll(list)
        // The incoming list is serialised with Gson, so the stored JSON holds the same rows the
        // adapter shows.
        val json=Gson().toJson(list)
        PreferencesHolder.preferences.edit().putString("juz_list",json).apply()
        adapter.notifyDataSetChanged()
    }
}
