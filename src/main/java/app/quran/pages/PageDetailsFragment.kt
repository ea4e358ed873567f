/*
 * Shows the verses of one Quran page in a vertical list and reports the top visible verse's sura
 * and a title to the hosting activity. onCreateView works out the page number and starts a
 * background load through QuranDataCache. The results arrive in setItems, which refills
 * pageEntries and a matching list of selection flags shared with SuraDetailsAdapter. The host must
 * implement both FragmentCallbacks and FragmentCallbacks.FragmentListener, since onAttach casts it
 * to each. onResume then announces the fragment as ready.
 */
package app.quran.pages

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
import app.cache.quran.QuranDataCache
import app.cache.quran.getPageDetailsExtensionList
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

class PageDetailsFragment : Fragment() ,ItemsReceiver<QuranData>{
    private var pageIndex = 0
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: SuraDetailsAdapter
    private var pageEntries: MutableList<QuranData> = mutableListOf()
    /**
     * Holds one flag per entry in pageEntries and is kept the same length by setItems; the adapter
     * reads it to mark the selected verse.
     */
    val selectedFlags = mutableListOf<Boolean>()
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays false until the user drags the list, so scrolls before the first drag are not
     * reported.
     */
    private var isUserScrolling = false
    /**
     * Read once when the fragment is constructed; it is empty when no list was stored under
     * "sura_list".
     */
    private val suraList: List<SurahNameTable> = run {
        val serializedObject = PreferencesHolder.preferences.getString("sura_list", null)
        if (serializedObject != null) {
            Gson().fromJson<List<SurahNameTable>>(
                serializedObject,
                SuraListType().type
            )

        } else {
            listOf<SurahNameTable>()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        /**
         * A new fragment takes the index from its arguments, counted in reverse;
         * a recreated one restores the index it saved.
         */
        if (savedInstanceState == null) {
            pageIndex = arguments!!.getInt("index")
            // An argument index of 0 gives 603 - 0 + 1 = 604, and an index of 603 gives page 1.
            pageIndex = 603 - pageIndex
            pageIndex += 1

        } else {
            // The saved value was already converted before it was stored, so it is used as is.
            pageIndex = savedInstanceState.getInt("index")
        }




        isUserScrolling = false
        val view = inflater.inflate(R.layout.fragment_sura_details, container, false)
        recyclerView = view.findViewById(R.id.rv_suradetails_fragment)

        val dataBase = (requireActivity().application as MyApplication).getAppDataBase()
        val cache = QuranDataCache(dataBase)
        // The fragment is passed as the ItemsReceiver, so the verses loaded for pageIndex come
        // back through setItems.
        cache.launch(Dispatchers.IO) { cache.getPageDetailsExtensionList(pageIndex, mutableListOf(), this@PageDetailsFragment) }
        // pageEntries and selectedFlags are handed over as the same list objects, so refilling
        // them and notifying the adapter updates the display. The language value defaults to -1
        // when "Lan_key" is unset.
        adapter = SuraDetailsAdapter(requireContext(), pageEntries, PreferencesHolder.preferences.getInt("Lan_key",-1), selectedFlags)
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The flag is never cleared here, so after the first drag every later scroll is
                // reported as well.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The user started dragging the list
                    isUserScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (isUserScrolling && firstVisibleItemPosition != RecyclerView.NO_POSITION &&
                    firstVisibleItemPosition < pageEntries.size
                ) {

                    fragmentCallback.onPageSelected(pageEntries[firstVisibleItemPosition].mapTable.sura)


                    // The title is the surahId, a dot, the English name with its first word
                    // dropped and the rest joined, then a comma, the page string and the page
                    // number; for example, surah 2 named "A B C" on page 5 gives "2.BC, Page 5".
                    fragmentCallback.onTitleChanged(
                        "${pageEntries[firstVisibleItemPosition].quranTable.surahId}." +
                                "${
                                    suraList[pageEntries[firstVisibleItemPosition].quranTable.surahId - 1].nameEnglish.split(
                                        ' '
                                    ).run {
                                        var handle = ""
                                        for (i in 1 until size) {
                                            handle += this[i]
                                        }
                                        handle
                                    }
                                }" + ", ${context!!.resources.getString(R.string.page)} ${pageEntries[firstVisibleItemPosition].mapTable.page}"
                    )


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
        Log.e("onresuem", pageIndex.toString())
        chagneFragmentCallBack.onFragmentReady(this)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("index",pageIndex)

    }
    /**
     * Marks position as selected and clears the flag just above it; position 0 only sets its own
     * flag. For position 3, flags[2] becomes false and flags[3] true. Positions at or past the
     * entry count return early, and a negative position throws IndexOutOfBoundsException, which is
     * caught.
     */
    fun moveSelectionUp(position: Int) {
        try {
        if (position >= pageEntries.size) return
        if (position == 0) {
            selectedFlags[position] = true
        } else {
            selectedFlags[position - 1] = false
            selectedFlags[position] = true
        }
        adapter!!.notifyDataSetChanged()
        } catch (e: IndexOutOfBoundsException) {
            // Positions outside the flag list are ignored

        }

    }

    /**
     * Marks position as selected and clears the flag below it; the last position only sets its own
     * flag. A position past the end throws, and that exception is ignored.
     */
    fun moveSelectionDown(position: Int) {
        try {
        if (position == pageEntries.size - 1) {
            selectedFlags[position] = true
        } else {
            selectedFlags[position + 1] = false
            selectedFlags[position] = true
        }
        adapter!!.notifyDataSetChanged()
        }catch(e:IndexOutOfBoundsException){
            // Positions outside the flag list are ignored

        }
    }
    override fun setItems(list: List<QuranData>) {
        pageEntries.clear()
        pageEntries.addAll(list)
        // Rebuilt with one false flag per entry, so the move methods can index it at every entry
        // position.
        selectedFlags.clear()
        for (item in pageEntries) {
            selectedFlags.add(false)
        }
        adapter.notifyDataSetChanged()
    }
    private lateinit var fragmentCallback:FragmentCallbacks
    private lateinit var chagneFragmentCallBack: FragmentCallbacks.FragmentListener

    /**
     * A host that does not implement both interfaces makes these casts throw ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentCallback=context as FragmentCallbacks
        chagneFragmentCallBack=context as FragmentCallbacks.FragmentListener
        Log.e("onAttach","onattach->$pageIndex")
    }
}
