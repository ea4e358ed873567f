/*
 * Runs the supplied Room statement on the DAO's database and turns each row's _id, surah_id and
 * verse_id integers into a JuzTable, returned as a list from call(). The statement is released
 * once call() ends, so each instance is good for one execution.
 */
package app.data.verse.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.JuzTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class VerseKeyQueryB implements Callable {
   public final QuranDaoImpl dao;
   public final RoomSQLiteQuery statement;

   @Override
   public Object call() {
      // Reads each row into a JuzTable; the cursor is closed and the statement released afterwards
      Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
      ArrayList list;
      try {
         // Column positions are found before the loop, so each row needs only index reads. A
         // missing column throws at this point.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int surahIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surah_id");
         int verseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verse_id");
         // Presized to the row count. An empty result yields an empty list rather than null.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int surahId = cursor.getInt(surahIdIndex);
            int verseId = cursor.getInt(verseIdIndex);
            list.add(new JuzTable(id, surahId, verseId));
         }
      } finally {
         cursor.close();
         statement.release();
      }
      return list;
   }

   public VerseKeyQueryB(QuranDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
