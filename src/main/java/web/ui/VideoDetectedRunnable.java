/*
 * Runs on the UI thread once a page's og:video address is stored, reporting detected media and
 * then refreshing media state.
 */
package web.ui;

public class VideoDetectedRunnable implements Runnable {
    public final VideoUrlCallback outer;
    public VideoDetectedRunnable(final VideoUrlCallback outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.activity.onMediaDetected();
        outer.activity.refreshMediaState();
    }
}
