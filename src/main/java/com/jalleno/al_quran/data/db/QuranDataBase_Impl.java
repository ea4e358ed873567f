/*
 * Implements QuranDataBase for Room: open events go through QuranDbCallback, which also owns the
 * table list used for change tracking and clearing. The DAO is created lazily, once per database
 * instance, under double-checked locking.
 */
package com.jalleno.al_quran.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.verse.query.QuranDaoImpl;
import app.data.verse.query.VerseDao;
import app.db.QuranDbCallback;

import java.util.HashMap;
import java.util.Set;

public final class QuranDataBase_Impl extends QuranDataBase {
    public static final int VERSION = 1;
    private static final String IDENTITY_HASH = "950a5f9ad762ae14e03d07e6d42daa21";
    /**
     * Volatile so a thread reading it outside the lock sees a fully built QuranDaoImpl.
     */
    private volatile VerseDao _verseDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new QuranDbCallback(this, VERSION), IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // Only builds the helper; the database file opens on the first getWritableDatabase or
        // getReadableDatabase call.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps mean only the names in QuranDbCallback.TABLES are
        // tracked, each directly.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                QuranDbCallback.TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so a failure partway leaves every table
            // unchanged, because endTransaction rolls back unless marked successful.
            super.beginTransaction();
            for (String table : QuranDbCallback.TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    // called by QuranDbCallback.onOpen: RoomDatabase keeps the open database and starts its invalidation tracker
    public void onOpened(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
    }

    @Override
    public VerseDao quranDao() {
        // The fast path reads without locking once the DAO exists.
        if (_verseDao != null) {
            return _verseDao;
        }
        synchronized (this) {
            // Checked again inside the lock so two racing threads create only one QuranDaoImpl.
            if (_verseDao == null) {
                _verseDao = new QuranDaoImpl(this);
            }
            return _verseDao;
        }
    }
}
