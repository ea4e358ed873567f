/*
 * Shows one sura, page, juz or hizb at a time in a ViewPager and plays a verse range the user
 * picks. Tapping play while stopped opens a bottom-sheet range picker. Applying a range loads the
 * range's rows on an IO coroutine, then downloads any missing audio files or reports they are all
 * present. onProgress then writes the track list to preferences and starts and binds
 * MediaPlayerService. The on-screen buttons and the broadcasts registered in onCreate then drive
 * skipNext, skipPrevious, pause and stop. These share many counter fields that keep the pager
 * item, the highlighted row and the range position in step, and playerState holds the text "play",
 * "pause" or "stop".
 */
package com.jalleno.al_quran.screens.viewpagerpac

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.Dispatchers
import com.jalleno.al_quran.MyApplication
import app.audio.download.AudioDownloader
import app.audio.download.SurahInfo as ExtensionAll
import app.audio.download.FragmentCallbacks
import app.audio.download.ItemsReceiver
import app.audio.download.NetworkChecker
import app.audio.download.ProgressListener
import app.audio.download.TrackInfo
import com.jalleno.al_quran.common.MediaPlayerService
import com.jalleno.al_quran.data.db.QuranDataBase
import app.quran.model.Link
import app.quran.model.MapTable
import app.quran.model.SurahNameTable
import app.cache.types.PreferencesHolder
import app.cache.quran.QuranDataCache
import app.cache.quran.getPlayingPageData
import app.ui.range.ApplyRangeClickListener
import app.ui.range.CancelDialogListener
import app.ui.range.ConfirmCallback
import app.ui.range.DownloadProgressDialog
import app.ui.range.IntegerLabelFormatter
import app.ui.range.OkClickListener
import app.ui.range.RangeInputSync
import app.ui.range.RangeSelectionListener
import app.ui.range.RangeSelectionState
import app.ui.range.SliderTouchListener
import app.ui.range.SuraSelectedListener
import app.quran.hizb.ui.HizbDetailsFragment
import app.juz.ui.JuzDetailsFragment
import app.quran.pages.PageDetailsFragment
import app.viewpager.count.QuranCountAdapter
import app.viewpager.first.SuraDetailsFragment
import com.creativeapps.al_quran.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.RangeSlider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.abs

/**
 * The overrides below serve the implemented interfaces: onProgress, setItems, onFragmentReady,
 * onTitleChanged, onPageSelected(index), onConfirm, onRangeApplied and onDismissRequested.
 */
class ViewPagerActivity : AppCompatActivity(), View.OnClickListener, ProgressListener, ItemsReceiver<MapTable>, FragmentCallbacks, RangeSelectionListener, ConfirmCallback, FragmentCallbacks.FragmentListener {

    /**
     * Zero-based index into the list for viewType (suraList, pageList, juzList or hizbList) of the
     * item now shown. It comes from the "position" preference, where -1 becomes 0, and
     * onPageSelected then converts it from pager positions.
     */
    private var selectedIndex: Int = -1

    /**
     * Read from the "type" preference. Values 1 to 4 pick the sura, page, juz or hizb list and the
     * matching fragment class. Any other value gives an empty title and page number 0.
     */
    private var viewType: Int = -1

    /**
     * Zero-based sura index used as the picker's starting spinner selection and sura.
     */
    private var currentIndex: Int = 0
    /**
     * Set when skipNext moves playback onto the next pager item. The next skipNext then leaves
     * positionIndex alone, and resolveAyahIndex counts one extra verse.
     */
    private var repeatPending: Boolean = false
    /**
     * Row index of the last range verse on the current pager item, recorded by skipNext so its
     * played flag can be cleared when playback leaves that item.
     */
    private var nextIndex: Int = -1
    /**
     * Pager item on which the range starts. skipNext jumps back here once the whole range has
     * played.
     */
    private var repeatStart: Int = 0
    /**
     * One-based count of verses played on the current pager item. It is compared with
     * versesInRange to detect the move to another item.
     */
    private var repeatCounter: Int = 1
    /**
     * Indexed by pager item (currentTrack). For every item, this array and the next hold the last
     * row and counter that skipNext recorded, so skipPrevious can restore them when it steps back.
     * The size of 1000 covers the largest pager index used, 603.
     */
    private var repeatIndexes: IntArray = IntArray(1000)
    private var repeatCounts: IntArray = IntArray(1000)
    /**
     * Row of the playing verse in the current fragment's list, or -1 before it is resolved.
     */
    private var positionIndex: Int = -1
    /**
     * Verse number, within surahNumber, of the verse now playing.
     */
    private var currentVerse: Int = 0
    /**
     * Only "play", "pause" and "stop" are used. Button handling and the broadcast handlers branch
     * on it.
     */
    private var playerState: String = "stop"
    private var serviceBound: Boolean = false
    /**
     * Number of verses in the chosen range, abs(rangeEnd - rangeStart) + 1. For example, 5 to 7
     * gives 3.
     */
    private var rangeLength: Int = -1
    /**
     * Set after skipPrevious steps back onto an earlier pager item. While set, resolveAyahIndex
     * reads versesInRange from savedCounts instead of writing it.
     */
    private var isReverse: Boolean = false
    /**
     * First and last verse numbers of the range within surahNumber.
     */
    private var rangeStart: Int = -1
    private var rangeEnd: Int = -1
    /**
     * One-based position of the playing verse inside the range. It runs from 1 to rangeLength, and
     * passing rangeLength restarts the range.
     */
    private var rangePosition: Int = 1
    /**
     * Row recorded by skipPrevious when repeatCounter returns to 1, so its played flag can be
     * cleared when playback crosses back.
     */
    private var prevIndex: Int = -1
    private lateinit var pagerAdapter: QuranCountAdapter

