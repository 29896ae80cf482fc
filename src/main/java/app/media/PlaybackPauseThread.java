/*
 * Refreshes the player's elapsed-time text and seek bar about every 100 ms until interrupted, then
 * pauses the video.
 */
package app.media;

import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

public class PlaybackPauseThread extends Thread{
    public final Vd_PlayerActivity activity;

    public PlaybackPauseThread(Vd_PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        while (!isInterrupted()) {
            try {
                Thread.sleep(100);

                // Each tick hops to the UI thread and then queues again on the time view, so the
                // widgets are touched only on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.currentTimeView.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.currentTimeView.setText(activity.formatTime(activity.videoView.getCurrentPosition()));
                                activity.seekBar.setProgress(activity.videoView.getCurrentPosition());
                            }
                        });
                    }
                });
            } catch (InterruptedException e) {
                // The pause runs only when the interrupt arrives during sleep; if the loop check
                // sees the flag first, the thread ends without pausing.
                activity.videoView.pause();
                return;
            }
        }
    }
}
