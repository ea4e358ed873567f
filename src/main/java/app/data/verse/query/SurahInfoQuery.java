package app.data.verse.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.quran.model.SurahNameTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one Room statement against dao's database and returns a raw ArrayList of SurahNameTable.
 * Callers must cast the Object result.
 */
public class SurahInfoQuery implements Callable {
   public final QuranDaoImpl dao;
   public final RoomSQLiteQuery statement;

   @Override
   public Object call() {
      // Reads each row into a SurahNameTable; the cursor is closed and the statement released afterwards
      Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
      ArrayList list;
      try {
         // Each of the ten lookups throws if the query leaves out that column. Because they sit
         // inside try, the finally block still closes the cursor.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
         int surahIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surah_id");
         int nameArabicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameArabic");
         int nameBanglaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameBangla");
         int nameEnglishIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameEnglish");
         int surahMeanEnglishIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surahMeanEnglish");
         int ayahNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ayahNumber");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
         int artiNamaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artiNama");
         int urutanPewahyuanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urutanPewahyuan");
         // The list is sized from getCount so it never grows while filling. No rows gives an empty
         // list, not null.
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int surahId = cursor.getInt(surahIdIndex);
            String nameArabic = cursor.getString(nameArabicIndex);
            String nameBangla = cursor.getString(nameBanglaIndex);
            String nameEnglish = cursor.getString(nameEnglishIndex);
            String surahMeanEnglish = cursor.getString(surahMeanEnglishIndex);
            int ayahNumber = cursor.getInt(ayahNumberIndex);
            String type = cursor.getString(typeIndex);
            String artiNama = cursor.getString(artiNamaIndex);
            int urutanPewahyuan = cursor.getInt(urutanPewahyuanIndex);
            list.add(new SurahNameTable(id, surahId, nameArabic, nameBangla, nameEnglish, surahMeanEnglish, ayahNumber, type, artiNama, urutanPewahyuan));
         }
      } finally {
         cursor.close();
         // release hands the statement back to Room for reuse, so call() must not run twice on one
         // instance.
         statement.release();
      }
      return list;
   }

   public SurahInfoQuery(QuranDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
