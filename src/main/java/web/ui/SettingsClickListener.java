/*
 * Click handler that opens the system cast settings by starting an implicit ACTION_CAST_SETTINGS
 * intent from the activity; the platform picks the screen that handles it.
 */
package web.ui;

import android.content.Intent;
import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class SettingsClickListener implements View.OnClickListener {
    public final GBversion_WebMainActivity activity;
    public SettingsClickListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(android.provider.Settings.ACTION_CAST_SETTINGS);
        activity.startActivity(intent);
    }
}
