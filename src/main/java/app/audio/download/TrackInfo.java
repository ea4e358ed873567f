/*
 * Serializable, mutable record of a track's data, title and album, plus an extra string.
 */
package app.audio.download;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class TrackInfo
  implements Serializable
{
  public String album;
  public String data;
  public String extra;
  public String title;
  
  public TrackInfo(String data, String title, String album, String extra)
  {
    if (data == null) {
      Intrinsics.checkNotNullParameter(data, "data");
    }
    if (title == null) {
      Intrinsics.checkNotNullParameter(title, "title");
    }
    if (album == null) {
      Intrinsics.checkNotNullParameter(album, "album");
    }
    this.data = data;
    this.title = title;
    this.album = album;
    // Only extra may be null; the public non-final fields can later be reassigned without any null
    // check.
    this.extra = extra;
  }
}
