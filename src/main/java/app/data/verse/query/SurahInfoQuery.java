package app.data.verse.query;

import android.database.Cursor;

import app.quran.model.SurahNameTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SurahInfoQuery implements Callable {
   public final VerseDaoImpl dao;
   public final e.s.j_2 statement;

   @Override
   public Object call() {
      // Reads each row into a SurahNameTable; the cursor is closed and the statement released afterwards
      Cursor cursor = e.s.p.b.a(dao.database, statement, false, null);
      ArrayList list;
      try {
         int idIndex = d.a.a.a.a.J(cursor, "_id");
         int surahIdIndex = d.a.a.a.a.J(cursor, "surah_id");
         int nameArabicIndex = d.a.a.a.a.J(cursor, "nameArabic");
         int nameBanglaIndex = d.a.a.a.a.J(cursor, "nameBangla");
         int nameEnglishIndex = d.a.a.a.a.J(cursor, "nameEnglish");
         int surahMeanEnglishIndex = d.a.a.a.a.J(cursor, "surahMeanEnglish");
         int ayahNumberIndex = d.a.a.a.a.J(cursor, "ayahNumber");
         int typeIndex = d.a.a.a.a.J(cursor, "type");
         int artiNamaIndex = d.a.a.a.a.J(cursor, "artiNama");
         int urutanPewahyuanIndex = d.a.a.a.a.J(cursor, "urutanPewahyuan");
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
         statement.r();
      }
      return list;
   }

   public SurahInfoQuery(VerseDaoImpl dao, e.s.j_2 statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
