/*
 * Receives integer progress updates; ViewPagerActivity is one implementer.
 */
package app.audio.download;

public abstract interface ProgressListener
{
  public abstract void onProgress(int progress);
}
