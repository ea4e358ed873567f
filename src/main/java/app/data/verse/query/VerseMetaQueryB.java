/*
 * Performs the same row-to-MapTable mapping as VerseMetaQuery, differing only in the statement the
 * caller supplies. call() runs that statement on the DAO's database, builds one MapTable per row
 * from nine integer columns, then closes the cursor and releases the statement. Each instance is
 * therefore good for one call, and the Object result must be cast to a list.
 */
package app.data.verse.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.MapTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class VerseMetaQueryB implements Callable {
   public final QuranDaoImpl dao;
   public final RoomSQLiteQuery statement;

   @Override
   public Object call() {
      // Reads each row into a MapTable; the cursor is closed and the statement released afterwards
      Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
      ArrayList list;
      try {
         // The nine column positions are looked up once. A missing column throws here, before any
         // row is mapped.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int juzIndex = CursorUtil.getColumnIndexOrThrow(cursor, "juz");
         int suraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sura");
         int hizbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hizb");
         int pageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "page");
         int verseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "verse");
         int hasRukuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasruku");
         int hasSajdaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hassajda");
         int ctypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ctype");
         // Presized from the row count. An empty result comes back as an empty list.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int juz = cursor.getInt(juzIndex);
            int sura = cursor.getInt(suraIndex);
            int hizb = cursor.getInt(hizbIndex);
            int page = cursor.getInt(pageIndex);
            int verse = cursor.getInt(verseIndex);
            // The ruku and sajda values stay as raw ints. The MapTable constructor takes them in
            // the same order they are read here.
            int hasRuku = cursor.getInt(hasRukuIndex);
            int hasSajda = cursor.getInt(hasSajdaIndex);
            int ctype = cursor.getInt(ctypeIndex);
            list.add(new MapTable(id, juz, sura, hizb, page, verse, hasRuku, hasSajda, ctype));
         }
      } finally {
         cursor.close();
         statement.release();
      }
      return list;
   }

   public VerseMetaQueryB(QuranDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
