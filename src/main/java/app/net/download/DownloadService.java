package app.net.download;

import j.g0;

import l.c0.t;

public interface DownloadService {
    @l.c0.d_2
    l.b<g0> fetchDownload(@t String string);
}
