package app.quran.pages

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
import app.cache.quran.QuranDataCache
import app.cache.quran.getPageExtensionList
import app.cache.types.PreferencesHolder
import com.jalleno.al_quran.MyApplication
import com.creativeapps.al_quran.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PageFragment : Fragment(), ItemsReceiver<SurahInfo> {
    private lateinit var recyclerview: RecyclerView
    private lateinit var adapter: PageAdapter
    private val pageItems: MutableList<SurahInfo> = mutableListOf()
    private lateinit var progressBar: ProgressBar
    /**
     * Inflates the layout for this fragment and sets up the RecyclerView.
     * Parameters are as per the Fragment class's onCreateView method.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_page, container, false)

        val dataBase = (requireActivity().application as MyApplication).getAppDataBase()
        recyclerview = view.findViewById(R.id.rv_fragmentpage)
        progressBar = view.findViewById(R.id.pb_fragment_page)
        progressBar.visibility=View.VISIBLE
        val cache = QuranDataCache(dataBase)
        cache.launch(Dispatchers.IO) { cache.getPageExtensionList(this@PageFragment) }
        pageItems.clear()

        adapter = PageAdapter(requireContext(), pageItems)
        recyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerview.setHasFixedSize(true)
        recyclerview.adapter = adapter

        return view
    }



    override fun onStart() {
        super.onStart()
    }

    /**
     * Sets the items to be displayed by the RecyclerView's adapter.
     * The items are also stored in shared preferences.
     */
    override fun setItems(list: List<SurahInfo>) {
        progressBar.visibility=View.GONE
        pageItems.clear()
        pageItems.addAll(list)
        val json = Gson().toJson(list) // Converting the list to JSON string.
        PreferencesHolder.preferences.edit()
            .putString("page_list", json)
            .apply() // Storing the JSON string in shared preferences.
        adapter.notifyDataSetChanged() // Telling the adapter that the data set has changed.
    }
}
