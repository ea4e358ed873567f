/*
 * Gson type token for JSON maps from Pair of integers to integer counts.
 */
package app.cache.types;

import java.util.HashMap;

public final class PairCountMapType
        extends com.google.gson.reflect.TypeToken<HashMap<kotlin.Pair<? extends Integer, ? extends Integer>, Integer>> {
}
