package app.cache.types;

import app.audio.download.TrackInfo;

import java.util.List;

public final class AyahListAltType extends f.c.c.d0.a<List<TrackInfo>> {
}
