/*
 * Shows a dialog for the sura of the tapped row. The title reads "N.EnglishName" and the body
 * gives the meaning, the period type and the ayah count, all read through the adapter's
 * suraDetailsList, suraNames and context. The position is fixed when the listener is created at
 * bind time.
 */
package app.viewpager.first

import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.creativeapps.al_quran.R

class SuraInfoClickListener(
    private val adapter: SuraDetailsAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // suraNames is zero-based while mapTable.sura starts at 1, so sura 3 reads suraNames[2]
        // and the title becomes "3.<nameEnglish>".
        val suraName = StringBuilder()
            .append("")
            .append(adapter.suraDetailsList[position].mapTable.sura.toString()).append(".")
            .append(adapter.suraNames[adapter.suraDetailsList[position].mapTable.sura - 1].nameEnglish)
            .toString()

        val suraInfo = StringBuilder()
            .append("")
            .append("(").append(adapter.suraNames[adapter.suraDetailsList[position].mapTable.sura - 1].surahMeanEnglish)
            .append(")\n")
            .append(adapter.context.getString(R.string.period)).append(":")
            .append(adapter.suraNames[adapter.suraDetailsList[position].mapTable.sura - 1].type).append("\n")
            .append(adapter.context.resources.getString(R.string.ayah)).append("s:")
            .append(adapter.suraNames[adapter.suraDetailsList[position].mapTable.sura - 1].ayahNumber)
            .toString()

        val dialog = Dialog(adapter.context)
        // The title feature has to be requested before setContentView, or Android throws at
        // runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.item_dialog)

        val suraTxt: TextView = dialog.findViewById(R.id.tv_itemdialog_sura)
        suraTxt.text = suraName
        val suraInfoTxt: TextView = dialog.findViewById(R.id.tv_itemdialog_sura_info)
        suraInfoTxt.text = suraInfo
        dialog.show()
        // The layout is set after show(), which stretches the dialog to full width while its
        // height wraps the content.
        val window: Window = dialog.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
