/*
 * Runs for a scan task, writing the current media source count into the activity's counter view
 * and then refreshing media state.
 */
package web.ui;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

import util.DialogHelper;

public class CountUpdateRunnable implements Runnable {
    public final GBversion_WebMainActivity.BrowserClient.ScanTask owner;

    public CountUpdateRunnable(final GBversion_WebMainActivity.BrowserClient.ScanTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GBversion_WebMainActivity activity = owner.outer.activity;

        // Any exception here is swallowed so the refresh below still runs.
        try {
            activity.mediaCountView.setText("" + DialogHelper.currentMedia.sources.size());
        } catch (Exception e) {
            // Ignored
        }

        owner.outer.activity.refreshMediaState();
    }
}
