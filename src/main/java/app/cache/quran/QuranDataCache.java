package app.cache.quran;

import app.audio.download.BaseScope;

import com.jalleno.al_quran.data.db.QuranDataBase;

import java.util.HashMap;

public final class QuranDataCache extends BaseScope {
public final QuranDataBase database;
public final HashMap<kotlin.Pair<Integer, Integer>, Integer> pairCounts;
public final HashMap<kotlin.Pair<Integer, Integer>, Integer> pairOffsets;

public QuranDataCache(QuranDataBase database) {
this.database = database;
this.pairCounts = new HashMap<>();
this.pairOffsets = new HashMap<>();
}
}
