/*
 * Groups a pending download call with its cancelled flag and the downloader, which also serves as
 * the default result listener.
 */
package app.net.download;

import android.content.Context;

import app.audio.download.AudioDownloader;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class DownloadSession {
public Call<ResponseBody> call;
public boolean cancelled;
public final AudioDownloader downloader;
public DownloadResultListener resultListener;

public DownloadSession(Context context, AudioDownloader downloader) {
this.downloader = downloader;
this.resultListener = this.downloader;
}
}
