package app.cache.quran

import app.audio.download.ItemsReceiver
import app.quran.hizb.ui.HizbFragment

suspend fun HizbExtensionCall(
    repository: QuranDataCache,
    view: ItemsReceiver
){
     val list :List<Hizb>  = repository.database.quranDao().getTextHizb()
            (view as HizbFragment).setItems(list)

}
