package app.data.verse.query;

import android.database.Cursor;

import app.audio.download.SurahInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class VerseTextQueryB implements Callable {
   public final VerseDaoImpl dao;
   public final e.s.j_2 statement;

   @Override
   public Object call() {
      // Reads each row into a SurahInfo; the cursor is closed and the statement released afterwards
      Cursor cursor = e.s.p.b.a(dao.database, statement, false, null);
      ArrayList list;
      try {
         int idIndex = d.a.a.a.a.J(cursor, "_id");
         int verseIdIndex = d.a.a.a.a.J(cursor, "verse_id");
         int surahIdIndex = d.a.a.a.a.J(cursor, "surah_id");
         int arabicIndex = d.a.a.a.a.J(cursor, "arabic");
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int verseId = cursor.getInt(verseIdIndex);
            int surahId = cursor.getInt(surahIdIndex);
            String arabic = cursor.getString(arabicIndex);
            list.add(new SurahInfo(id, surahId, verseId, arabic));
         }
      } finally {
         cursor.close();
         statement.r();
      }
      return list;
   }

   public VerseTextQueryB(VerseDaoImpl dao, e.s.j_2 statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
