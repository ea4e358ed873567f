/*
 * Runs one prepared Room statement against the database held by the given DAO and returns the
 * result rows as a list of QuranTable objects. The constructor only stores the DAO and statement,
 * and call() does all the work. Because call() releases the statement when it finishes, each
 * instance serves a single run.
 */
package app.data.verse.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.QuranTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SurahDescriptionQuery implements Callable {
   public final QuranDaoImpl dao;
   public final RoomSQLiteQuery statement;

   @Override
   public Object call() {
      // Reads each row into a QuranTable; the cursor is closed and the statement released afterwards
      Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
      ArrayList list;
      try {
         // The five column positions are resolved once, before any row is read. If the result
         // lacks one of these columns, the lookup throws here, and the finally block still closes
         // the cursor and releases the statement.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int surahIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surah_id");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int verseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verse_id");
         int arabicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arabic");
         // The list is presized to the row count. A query with no rows returns an empty list, not
         // null.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int surahId = cursor.getInt(surahIdIndex);
            String description = cursor.getString(descriptionIndex);
            int verseId = cursor.getInt(verseIdIndex);
            String arabic = cursor.getString(arabicIndex);
            list.add(new QuranTable(id, surahId, description, verseId, arabic));
         }
      } finally {
         cursor.close();
         statement.release();
      }
      return list;
   }

   public SurahDescriptionQuery(QuranDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
