/*
 * The two states a player can be in: playing or paused.
 */
package app.audio.download;

public enum PlaybackState
{
  PLAYING,  PAUSED;
}
