/*
 * Moves the audio player to the next track, wrapping to the first, then shows the new title. Which
 * list is walked depends on AudioPlayer.sourceType: 0 for audioItems, 1 for musicFiles.
 */
package app.music;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.AudioFile.AudioPlayer;
import com.torvera.tvmirroring.screenmirroring.R;

public class NextClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public NextClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (AudioPlayer.sourceType == 0) {
            // Before the last track the index is incremented in place and then played, started and
            // given the pause icon.
            if (player.currentIndex < AudioPlayer.audioItems.size() - 1) {
                player.playTrack(++player.currentIndex);
                player.mediaPlayer.start();
                player.pauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                // On wrap only playTrack is called here, without the start call or icon change
                // made by the branch above.
                player.currentIndex = 0;
                player.playTrack(player.currentIndex);
            }
        } else if (AudioPlayer.sourceType == 1) {
            if (player.currentIndex < AudioPlayer.musicFiles.size() - 1) {
                player.playTrack(++player.currentIndex);
                player.mediaPlayer.start();
                player.pauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                player.currentIndex = 0;
                player.playTrack(player.currentIndex);
            }
        }
        // The title is set after the index has settled, from the same list that was advanced.
        if (AudioPlayer.sourceType==0)
            player.titleText.setText(AudioPlayer.audioItems.get(player.currentIndex).title);
        else if (AudioPlayer.sourceType==1)
            player.titleText.setText(AudioPlayer.musicFiles.get(player.currentIndex).title);
    }
}
