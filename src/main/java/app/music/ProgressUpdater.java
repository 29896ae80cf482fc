/*
 * Updates the player's current time text and seek bar from the MediaPlayer's position, then
 * reposts itself on the handler so it repeats about once a second.
 */
package app.music;

import android.os.Handler;

import com.torvera.tvmirroring.screenmirroring.AudioFile.AudioPlayer;

public class ProgressUpdater implements Runnable {

    public final AudioPlayer player;
    public final Handler handler;

    public ProgressUpdater(AudioPlayer player, Handler handler) {
        this.player = player;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            player.currentPositionMs = player.mediaPlayer.getCurrentPosition();
            player.currentTimeText.setText(player.formatTime((long) player.currentPositionMs));
            player.seekBar.setProgress((int) player.currentPositionMs);
            // Reposting only after a successful read keeps exactly one pending run per updater.
            handler.postDelayed(this, 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
