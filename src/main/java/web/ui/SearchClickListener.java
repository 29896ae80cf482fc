/*
 * Click handler that starts a search through the activity, the same call the Enter key and
 * suggestion listeners make.
 */
package web.ui;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class SearchClickListener implements View.OnClickListener {

    public final GBversion_WebMainActivity activity;

    public SearchClickListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch();
    }
}
