/*
 * Chooses a map-row query by play mode for a sura and verse, and wraps the outcome in a Result
 * instead of throwing.
 */
package app.cache.quran

import android.util.Log
import app.quran.model.MapTable
import app.result.Result
import com.jalleno.al_quran.data.db.QuranDataBase

// playMode 1, 3 and 4 load the map rows of the sura, juz or hizb that holds the given verse
suspend fun PlayingPageDataCall(playMode:Int, database: QuranDataBase, sura:Int, verse:Int): Result<MutableList<MapTable>?> {

    return try {
        Log.e("data call ","Hleper repo")
        val list =when(playMode){

            1->{
                database.quranDao().getAllMapTables(sura,verse)
            }
            2->{
                database.quranDao().getMapTablesForVerse(sura,verse)
            }
            3->{
                database.quranDao().getMapTables(sura,verse)
            }
            4->{
                database.quranDao().getHizbMapTablesForVerse(sura,verse)
            }
            else ->{
                null
            }
        }
        Result.Success(list)
    } catch (e: Exception) {
        Log.e("data error ","Hleper repo")
        Result.Error(e, -1)
    }
}
