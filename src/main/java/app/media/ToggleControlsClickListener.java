/*
 * Shows or hides the player's bars on each tap, using autoPlay as the shown flag, and arms a
 * five-second auto-hide whenever it shows them.
 */
package app.media;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

public class ToggleControlsClickListener implements View.OnClickListener {
    public final Vd_PlayerActivity activity;
    public final Runnable hideRunnable;

    public ToggleControlsClickListener(Vd_PlayerActivity activity, Runnable hideRunnable) {
        this.activity = activity;
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first keeps an older timer from hiding bars that were just shown again, and
        // drops a pending hide after a manual hide.
        activity.secondaryHandler.removeCallbacks(hideRunnable);

        if (activity.autoPlay) {
            activity.topBar.setVisibility(View.INVISIBLE);
            activity.bottomBar.setVisibility(View.GONE);
            activity.autoPlay = false;
        } else {
            activity.topBar.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.secondaryHandler.postDelayed(hideRunnable, 5000);
            activity.autoPlay = true;
        }
    }
}
