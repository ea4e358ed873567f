/*
 * Lists all hizbs through HizbAdapter, loading them from the database on a background coroutine
 * while a progress bar shows. The fragment passes itself as the ItemsReceiver. Its setItems hides
 * the progress bar, replaces the hizbs list shared with the adapter, stores the list as JSON under
 * "hizb_list" and refreshes the adapter.
 */
package app.quran.hizb.ui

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
import app.cache.quran.HizbExtensionCall
import app.cache.quran.QuranDataCache
import app.cache.types.PreferencesHolder
import com.jalleno.al_quran.MyApplication
import com.creativeapps.al_quran.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HizbListFragment: Fragment(), ItemsReceiver<SurahInfo> {
    private lateinit var recyclerView : RecyclerView
    private lateinit var progressBar : ProgressBar
    private lateinit var adapter : HizbAdapter

    /**
     * This same list object is handed to HizbAdapter, so changing it here and then notifying is
     * how new rows reach the screen.
     */
    private val hizbs = mutableListOf<SurahInfo>()
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_hizb,group,false)
        // Cleared so that a recreated view starts with no rows until the query returns.
        hizbs.clear()

        val db = (requireActivity().application as MyApplication).getAppDataBase()
        recyclerView = view.findViewById(R.id.rv_fragmenthizb)
        progressBar = view.findViewById(R.id.pb_fragment_hizb)
        progressBar.visibility = View.VISIBLE
        // QuranDataCache serves as the coroutine scope; HizbExtensionCall runs on the IO
        // dispatcher and reports back through setItems.
        QuranDataCache(db).run { launch(Dispatchers.IO) { HizbExtensionCall(this@run, this@HizbListFragment) } }


        adapter =  HizbAdapter(requireContext(),hizbs)
        val layoutManager =  LinearLayoutManager(requireContext(), RecyclerView.VERTICAL,false)

        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        return view
    }

    override fun onStart() {
        super.onStart()
    }


    override fun setItems(list: List<SurahInfo>) {
        progressBar.visibility = View.GONE
        hizbs.clear()
        hizbs.addAll(list)
        // The list is serialised with Gson and written with apply(), which saves asynchronously,
        // so storing it does not block this call.
        Gson().toJson(list).let {
            PreferencesHolder.preferences.edit().putString("hizb_list",it).apply()
        }
        adapter.notifyDataSetChanged()
    }


}
