/*
 * Gives the same 100 ms refresh of the elapsed-time text and seek bar as the pause thread, but on
 * interruption it only ends the loop and leaves playback as it is.
 */
package app.media;

import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

public class PlaybackProgressThread extends Thread{
    public final Vd_PlayerActivity activity;

    public PlaybackProgressThread(Vd_PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        while (!isInterrupted()) {
            try {
                // The display can lag the video by up to one 100 ms tick plus the two queue hops.
                Thread.sleep(100);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.currentTimeView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The seek bar progress is the position in milliseconds, the same
                                // unit SeekBarListener seeks back with.
                                activity.currentTimeView.setText(activity.formatTime(activity.videoView.getCurrentPosition()));
                                activity.seekBar.setProgress(activity.videoView.getCurrentPosition());
                            }
                        });
                    }
                });
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
