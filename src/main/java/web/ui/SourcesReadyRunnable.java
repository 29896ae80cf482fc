/*
 * Runs on the UI thread after source parsing, reporting detected media to the activity and then
 * refreshing its media state.
 */
package web.ui;

public class SourcesReadyRunnable implements Runnable {
    public final SourceParserCallback outer;
    public SourcesReadyRunnable(final SourceParserCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.onMediaDetected();
        outer.activity.refreshMediaState();
    }
}
