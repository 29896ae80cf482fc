/*
 * Toggles playback on the audio player's MediaPlayer and shows the icon for the action the button
 * now offers.
 */
package app.music;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.AudioFile.AudioPlayer;
import com.torvera.tvmirroring.screenmirroring.R;

public class PlayPauseListener implements View.OnClickListener {

    public final AudioPlayer player;

    public PlayPauseListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // When already playing it pauses and shows the play icon; otherwise it starts and shows
        // the pause icon.
        if (player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
            player.pauseButton.setImageResource(R.drawable.ic_play);
        } else {
            player.mediaPlayer.start();
            player.pauseButton.setImageResource(R.drawable.ic_pause);
        }
    }
}
