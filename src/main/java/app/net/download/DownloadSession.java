package app.net.download;

import android.content.Context;

import app.audio.download.AudioDownloader;

import j.g0;

public final class DownloadSession {
public l.b<g0> call;
public boolean cancelled;
public final AudioDownloader downloadOptions;
public DownloadResultListener resultListener;

public DownloadSession(Context requireContext, AudioDownloader downloadOptions) {
this.downloadOptions = downloadOptions;
this.resultListener = this.downloadOptions;
}
}
