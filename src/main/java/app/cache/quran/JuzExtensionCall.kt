package app.cache.quran

import app.audio.download.ItemsReceiver

suspend fun JuzExtensionCall(
    repository: QuranDataCache,
    view: ItemsReceiver
){
     val list :List<Juz>  = repository.database.quranDao().getTexts()

             view.setItems(list)

}
