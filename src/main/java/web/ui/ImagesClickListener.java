/*
 * Click handler that creates a media dialog with argument 3, stores it in the activity's
 * mediaDialog field and shows it under the fragment tag "Images".
 */
package web.ui;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class ImagesClickListener implements View.OnClickListener{
    public final GBversion_WebMainActivity activity;
    public ImagesClickListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mediaDialog = new dialogs.MediaDialog(3);
        activity.mediaDialog.show(activity.getSupportFragmentManager(), "Images");

    }
}
