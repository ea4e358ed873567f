/*
 * Runs one audio download for a chosen Link: startDownload puts a Retrofit call for its link in a
 * new DownloadSession and enqueues it. onResponse hands each response to a SaveFileCoroutine
 * launched in this scope. onStateChanged closes the progress dialog with a toast on cancel or
 * failure, and onCancelRequested cancels the pending call.
 */
package app.audio.download;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.jalleno.al_quran.screens.viewpagerpac.ViewPagerActivity;
import com.creativeapps.al_quran.R;

import app.net.download.DownloadCallback;
import app.net.download.DownloadResultListener;
import app.net.download.DownloadService;
import app.net.download.DownloadSession;
import app.quran.model.Link;
import app.ui.range.DownloadProgressDialog;
import app.ui.range.ProgressCancelListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public final class AudioDownloader
  extends BaseScope
  implements DownloadResultListener, ProgressCancelListener
{
  public final ViewPagerActivity activity;
  public final Context context;
  public final int index;
  /**
   * Starts empty, and startDownload reads items.get(index), so it must be filled before a download
   * or that call throws IndexOutOfBoundsException.
   */
  public List<Link> items;
  public DownloadProgressDialog progressDialog;
  public ProgressListener progressListener;
  public DownloadSession session;
  public int savedCount = 0;
  public int selectedIndex;
  public int playingIndex;
  public final int ayahNumber;
  
  @Override
  public void onCancelRequested()
  {
    DownloadSession session = this.session;
    if (session == null) {
      Intrinsics.throwUninitializedPropertyAccessException("retrofitCallClass");
    }
    // Throws if no download has started. Otherwise it marks the session cancelled, cancels the
    // in-flight call and drops it, so a second cancel on the same session finds call null and
    // throws.
    session.cancelled = true;
    Call<ResponseBody> call = session.call;
    if (call == null) {
      Intrinsics.throwNpe();
    }
    call.cancel();
    session.call = null;
  }

  @Override
  public void onResponse(Response<ResponseBody> response) {
    // Passing Dispatchers.getMain() here overrides the IO dispatcher that BaseScope's context
    // would otherwise supply.
    BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SaveFileCoroutine(this, response, null));
  }

  @Override
  public void onStateChanged(int state) {
    int messageId;
    // Only -1 (cancelled) and 0 (failed) are handled, and each closes the progress dialog before
    // its toast; other states return silently.
    switch (state)
    {
      case -1:
        getProgressDialog(this).dialog.cancel();
        messageId = R.string.download_cancelled;
        break;
      case 0:
        getProgressDialog(this).dialog.cancel();
        messageId = R.string.download_failed;
        break;
      default:
        return;
    }
    Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
  }
  
  public final void startDownload(int index) {
    DownloadSession session = new DownloadSession(context, this);
    this.session = session;
    String link = items.get(index).link;
    if (link == null) {
      Intrinsics.checkNotNullParameter(link, "downloadLink");
    }

    // callbacks on the main thread, as Retrofit delivers them on Android
    Retrofit retrofit = new Retrofit.Builder().baseUrl(server()).callbackExecutor(ContextCompat.getMainExecutor(context)).build();
    Call<ResponseBody> call = retrofit.create(DownloadService.class).fetchDownload(link);
    session.call = call;
    if (call == null) {
      Intrinsics.throwNpe();
    }

    // The DownloadCallback wraps this same session, so it shares the call and cancelled flag that
    // onCancelRequested changes.
    call.enqueue(new DownloadCallback(session));
    DownloadSession current = this.session;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("retrofitCallClass");
    }

    current.cancelled = false;
  }
  
  // the recitation server; the system property quran.audio.server points a run or a test at another one
  public static String server() {
    // Retrofit's baseUrl needs a trailing slash, so any value set through this property must end
    // in one.
    return System.getProperty("quran.audio.server", "https://cdn.islamic.network/");
  }

  public static final DownloadProgressDialog getProgressDialog(AudioDownloader audioDownloader) {
    // Static accessor that throws an uninitialized-property exception, instead of returning null,
    // while no dialog has been assigned.
    DownloadProgressDialog d = audioDownloader.progressDialog;
    if (d == null) {
      Intrinsics.throwUninitializedPropertyAccessException("downloadProgressDialog");
    }

    return d;
  }

  public AudioDownloader(int index, Context context, int ayahNumber, ViewPagerActivity activity) {
    this.index = index;
    this.context = context;
    this.activity = activity;
    // progressListener starts as the activity itself, so ViewPagerActivity must implement
    // ProgressListener.
    progressListener = activity;
    this.ayahNumber = ayahNumber;
    selectedIndex = -1;
    playingIndex = -1;
    items = new ArrayList();
  }
}
