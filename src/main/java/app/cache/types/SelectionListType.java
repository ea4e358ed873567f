/*
 * Gson type token describing a list of SurahInfo values for deserialization.
 */
package app.cache.types;

import app.audio.download.SurahInfo;

import java.util.List;

public final class SelectionListType extends com.google.gson.reflect.TypeToken<List<? extends SurahInfo>> {
}
