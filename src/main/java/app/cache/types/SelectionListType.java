package app.cache.types;

import app.audio.download.SurahInfo;

import java.util.List;

public final class SelectionListType extends f.c.c.d0.a<List<? extends SurahInfo>> {
}
