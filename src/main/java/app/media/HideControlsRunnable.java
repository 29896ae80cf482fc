/*
 * Hides the player's bars and clears autoPlay, which the toggle listener reads as the bars being
 * shown.
 */
package app.media;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

public class HideControlsRunnable implements Runnable {
    public final Vd_PlayerActivity activity;

    public HideControlsRunnable(Vd_PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // INVISIBLE keeps the top bar's space in the layout, while GONE frees the bottom bar's
        // space.
        activity.topBar.setVisibility(View.INVISIBLE);
        activity.bottomBar.setVisibility(View.GONE);
        activity.autoPlay = false;
    }
}
