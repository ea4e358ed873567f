/*
 * Reads verse data from a Room database through VerseDao. It serves map rows grouped by page,
 * sura, juz or hizb, Arabic and translation rows by an inclusive _id range, and first-ayah lists
 * for the division tables. Blocking methods build a bound statement, assert they aren't inside a
 * suspending transaction and run the query on the caller's thread. Suspending methods bind their
 * arguments first and then hand a Callable to CoroutinesRoom.execute, which delivers the list
 * through the given Continuation. Statements come from Room's pool and are released after their
 * single use. MapTableListQuery reaches the database through the shared __db field.
 */
package app.data.verse.query;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.audio.download.SurahInfo;
import app.quran.model.MapTable;
import app.quran.model.QuranTable;
import app.quran.model.TranslationTable;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class QuranDaoImpl implements VerseDao {
    /**
     * Public so that separate Callable classes handed this dao can run their queries on the same
     * database.
     */
    public final RoomDatabase __db;

    public QuranDaoImpl(RoomDatabase __db) {
          this.__db = __db;
    }

    /**
     * Returns every map row on the same page as ayah sura:verse; the first parameter, despite its
     * name, is bound to sura. For sura 2 verse 255 the subquery finds that ayah's page p, and the
     * outer query returns all rows with page p. If the ayah isn't in the table, the subquery
     * yields NULL, page = NULL matches nothing, and the list is empty.
     */
    @Override
    public List<MapTable> getMapTablesForVerse(int verseID, int verseNum) {
        final String _sql = "SELECT * from maptable WHERE MapTable.page = (SELECT MapTable.page from MapTable WHERE MapTable.sura = ? and MapTable.verse = ?)";
        // The count of 2 must match the placeholders in the SQL. Binding indices start at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, verseID);
        _argIndex = 2;
        _statement.bindLong(_argIndex, verseNum);
        // Throws if the caller is inside a suspending Room transaction, where a blocking query on
        // this thread isn't allowed.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfJuz = CursorUtil.getColumnIndexOrThrow(_cursor, "juz");
            final int _cursorIndexOfSura = CursorUtil.getColumnIndexOrThrow(_cursor, "sura");
            final int _cursorIndexOfHizb = CursorUtil.getColumnIndexOrThrow(_cursor, "hizb");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
            final int _cursorIndexOfVerse = CursorUtil.getColumnIndexOrThrow(_cursor, "verse");
            final int _cursorIndexOfHasruku = CursorUtil.getColumnIndexOrThrow(_cursor, "hasruku");
            final int _cursorIndexOfHassajda = CursorUtil.getColumnIndexOrThrow(_cursor, "hassajda");
            final int _cursorIndexOfCtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ctype");
            final List<MapTable> _result = new ArrayList<MapTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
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
                // Arguments follow the MapTable constructor order, which matches the column
                // lookups above.
                _item = new MapTable(_tmpId,_tmpJuz,_tmpSura,_tmpHizb,_tmpPage,_tmpVerse,_tmpHasruku,_tmpHassajda,_tmpCtype);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Gives the statement back to Room's pool; it must not be touched after this.
            _statement.release();
        }
    }

    /**
     * Returns every QuranTable row whose _id lies between startIndex and endIndex, both ends
     * included. If startIndex is greater than endIndex, the list is empty. The Object return and
     * Continuation parameter are the compiled form of a suspending call: the list arrives through
     * the continuation or is returned directly.
     */
    @Override
    public Object getQuranTablesInRange(final int startIndex, final int endIndex, Continuation<? super List<QuranTable>> $completion) {
        final String _sql = "select * from QuranTable where _id >= ? and _id <= ? ";
        // Arguments are bound here, before execute, so the callable only has to run the statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startIndex);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endIndex);
        // false runs the callable outside a transaction, and CoroutinesRoom dispatches it off the
        // calling coroutine.
        return CoroutinesRoom.execute(__db, false, new Callable<List<QuranTable>>() {
            @Override
            public List<QuranTable> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfSurahId = CursorUtil.getColumnIndexOrThrow(_cursor, "surah_id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_id");
                    final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
                    final List<QuranTable> _result = new ArrayList<QuranTable>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final QuranTable _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSurahId;
                        _tmpSurahId = _cursor.getInt(_cursorIndexOfSurahId);
                        final String _tmpDescription;
                        // A NULL description or arabic makes QuranTable's constructor throw, so a
                        // single such row fails the whole call.
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final int _tmpVerseId;
                        _tmpVerseId = _cursor.getInt(_cursorIndexOfVerseId);
                        final String _tmpArabic;
                        _tmpArabic = _cursor.getString(_cursorIndexOfArabic);
                        _item = new QuranTable(_tmpId,_tmpSurahId,_tmpDescription,_tmpVerseId,_tmpArabic);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Same inclusive range rule as getQuranTablesInRange, but over TranslationTable. A NULL
     * english, bangla or indo value in any row makes the constructor throw.
     */
    @Override
    public Object getTranslationTablesInRange(final int startIndex, final int endIndex,
        Continuation<? super List<TranslationTable>> $completion) {
        final String _sql = "select * from TranslationTable where _id >= ? and _id <= ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startIndex);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endIndex);
        return CoroutinesRoom.execute(__db, false, new Callable<List<TranslationTable>>() {
            @Override
            public List<TranslationTable> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfSurahId = CursorUtil.getColumnIndexOrThrow(_cursor, "surah_id");
                    final int _cursorIndexOfVerseId = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_id");
                    final int _cursorIndexOfEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "english");
                    final int _cursorIndexOfBangla = CursorUtil.getColumnIndexOrThrow(_cursor, "bangla");
                    final int _cursorIndexOfIndo = CursorUtil.getColumnIndexOrThrow(_cursor, "indo");
                    final List<TranslationTable> _result = new ArrayList<TranslationTable>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TranslationTable _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSurahId;
                        _tmpSurahId = _cursor.getInt(_cursorIndexOfSurahId);
                        final int _tmpVerseId;
                        _tmpVerseId = _cursor.getInt(_cursorIndexOfVerseId);
                        final String _tmpEnglish;
                        _tmpEnglish = _cursor.getString(_cursorIndexOfEnglish);
                        final String _tmpBangla;
                        _tmpBangla = _cursor.getString(_cursorIndexOfBangla);
                        final String _tmpIndo;
                        _tmpIndo = _cursor.getString(_cursorIndexOfIndo);
                        // Values go in constructor order: _id, surah_id, verse_id, english,
                        // bangla, indo. This differs from QuranTable's order, where verse_id comes
                        // after description.
                        _item = new TranslationTable(_tmpId,_tmpSurahId,_tmpVerseId,_tmpEnglish,_tmpBangla,_tmpIndo);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Builds the first-ayah query over the juz table, with no arguments to bind. Row mapping is
     * left to VerseTextQueryB.
     */
    @Override
    public Object getTexts(Continuation<? super List<SurahInfo>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(firstAyahSql("juz"), 0);
        return CoroutinesRoom.execute(__db, false, new VerseTextQueryB(this, _statement), $completion);
    }

    @Override
    public Object getTextHizb(Continuation<? super List<SurahInfo>> $completion) {
        // Passes the table name hijb, which firstAyahSql inserts exactly as written.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(firstAyahSql("hijb"), 0);
        return CoroutinesRoom.execute(__db, false, new VerseTextQueryC(this, _statement), $completion);
    }

    /**
     * Binds the juz value to the single placeholder. Mapping and release are left to
     * VerseMetaQuery.
     */
    @Override
    public Object getVerseMapTables(final int juz, Continuation<? super List<MapTable>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from MapTable where juz = ?", 1);
        _statement.bindLong(1, juz);
        return CoroutinesRoom.execute(__db, false, new VerseMetaQuery(this, _statement), $completion);
    }

    /**
     * Same shape as getVerseMapTables, but filters on the hizb column.
     */
    @Override
    public Object gettHizbMapTables(final int hizb, Continuation<? super List<MapTable>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from MapTable where hizb = ?", 1);
        _statement.bindLong(1, hizb);
        return CoroutinesRoom.execute(__db, false, new VerseMetaQueryB(this, _statement), $completion);
    }

    /**
     * Runs synchronously: holderQuery builds and checks the statement, and call() executes it on
     * this thread. The cast is needed because call() is typed as Object. It returns the rows in
     * the same sura as the given ayah.
     */
    @Override
    public List<MapTable> getAllMapTables(int sura, int verse) {
        return (List<MapTable>) new VerseMetaQueryC(this, holderQuery("sura", sura, verse)).call();
    }

    /**
     * Selects the rows that share the ayah's juz. For sura 2 verse 142, the subquery gives that
     * row's juz j, and the outer query returns all rows with juz = j.
     */
    @Override
    public List<MapTable> getMapTables(int sura, int verse) {
        return (List<MapTable>) new VerseMetaQueryD(this, holderQuery("juz", sura, verse)).call();
    }

    /**
     * Same pattern as getMapTables, keyed on the hizb column.
     */
    @Override
    public List<MapTable> getHizbMapTablesForVerse(int sura, int verse) {
        return (List<MapTable>) new VerseMetaQueryE(this, holderQuery("hizb", sura, verse)).call();
    }

    // the first ayah of every row of a division table, with its arabic text
    private static String firstAyahSql(String table) {
        // The table name is concatenated rather than bound, so only fixed identifiers may be
        // passed; the callers here pass juz and hijb. The left join keeps each division row even
        // when no QuranTable row has the same surah_id and verse_id, leaving arabic NULL. Columns
        // come back as _id, verse_id, surah_id, arabic.
        return "SELECT " + table + "._id," + table + ".verse_id," + table + ".surah_id,QuranTable.arabic from " + table
                + " left join QuranTable on " + table + ".surah_id = QuranTable.surah_id and " + table + ".verse_id = QuranTable.verse_id";
    }

    // the map rows that share the given column with the ayah sura:verse
    private RoomSQLiteQuery holderQuery(String column, int sura, int verse) {
        // The column name is concatenated into both the outer filter and the subquery, so both
        // compare the same column. If several rows match sura and verse, SQLite's scalar subquery
        // uses the first one. If none match, it yields NULL and the outer query returns nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from MapTable WHERE MapTable." + column
                + " = (SELECT MapTable." + column + " from MapTable WHERE MapTable.sura = ? and MapTable.verse = ?)", 2);
        _statement.bindLong(1, sura);
        _statement.bindLong(2, verse);
        // The assertion runs when the statement is built, not when it is executed, so it checks
        // the thread that builds it.
        __db.assertNotSuspendingTransaction();
        // Returned with its arguments bound and not yet released; releasing it falls to whoever
        // runs it.
        return _statement;
    }
}
