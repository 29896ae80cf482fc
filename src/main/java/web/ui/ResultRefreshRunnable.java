/*
 * Runs for a scan task, reaching the activity through the task's outer client to report detected
 * media and then refresh media state.
 */
package web.ui;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class ResultRefreshRunnable implements Runnable {
    public final GBversion_WebMainActivity.BrowserClient.ScanTask owner;

    public ResultRefreshRunnable(final GBversion_WebMainActivity.BrowserClient.ScanTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.activity.onMediaDetected();
        owner.outer.activity.refreshMediaState();
    }
}
