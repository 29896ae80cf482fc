/*
 * Start screen for browsing sites in an in-app web view. On Android 6 and up it asks for storage
 * write permission if that is missing; otherwise it creates the app's folders. It shows native and
 * banner ads and lists fixed site shortcuts in a two-column grid through AppListAdapter. The
 * search button checks for a connected network, shows an interstitial, then opens
 * GBversion_WebMainActivity with a start link. Back goes through a back-press ad before finishing.
 */
package com.torvera.tvmirroring.screenmirroring.Web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.list.AppListAdapter;

import storage.AppPaths;

import com.torvera.tvmirroring.screenmirroring.R;

import model.SocialSite;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;

import ads.AdManager;
import ads.AdCallback;

public class GBversion_GBWebMainActivity extends AppCompatActivity {

    public ImageView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbversion_activity_gb_web_main);
        // Runtime permission checks exist only from Android 6 on. When the permission is missing
        // it is requested with code 950, and the folders are not created in this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The rationale check only writes a log line; the request goes ahead either way.
                Log.d("Permission Allowed", "true");
            }
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 950);
        } else {
            createAppDirectories();
        }
        AdManager.getInstance(this).showNative(GBversion_GBWebMainActivity.this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);
        AdManager.getInstance(this).showBanner(this, findViewById(R.id.banner_container));
        doneButton = findViewById(R.id.doneclick);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.CAST_SETTINGS");
                startActivity(intent);
            }
        });
        TextView toolbarTitle = findViewById(R.id.title_head);
        // Overrides the shared toolbar title for this screen.
        toolbarTitle.setText("Video Downloader");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no active network, so it is
                // checked before isConnected.
                boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
                if (isConnected) {
                    AdManager.getInstance(GBversion_GBWebMainActivity.this).showInterstitial(GBversion_GBWebMainActivity.this, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            // Clears the static openedFromLink flag on GBversion_WebMainActivity
                            // before starting it with a link extra.
                            GBversion_WebMainActivity.openedFromLink = false;
                            Intent intent = new Intent(GBversion_GBWebMainActivity.this, GBversion_WebMainActivity.class);
                            intent.putExtra("link", "https://www.google.com/");
                            startActivity(intent);
                        }
                    }, AdManager.adFrequency);
                } else {
                    Toast.makeText(GBversion_GBWebMainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Each entry holds a display name, a start URL and an icon. The array order is the order
        // of the grid.
        SocialSite[] socialSites = {
                new SocialSite("Facebook", "https://facebook.com/", R.drawable.ic_facebook),
                new SocialSite("Instagram", "https://instagram.com/", R.drawable.ic_instagram),
                new SocialSite("Twitter", "https://twitter.com/", R.drawable.ic_twitter),
                new SocialSite("Linkedin", "https://www.linkedin.com/", R.drawable.ic_linkedin),
                new SocialSite("IMDB", "https://www.imdb.com/", R.drawable.ic_imdb),
                new SocialSite("Sharechat", "https://www.sharechat.com/", R.drawable.ic_sharechat),
                new SocialSite("Tumblr", "https://www.tumblr.com/", R.drawable.ic_tumblr),
                new SocialSite("Twitch", "https://www.twitch.tv/", R.drawable.ic_twitch),
                new SocialSite("Bitchute", "https://www.bitchute.com/", R.drawable.ic_bitchute),
                new SocialSite("Bittube", "https://bittube.tv/", R.drawable.ic_bittube),
                new SocialSite("Fansubs", "https://fansubs.tv/", R.drawable.ic_fansubs),
                new SocialSite("Ifunny", "https://ifunny.co/", R.drawable.ic_ifunny),
                new SocialSite("Imgur", "https://imgur.com/", R.drawable.ic_imgur),
                new SocialSite("Izlesene", "https://izlesene.com/", R.drawable.ic_izlesene),
                new SocialSite("Pinterest", "https://pinterest.com/", R.drawable.ic_pinterest),
                new SocialSite("Reddit", "https://reddit.com/", R.drawable.ic_reddit),
                new SocialSite("Rumble", "https://rumble.com/", R.drawable.ic_rumble),
                new SocialSite("Onetvru", "https://www.1tv.ru/", R.drawable.ic_onetvru),
                new SocialSite("9gag", "https://9gag.com", R.drawable.ic__gag),
                new SocialSite("Vlipsy", "https://vlipsy.com", R.drawable.ic_vlipsy)
        };

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        AppListAdapter appListAdapter = new AppListAdapter(this, socialSites);
        // The list is a fixed array, so item changes never alter the RecyclerView's size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(appListAdapter);
    }

    /**
     * mkdir creates only the last path element, so a folder inside rootFolder needs root to exist
     * first, which is why root comes first. Any exception stops the remaining folders and is
     * ignored.
     */
    public final void createAppDirectories() {
        try {
            createDirectory(new File(AppPaths.rootFolder));
            createDirectory(new File(AppPaths.downloadsFolder));
            createDirectory(new File(AppPaths.videosFolder));
            createDirectory(new File(AppPaths.imagesFolder));
        } catch (Exception ignored) {
        }
    }

    public final void createDirectory(File directory) {
        if (!directory.exists()) {
            // The result of mkdir is not checked, so a folder that fails to be created goes
            // unnoticed.
            directory.mkdir();
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the ad callback, after the back-press ad flow completes.
        AdManager.getInstance(this).showBackPressAd(GBversion_GBWebMainActivity.this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.adFrequency);
    }
}
