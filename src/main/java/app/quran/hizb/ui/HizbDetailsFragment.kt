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
import app.audio.download.SuraDetailsAdapter
import app.cache.quran.QuranDataCache
import app.cache.types.PreferencesHolder
import app.cache.types.SuraListType
import app.quran.model.QuranData
import app.quran.model.SurahNameTable
import com.jalleno.al_quran.MyApplication
import com.creativeapps.al_quran.R
import com.google.gson.Gson

class HizbDetailsFragment(): Fragment(),ItemsReceiver<QuranData> {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SuraDetailsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private var userScrolled = false
    private lateinit var fragmentCallback: FragmentCallbacks
    private lateinit var changeFragmentCallback : FragmentCallbacks.FragmentListener
    private val suraList = PreferencesHolder.preferences.getString(
        "sura_list",
        null
    )?.let {
        val list: List<SurahNameTable> = Gson().fromJson(it,SuraListType().type)
        list

    } ?: listOf<SurahNameTable>()
    private var index = -1
    private val hizbList =mutableListOf<QuranData>()
    private val selectedStates = mutableListOf<Boolean>()


    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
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


        QuranDataCache(db).getQuranDataForHizbCSV(index,arrayListOf<QuranData>(),this)


        adapter =  SuraDetailsAdapter(requireContext(), hizbList,
            PreferencesHolder.preferences.getInt("",-1),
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
                val firstVisibleItemPosition = layoutManager.l1()

                if (userScrolled && firstVisibleItemPosition != RecyclerView.NO_POSITION && firstVisibleItemPosition < hizbList.size) {

                    fragmentCallback.onPageSelected(hizbList[firstVisibleItemPosition].translationTable.page)

                    val title = hizbList[firstVisibleItemPosition].quranTable.surahId.toString() + "." +
                            suraList[hizbList[firstVisibleItemPosition].quranTable.surahId - 1]
                                .nameEnglish.split(*charArrayOf()).let { line ->
                                    var sura  = ""
                                    for(k in 1..line.size-1) {
                                        sura += line[k]
                                    }
                                    sura

                                } +
                            ", " + context!!.resources.getString(R.string.hizb) + " " +
                            hizbList[firstVisibleItemPosition].mapTable.arabicName
                    fragmentCallback.onTitleChanged(title)
                }

            }
        })



        return view
    }

    override fun C() {
        super.C()
    }

    override fun G() {
        super.G()
        changeFragmentCallback.onFragmentReady(this)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("index",index)
    }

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

    override fun setItems(list: List<QuranData>) {
        hizbList.clear()
        hizbList.addAll(list)
        for (i in 0..hizbList.size-1)  selectedStates.add(false)
        adapter.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentCallback = context as FragmentCallbacks
        changeFragmentCallback = context as FragmentCallbacks.FragmentListener
        Log.e("onAttach","onattach->"+index)
    }
}
