package app.cache.types;

import java.util.HashMap;

public final class PairCountMapAltType
        extends f.c.c.d0.a<HashMap<i.e_2<? extends Integer, ? extends Integer>, Integer>> {
}
