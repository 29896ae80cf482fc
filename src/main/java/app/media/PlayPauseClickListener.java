/*
 * Toggles the player between playing and paused, choosing by the video view's current state and
 * swapping the button icon to match.
 */
package app.media;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

public class PlayPauseClickListener implements View.OnClickListener {
    public final Vd_PlayerActivity activity;

    public PlayPauseClickListener(Vd_PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            // While paused the button shows the play icon and while playing the pause icon, so it
            // shows what the next tap will do.
            activity.playButton.setImageResource(R.drawable.ic_play);
        } else {
            activity.videoView.start();
            activity.playButton.setImageResource(R.drawable.ic_pause);
        }
    }
}
