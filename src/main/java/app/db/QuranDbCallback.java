/*
 * Builds, drops and checks the schema of a seven-table SQLite database for an open helper.
 * createAllTables issues one CREATE TABLE IF NOT EXISTS per table, plus the master row that holds
 * the schema identity hash. dropAllTables removes the names listed in TABLES. onValidateSchema
 * compares each table's live layout with its expected columns, in a fixed order. onOpen hands the
 * opened connection back to the owning database object, and the constructor passes the schema
 * version up to the delegate base class. Column definitions appear twice, in the CREATE statements
 * and in the validation, so both must change together.
 */
package app.db;

import com.jalleno.al_quran.data.db.QuranDataBase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Extends the delegate so the open helper can call back into schema creation, validation and
 * opening; apart from the constant table list it holds only a reference to the owning database.
 */
public class QuranDbCallback extends RoomOpenHelper.Delegate {
    /**
     * Names of every table that createAllTables makes, in the same order; dropAllTables drops
     * exactly these, so a table added to createAllTables but not here would survive a drop.
     * room_master_table is not listed, so a drop keeps it.
     */
    public static final String[] TABLES = {"QuranTable", "TranslationTable", "SurahNameTable", "MapTable", "page", "juz", "hijb"};
    /**
     * Owning database whose onOpened receives each opened connection; it is set once in the
     * constructor.
     */
    public final QuranDataBase_Impl database;

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement harmless on a file that already has the table. Every
        // column is NOT NULL and _id is the sole primary key, which is exactly what
        // onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuranTable` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `description` TEXT NOT NULL, `verse_id` INTEGER NOT NULL, `arabic` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TranslationTable` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `verse_id` INTEGER NOT NULL, `english` TEXT NOT NULL, `bangla` TEXT NOT NULL, `indo` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SurahNameTable` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `nameArabic` TEXT NOT NULL, `nameBangla` TEXT NOT NULL, `nameEnglish` TEXT NOT NULL, `surahMeanEnglish` TEXT NOT NULL, `ayahNumber` INTEGER NOT NULL, `type` TEXT NOT NULL, `artiNama` TEXT NOT NULL, `urutanPewahyuan` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // MapTable carries nine INTEGER columns per row; names and types here must stay in step
        // with its checks in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MapTable` (`_id` INTEGER NOT NULL, `juz` INTEGER NOT NULL, `sura` INTEGER NOT NULL, `hizb` INTEGER NOT NULL, `page` INTEGER NOT NULL, `verse` INTEGER NOT NULL, `hasruku` INTEGER NOT NULL, `hassajda` INTEGER NOT NULL, `ctype` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // page, juz and hijb share one three-column shape of _id, surah_id and verse_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `page` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `verse_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `juz` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `verse_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hijb` (`_id` INTEGER NOT NULL, `surah_id` INTEGER NOT NULL, `verse_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // The master table holds a single row keyed 42 with this schema's identity hash, which the
        // open helper reads back to tell whether the file's schema matches; INSERT OR REPLACE
        // overwrites that row rather than adding a second one when creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '950a5f9ad762ae14e03d07e6d42daa21')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // DROP TABLE IF EXISTS lets the loop finish even when some tables are already gone; names
        // are backquoted as in the creation statements and come only from the constant array.
        for (String table : TABLES) {
            _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    // the tables come filled from the bundled asset: a newly created database needs nothing more
    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Forwards the connection so the database object can finish its own open handling; nothing
        // else happens here.
        database.onOpened(_db);
    }

