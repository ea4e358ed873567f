/*
 * Pauses the service's playback when a call rings or is answered, and resumes it when the phone
 * returns to idle.
 */
package app.audio.download;

import android.telephony.PhoneStateListener;

import com.jalleno.al_quran.common.MediaPlayerService;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneCallListener
  extends PhoneStateListener
{
  public final MediaPlayerService service;
  
  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    // A null incomingNumber throws before any state is handled.
    if (incomingNumber == null) {
      Intrinsics.checkNotNullParameter(incomingNumber, "incomingNumber");
    }

    if (state != 0)
    {
      if ((state != 1) && (state != 2)) {
        return;
      }
      if ((service.mediaPlayer != null) && service.mediaPlayer.isPlaying())
      {
        service.pausePlayback();
        // isInitialized records that this listener paused playback, and state 0 (idle) resumes and
        // clears it only then.
        service.isInitialized = true;
        return;
      }
    } else if ((service.mediaPlayer != null) && (service.isInitialized))
    {
      service.isInitialized = false;
      service.resumePlayback();
    }
  }
  
  public PhoneCallListener(MediaPlayerService service) {
     this.service = service;
  }
}
