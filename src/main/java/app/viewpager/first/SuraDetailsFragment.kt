/*
 * Shows the ayat of one sura as a vertical list on a pager page, loading them from the Quran
 * database on an IO coroutine and passing this fragment as the ItemsReceiver whose setItems fills
 * the list. onAttach takes the host as both callback types, so it must run before onCreateView and
 * onResume use them. suraList and selectedFlags are shared with the adapter and kept the same
 * length by setItems. User scrolling reports the sura of the top visible row to the host, and
 * selectPrevious and selectNext move the highlighted row.
 */
package app.viewpager.first

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.download.FragmentCallbacks
import app.audio.download.ItemsReceiver
import app.cache.quran.QuranDataCache
import app.cache.quran.getSuraDetailsExtionList
import app.cache.types.PreferencesHolder
import app.quran.model.QuranData
import com.jalleno.al_quran.MyApplication
import com.jalleno.al_quran.data.db.QuranDataBase
import com.creativeapps.al_quran.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

class SuraDetailsFragment : Fragment(), ItemsReceiver<QuranData> {

    /**
     * The adapter holds this same list object, so setItems changes it in place instead of
     * reassigning it.
     */
    var suraList: MutableList<QuranData> = ArrayList()
    /**
     * Holds one flag per row of suraList, where true marks a highlighted row.
     */
    val selectedFlags: MutableList<Boolean> = ArrayList()
    lateinit var fragmentCallback: FragmentCallbacks
    lateinit var changeFragmentCallback: FragmentCallbacks.FragmentListener

    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: SuraDetailsAdapter
    lateinit var database: QuranDataBase
    private var suraIndex = 0
    private var startPage = 1
    /**
     * Set on the first touch scroll and never cleared, so onScrolled ignores scrolls until the
     * user has dragged once.
     */
    private var userScrolled = false
    private var lastPosition = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException if the host does not implement both interfaces.
        fragmentCallback = context as FragmentCallbacks
        changeFragmentCallback = context as FragmentCallbacks.FragmentListener
        Log.e("onAttach", "onattach->" + suraIndex);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SuraDetailsFragment", "onCreate: ");

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (savedInstanceState == null) {
            // the pager position is counted from the last sura
            suraIndex = arguments!!.getInt("index")
            // Converts a pager index to a sura number, for example index 0 gives 113 - 0 + 1 = 114
            // and index 113 gives 1.
            suraIndex = 113 - (suraIndex)
            suraIndex += 1
        } else {
            // The saved value is already converted, so the arithmetic is not applied again.
            suraIndex = savedInstanceState.getInt("index")
        }
        startPage = 1
        Log.e("onCreateView", "onCreateView->" + suraIndex + " " + id)
        val view: View =
            inflater.inflate(R.layout.fragment_sura_details, container, false)
        recyclerView = view.findViewById(R.id.rv_suradetails_fragment)
        val progressBar: ProgressBar = view.findViewById(R.id.pb_suradetails)
        database = (requireActivity().application as MyApplication).getAppDataBase()
        val cache = QuranDataCache(database)
        // Starts each load with a fresh empty list and page 1.
        cache.launch(Dispatchers.IO) {
            cache.getSuraDetailsExtionList(suraIndex, startPage, ArrayList<QuranData>(), this@SuraDetailsFragment)
        }
        adapter = SuraDetailsAdapter(
            requireContext(),
            suraList,
            PreferencesHolder.preferences
                .getInt("Lan_key", -1),
            selectedFlags
        )

        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        Log.e("surano->", "" + suraIndex)
        recyclerView.apply {
            setLayoutManager(this@SuraDetailsFragment.layoutManager)
            setHasFixedSize(true)
            adapter = this@SuraDetailsFragment.adapter
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // AbsListView's touch-scroll constant has the same value as
                // RecyclerView.SCROLL_STATE_DRAGGING, so this matches a finger drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val currentPos = layoutManager.findFirstVisibleItemPosition()
                if (userScrolled) {
                    // NO_POSITION comes back when nothing is laid out, for example when the list
                    // is empty.
                    if (currentPos == RecyclerView.NO_POSITION) {
                        return
                    }
                    if (currentPos >= suraList.size) return
                    lastPosition = currentPos

                    // Fires on every scroll callback, so the host can get the same sura many times
                    // in a row.
                    fragmentCallback.onPageSelected(suraList.get(currentPos).mapTable.sura)
                }
            }
        })

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("ondestroy", "ondestroy->" + suraIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("ondestroyview", "ondestroyview->" + suraIndex)

    }

    override fun onDetach() {
        super.onDetach()
        Log.e("ondetach", "ondetach->" + suraIndex)

    }

    override fun onPause() {
        super.onPause()
        Log.e("onpause", "onpause->" + suraIndex)
    }


    override fun onResume() {
        super.onResume()
        Log.e("onresume", "onsresume-> $this")
        // Runs on each resume, so the host learns again which fragment is in front.
        changeFragmentCallback.onFragmentReady(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("index", suraIndex)
    }


    override fun onStart() {
        super.onStart()
        Log.e("onStart", "onStart->" + suraIndex)

    }

    override fun onStop() {
        super.onStop()
        Log.e("onStop", "onStop->" + suraIndex)
    }

    /**
     * Moves the highlight one row forward: pos 3 clears flag 2 and sets flag 3, while pos 0 only
     * sets flag 0. If the index is out of range, the exception is swallowed, and any flag set
     * before it stays changed.
     */
    fun selectPrevious(pos: Int) {
        try {
            if (pos == 0) {
                selectedFlags.set(pos, true)
                adapter.notifyDataSetChanged()
                return;
            }

            selectedFlags.set(pos - 1, false)
            selectedFlags.set(pos, true)
            adapter.notifyDataSetChanged()
        } catch (e: IndexOutOfBoundsException) {

        }
    }

    /**
     * Moves the highlight one row back: pos 3 clears flag 4 and sets flag 3, while the last row
     * only sets its own flag.
     */
    fun selectNext(pos: Int) {
        try {
            if (pos == suraList.size - 1) {
                selectedFlags.set(pos, true)
                adapter.notifyDataSetChanged()
                return;
            }

            selectedFlags.set(pos + 1, false)
            selectedFlags.set(pos, true)
            adapter.notifyDataSetChanged()
        } catch (e: IndexOutOfBoundsException) {

        }
    }


    /**
     * Replaces the rows and rebuilds selectedFlags as all false, one per row, before the adapter
     * redraws.
     */
    override fun setItems(items: List<QuranData>) {
        Log.e("fragmentBinddata", "suradetailsfragment bindata")
        suraList.clear()
        suraList.addAll(items)
        selectedFlags.clear()
        for (x in 0 until suraList.size) {
            selectedFlags.add(false)
        }
        adapter.notifyDataSetChanged()

    }

}