    private lateinit var viewPager: ViewPager
    /**
     * One-based sura number of the range. onProgress uses it as surahNames[surahNumber - 1] and as
     * the audio folder name.
     */
    private var surahNumber: Int = -1
    private var pendingTask: NetworkChecker? = null
    /**
     * 0 means a newly applied range whose files still need checking. 1 means playing. 2 means the
     * range finished and restarts from its first verse. resolveAyahIndex turns 0 and 2 into 1.
     */
    private var rangeMode: Int = 0
    /**
     * Per pager item, the number of range rows found on that item by resolveAyahIndex.
     */
    private var savedCounts: IntArray = IntArray(1000)
    /**
     * Number of range rows on the current pager item, counted from positionIndex up to the last
     * verse not beyond rangeEnd.
     */
    private var versesInRange: Int = 0

    private lateinit var titleText: TextView
    /**
     * Pager item of the verse now playing. It is derived in resolveAyahIndex, stepped by skipNext
     * and skipPrevious, and shown by syncPager.
     */
    private var currentTrack: Int = -1
    /**
     * lateinit and set only by onFragmentReady. Every scroll, highlight or flag call casts it to
     * the class for viewType, so it must be set, and of that class, before playback starts.
     */
    private lateinit var currentFragment: Fragment
    /**
     * Rebuilt on each onProgress start, with one entry per verse of the range.
     */
    private var audioList: MutableList<TrackInfo> = ArrayList()
    private var ayahList: List<MapTable> = emptyList()
    private lateinit var qDatabase: QuranDataBase

    private lateinit var toolbar: Toolbar

    private lateinit var btnPlay: AppCompatImageView
    private lateinit var btnStop: AppCompatImageView
    private lateinit var btnNext: AppCompatImageView
    private lateinit var btnPrev: AppCompatImageView
    /**
     * positionIndex of the first resolved verse. stopPlayback restores it.
     */
    private var savedPosition: Int = -1
    /**
     * Row of the range's first verse, recorded on the first resolve. skipNext restores it when the
     * range repeats.
     */
    private var savedStartIndex: Int = -1

    private var mediaService: MediaPlayerService? = null
    /**
     * Stops a second range sheet from opening while one is already up. onDismissRequested clears
     * it.
     */
    private var dialogShown: Boolean = false
    /**
     * Built by showRangeDialog. onProgress takes the track title from it, so the picker must have
     * run before playback starts.
     */
    private var surahNames: List<String> = ArrayList()
    private var verseNumbers: MutableList<String> = ArrayList()
    private lateinit var suraList: List<SurahNameTable>
    private lateinit var pageList: List<ExtensionAll>
    private lateinit var juzList: List<ExtensionAll>
    private lateinit var hizbList: List<ExtensionAll>


    override fun onBackPressed() {
        super.onBackPressed()

        pendingTask?.let {
            if (playerState == "play") {
                stopPlayback()
            }
        }
    }

