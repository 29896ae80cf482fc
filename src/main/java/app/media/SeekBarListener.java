/*
 * Seeks the video only when the user lets go of the seek bar; moves during the drag do nothing.
 */
package app.media;

import android.widget.SeekBar;

import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Vd_PlayerActivity activity;

    public SeekBarListener(Vd_PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No action needed
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No action needed
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is taken as milliseconds, the unit the progress updaters write into the
        // bar, and the stored position is updated before seeking.
        activity.currentPositionMs = seekBar.getProgress();
        activity.videoView.seekTo((int) activity.currentPositionMs);
    }
}
