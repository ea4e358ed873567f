package app.data.verse.query;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.quran.model.MapTable;
import app.quran.model.QuranTable;
import app.quran.model.TranslationTable;
import app.util.CursorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class QuranDaoImpl implements VerseDao {
    public final RoomDatabase __db;

    public QuranDaoImpl(RoomDatabase __db) {
          this.__db = __db;
    }

    public List<MapTable> getMapTablesForVerse(int verseID, int verseNum) {
        final String _sql = "SELECT * from maptable WHERE MapTable.page = (SELECT MapTable.page from MapTable WHERE MapTable.sura = ? and MapTable.verse = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, verseID);
        _argIndex = 2;
        _statement.bindLong(_argIndex, verseNum);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtils.columnIndexOf(_cursor, "_id");
            final int _cursorIndexOfJuz = CursorUtils.columnIndexOf(_cursor, "juz");
            final int _cursorIndexOfSura = CursorUtils.columnIndexOf(_cursor, "sura");
            final int _cursorIndexOfHizb = CursorUtils.columnIndexOf(_cursor, "hizb");
            final int _cursorIndexOfPage = CursorUtils.columnIndexOf(_cursor, "page");
            final int _cursorIndexOfVerse = CursorUtils.columnIndexOf(_cursor, "verse");
            final int _cursorIndexOfHasruku = CursorUtils.columnIndexOf(_cursor, "hasruku");
            final int _cursorIndexOfHassajda = CursorUtils.columnIndexOf(_cursor, "hassajda");
            final int _cursorIndexOfCtype = CursorUtils.columnIndexOf(_cursor, "ctype");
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
                _item = new MapTable(_tmpId,_tmpJuz,_tmpSura,_tmpHizb,_tmpPage,_tmpVerse,_tmpHasruku,_tmpHassajda,_tmpCtype);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Object getQuranTablesInRange(final int startIndex, final int endIndex, Continuation<? super List<QuranTable>> $completion) {
        final String _sql = "select * from QuranTable where _id >= ? and _id <= ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startIndex);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endIndex);
        return CoroutinesRoom.execute(__db, false, new Callable<List<QuranTable>>() {
            @Override
            public List<QuranTable> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtils.columnIndexOf(_cursor, "_id");
                    final int _cursorIndexOfSurahId = CursorUtils.columnIndexOf(_cursor, "surah_id");
                    final int _cursorIndexOfDescription = CursorUtils.columnIndexOf(_cursor, "description");
                    final int _cursorIndexOfVerseId = CursorUtils.columnIndexOf(_cursor, "verse_id");
                    final int _cursorIndexOfArabic = CursorUtils.columnIndexOf(_cursor, "arabic");
                    final List<QuranTable> _result = new ArrayList<QuranTable>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final QuranTable _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpSurahId;
                        _tmpSurahId = _cursor.getInt(_cursorIndexOfSurahId);
                        final String _tmpDescription;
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
                    final int _cursorIndexOfId = CursorUtils.columnIndexOf(_cursor, "_id");
                    final int _cursorIndexOfSurahId = CursorUtils.columnIndexOf(_cursor, "surah_id");
                    final int _cursorIndexOfVerseId = CursorUtils.columnIndexOf(_cursor, "verse_id");
                    final int _cursorIndexOfEnglish = CursorUtils.columnIndexOf(_cursor, "english");
                    final int _cursorIndexOfBangla = CursorUtils.columnIndexOf(_cursor, "bangla");
                    final int _cursorIndexOfIndo = CursorUtils.columnIndexOf(_cursor, "indo");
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
}
