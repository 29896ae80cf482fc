/*
 * Main hub screen: most buttons show an interstitial and, once it calls back, open the mirroring,
 * help, browser or connect screens. The social and search buttons first check connectivity, then
 * open an in-app web screen at a fixed URL, or show a toast when offline. On creation the screen
 * also loads a native ad and requests storage read and write permissions, showing a settings
 * dialog if either is permanently denied. Back press follows a chain chosen by AdManager flags: a
 * back interstitial then finish, or an optional exit dialog followed by a rate dialog, an exit
 * screen or a direct app exit.
 */
package com.torvera.tvmirroring.screenmirroring;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.torvera.tvmirroring.screenmirroring.Howtouse.SM_HelpCenterctivity;
import com.torvera.tvmirroring.screenmirroring.Web.GBversion_GBWebMainActivity;
import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;
import com.torvera.tvmirroring.screenmirroring.X_SplashExit.X_activity.X_ExitActivity;

import base.AlertDialogBuilder;
import base.BaseActivity;

import rate.ActionCallback;
import rate.RateFragment;

import java.util.List;

import ads.DialogHelper;
import ads.AdManager;
import ads.AdCallback;

import dialog.SettingsClickListener;
import app.gallery.CancelDialogClickListener;

public class HomeActivity extends BaseActivity {
    public static final int defaultCode = 0;
    public LinearLayout screenMirroringButton;
    public ImageView moreSearchButton, twitterButton, instaButton, facebookButton, pinterestButton, doneButton, backButton;
    public LinearLayout googleSearchButton, howToConnectButton, castToTvButton;
    /**
     * Kept so a repeated back press does not show a second rate fragment while one is still
     * attached.
     */
    public RateFragment rateDialog;

