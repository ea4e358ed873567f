package app.data.verse.query;

import android.database.Cursor;

import app.quran.model.JuzTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class VerseKeyQueryB implements Callable {
   public final VerseDaoImpl dao;
   public final e.s.j_2 statement;

   @Override
   public Object call() {
      // Reads each row into a JuzTable; the cursor is closed and the statement released afterwards
      Cursor cursor = e.s.p.b.a(dao.database, statement, false, null);
      ArrayList list;
      try {
         int idIndex = d.a.a.a.a.J(cursor, "_id");
         int surahIdIndex = d.a.a.a.a.J(cursor, "surah_id");
         int verseIdIndex = d.a.a.a.a.J(cursor, "verse_id");
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int surahId = cursor.getInt(surahIdIndex);
            int verseId = cursor.getInt(verseIdIndex);
            list.add(new JuzTable(id, surahId, verseId));
         }
      } finally {
         cursor.close();
         statement.r();
      }
      return list;
   }

   public VerseKeyQueryB(VerseDaoImpl dao, e.s.j_2 statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
