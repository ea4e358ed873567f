/*
 * Shows the verses of one hizb in a vertical list and keeps the host activity's page and title in
 * step with scrolling. onCreateView works out which hizb to load and starts a background database
 * query that hands its results back through setItems. It also wires SuraDetailsAdapter to hizbList
 * and selectedStates. setItems keeps those two lists the same length, and selectPrevious and
 * selectNext move the selected flag between neighbouring rows. onAttach has to run first, because
 * the scroll listener and onResume call the activity through the two callbacks it stores.
 */
package app.quran.hizb.ui

import android.os.Bundle
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.download.FragmentCallbacks
import app.audio.download.ItemsReceiver
import app.cache.quran.HizbDetailsExtensionCall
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

class HizbDetailsFragment(): Fragment(),ItemsReceiver<QuranData> {
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: SuraDetailsAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays false until the user drags the list, so layout passes or programmatic scrolls before
     * that do not update the page or title.
     */
    private var userScrolled = false
    private lateinit var fragmentCallback: FragmentCallbacks
    private lateinit var changeFragmentCallback : FragmentCallbacks.FragmentListener
    /**
     * Decoded once, when the fragment is constructed; an absent "sura_list" preference gives an
     * empty list.
     */
    private val suraList = PreferencesHolder.preferences.getString(
        "sura_list",
        null
    )?.let {
        val list: List<SurahNameTable> = Gson().fromJson(it,SuraListType().type)
        list

    } ?: listOf<SurahNameTable>()
    /**
     * Hizb number to query; it is -1 until onCreateView computes it or restores it.
     */
    private var index = -1
    private val hizbList =mutableListOf<QuranData>()
    /**
     * Holds one flag per row of hizbList; setItems rebuilds it and selectPrevious and selectNext
     * flip its entries.
     */
    val selectedStates = mutableListOf<Boolean>()


    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // On a fresh start the index counts down from the argument position, so position 0 gives
        // 240 and position 5 gives 235. After recreation, the index saved in onSaveInstanceState
        // is used as it is and not counted again.
        index = if (bundle == null) {
            val position = arguments!!.getInt("index")
            239 - position + 1
        }
        else{
            bundle.getInt("index")
        }
        userScrolled = false
        val view  = inflater.inflate(R.layout.fragment_hizb_details,group,false)

        recyclerView = view.findViewById(R.id.rv_hizbdetails_fragment)

        val db = (requireActivity().application as MyApplication).getAppDataBase()


        // QuranDataCache serves as the coroutine scope, and the query runs on the IO dispatcher.
        // The fragment passes itself as the ItemsReceiver, so the result arrives through setItems.
        QuranDataCache(db).run { launch(Dispatchers.IO) { HizbDetailsExtensionCall(this@run, index, arrayListOf<QuranData>(), this@HizbDetailsFragment) } }


        adapter =  SuraDetailsAdapter(requireContext(), hizbList,
            PreferencesHolder.preferences.getInt("Lan_key",-1),
            selectedStates)

         layoutManager =  LinearLayoutManager(requireContext(), RecyclerView.VERTICAL,false)

        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView :RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // The size check keeps the reads below within hizbList even while its contents are
                // being replaced.
                if (userScrolled && firstVisibleItemPosition != RecyclerView.NO_POSITION && firstVisibleItemPosition < hizbList.size) {

                    fragmentCallback.onPageSelected(hizbList[firstVisibleItemPosition].mapTable.sura)

                    // The title has the form "surahId.name, hizb N", with the first word of the
                    // name dropped. For example, surahId 2, name "A B C" and hizb 3 give "2.BC, "
                    // followed by the hizb string and " 3".
                    val title = hizbList[firstVisibleItemPosition].quranTable.surahId.toString() + "." +
                            suraList[hizbList[firstVisibleItemPosition].quranTable.surahId - 1]
                                .nameEnglish.split(' ').let { line ->
                                    var sura  = ""
                                    for(k in 1..line.size-1) {
                                        sura += line[k]
                                    }
                                    sura

                                } +
                            ", " + context!!.resources.getString(R.string.hizb) + " " +
                            hizbList[firstVisibleItemPosition].mapTable.hizb
                    fragmentCallback.onTitleChanged(title)
                }

            }
        })



        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the activity is told this fragment is ready again each time it
        // returns to the foreground.
        changeFragmentCallback.onFragmentReady(this)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the computed index, so onCreateView skips the position arithmetic when the
        // fragment is recreated.
        outState.putInt("index",index)
    }

    /**
     * Marks currentPosition as selected and clears the entry before it; at position 0 it sets only
     * that row. For an out-of-range position the failing write throws, the catch ends the call
     * quietly and no notification follows.
     */
    public fun selectPrevious(currentPosition : Int){
        try {
            if (currentPosition == 0) {
                selectedStates[currentPosition] = true
                adapter.notifyDataSetChanged()
                return
            }
            selectedStates[currentPosition - 1] = false
            selectedStates[currentPosition] = true

            adapter.notifyDataSetChanged()
        }
        catch (except : IndexOutOfBoundsException){
        }
    }
    /**
     * Mirrors selectPrevious: it marks currentPosition, clears the entry after it, and at the last
     * row sets only that row.
     */
    public fun selectNext(currentPosition : Int){
        try {
            if (currentPosition == hizbList.size - 1) {
                selectedStates[currentPosition] = true
                adapter.notifyDataSetChanged()
                return
            }

        selectedStates[currentPosition + 1] = false
        selectedStates[currentPosition] = true

        adapter.notifyDataSetChanged()
        }
        catch (except : IndexOutOfBoundsException){
        }
    }

    /**
     * Replaces the rows and resets selectedStates to one false per row before notifying, so both
     * lists have the same size when the adapter redraws.
     */
    override fun setItems(list: List<QuranData>) {
        hizbList.clear()
        hizbList.addAll(list)
        selectedStates.clear()
        for (i in 0..hizbList.size-1)  selectedStates.add(false)
        adapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity has to implement both FragmentCallbacks and
        // FragmentCallbacks.FragmentListener, or these casts throw ClassCastException.
        fragmentCallback = context as FragmentCallbacks
        changeFragmentCallback = context as FragmentCallbacks.FragmentListener
        Log.e("onAttach","onattach->"+index)
    }
}
