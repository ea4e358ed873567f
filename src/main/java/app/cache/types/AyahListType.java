/*
 * Gson type token that carries List<TrackInfo> for generic JSON parsing.
 */
package app.cache.types;

import app.audio.download.TrackInfo;

import java.util.List;

public final class AyahListType extends com.google.gson.reflect.TypeToken<List<TrackInfo>> {
}
