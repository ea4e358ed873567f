/*
 * Immutable record of a surah's index, page and juz, plus a required arabic string.
 */
package app.audio.download;

import kotlin.jvm.internal.Intrinsics;

public final class SurahInfo
{
  public final String arabic;
  public final int index;
  public final int juz;
  public final int page;
  
  public SurahInfo(int index, int page, int juz, String arabic)
  {
    // arabic must be non-null, while the int fields take any value unchecked.
    if (arabic == null) {
      Intrinsics.checkNotNullParameter(arabic, "arabic");
    }
    this.index = index;
    this.page = page;
    this.juz = juz;
    this.arabic = arabic;
  }
}
