/*
 * Gson type token that lets Gson rebuild a map of integer pairs to integers.
 */
package app.cache.types;

import java.util.HashMap;

public final class PairCountMapThirdType
        extends com.google.gson.reflect.TypeToken<HashMap<kotlin.Pair<? extends Integer, ? extends Integer>, Integer>> {
}
