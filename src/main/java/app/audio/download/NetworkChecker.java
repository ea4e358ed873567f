package app.audio.download;

/**
 * Holds no state, so every instance behaves the same.
 */
public final class NetworkChecker
{
  public final boolean isAvailable()
  {
    // Always fails with a NullPointerException.
    throw null;
  }
}
