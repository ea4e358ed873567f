package app.data.verse.query;

import android.database.Cursor;

import app.quran.model.MapTable;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class VerseMetaQuery implements Callable {
   public final VerseDaoImpl dao;
   public final e.s.j_2 statement;

   @Override
   public Object call() {
      // Reads each row into a MapTable; the cursor is closed and the statement released afterwards
      Cursor cursor = e.s.p.b.a(dao.database, statement, false, null);
      ArrayList list;
      try {
         int idIndex = d.a.a.a.a.J(cursor, "_id");
         int juzIndex = d.a.a.a.a.J(cursor, "juz");
         int suraIndex = d.a.a.a.a.J(cursor, "sura");
         int hizbIndex = d.a.a.a.a.J(cursor, "hizb");
         int pageIndex = d.a.a.a.a.J(cursor, "page");
         int verseIndex = d.a.a.a.a.J(cursor, "verse");
         int hasRukuIndex = d.a.a.a.a.J(cursor, "hasruku");
         int hasSajdaIndex = d.a.a.a.a.J(cursor, "hassajda");
         int ctypeIndex = d.a.a.a.a.J(cursor, "ctype");
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            int juz = cursor.getInt(juzIndex);
            int sura = cursor.getInt(suraIndex);
            int hizb = cursor.getInt(hizbIndex);
            int page = cursor.getInt(pageIndex);
            int verse = cursor.getInt(verseIndex);
            int hasRuku = cursor.getInt(hasRukuIndex);
            int hasSajda = cursor.getInt(hasSajdaIndex);
            int ctype = cursor.getInt(ctypeIndex);
            list.add(new MapTable(id, juz, sura, hizb, page, verse, hasRuku, hasSajda, ctype));
         }
      } finally {
         cursor.close();
         statement.r();
      }
      return list;
   }

   public VerseMetaQuery(VerseDaoImpl dao, e.s.j_2 statement) {
      this.dao = dao;
      this.statement = statement;
   }
}
