/*
 * Runs the splash screen's countdown. When it finishes, it cancels the activity's timer, starts
 * the main activity and finishes the splash. On each tick it may jump straight to that finish step
 * once the activity's listSaved flag is set.
 */
package app.splash;

import android.content.Intent;
import android.os.CountDownTimer;

import com.jalleno.al_quran.screens.main.MainActivity;
import com.jalleno.al_quran.screens.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashTimer extends CountDownTimer {

    public final SplashActivity activity;

    @Override
    public void onFinish() {
        CountDownTimer countDownTimer = activity.timer;
        if (countDownTimer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countDownTimer");
            throw null;
        }
        // Cancelling the activity's timer stops it from ticking further when this runs early from
        // onTick rather than at the natural end.
        countDownTimer.cancel();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public SplashTimer(SplashActivity activity, long j, long j2) {
        super(j, j2);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The early exit only fires while at least 1000 ms remain. For example, with 2500 ms left
        // and listSaved true, it finishes now, but with 800 ms left the timer runs out on its own.
        if (activity.listSaved && ((long) 1000) <= millisUntilFinished) {
            CountDownTimer countDownTimer = activity.timer;
            if (countDownTimer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("countDownTimer");
                throw null;
            }
            countDownTimer.onFinish();
        }
    }
}
