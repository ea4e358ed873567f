/*
 * Executes a caller-supplied Room statement on the DAO's database and maps each row to a
 * TranslationTable. Each row supplies three integer keys (_id, surah_id and verse_id) and three
 * text columns (english, bangla and indo). call() releases the statement in its finally block, so
 * an instance handles a single query, and callers cast the Object result to a list.
 */
package app.data.verse.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.TranslationTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class VerseTranslationQuery implements Callable {
   public final QuranDaoImpl dao;
   public final RoomSQLiteQuery statement;

   @Override
   public Object call() {
      // Reads each row into a TranslationTable; the cursor is closed and the statement released afterwards
      Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
      ArrayList list;
      try {
         // The six column positions are resolved once, before the loop. If the statement's result
         // lacks any of these columns, this throws, and the finally block still closes the cursor
         // and releases the statement.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int surahIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surah_id");
         int verseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verse_id");
         int englishIndex = CursorUtil.getColumnIndexOrThrow(cursor, "english");
         int banglaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bangla");
         int indoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "indo");
         // Sized to the row count. A query that matches nothing returns an empty list rather than
         // null.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int surahId = cursor.getInt(surahIdIndex);
            int verseId = cursor.getInt(verseIdIndex);
            String english = cursor.getString(englishIndex);
            String bangla = cursor.getString(banglaIndex);
            String indo = cursor.getString(indoIndex);
            // The constructor arguments follow the same order as the reads: id, surahId, verseId,
            // then the three text values.
            list.add(new TranslationTable(id, surahId, verseId, english, bangla, indo));
         }
      } finally {
         cursor.close();
         statement.release();
      }
      return list;
   }

   public VerseTranslationQuery(QuranDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
