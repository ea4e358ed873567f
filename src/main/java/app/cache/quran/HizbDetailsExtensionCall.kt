/*
 * Loads one hizb's verses and delivers them on the main thread. The first and last rowId of its
 * map rows bound range queries for Arabic and translation rows, and the rows are then joined by
 * position.
 */
package app.cache.quran

import app.audio.download.ItemsReceiver
import app.quran.model.MapTable
import app.quran.model.QuranData
import app.quran.model.QuranTable
import app.quran.model.TranslationTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HizbDetailsExtensionCall(repository: QuranDataCache, hizbNo:Int, quranData: MutableList<QuranData>, view:ItemsReceiver<QuranData>){
    val listT:List<MapTable> = repository.database.quranDao().gettHizbMapTables(hizbNo)
        // No map rows means no range, so the receiver is not called.
        if(listT.isEmpty())return

    val listA:List<QuranTable>  =
        repository.database.quranDao().getQuranTablesInRange(
            listT[0].rowId,
            listT[listT.size - 1].rowId
        )

    val listW:List<TranslationTable>  =
        repository.database.quranDao().getTranslationTablesInRange(
            listT[0].rowId,
            listT[listT.size - 1].rowId
        )

    for (index in listA.indices){
        val qData= QuranData(listW[index], listA[index], listT[index])
        quranData.add(qData)
    }


    // The caller's list is appended to, not cleared, so any earlier entries are delivered too.
    return withContext(Dispatchers.Main) { view.setItems(quranData) }
}
