/*
 * Countdown timer that advances the activity's progress bar on each tick and does nothing when
 * finished.
 */
package web.ui;

import android.os.CountDownTimer;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class ProgressTimer extends CountDownTimer {
    public final GBversion_WebMainActivity activity;

    public ProgressTimer(final GBversion_WebMainActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Steps of 8 stop once progress reaches 80: from 0, ten ticks land exactly on 80.
        if (activity.progressBar.getProgress() < 80) {
            activity.progressBar.setProgress(activity.progressBar.getProgress() + 8);
        }
    }

    @Override
    public final void onFinish() {
    }
}
