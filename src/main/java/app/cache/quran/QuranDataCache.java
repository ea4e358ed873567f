/*
 * Holds the Quran database with two empty maps, each keyed by an integer pair and mapping it to an
 * integer, for callers to fill.
 */
package app.cache.quran;

import app.audio.download.BaseScope;

import com.jalleno.al_quran.data.db.QuranDataBase;

import java.util.HashMap;

public final class QuranDataCache extends BaseScope {
public final QuranDataBase database;
public final HashMap<kotlin.Pair<Integer, Integer>, Integer> pageMap;
public final HashMap<kotlin.Pair<Integer, Integer>, Integer> juzMap;

public QuranDataCache(QuranDataBase database) {
this.database = database;
this.pageMap = new HashMap<>();
this.juzMap = new HashMap<>();
}
}
