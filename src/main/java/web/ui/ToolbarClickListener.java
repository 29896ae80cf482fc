/*
 * Click handler that forwards clicks on whichever view it is attached to into the activity's
 * handleToolbarClick, without passing the clicked view.
 */
package web.ui;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class ToolbarClickListener implements View.OnClickListener {

    public final GBversion_WebMainActivity activity;

    public ToolbarClickListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleToolbarClick();
    }
}
