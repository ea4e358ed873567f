/*
 * Runs one prepared Room query against the map table and turns each result row into a MapTable, in
 * the order the cursor returns them. The column positions are looked up once by name, and then
 * each row's nine integer columns are read into the MapTable constructor. The cursor is closed and
 * the statement is released in a finally block, so each instance serves exactly one call.
 */
package app.data.verse.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.quran.model.MapTable;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call() is typed as Object. The value it returns is a
 * List<MapTable>, and callers have to cast it.
 */
public class MapTableListQuery implements Callable {
    /**
     * Only the dao's __db field is used, as the database the query runs against.
     */
    public final QuranDaoImpl dao;
    /**
     * Its arguments must already be bound. call() releases it, so it can't be run a second time.
     */
    public final RoomSQLiteQuery query;

    public MapTableListQuery(QuranDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        // Passing false and a null cancellation signal runs the query plainly, with no way to
        // cancel it from outside.
        final Cursor _cursor = DBUtil.query(this.dao.__db, query, false, null);
        try {
            // Each lookup throws if the named column is missing from the result, for example when
            // the query selects fewer columns than the table has. The finally block still closes
            // the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfJuz = CursorUtil.getColumnIndexOrThrow(_cursor, "juz");
            final int _cursorIndexOfSura = CursorUtil.getColumnIndexOrThrow(_cursor, "sura");
            final int _cursorIndexOfHizb = CursorUtil.getColumnIndexOrThrow(_cursor, "hizb");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
            final int _cursorIndexOfVerse = CursorUtil.getColumnIndexOrThrow(_cursor, "verse");
            final int _cursorIndexOfHasruku = CursorUtil.getColumnIndexOrThrow(_cursor, "hasruku");
            final int _cursorIndexOfHassajda = CursorUtil.getColumnIndexOrThrow(_cursor, "hassajda");
            final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ctype");
            // Presized to the row count. An empty result yields an empty list, never null.
            final List<MapTable> _result = new ArrayList<MapTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MapTable _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpJuz;
                _tmpJuz = _cursor.getInt(_cursorIndexOfJuz);
                final int _tmpSura;
                _tmpSura = _cursor.getInt(_cursorIndexOfSura);
                final int _tmpHizb;
                _tmpHizb = _cursor.getInt(_cursorIndexOfHizb);
                final int _tmpPage;
                _tmpPage = _cursor.getInt(_cursorIndexOfPage);
                final int _tmpVerse;
                _tmpVerse = _cursor.getInt(_cursorIndexOfVerse);
                final int _tmpHasruku;
                _tmpHasruku = _cursor.getInt(_cursorIndexOfHasruku);
                final int _tmpHassajda;
                _tmpHassajda = _cursor.getInt(_cursorIndexOfHassajda);
                final int _tmpCtype;
                _tmpCtype = _cursor.getInt(_cursorIndexOfCtype);
                // Arguments must follow the MapTable constructor order: _id, juz, sura, hizb,
                // page, verse, hasruku, hassajda, ctype. Two swapped ints would still compile.
                _item = new MapTable(_tmpId, _tmpJuz, _tmpSura, _tmpHizb, _tmpPage, _tmpVerse, _tmpHasruku, _tmpHassajda, _tmpCtype);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both success and exception, so the cursor never outlives the call. release
            // hands the statement back to Room's pool.
            _cursor.close();
            query.release();
        }
    }
}
