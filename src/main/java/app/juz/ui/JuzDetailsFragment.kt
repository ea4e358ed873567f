/*
 * Shows the verses of one juz in a vertical list and tells the host activity where the reader is.
 * onCreateView converts the argument index into juzIndex and starts a background load. The rows
 * from that load arrive through setItems, which refills items and selectedFlags in step. While the
 * user scrolls, the last visible row's sura and a title are sent to FragmentCallbacks.
 * selectPrevious and selectNext move the highlight flags that the adapter is given.
 */
package app.juz.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.download.FragmentCallbacks
import app.audio.download.ItemsReceiver
import app.cache.quran.JuzDetailsExtensionCall
import app.cache.quran.QuranDataCache
import app.cache.types.PreferencesHolder
import app.cache.types.SuraListType
import app.quran.model.QuranData
import app.quran.model.SurahNameTable
import app.viewpager.first.SuraDetailsAdapter
import com.jalleno.al_quran.MyApplication
import com.creativeapps.al_quran.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class JuzDetailsFragment: Fragment(), ItemsReceiver<QuranData> {
    /**
     * Stays -1 until onCreateView sets it. onSaveInstanceState stores the already converted value,
     * so a restore uses it without converting again.
     */
    private var juzIndex=-1
    lateinit var recyclerView: RecyclerView
    /**
     * Only a drag sets this, and only onCreateView clears it. Scroll reports therefore begin with
     * the first drag and stay on for every later scroll of this view.
     */
    private var isUserScrolling=false
    private var items=mutableListOf<QuranData>()
    lateinit var adapter: SuraDetailsAdapter
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var fragmentCallback: FragmentCallbacks
    private lateinit var chagneFragmentCallBack: FragmentCallbacks.FragmentListener
    private val suraNames:List<SurahNameTable>
    val selectedFlags= mutableListOf<Boolean>()
    init{
        // Read once, when the fragment is constructed. A missing sura_list preference leaves the
        // list empty.
        suraNames=PreferencesHolder.preferences.getString("sura_list",null)?.let {
            Gson().fromJson<List<SurahNameTable>>(it,SuraListType().type)
        }?: emptyList()
    }
    /**
     * Example of the index conversion below: argument 0 gives juzIndex 30, and argument 29 gives
     * 1.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // on a fresh start the position from the arguments is counted from the end
        juzIndex= savedInstanceState?.getInt("index") ?: (29-arguments!!.getInt("index")+1)
        isUserScrolling=false
        val rootView=inflater.inflate(R.layout.fragment_juz_details,container,false)
        recyclerView=rootView.findViewById(R.id.rv_juzdetails_fragment)
        val db=(requireActivity().application as MyApplication).getAppDataBase()
        val quranDataCache=QuranDataCache(db)
        val verses=ArrayList<QuranData>()
        // The load runs on the IO dispatcher with this fragment as the ItemsReceiver, so rows
        // arrive later through setItems. Until then the adapter shows the empty items list.
        quranDataCache.launch(Dispatchers.IO) { JuzDetailsExtensionCall(quranDataCache,juzIndex,verses,this@JuzDetailsFragment) }
        adapter=SuraDetailsAdapter(requireContext(),items, PreferencesHolder.preferences.getInt("Lan_key",-1), selectedFlags)
        layoutManager=LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
        recyclerView.layoutManager=layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter=adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState== RecyclerView.SCROLL_STATE_DRAGGING) {
                    isUserScrolling = true
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The last visible row, not the first, is taken as the current position.
                val firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // The size check keeps scrolls that happen before setItems fills items from
                // indexing past the end.
                if (isUserScrolling && firstVisibleItemPosition != RecyclerView.NO_POSITION && firstVisibleItemPosition<items.size) {
                    fragmentCallback.onPageSelected(items[firstVisibleItemPosition].mapTable.sura)
                    // The title is the surah id, a dot, the English name without its first word
                    // with the other words joined without spaces, then the juz label and number.
                    // For example, name 'A B C' for surah 2 in juz 1 gives '2.BC, <juz> 1'. The
                    // name is looked up at suraNames[surahId-1].
                    fragmentCallback.onTitleChanged("${items[firstVisibleItemPosition].quranTable.surahId}.${suraNames[items[firstVisibleItemPosition].quranTable.surahId-1].nameEnglish.split(' ').drop(1).fold(""){s1,s2 -> "$s1$s2"}}, ${context!!.resources.getString(R.string.juz)} ${items[firstVisibleItemPosition].mapTable.juz}")
                }
            }
        })
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Readiness is signalled on every resume, not only the first.
        chagneFragmentCallBack.onFragmentReady(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("index",juzIndex)
    }

    /**
     * At index 0 only that flag is set. Otherwise the previous flag is cleared and this one set,
     * e.g. 3 clears 2 and sets 3. An out-of-range index is silently ignored.
     */
    fun selectPrevious(index: Int){
        try {
            if(index==0){
                selectedFlags[index]=true
                adapter.notifyDataSetChanged()
                return
            }
            selectedFlags[index-1]=false
            selectedFlags[index]=true
            adapter.notifyDataSetChanged()
        }catch (e: IndexOutOfBoundsException){}
    }
    /**
     * At the last row only that flag is set. Otherwise the next flag is cleared and this one set,
     * e.g. 3 clears 4 and sets 3. Bad indexes are ignored.
     */
    fun selectNext(index: Int){
        try {
            if(index==items.size-1){
                selectedFlags[index]=true
                adapter.notifyDataSetChanged()
                return
            }
            selectedFlags[index+1]=false
            selectedFlags[index]=true
            adapter.notifyDataSetChanged()
        }catch (e: IndexOutOfBoundsException){}
    }
    /**
     * Both lists are refilled in place because the adapter and the scroll listener read these same
     * objects. Every flag is reset to false so flag positions match row positions.
     */
    override fun setItems(list: List<QuranData>) {
        items.clear()
        items.addAll(list)
        selectedFlags.clear()
        for(i in 0 until items.size) selectedFlags.add(false)
        adapter.notifyDataSetChanged()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException.
        fragmentCallback=context as FragmentCallbacks
        chagneFragmentCallBack=context as FragmentCallbacks.FragmentListener
        Log.e("onAttach","onattach->$juzIndex")
    }
}
