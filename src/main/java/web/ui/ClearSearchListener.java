/*
 * Click handler that empties the activity's search text through setSearchText, whichever view was
 * clicked.
 */
package web.ui;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class ClearSearchListener implements View.OnClickListener {
    public final GBversion_WebMainActivity activity;


    public ClearSearchListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSearchText("");
    }
}
