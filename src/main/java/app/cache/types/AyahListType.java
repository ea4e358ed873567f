package app.cache.types;

import app.audio.download.TrackInfo;

import java.util.List;

public final class AyahListType extends f.c.c.d0.a<List<TrackInfo>> {
}
