package app.cache.types;

import app.quran.model.SurahNameTable;

import java.util.List;

public final class SuraListType extends f.c.c.d0.a<List<? extends SurahNameTable>> {
}
