/*
 * Runs the supplied Room statement on the DAO's database and collects one SurahInfo per row, built
 * from three integer columns and the arabic text. The mapping matches VerseTextQuery, so only the
 * statement differs. call() releases that statement when done, making each instance single-use.
 */
package app.data.verse.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.audio.download.SurahInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class VerseTextQueryB implements Callable {
   public final QuranDaoImpl dao;
   public final RoomSQLiteQuery statement;

   @Override
   public Object call() {
      // Reads each row into a SurahInfo; the cursor is closed and the statement released afterwards
      Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
      ArrayList list;
      try {
         // Column indexes are looked up before iterating. If the result lacks one of these four
         // columns, this throws.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int verseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verse_id");
         int surahIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surah_id");
         int arabicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arabic");
         // Sized to the row count. No rows yields an empty list.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int verseId = cursor.getInt(verseIdIndex);
            int surahId = cursor.getInt(surahIdIndex);
            String arabic = cursor.getString(arabicIndex);
            // The constructor's second argument is surahId and its third is verseId, although
            // verse_id is read first. Keep the positions, not the read order, in line with
            // SurahInfo.
            list.add(new SurahInfo(id, surahId, verseId, arabic));
         }
      } finally {
         cursor.close();
         statement.release();
      }
      return list;
   }

   public VerseTextQueryB(QuranDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