    /**
     * Checks the seven tables one at a time in TABLES order and returns on the first mismatch, so
     * later tables are not read once one fails; only when all seven match does it return a passing
     * result with no message.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected QuranTable layout; the map capacity matches its five columns but is only a
        // starting size.
        HashMap<String, TableInfo.Column> _columnsQuranTable = new HashMap<>(5);
        // Column arguments are name, declared type, not-null flag, position in the primary key (1
        // for _id, 0 for columns outside it), default value (none here) and a trailing origin
        // value, 1 for every column in this method.
        _columnsQuranTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
        _columnsQuranTable.put("surah_id", new TableInfo.Column("surah_id", "INTEGER", true, 0, (String)null, 1));
        _columnsQuranTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, (String)null, 1));
        _columnsQuranTable.put("verse_id", new TableInfo.Column("verse_id", "INTEGER", true, 0, (String)null, 1));
        _columnsQuranTable.put("arabic", new TableInfo.Column("arabic", "TEXT", true, 0, (String)null, 1));
        // Both sets are empty, so the expected table has no foreign keys and no indices; the
        // foreign key set is part of the comparison.
        HashSet<TableInfo.ForeignKey> _foreignKeysQuranTable = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesQuranTable = new HashSet<>(0);
        TableInfo _infoQuranTable = new TableInfo("QuranTable", _columnsQuranTable, _foreignKeysQuranTable, _indicesQuranTable);
        // Reads the live layout of QuranTable from the open file, so a missing table or a changed
        // column shows up in the comparison below.
        TableInfo _existingQuranTable = TableInfo.read(_db, "QuranTable");
        // Example: if the file declares arabic without NOT NULL, its not-null flag differs, equals
        // is false, and the method returns at once with a message showing the expected and found
        // layouts.
        if (!_infoQuranTable.equals(_existingQuranTable)) {
            // The failure message names the table and its entity class, then prints both layouts
            // so the differing column can be found.
            return new RoomOpenHelper.ValidationResult(false, "QuranTable(com.jalleno.al_quran.data.model.pojo.QuranTable).\n Expected:\n" + _infoQuranTable + "\n Found:\n" + _existingQuranTable);
        } else {
            // TranslationTable is checked only after QuranTable matched; it expects six NOT NULL
            // columns with _id as the key.
            HashMap<String, TableInfo.Column> _columnsTranslationTable = new HashMap<>(6);
            _columnsTranslationTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
            _columnsTranslationTable.put("surah_id", new TableInfo.Column("surah_id", "INTEGER", true, 0, (String)null, 1));
            _columnsTranslationTable.put("verse_id", new TableInfo.Column("verse_id", "INTEGER", true, 0, (String)null, 1));
            _columnsTranslationTable.put("english", new TableInfo.Column("english", "TEXT", true, 0, (String)null, 1));
            _columnsTranslationTable.put("bangla", new TableInfo.Column("bangla", "TEXT", true, 0, (String)null, 1));
            _columnsTranslationTable.put("indo", new TableInfo.Column("indo", "TEXT", true, 0, (String)null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysTranslationTable = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesTranslationTable = new HashSet<>(0);
            TableInfo _infoTranslationTable = new TableInfo("TranslationTable", _columnsTranslationTable, _foreignKeysTranslationTable, _indicesTranslationTable);
            TableInfo _existingTranslationTable = TableInfo.read(_db, "TranslationTable");
            if (!_infoTranslationTable.equals(_existingTranslationTable)) {
                return new RoomOpenHelper.ValidationResult(false, "TranslationTable(com.jalleno.al_quran.data.model.pojo.TranslationTable).\n Expected:\n" + _infoTranslationTable + "\n Found:\n" + _existingTranslationTable);
            } else {
                // SurahNameTable expects ten columns that mix TEXT and INTEGER; each declared type
                // here must equal the one in its CREATE statement, or validation fails even with
                // the right column names.
                HashMap<String, TableInfo.Column> _columnsSurahNameTable = new HashMap<>(10);
                _columnsSurahNameTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
                _columnsSurahNameTable.put("surah_id", new TableInfo.Column("surah_id", "INTEGER", true, 0, (String)null, 1));
                _columnsSurahNameTable.put("nameArabic", new TableInfo.Column("nameArabic", "TEXT", true, 0, (String)null, 1));
                _columnsSurahNameTable.put("nameBangla", new TableInfo.Column("nameBangla", "TEXT", true, 0, (String)null, 1));
                _columnsSurahNameTable.put("nameEnglish", new TableInfo.Column("nameEnglish", "TEXT", true, 0, (String)null, 1));
                _columnsSurahNameTable.put("surahMeanEnglish", new TableInfo.Column("surahMeanEnglish", "TEXT", true, 0, (String)null, 1));
                _columnsSurahNameTable.put("ayahNumber", new TableInfo.Column("ayahNumber", "INTEGER", true, 0, (String)null, 1));
                _columnsSurahNameTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, (String)null, 1));
                _columnsSurahNameTable.put("artiNama", new TableInfo.Column("artiNama", "TEXT", true, 0, (String)null, 1));
                _columnsSurahNameTable.put("urutanPewahyuan", new TableInfo.Column("urutanPewahyuan", "INTEGER", true, 0, (String)null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysSurahNameTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSurahNameTable = new HashSet<>(0);
                TableInfo _infoSurahNameTable = new TableInfo("SurahNameTable", _columnsSurahNameTable, _foreignKeysSurahNameTable, _indicesSurahNameTable);
                TableInfo _existingSurahNameTable = TableInfo.read(_db, "SurahNameTable");
                if (!_infoSurahNameTable.equals(_existingSurahNameTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "SurahNameTable(com.jalleno.al_quran.data.model.pojo.SurahNameTable).\n Expected:\n" + _infoSurahNameTable + "\n Found:\n" + _existingSurahNameTable);
                } else {
                    // MapTable expects nine INTEGER columns, matching its CREATE statement column
                    // for column.
                    HashMap<String, TableInfo.Column> _columnsMapTable = new HashMap<>(9);
                    _columnsMapTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
                    _columnsMapTable.put("juz", new TableInfo.Column("juz", "INTEGER", true, 0, (String)null, 1));
                    _columnsMapTable.put("sura", new TableInfo.Column("sura", "INTEGER", true, 0, (String)null, 1));
                    _columnsMapTable.put("hizb", new TableInfo.Column("hizb", "INTEGER", true, 0, (String)null, 1));
                    _columnsMapTable.put("page", new TableInfo.Column("page", "INTEGER", true, 0, (String)null, 1));
                    _columnsMapTable.put("verse", new TableInfo.Column("verse", "INTEGER", true, 0, (String)null, 1));
                    _columnsMapTable.put("hasruku", new TableInfo.Column("hasruku", "INTEGER", true, 0, (String)null, 1));
                    _columnsMapTable.put("hassajda", new TableInfo.Column("hassajda", "INTEGER", true, 0, (String)null, 1));
                    _columnsMapTable.put("ctype", new TableInfo.Column("ctype", "INTEGER", true, 0, (String)null, 1));
                    HashSet<TableInfo.ForeignKey> _foreignKeysMapTable = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesMapTable = new HashSet<>(0);
                    TableInfo _infoMapTable = new TableInfo("MapTable", _columnsMapTable, _foreignKeysMapTable, _indicesMapTable);
                    TableInfo _existingMapTable = TableInfo.read(_db, "MapTable");
                    if (!_infoMapTable.equals(_existingMapTable)) {
                        return new RoomOpenHelper.ValidationResult(false, "MapTable(com.jalleno.al_quran.data.model.pojo.MapTable).\n Expected:\n" + _infoMapTable + "\n Found:\n" + _existingMapTable);
                    } else {
                        // page, juz and hijb are checked against the same three-column layout;
                        // only the table name and the message differ.
                        HashMap<String, TableInfo.Column> _columnsPage = new HashMap<>(3);
                        _columnsPage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
                        _columnsPage.put("surah_id", new TableInfo.Column("surah_id", "INTEGER", true, 0, (String)null, 1));
                        _columnsPage.put("verse_id", new TableInfo.Column("verse_id", "INTEGER", true, 0, (String)null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeysPage = new HashSet<>(0);
                        HashSet<TableInfo.Index> _indicesPage = new HashSet<>(0);
                        TableInfo _infoPage = new TableInfo("page", _columnsPage, _foreignKeysPage, _indicesPage);
                        TableInfo _existingPage = TableInfo.read(_db, "page");
                        if (!_infoPage.equals(_existingPage)) {
                            return new RoomOpenHelper.ValidationResult(false, "page(com.jalleno.al_quran.data.model.pojo.page).\n Expected:\n" + _infoPage + "\n Found:\n" + _existingPage);
                        } else {
                            HashMap<String, TableInfo.Column> _columnsJuz = new HashMap<>(3);
                            _columnsJuz.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
                            _columnsJuz.put("surah_id", new TableInfo.Column("surah_id", "INTEGER", true, 0, (String)null, 1));
                            _columnsJuz.put("verse_id", new TableInfo.Column("verse_id", "INTEGER", true, 0, (String)null, 1));
                            HashSet<TableInfo.ForeignKey> _foreignKeysJuz = new HashSet<>(0);
                            HashSet<TableInfo.Index> _indicesJuz = new HashSet<>(0);
                            TableInfo _infoJuz = new TableInfo("juz", _columnsJuz, _foreignKeysJuz, _indicesJuz);
                            TableInfo _existingJuz = TableInfo.read(_db, "juz");
                            if (!_infoJuz.equals(_existingJuz)) {
                                return new RoomOpenHelper.ValidationResult(false, "juz(com.jalleno.al_quran.data.model.pojo.juz).\n Expected:\n" + _infoJuz + "\n Found:\n" + _existingJuz);
                            } else {
                                HashMap<String, TableInfo.Column> _columnsHijb = new HashMap<>(3);
                                _columnsHijb.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String)null, 1));
                                _columnsHijb.put("surah_id", new TableInfo.Column("surah_id", "INTEGER", true, 0, (String)null, 1));
                                _columnsHijb.put("verse_id", new TableInfo.Column("verse_id", "INTEGER", true, 0, (String)null, 1));
                                HashSet<TableInfo.ForeignKey> _foreignKeysHijb = new HashSet<>(0);
                                HashSet<TableInfo.Index> _indicesHijb = new HashSet<>(0);
                                TableInfo _infoHijb = new TableInfo("hijb", _columnsHijb, _foreignKeysHijb, _indicesHijb);
                                TableInfo _existingHijb = TableInfo.read(_db, "hijb");
                                // The last check folds both outcomes into one return: a mismatch
                                // gives a failing result, and a match gives success with a null
                                // message, which means all seven tables passed.
                                return !_infoHijb.equals(_existingHijb) ? new RoomOpenHelper.ValidationResult(false, "hijb(com.jalleno.al_quran.data.model.pojo.hijb).\n Expected:\n" + _infoHijb + "\n Found:\n" + _existingHijb) : new RoomOpenHelper.ValidationResult(true, (String)null);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * The version is handed to the base delegate as the schema version number; the owning database
     * is kept for onOpen.
     */
    public QuranDbCallback(QuranDataBase_Impl database, int version) {
        super(version);
        this.database = database;
    }
}
