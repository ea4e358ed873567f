package app.net.download;

import j.g0;

import l.x;

public interface DownloadResultListener {
    // 1 = successful, 0 = failed, -1 = cancelled
    void onStateChanged(int stateCode);

    void onResponse(x<g0> response);
}
