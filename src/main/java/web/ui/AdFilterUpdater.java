/*
 * Runnable that starts an ad-filter update thread when the stored last-update stamp differs from
 * today's, giving the thread the filter, context, preferences and today's stamp.
 */
package web.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdFilterUpdater implements Runnable {
    public final GBversion_WebMainActivity activity;

    public AdFilterUpdater(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        adblock.AdFilter filter = activity.adFilter;
        Context context = activity.context;

        SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Stamps have day precision; a missing stored value falls back to a string that no
        // formatted date equals, so a first run starts the update.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy", Locale.getDefault());
        String strDate = sdf.format(new Date());
        String dateStored = preferences.getString("adFiltersLasUpdated", "");
        if (!strDate.equals(dateStored)) {
            adblock.FilterUpdateThread updater = new adblock.FilterUpdateThread(filter, context, preferences, strDate);
            updater.start();
        }
    }
}
