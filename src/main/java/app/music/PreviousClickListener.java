/*
 * Moves the audio player to the previous track, wrapping from the first to the last, then shows
 * the new title.
 */
package app.music;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.AudioFile.AudioPlayer;
import com.torvera.tvmirroring.screenmirroring.R;

public class PreviousClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public PreviousClickListener(AudioPlayer player) {
        this.player = player;
    }
    @Override
    public void onClick(View v) {
        // Stepping back needs no list size, so this branch is shared by both source types.
        if (player.currentIndex > 0) {
            player.currentIndex--;
            player.playTrack(player.currentIndex);
            player.mediaPlayer.start();
            player.pauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            // From index 0 the index jumps to the last entry of whichever list sourceType selects.
            if (AudioPlayer.sourceType==0) {
                player.currentIndex = AudioPlayer.audioItems.size() - 1;
                player.playTrack(player.currentIndex);
            } else if (AudioPlayer.sourceType==1) {
                player.currentIndex = AudioPlayer.musicFiles.size() - 1;
                player.playTrack(player.currentIndex);
            }
        }
        // The title is read only after the index has been set by either branch.
        if (AudioPlayer.sourceType==0)
            player.titleText.setText(AudioPlayer.audioItems.get(player.currentIndex).title);
        else if (AudioPlayer.sourceType==1)
            player.titleText.setText(AudioPlayer.musicFiles.get(player.currentIndex).title);
    }
}
