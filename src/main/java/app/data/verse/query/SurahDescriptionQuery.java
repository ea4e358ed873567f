package app.data.verse.query;

import android.database.Cursor;

import app.quran.model.QuranTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SurahDescriptionQuery implements Callable {
   public final VerseDaoImpl dao;
   public final e.s.j_2 statement;

   @Override
   public Object call() {
      // Reads each row into a QuranTable; the cursor is closed and the statement released afterwards
      Cursor cursor = e.s.p.b.a(dao.database, statement, false, null);
      ArrayList list;
      try {
         int idIndex = d.a.a.a.a.J(cursor, "_id");
         int surahIdIndex = d.a.a.a.a.J(cursor, "surah_id");
         int descriptionIndex = d.a.a.a.a.J(cursor, "description");
         int verseIdIndex = d.a.a.a.a.J(cursor, "verse_id");
         int arabicIndex = d.a.a.a.a.J(cursor, "arabic");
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
         statement.r();
      }
      return list;
   }

   public SurahDescriptionQuery(VerseDaoImpl dao, e.s.j_2 statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
