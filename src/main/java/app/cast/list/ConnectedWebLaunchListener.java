/*
 * Handles a tap on an app row by first checking the active network through the adapter's Activity.
 * If a network is connected, it asks AdManager to show an ad and opens the web screen for the
 * entry's link only from the ad callback. With no connection it shows a toast and launches
 * nothing.
 */
package app.cast.list;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

import model.SocialSite;
import ads.AdCallback;
import ads.AdManager;

public class ConnectedWebLaunchListener implements View.OnClickListener {

    public final SocialSite app;
    public final AppListAdapter adapter;

    public ConnectedWebLaunchListener(AppListAdapter adapter, SocialSite app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {

        ConnectivityManager cm = (ConnectivityManager) this.adapter.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come before isConnected.
        boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        if (isConnected) {
            // The web page is opened from the ad callback
            AdManager.getInstance(adapter.activity).showAd(adapter.activity, new AdCallback() {
                @Override
                public void callbackCall() {
                    // Resets the static openedFromLink flag on the web activity before each launch
                    // from this list.
                    GBversion_WebMainActivity.openedFromLink = false;
                    Intent intent = new Intent(ConnectedWebLaunchListener.this.adapter.activity, GBversion_WebMainActivity.class);
                    // The entry's link is passed to the web screen as the "link" extra of the
                    // intent.
                    intent.putExtra("link", app.link);
                    ConnectedWebLaunchListener.this.adapter.activity.startActivity(intent);
                }
            }, AdManager.adType);
        } else {
            Toast.makeText(adapter.activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

}
