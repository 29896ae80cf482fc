/*
 * Runnable that sets the activity's progress bar back to zero and hides it with GONE, so it takes
 * no layout space until shown again.
 */
package web.ui;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class ProgressResetRunnable implements Runnable {
    public final GBversion_WebMainActivity activity;

    public ProgressResetRunnable(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.GONE);
    }
}
