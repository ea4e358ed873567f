/*
 * Saves a response body as the audio file for one Link item and reports the outcome as a
 * Result.Success holding 1, 0 or -1. As a suspend lambda, invoke calls create to copy storage,
 * response, items and index into a fresh instance bound to the scope, then runs invokeSuspend on
 * that copy. invokeSuspend never suspends, so its result returns directly.
 */
package app.audio.download;

import android.os.Environment;
import android.util.Log;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import com.creativeapps.al_quran.R;

import app.quran.model.Link;
import app.result.Result;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class WriteFileCoroutine
  extends SuspendLambda
  implements Function2<CoroutineScope, Continuation<? super Result.Success<? extends Integer>>, Object>
{
  public CoroutineScope scope;
  public final AppStorage storage;
  public final Response<ResponseBody> response;
  public final List<Link> items;
  public final int index;
  
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion)
  {
    if (completion == null) {
      Intrinsics.checkNotNullParameter(completion, "completion");
    }
    // Each start gets a fresh copy carrying the same inputs; scope is assigned afterwards because
    // the constructor takes none.
    WriteFileCoroutine saveFileCoroutine = new WriteFileCoroutine(this.storage, response, items, index, completion);
    saveFileCoroutine.scope = ((CoroutineScope)value);
    return (Continuation)saveFileCoroutine;
  }
  
  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    ResponseBody body = response.body();
    try {
      // The directory is <Downloads>/alafasy/<sura>/<ayah>; for sura 2, ayah 255 that is
      // .../alafasy/2/255, created along with any missing parents.
      File destination = new File(storage.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/alafasy/" + items.get(index).sura + "/", String.valueOf(items.get(index).ayah));
      if (!destination.exists()) {
        destination.mkdirs();
      }
      // The file inside that directory repeats the ayah number, as in .../alafasy/2/255/255.mpga,
      // and an existing file is overwritten.
      String path = storage.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/alafasy/" + items.get(index).sura + "/" + items.get(index).ayah + "/" + items.get(index).ayah + ".mpga";
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try {
        byte[] bytes = new byte[4096];
        if (body == null)
          Intrinsics.throwNpe();
        body.contentLength();
        inputStream = body.source().inputStream();
        FileOutputStream fileOutputStream = new FileOutputStream(path);
        outputStream = fileOutputStream;

        // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
        while (true) {
          int read = inputStream.read(bytes);
          if (read != -1) {
            fileOutputStream.write(bytes, 0, read);
          } else {
              break;
          }
        }

        fileOutputStream.flush();
        // 1 signals a complete write, and the finally block still closes both streams before it is
        // returned.
        return new Result.Success(new Integer(1));
      } catch (IOException eio) {
        Log.e("message", "" + eio.getMessage());
        String errorMessage = String.valueOf(eio.getMessage());
        String message = storage.context.getResources().getString(R.string.exeptionMessage);
        // The result is -1 only when the exception message exactly equals the exeptionMessage
        // resource. Any other message, even a null one that String.valueOf turns into "null",
        // gives 0.
        if (Intrinsics.areEqual(errorMessage, message))
          return new Result.Success(new Integer(-1));

        return new Result.Success(new Integer(0));
      } finally {
        if (inputStream != null)
          inputStream.close();
        if (outputStream != null)
          outputStream.close();
      }
    } catch (IOException eio) {
      String message = String.valueOf(eio.getMessage());
      String errorMessage = storage.context.getResources().getString(R.string.exeptionMessage);
      if (Intrinsics.areEqual(message, errorMessage))
        return new Result.Success(new Integer(-1));

      return new Result.Success(new Integer(0));
    }

  }

  @Override
  public final Object invoke(CoroutineScope value, Continuation<? super Result.Success<? extends Integer>> completion)
  {
    return ((WriteFileCoroutine)(Object)create(value, completion)).invokeSuspend(Unit.INSTANCE);
  }

  public WriteFileCoroutine(AppStorage storage, Response<ResponseBody> response, List<Link> items, int index, Continuation completion) {
    super(2, completion);
    this.storage = storage;
    this.response = response;
    this.items = items;
    this.index = index;
  }
}
