/*
 * Gson type token for reading JSON into a list of SurahNameTable.
 */
package app.cache.types;

import app.quran.model.SurahNameTable;

import java.util.List;

public final class SuraListType extends com.google.gson.reflect.TypeToken<List<? extends SurahNameTable>> {
}