    /**
     * Decides the last step of leaving: a rate dialog while the stored answer is false, no rate
     * dialog is visible and rating is enabled; otherwise an exit screen behind a back interstitial
     * or a direct exit.
     */
    public final void showExitOrRate() {

        SharedPreferences preferences = getSharedPreferences("MyPrefFileExit", MODE_PRIVATE);
        // A missing "exit" key reads as false, so the user counts as not having answered.
        boolean answered = preferences.getBoolean("exit", false);

        Log.d("call__ :: ", " :: " + (!answered) + " :: " + !RateFragment.dialogVisible + " :: " + AdManager.rateEnabled);

        // Example: answered false, no dialog visible and rateEnabled 1 shows the rate dialog; with
        // rateEnabled 0 the else branch runs even though the user has not answered.
        if (!answered
                && !RateFragment.dialogVisible
                && AdManager.rateEnabled == 1
        ) {
            // A new fragment is created only when none exists or the previous one is no longer
            // added, which avoids showing a duplicate.
            if (rateDialog == null || !rateDialog.isAdded()) {
                rateDialog = new RateFragment();
                rateDialog.show(getSupportFragmentManager(), "Z_RateFragment");
            }
        } else {
            // exitScreenEnabled 1 opens X_ExitActivity after the back interstitial; any other
            // value exits through AdManager.exitApp with no ad.
            if(AdManager.exitScreenEnabled==1) {
                AdManager.getInstance(HomeActivity.this).showBackInterstitial(HomeActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent = new Intent(HomeActivity.this, X_ExitActivity.class);
                        startActivity(intent);
                    }
                }, AdManager.interstitialMode);
            }else {
                AdManager.exitApp(HomeActivity.this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        // Fills this screen's native ad slot; ConnectActivity passes 2 in the last position.
        AdManager.getInstance(this).loadNativeAd(
                this
                , findViewById(R.id.native_container)
                , findViewById(R.id.native_space_img)
                , 1);


        screenMirroringButton = findViewById(R.id.screenmirroring);
        moreSearchButton = findViewById(R.id.more_search);
        googleSearchButton = findViewById(R.id.googlesearch);
        twitterButton = findViewById(R.id.twitter_search);
        instaButton = findViewById(R.id.insta_search);
        facebookButton = findViewById(R.id.facebook_search);
        pinterestButton = findViewById(R.id.pintrest_search);
        doneButton = findViewById(R.id.doneclick);
        backButton = findViewById(R.id.iv_back);
        howToConnectButton = findViewById(R.id.howtoconnect);
        castToTvButton = findViewById(R.id.casttotv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button opens the system cast settings directly, with no interstitial.
                startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });
        screenMirroringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The next screen starts only inside the callback, so navigation waits for the
                // interstitial flow; the other ad-gated buttons follow the same pattern.
                AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(HomeActivity.this, ScreenMirroring.class));
                    }
                }, AdManager.interstitialMode);
            }
        });

        howToConnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(HomeActivity.this, SM_HelpCenterctivity.class));
                    }
                }, AdManager.interstitialMode);
            }
        });
        moreSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(HomeActivity.this, GBversion_GBWebMainActivity.class));
                    }
                }, AdManager.interstitialMode);
            }
        });
        googleSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Connectivity is checked before any ad, so when offline no interstitial is shown
                // and only the toast appears.
                if (isNetworkConnected()) {



                    AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            // Clears the static openedFromLink flag before launching, so the web
                            // screen reads false for this launch.
                            GBversion_WebMainActivity.openedFromLink = false;
                            Intent webIntent = new Intent(HomeActivity.this, GBversion_WebMainActivity.class);
                            // The target URL travels in the "link" extra; the Pinterest, Facebook,
                            // Instagram and Twitter buttons repeat this flow with their own URLs.
                            webIntent.putExtra("link", "https://www.google.com/");
                            startActivity(webIntent);
                        }
                    }, AdManager.interstitialMode);

                } else {
                    Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
        pinterestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            GBversion_WebMainActivity.openedFromLink = false;
                            Intent webIntent = new Intent(HomeActivity.this, GBversion_WebMainActivity.class);
                            webIntent.putExtra("link", "https://pinterest.com/");
                            startActivity(webIntent);
                        }
                    }, AdManager.interstitialMode);
                } else {
                    Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            GBversion_WebMainActivity.openedFromLink = false;
                            Intent webIntent = new Intent(HomeActivity.this, GBversion_WebMainActivity.class);
                            webIntent.putExtra("link", "https://facebook.com/");
                            startActivity(webIntent);
                        }
                    }, AdManager.interstitialMode);
                } else {
                    Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            GBversion_WebMainActivity.openedFromLink = false;
                            Intent webIntent = new Intent(HomeActivity.this, GBversion_WebMainActivity.class);
                            webIntent.putExtra("link", "https://instagram.com/");
                            startActivity(webIntent);
                        }
                    }, AdManager.interstitialMode);
                } else {
                    Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    // Here the flag is cleared before the interstitial is requested rather than
                    // inside the callback.
                    GBversion_WebMainActivity.openedFromLink = false;
                    AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                        @Override
                        public void callbackCall() {
                            Intent webIntent = new Intent(HomeActivity.this, GBversion_WebMainActivity.class);
                            webIntent.putExtra("link", "https://twitter.com/");
                            startActivity(webIntent);
                        }
                    }, AdManager.interstitialMode);


                } else {
                    Toast.makeText(HomeActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });

        castToTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdManager.getInstance(HomeActivity.this).showInterstitial(HomeActivity.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(HomeActivity.this, ConnectActivity.class));
                    }
                }, AdManager.interstitialMode);
            }
        });

        // Requests both storage permissions each time the screen is created; onSameThread delivers
        // the listener callbacks on the calling thread.
        Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // When every permission is granted nothing more happens; only a permanent
                        // denial leads to action, and other denials pass silently.
                        if (report.areAllPermissionsGranted()) {

                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            // The dialog's button actions come from SettingsClickListener and
                            // CancelDialogClickListener, each given this activity.
                            AlertDialogBuilder.Builder b = new AlertDialogBuilder.Builder(HomeActivity.this);
                            b.params.mTitle = "Need Permissions";
                            b.params.mMessage = "This app needs permission to use this feature. You can grant them in app settings.";
                            b.params.mPositiveButtonText = "GOTO SETTINGS";
                            b.params.mPositiveButtonListener = new SettingsClickListener(
                                    HomeActivity.this);
                            b.params.mNegativeButtonText = "Cancel";
                            b.params.mNegativeButtonListener = new CancelDialogClickListener(
                                    HomeActivity.this);
                            b.show();
                            return;
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Continues the request without showing a rationale, so the system prompt
                        // appears straight away.
                        token.continuePermissionRequest();
                    }

                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                // Dexter errors appear as a short toast that includes the error's text.
                Toast.makeText(HomeActivity.this.getApplicationContext(), "Error occurred!" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }


    @Override
    public void onBackPressed() {

        // backAdEnabled 1 shows a back interstitial and then finishes, skipping the exit dialog
        // and rate checks entirely.
        if (AdManager.backAdEnabled == 1) {

            AdManager.getInstance(HomeActivity.this).showBackInterstitial(HomeActivity.this, new AdCallback() {
                @Override
                public void callbackCall() {

                     finish();

                }
            }, AdManager.interstitialMode);
        } else {
            // exitDialogEnabled 1 shows the exit dialog first, and showExitOrRate runs only from
            // its action callback; any other value runs showExitOrRate at once.
            if (AdManager.exitDialogEnabled == 1) {
                DialogHelper.showExitDialog(
                        HomeActivity.this
                        , new ActionCallback() {
                            @Override
                            public void onAction() {
                                showExitOrRate();
                            }
                        });
            }
            else
                {
                showExitOrRate();
            }
        }
    }


    /**
     * Returns true only when there is an active network that reports connected;
     * getActiveNetworkInfo returns null when no default network exists, which yields false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

}