    override fun onClick(view: View?) {
        if (view!!.id == R.id.iv_content_media_player_play) {

            when (playerState) {

                "play" -> {
                    pausePlayback()
                }

                "stop" -> {
                    val info = PreferencesHolder.preferences
                    if (info.getInt("info_key", -1) == -1) {
                        val defaultPrefs = PreferencesHolder.preferences
                        defaultPrefs.edit {
                            putInt("info_key", 1)
                        }

                        MaterialAlertDialogBuilder(this)
                            .setTitle(R.string.info_dialog_title)
                            .setIcon(R.drawable.ic_baseline_info_24)
                            .setMessage(R.string.info)
                            .setPositiveButton(R.string.got_it, OkClickListener(this))
                            .setCancelable(false)
                            .show()
                    } else {
                        rangeMode = 0
                        resetState()
                        showRangeDialog()
                    }
                }

                "pause" -> {
                    startPlayback()
                }
            }
        } else if (view.id == R.id.iv_content_media_player_stop) {
            if (mediaService != null) {
                stopPlayback()
            }
        } else if (view.id == R.id.iv_content_media_player_prev) {
            if (mediaService != null && playerState != "stop" && playerState != "pause") {
                skipPrevious()
                mediaService!!.playPrevious()
            }
        } else {
            if (mediaService != null && playerState != "stop" && playerState != "pause") {
                skipNext()
                mediaService!!.playNext()
            }
        }
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder: MediaPlayerService.LocalBinder = service as MediaPlayerService.LocalBinder
            mediaService = binder.service
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBound = false
        }
    }

    private val nextReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            skipNext()
        }
    }
    private val prevReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            skipPrevious()
        }
    }

    private var playReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            playerState = "play"
            btnPlay.setImageResource(R.drawable.ic_baseline_pause_24)
            startPlayback()
        }
    }
    private var pauseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            playerState = "pause"
            pausePlayback()
            showPlayIcon()
        }
    }
    private var stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopPlayback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pager)
        val filter2 = IntentFilter("com.jalleno.al_quran.ACTION_PAUSE__VIEWPAGERACTIVITY")
        registerReceiver(pauseReceiver, filter2)
        val filter3 = IntentFilter("com.jalleno.al_quran.ACTION_PLAY_VIEWPAGERACTIVITY")
        registerReceiver(playReceiver, filter3)
        val filter4 = IntentFilter("com.jalleno.al_quran.ACTION_NEXT__VIEWPAGERACTIVITY")
        registerReceiver(nextReceiver, filter4)
        val filter5 = IntentFilter("com.jalleno.al_quran.ACTION_PREV__VIEWPAGERACTIVITY")
        registerReceiver(prevReceiver, filter5)
        val filter6 = IntentFilter("com.jalleno.al_quran.ACTION_STOP__VIEWPAGERACTIVITY")
        registerReceiver(stopReceiver, filter6)

        // Each list is stored as JSON in preferences. A missing key gives an empty list, and the
        // later index lookups such as suraList[0] or pageList[selectedIndex] then throw.
        suraList = PreferencesHolder.preferences.getString("sura_list", null)?.let { serialized ->
            Gson().fromJson<List<SurahNameTable>>(
                serialized,
                object : TypeToken<List<SurahNameTable>>() {}.type
            )
        } ?: emptyList()


        pageList = PreferencesHolder.preferences.getString("page_list", null)?.let { serialized ->
            Gson().fromJson<List<ExtensionAll>>(serialized, object : TypeToken<List<ExtensionAll>>() {}.type)
        } ?: emptyList()


        juzList = PreferencesHolder.preferences.getString("juz_list", null)?.let { serialized ->
            Gson().fromJson<List<ExtensionAll>>(serialized, object : TypeToken<List<ExtensionAll>>() {}.type)
        } ?: emptyList()


        hizbList = PreferencesHolder.preferences.getString("hizb_list", null)?.let { serialized ->
            Gson().fromJson<List<ExtensionAll>>(serialized, object : TypeToken<List<ExtensionAll>>() {}.type)
        } ?: emptyList()


        // The database is only handed to QuranDataCache in loadAyahs.
        qDatabase = (application as MyApplication).getAppDataBase()
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        btnPlay = findViewById(R.id.iv_content_media_player_play)
        btnStop = findViewById(R.id.iv_content_media_player_stop)
        btnNext = findViewById(R.id.iv_content_media_player_next)
        btnPrev = findViewById(R.id.iv_content_media_player_prev)
        toolbar.title = ""
        titleText = toolbar.findViewById(R.id.toolbar_title)
        setSupportActionBar(toolbar)
        btnPlay.setOnClickListener(this)
        btnStop.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        btnPrev.setOnClickListener(this)
        // The toolbar's own title is blanked, because the title is written to the toolbar_title
        // TextView instead.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }

        viewPager = findViewById(R.id.vp_viewpager_activity)
        viewType = PreferencesHolder.preferences.getInt("type", -1)
        val position = PreferencesHolder.preferences.getInt("position", -1)
        selectedIndex = if (position == -1) {
            0
        } else {
            position
        }

        // selectedIndex must be set before these calls, because getPageNumber, updateTitle and
        // getPagerPosition all read it. For example, type 1 with index 0 opens pager item 113.
        currentIndex = getPageNumber(viewType)
        updateTitle(viewType)
        val pagerPosition = getPagerPosition(viewType, selectedIndex)

        pagerAdapter = QuranCountAdapter(supportFragmentManager, viewType)
        // Keeps five pages on each side of the current one alive, so their fragments stay in
        // memory while playback moves between nearby items.
        viewPager.offscreenPageLimit = 5
        viewPager.adapter = pagerAdapter
        viewPager.setCurrentItem(pagerPosition)
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // getPagerPosition is its own inverse, so the pager position converts straight back to
            // a list index. For type 2, position 600 gives page index 3. Swiping off the playing
            // item while paused stops playback.
            override fun onPageSelected(position: Int) {
                selectedIndex = getPagerPosition(viewType, position)
                currentIndex = getPageNumber(viewType)
                updateTitle(viewType)
                if (position != currentTrack && playerState == "pause") {
                    stopPlayback()
                }
            }
        }
        viewPager.addOnPageChangeListener(listener)
        pendingTask?.let {
            if (it.isAvailable) {
                stopPlayback()
            }
        }
    }

    /**
     * Clears the range and playback counters before a new pick. It leaves isReverse,
     * selectedIndex, viewType and the per-item arrays as they are.
     */
    private fun resetState() {
        repeatStart = 0
        versesInRange = 0
        currentVerse = 0
        rangeMode = 0
        repeatCounter = 1
        currentTrack = -1
        rangeLength = -1
        rangePosition = 1
        surahNumber = -1
        savedStartIndex = -1
        nextIndex = -1
        repeatPending = false
        playerState = "stop"
        rangeStart = -1
        rangeEnd = -1
        positionIndex = -1
        savedPosition = -1

    }

    // fills the verse number and sura name lists, then opens the range picker sheet
    private fun showRangeDialog() {
        // Later calls do nothing until onDismissRequested clears dialogShown, so repeated taps
        // open only one sheet.
        if (!dialogShown) {
            dialogShown = true
            val builder = RangeSelectionState(this, suraList, this)
            val numbers = ArrayList<String>()
            // The verse-number strings are built from the first sura's ayahNumber, so suraList
            // must not be empty here.
            val ayahCount = suraList[0].ayahNumber
            for (number in 1..ayahCount) {
                numbers.add("$number")
            }
            verseNumbers = numbers

            val names = ArrayList<String>()
            for (sura in suraList) {
                // Each label drops the first word of nameEnglish and joins the remaining words
                // with no space. For example, surahId 1 with "A B C" gives "1.BC".
                val prefix = sura.surahId.toString() + "."
                val parts = sura.nameEnglish.split(' ')
                var name = ""
                for (index in 1 until parts.size) {
                    name += parts[index]
                }
                names.add(prefix + name)
            }
            surahNames = names

            // currentIndex is used as the sura index, both for builder.suras and for the spinner
            // selection.
            val position = currentIndex
            val dialog = BottomSheetDialog(builder.context)
            dialog.setContentView(R.layout.content_dialog_download)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnCancelListener(CancelDialogListener(builder))
            builder.selectedIndex = position
            val startText = dialog.findViewById<EditText>(R.id.tv_dialog_download_start)
            val endText = dialog.findViewById<EditText>(R.id.tv_dialog_download_end)!!
            val spinner = dialog.findViewById<Spinner>(R.id.sp_dialog_download_suraname)
            val playButton = dialog.findViewById<Button>(R.id.btn_play)
            val leftIcon = dialog.findViewById<ImageView>(R.id.iv_left)
            val rightIcon = dialog.findViewById<ImageView>(R.id.iv_right)
            startText!!.setText("1")
            // The start and end fields and the slider default to the whole sura, 1 through its
            // ayahNumber.
            endText.setText(builder.suras[builder.selectedIndex].ayahNumber.toString())
            val slider = dialog.findViewById<RangeSlider>(R.id.range_slider)
            val values = ArrayList<Float>()
            values.add(1.0f)
            values.add(builder.suras[builder.selectedIndex].ayahNumber.toFloat())
            slider!!.values = values
            slider.valueFrom = 1.0f
            slider.valueTo = builder.suras[builder.selectedIndex].ayahNumber.toFloat()
            slider.setLabelFormatter(IntegerLabelFormatter.INSTANCE)
            slider.addOnSliderTouchListener(SliderTouchListener())
            // RangeInputSync receives the builder and both EditTexts, so slider moves are
            // reflected in the start and end fields.
            slider.addOnChangeListener(RangeInputSync(builder, startText, endText))
            // Only the exact text "Mekkah" selects the Mekkah icon. Any other type value shows the
            // Madinah icon.
            val icon = if (builder.suras[builder.selectedIndex].type == "Mekkah") {
                R.drawable.ic_mekkah
            } else {
                R.drawable.ic_madinah
            }
            leftIcon!!.setImageResource(icon)
            rightIcon!!.setImageResource(icon)
            // Applying the range is handed to ApplyRangeClickListener with the builder, the sura
            // position and the dialog.
            playButton!!.setOnClickListener(ApplyRangeClickListener(builder, position, dialog))
            val nameAdapter = ArrayAdapter(builder.context, android.R.layout.simple_spinner_item, names)
            builder.suraAdapter = nameAdapter
            nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner!!.adapter = builder.suraAdapter
            spinner.setSelection(position)
            // A new spinner choice is handed to SuraSelectedListener along with the fields, both
            // icons, the value list and the slider.
            spinner.onItemSelectedListener =
                SuraSelectedListener(builder, startText, endText, leftIcon, rightIcon, values, slider)
            dialog.show()
        }
    }

    /**
     * surahNumber and viewType are captured before launching, so the IO query uses the values from
     * the time of the call. The result is delivered to setItems on the UI thread.
     */
    private fun loadAyahs(index: Int) {
        val cache = QuranDataCache(qDatabase)
        val surah = surahNumber
        val type = viewType
        var ayahs: List<MapTable> = emptyList()
        cache.launch(Dispatchers.IO) {
            ayahs = cache.getPlayingPageData(surah, index, type)
            runOnUiThread {
                setItems(ayahs)
            }
        }
    }

    /**
     * The list is stored, then handled according to rangeMode as it was on entry.
     */
    override fun setItems(list: List<MapTable>) {
        val mode = rangeMode
        ayahList = list
        if (mode == 0) {
            // ayahNumber is the rowId that resolveAyahIndex returns, or -1 when no row matches.
            val ayahNumber = resolveAyahIndex(list)
            repeatCounter = 1
            val downloader = AudioDownloader(surahNumber, applicationContext, ayahNumber, this)
            var isTrackMissing = false
            downloader.savedCount = 0
            downloader.playingIndex = rangeStart
            // One pass per verse of the range. File names follow verse numbers from rangeStart
            // upward, and URLs follow row ids from ayahNumber upward. For example, rowId 10 with
            // range 5 to 7 checks files 5, 6 and 7 against URLs ending 10, 11 and 12.
            var remaining = abs(rangeEnd - rangeStart) + 1
            var verse = downloader.ayahNumber - 1
            downloader.items.clear()

            // collects the ayah files of the range that are not downloaded yet
            while (remaining != 0) {
                // The folder layout here, alafasy/<index>/<n>/<n>.mpga, must match the paths
                // onProgress builds for the player.
                val audioDir = "${downloader.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/alafasy/${downloader.index}/${downloader.playingIndex}/"
                val audioFile = "${downloader.playingIndex}.mpga"
                val audioExists = File(audioDir, audioFile).exists()
                remaining -= 1
                verse += 1
                val fullUrl = "${AudioDownloader.server()}quran/audio/128/ar.alafasy/$verse"

                if (!audioExists) {
                    isTrackMissing = true
                    val track = Link(fullUrl, downloader.index, downloader.playingIndex)
                    downloader.items.add(track)
                }
                downloader.playingIndex += 1
            }

            // Only missing files are queued, and they go through the progress dialog before the
            // download starts.
            if (isTrackMissing) {
                downloader.progressDialog = DownloadProgressDialog(downloader.activity, downloader, downloader.items)
                downloader.startDownload(downloader.savedCount)
            } else {
                // 12345678 tells that every file is already on disk
                downloader.progressListener.onProgress(12345678)
            }

            rangePosition = 1
        } else {
            // When rangeMode is not 0, the rows were loaded again after crossing an item or
            // restarting the range. Only the positions are recomputed, and nothing is downloaded.
            resolveAyahIndex(list)
        }
    }

    // finds the row of the current verse and records the pager and list positions of the range
    private fun resolveAyahIndex(ayahList: List<MapTable>): Int {
        val providedList = ayahList
        // In modes 0 and 2 the search is for currentVerse itself. In mode 1 it is for the verse
        // after currentVerse.
        val currentIndex = when (rangeMode) {
            0, 2 -> {
                rangeMode = if (rangeMode == 0) 0 else 2
                currentVerse
            }
            else -> currentVerse + 1
        }

        var updatedTrack = -1
        // Takes the first row whose sura and verse match. Its pager item is the list size minus
        // the row's sura, page, juz or hizb number, which matches getPagerPosition. For example,
        // type 1 sura 2 gives 112. If nothing matches, currentTrack and positionIndex keep their
        // old values and -1 is returned.
        for (i in providedList.indices) {
            val current = providedList[i]
            if (current.sura == surahNumber && current.verse == currentIndex) {
                updatedTrack = when (viewType) {
                    1 -> 114 - current.sura
                    2 -> 604 - current.page
                    3 -> 30 - current.juz
                    4 -> 240 - current.hizb
                    else -> -1
                }
                currentTrack = updatedTrack
                positionIndex = i
                updatedTrack = current.rowId
                break
            }
        }

        // Scans from the end for the last row of the sura with a verse not beyond rangeEnd. For
        // example, positionIndex 3 with the match at row 9 gives versesInRange 7.
        for (j in providedList.indices.reversed()) {
            val current = providedList[j]
            if (current.sura == surahNumber && current.verse <= rangeEnd) {
                versesInRange = j - positionIndex + 1
                break
            }
        }

        // Only the first resolve of a new range records the start row and start pager item.
        if (rangeMode == 0) {
            savedStartIndex = positionIndex
            rangeMode = 1
            repeatStart = currentTrack
        }

        if (rangeMode == 2) {
            rangeMode = 1
        }

        savedPosition = positionIndex
        rangeLength = abs(rangeEnd - rangeStart) + 1

        // The extra one matches skipNext's pending branch, which adds to repeatCounter without
        // moving positionIndex.
        if (repeatPending) versesInRange++

        if (!isReverse) {
            savedCounts[currentTrack] = versesInRange
        } else {
            versesInRange = savedCounts[currentTrack]
        }

        return updatedTrack
    }

    /**
     * For types 2 to 4, the entry's page field minus one is used as a zero-based suraList index,
     * the same way updateTitle uses it. The result is therefore a sura index for every type.
     */
    private fun getPageNumber(viewType: Int): Int {
        return when (viewType) {
            1 -> selectedIndex
            2 -> pageList[selectedIndex].page - 1
            3 -> juzList[selectedIndex].page - 1
            4 -> hizbList[selectedIndex].page - 1
            else -> 0
        }
    }

    /**
     * For example, type 3 with selectedIndex 0 produces formatTitle of the entry's sura name, a
     * comma, the juz string and 1.
     */
    private fun updateTitle(viewType: Int) {
        val title = when (viewType) {
            1 -> formatTitle(suraList[selectedIndex].nameEnglish)
            2 -> "${formatTitle(suraList[pageList[selectedIndex].page - 1].nameEnglish)}, ${resources.getString(R.string.page)} ${selectedIndex + 1}"
            3 -> "${formatTitle(suraList[juzList[selectedIndex].page - 1].nameEnglish)}, ${resources.getString(R.string.juz)} ${selectedIndex + 1}"
            4 -> "${formatTitle(suraList[hizbList[selectedIndex].page - 1].nameEnglish)}, ${resources.getString(R.string.hizb)} ${selectedIndex + 1}"
            else -> ""
        }
        titleText.text = title
    }

    /**
     * Maps list index to pager item and back. For example, with type 1, 0 becomes 113 and 113
     * becomes 0. Any other type uses 239, the same as type 4.
     */
    private fun getPagerPosition(viewType: Int, position: Int): Int {
        return when (viewType) {
            1 -> 113 - position
            2 -> 603 - position
            3 -> 29 - position
            4 -> 239 - position
            else -> 240 - position - 1
        }
    }

    /**
     * Drops the first word and joins the rest without spaces. The number in front is selectedIndex
     * + 1 for type 1 and the entry's page value for the others. Every type other than 1 to 3 uses
     * hizbList.
     */
    private fun formatTitle(englishName: String): String {
        var result = ""
        val parts = englishName.split(' ')
        for (index in 1 until parts.size) {
            result += parts[index]
        }
        val number = when (viewType) {
            1 -> selectedIndex + 1
            2 -> pageList[selectedIndex].page
            3 -> juzList[selectedIndex].page
            else -> hizbList[selectedIndex].page
        }
        return "$number.$result"
    }

    /**
     * Moves the counters to the next verse. There are three outcomes: the range wraps back to its
     * start; playback moves to the next pager item; or it stays on the same item. For example,
     * with rangeLength 3, a fourth call takes rangePosition to 4 and restarts at rangeStart.
     */
    private fun skipNext() {
        // After moving onto a new item, the pending step leaves positionIndex where the move and
        // reload put it.
        if (repeatPending) {
            repeatPending = false
            repeatCounter++
            rangePosition++
            currentVerse++
        } else {
            rangePosition++
            positionIndex++
            repeatCounter++
            currentVerse++
        }
        // Restart: clears the last row's flag, returns the pager to repeatStart, reloads the rows
        // in mode 2, and resets the range counters to the saved start row.
        if (rangePosition > rangeLength) {
            clearPlayedFlag(positionIndex - 1)
            rangeMode = 2
            currentTrack = repeatStart
            syncPager()
            loadAyahs(rangeStart)
            rangePosition = 1
            currentVerse = rangeStart
            positionIndex = savedStartIndex
            repeatCounter = 1
        } else {
            // Reaching the last range verse on this item stores its counter and row, so
            // skipPrevious can come back to them.
            if (repeatCounter == versesInRange && rangePosition < rangeLength) {
                repeatCounts[currentTrack] = repeatCounter
                nextIndex = positionIndex
                repeatIndexes[currentTrack] = nextIndex
            }
            // Passing that last verse moves to pager item currentTrack - 1, which getPagerPosition
            // maps to the next list index. The rows are then reloaded, and positionIndex stays 0
            // until the load resolves.
            if (repeatCounter > versesInRange && rangePosition < rangeLength + 1) {
                clearPlayedFlag(nextIndex)
                currentTrack--
                syncPager()
                positionIndex = 0
                smoothScrollToPosition()
                repeatPending = true
                repeatCounter = 1
                loadAyahs(currentVerse + 1)
            } else {
                repeatPending = false
                if (selectedIndex != currentTrack) {
                    syncPager()
                }
            }
        }
        // The forward highlight is applied on every call, whichever branch ran.
        smoothScrollToPosition()
        playerState = "play"
    }

    /**
     * Moves the counters back one verse. At the first range position (rangePosition 1) nothing
     * changes, but the list is still scrolled and playerState is still set to "play".
     */
    private fun skipPrevious() {
        if (rangePosition != 1) {
            if (isReverse) {
                isReverse = false
                positionIndex--
                repeatCounter--
                currentVerse--
                rangePosition--
            } else {
                rangePosition--
                positionIndex--
                repeatCounter--
                currentVerse--
            }
            // Remembers the row where this item's count returned to 1, so its flag can be cleared
            // when playback crosses back.
            if (repeatCounter == 1 && rangePosition > 0) {
                prevIndex = positionIndex
            }
            // Dropping below 1 moves to pager item currentTrack + 1, the previous list index. It
            // restores the row, count and counter that skipNext stored for that item, which are
            // zero for items skipNext never recorded.
            if (repeatCounter < 1 && rangePosition > 0) {
                clearPlayedFlag(prevIndex)
                currentTrack++
                syncPager()
                positionIndex = repeatIndexes[currentTrack]
                versesInRange = savedCounts[currentTrack]
                scrollToPosition()
                isReverse = true
                repeatCounter = repeatCounts[currentTrack]
                loadAyahs(currentVerse - 1)
            } else {
                isReverse = false
                if (selectedIndex != currentTrack) {
                    syncPager()
                }

            }
        }
        scrollToPosition()
        playerState = "play"
    }

    /**
     * Clears the played flag of one row in the current fragment and refreshes its adapter. An
     * index such as -1 or a stale row raises IndexOutOfBoundsException, which is ignored. Types
     * other than 1 to 4 do nothing.
     */
    private fun clearPlayedFlag(position: Int) {
        when (viewType) {
            1 -> {
                val fragment = currentFragment as SuraDetailsFragment
                try {
                    fragment.selectedFlags[position] = false
                    fragment.adapter.notifyDataSetChanged()
                } catch (e: IndexOutOfBoundsException) {
                }
            }

            2 -> {
                val fragment = currentFragment as PageDetailsFragment
                try {
                    fragment.selectedFlags[position] = false
                    fragment.adapter.notifyDataSetChanged()
                } catch (e: IndexOutOfBoundsException) {

                }
            }

            3 -> {
                val fragment = currentFragment as JuzDetailsFragment
                try {
                    fragment.selectedFlags[position] = false
                    fragment.adapter.notifyDataSetChanged()
                } catch (e: IndexOutOfBoundsException) {
                }

            }

            4 -> {
                val fragment = currentFragment as HizbDetailsFragment
                try {
                    fragment.selectedStates[position] = false
                    fragment.adapter.notifyDataSetChanged()
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }

    }

    /**
     * Scrolls the current fragment's list to positionIndex and calls the forward-highlight method
     * for that fragment type. IndexOutOfBoundsException from the fragment is ignored.
     */
    private fun smoothScrollToPosition() {
        when (viewType) {
            1 -> {
                val fragment = currentFragment as SuraDetailsFragment
                val position = positionIndex
                Log.e("smoothscroll", "smoothscroll->${position}")
                try {
                    fragment.layoutManager.scrollToPosition(position)
                    fragment.selectPrevious(position)
                } catch (e: IndexOutOfBoundsException) {
                }
            }

            2 -> {
                val fragment = currentFragment as PageDetailsFragment
                val position = positionIndex
                try {
                    fragment.layoutManager.scrollToPosition(position)
                    fragment.moveSelectionUp(position)
                } catch (e: IndexOutOfBoundsException) {
                }
            }

            3 -> {
                val fragment = currentFragment as JuzDetailsFragment
                val position = positionIndex
                try {
                    fragment.layoutManager.scrollToPosition(position)
                    fragment.selectPrevious(position)
                } catch (e: IndexOutOfBoundsException) {
                }

            }

            4 -> {
                val fragment = currentFragment as HizbDetailsFragment
                val position = positionIndex
                try {
                    fragment.layoutManager.scrollToPosition(position)
                    fragment.selectPrevious(position)
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }
    }

    /**
     * The same scroll as smoothScrollToPosition, but it calls the other highlight method,
     * selectNext or moveSelectionDown. skipPrevious uses it.
     */
    private fun scrollToPosition() {
        when (viewType) {
            1 -> {
                val fragment = currentFragment as SuraDetailsFragment
                val position = positionIndex
                try {
                    fragment.layoutManager.scrollToPosition(position)
                    fragment.selectNext(position)
                } catch (e: IndexOutOfBoundsException) {
                }

            }

            2 -> {
                val fragment = currentFragment as PageDetailsFragment
                val position = positionIndex
                try {
                    fragment.layoutManager.scrollToPosition(position)
                    fragment.moveSelectionDown(position)
                } catch (e: IndexOutOfBoundsException) {
                }

            }

            3 -> {
                val fragment = currentFragment as JuzDetailsFragment
                val position = positionIndex
                try {
                    fragment.layoutManager.scrollToPosition(position)
                    fragment.selectNext(position)
                } catch (e: IndexOutOfBoundsException) {
                }
            }

            4 -> {
                val fragment = currentFragment as HizbDetailsFragment
                val position = positionIndex
                try {
                    fragment.layoutManager.scrollToPosition(position)
                    fragment.selectNext(position)
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }
    }

    /**
     * setCurrentItem fires the page listener, which updates selectedIndex, currentIndex and the
     * title. Its pause check does not stop playback here, because the selected position equals
     * currentTrack.
     */
    private fun syncPager() {
        val track = currentTrack
        viewPager.setCurrentItem(track)
        currentTrack = track
    }

    /**
     * mediaService must already be connected, because this uses !! on it. The pager is only moved
     * when the shown item differs from the playing one.
     */
    private fun startPlayback() {

        if (selectedIndex != currentTrack) {
            syncPager()
            smoothScrollToPosition()
        }
        mediaService!!.resumePlayback()
        playerState = "play"
        btnPlay.setImageResource(R.drawable.ic_baseline_pause_24)
        when (viewType) {
            1 -> {
                val fragment: SuraDetailsFragment = currentFragment as SuraDetailsFragment
                fragment.selectPrevious(positionIndex)
            }

            2 -> {
                val fragment: PageDetailsFragment = currentFragment as PageDetailsFragment
                fragment.moveSelectionUp(positionIndex)
            }

            3 -> {
                val fragment: JuzDetailsFragment = currentFragment as JuzDetailsFragment
                fragment.selectPrevious(positionIndex)
            }

            4 -> {
                val fragment: HizbDetailsFragment = currentFragment as HizbDetailsFragment
                fragment.selectPrevious(positionIndex)
            }
        }
    }

    /**
     * Also requires a connected service. It un-highlights the row that was playing.
     */
    private fun pausePlayback() {
        mediaService!!.pausePlayback()
        playerState = "pause"
        showPlayIcon()
        clearPlayedFlag(positionIndex)

    }

    /**
     * Returns early without a service. mediaService is non-null only after onServiceConnected, so
     * the unbind matches a live binding. The played flag is cleared before positionIndex goes back
     * to savedPosition, so the cleared row is the playing one.
     */
    private fun stopPlayback() {
        val player = mediaService ?: return
        player.stopPlayer()
        player.cancelNotification()
        player.stopSelf()
        unbindService(serviceConnection)
        mediaService = null
        showPlayIcon()
        clearPlayedFlag(positionIndex)
        rangePosition = 1
        positionIndex = savedPosition
        playerState = "stop"
        pendingTask = null
    }

    private fun showPlayIcon() {
        btnPlay.setImageResource(R.drawable.ic_baseline_play_arrow_24)
    }

    /**
     * Stops any active playback, then unregisters all five receivers that onCreate registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("viepager", "onDestroy")
        if (mediaService != null && playerState != "stop") {
            stopPlayback()
        }
        unregisterReceiver(pauseReceiver)
        unregisterReceiver(playReceiver)
        unregisterReceiver(stopReceiver)
        unregisterReceiver(nextReceiver)
        unregisterReceiver(prevReceiver)
    }

    /**
     * Home always finishes the activity. Playback is stopped first only when pendingTask is set
     * and the state is "play".
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            pendingTask?.let {
                if (playerState == "play") {
                    stopPlayback()
                }
            }
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTitleChanged(text: String) {
        titleText.text = text
    }

    /**
     * Values 1 and 12345678 start playback, -1 shows a failure toast, and any other value is
     * ignored.
     */
    override fun onProgress(value: Int) {
        when (value) {
            1, 12345678 -> {
                syncPager()
                // The work runs 200 ms later on the main looper, after the pager has moved to
                // currentTrack.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        smoothScrollToPosition()

                        playerState = "play"
                        btnPlay.setImageResource(R.drawable.ic_baseline_pause_24)

                        val index = surahNumber
                        var start = rangeStart
                        val end = rangeEnd
                        audioList.clear()
                        // Adds one entry per verse, from rangeStart to rangeEnd, with the same
                        // file layout setItems checked. For example, sura 2 with range 5 to 7
                        // gives three paths ending 2/5/5.mpga, 2/6/6.mpga and 2/7/7.mpga, each
                        // with subtitle " 5:7".
                        repeat(end - start + 1) {
                            audioList.add(TrackInfo(
                                "${getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/alafasy/$index/$start/$start.mpga",
                                surahNames[index - 1],
                                " $start:$end",
                                "Mishary Rashid Alafasy"
                            ))
                            start++
                        }

                        val jsonList = GsonBuilder()
                            .enableComplexMapKeySerialization()
                            .setPrettyPrinting()
                            .create()
                            .toJson(audioList, object : TypeToken<List<TrackInfo>>() {}.type)
                        // The list is saved under "audio_list" before the service is started and
                        // bound.
                        PreferencesHolder.preferences.edit {
                            putString("audio_list", jsonList)
                        }

                        val service = Intent(this, MediaPlayerService::class.java)
                        startService(service)
                        // Binding leads to onServiceConnected, which sets mediaService. Until
                        // then, the play, pause and stop paths that need the service do nothing or
                        // throw.
                        bindService(service, serviceConnection, BIND_AUTO_CREATE)
                    },
                    200
                )

            }

            -1 -> Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show()
            else -> {
            }
        }
    }

    /**
     * With several pages kept alive, currentFragment is whichever fragment reported most recently.
     */
    override fun onFragmentReady(fragment: Fragment) {
        currentFragment = fragment
    }

    /**
     * The index received is one-based, and it is stored zero-based.
     */
    override fun onPageSelected(index: Int) {
        currentIndex = index - 1
    }

    /**
     * Starts a fresh pick: clears the counters, then opens the range sheet.
     */
    override fun onConfirm() {
        resetState()
        showRangeDialog()
    }

    /**
     * Stores the range and sura, and sets rangeMode to 0 so that setItems checks and downloads the
     * files after loadAyahs returns.
     */
    override fun onRangeApplied(start: Int, end: Int, surah: Int, index: Int) {
        rangeStart = start
        rangeEnd = end
        currentVerse = start
        rangeMode = 0
        currentIndex = index
        surahNumber = surah
        loadAyahs(start)
    }

    override fun onStop() {
        super.onStop()
        Log.e("viepager", "onstop")
    }

    /**
     * Cancelling clears dialogShown so a later tap can open the sheet again. A dismissal that is
     * not a cancel leaves it set.
     */
    override fun onDismissRequested(canceled: Boolean) {
        dialogShown = !canceled
    }
}
