/*
 * Gson type token capturing List<TrackInfo> for deserializing generic JSON.
 */
package app.cache.types;

import app.audio.download.TrackInfo;

import java.util.List;

public final class AyahListAltType extends com.google.gson.reflect.TypeToken<List<TrackInfo>> {
}
