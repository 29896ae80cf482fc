/*
 * Click handler that creates a media dialog with argument 1, stores it in the activity's
 * mediaDialog field and shows it under the fragment tag "Videos".
 */
package web.ui;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class VideosClickListener implements View.OnClickListener{
    public final GBversion_WebMainActivity activity;

    public VideosClickListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mediaDialog = new dialogs.MediaDialog(1);
        activity.mediaDialog.show(activity.getSupportFragmentManager(), "Videos");

    }
}
