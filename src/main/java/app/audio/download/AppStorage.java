/*
 * Wraps the Context that WriteFileCoroutine uses for storage directories and string resources; a
 * null context throws.
 */
package app.audio.download;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppStorage {
  public final Context context;

  public AppStorage(Context context) {
    // Intrinsics.checkNotNullParameter throws here, so an AppStorage is never built around a null
    // context.
    if (context == null)
      Intrinsics.checkNotNullParameter(context, "context");
    
    this.context = context;
  }
}
