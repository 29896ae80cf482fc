/*
 * Opens the system cast settings screen when a download row's cast button is tapped, starting it
 * through the owning adapter's context.
 */
package app.cast.list;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public class CastSettingsClickListener implements View.OnClickListener {
    public final DownloadResultAdapter adapter;

    public CastSettingsClickListener(DownloadResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
        adapter.context.startActivity(intent);
    }
}
