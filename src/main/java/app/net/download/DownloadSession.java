package app.net.download;

import android.content.Context;

import app.audio.download.AudioDownloader;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class DownloadSession {
public Call<ResponseBody> call;
public boolean cancelled;
public final AudioDownloader downloadOptions;
public DownloadResultListener resultListener;

public DownloadSession(Context requireContext, AudioDownloader downloadOptions) {
this.downloadOptions = downloadOptions;
this.resultListener = this.downloadOptions;
}
}
