/*
 * Handler-driven loop that copies the video's position into the activity and shows it as text and
 * on the seek bar, then runs again one second later.
 */
package app.media;

import android.os.Handler;

import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

public class ProgressUpdater implements Runnable {
    public final Vd_PlayerActivity activity;
    public final Handler handler;

    public ProgressUpdater(Vd_PlayerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.currentPositionMs = activity.videoView.getCurrentPosition();
        activity.currentTimeView.setText(activity.formatTime((long) activity.currentPositionMs));
        activity.seekBar.setProgress((int) activity.currentPositionMs);
        // It reposts itself, so the loop stops only when handler.removeCallbacks is called with
        // this same instance.
        handler.postDelayed(this, 1000);
    }
}
