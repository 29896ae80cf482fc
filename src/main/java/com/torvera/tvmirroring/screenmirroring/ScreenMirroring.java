/*
 * Shows a hub screen with native ads in two containers and routes each tile to another screen. The
 * first container is filled by AdManager.loadNativeAd. The second gets a view from AdManager and,
 * when ads and ad order are enabled, its own ad loader and request built directly from the ad
 * library's classes. Most tiles show an interstitial through showInterstitialThen and open their
 * screen only in its callback, while the Drive tile checks network connectivity instead. Back
 * shows an exit ad before finishing.
 */
package com.torvera.tvmirroring.screenmirroring;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import b6.e_2;

import com.torvera.tvmirroring.screenmirroring.AudioFile.Music_Activity;
import com.torvera.tvmirroring.screenmirroring.CastFromLinkdata.CastlinkActivity;
import com.torvera.tvmirroring.screenmirroring.Drive.Web_DriveActivity;
import com.torvera.tvmirroring.screenmirroring.Playlist.VP_Main.ScreenCast__Main_Page;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.ScreenMirror_MainActivity;
import com.torvera.tvmirroring.screenmirroring.video.SM_VideoAct;
import com.mirarix.imagesearch.download.Activity.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import h6.b3_2;
import h6.b4_2;
import h6.c3_2;
import h6.j2_2;
import h6.k0_2;
import h6.k2_2;
import h6.l_2;
import h6.r3_2;
import h6.r_2;
import h6.t3_2;
import h6.t_2;
import h6.u_2;

import k7.hw;
import k7.jx;
import k7.nf0;
import k7.v80;
import k7.x50;
import k7.xu;
import k7.yf0;

import ads.AdCallback;
import ads.AdManager;
import ads.NativeAdCallback;
import ads.NativeAdListener;

public class ScreenMirroring extends AppCompatActivity {

    public ImageView doneButton;
    public LinearLayout connectMirroringLayout, videoFolderLayout, galleryFolderLayout, audioFolderLayout, onlineImagesLayout,googleDriveLayout,videoPlaylistLayout,castFromLinkLayout ;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_mirroring);
        AdManager adManager = AdManager.getInstance(ScreenMirroring.this);
        ViewGroup nativeAdContainer = findViewById(R.id.native_container);
        ImageView nativeSpaceImg = findViewById(R.id.native_space_img);
        adManager.loadNativeAd(ScreenMirroring.this, nativeAdContainer, nativeSpaceImg, 1);
        ViewGroup nativeAdContainer1 = findViewById(R.id.native_container_1);
        // createNativeAdView, bindNativeAdView and preloadNativeAd run before any branch below, so
        // the second container is set up even when it is later hidden.
        View nativeAdView = adManager.createNativeAdView(ScreenMirroring.this, nativeAdContainer1, 1);
        adManager.bindNativeAdView(nativeAdView, nativeAdContainer1);
        adManager.preloadNativeAd(ScreenMirroring.this, nativeAdContainer1, 1);
        // A direct ad request for the second container is built only when adsEnabled and adOrder
        // are both nonzero; if either is zero, the else-if at the end hides the container when
        // nativeEnabled is 0 and otherwise leaves it visible.
        if (AdManager.adsEnabled != 0 && AdManager.adOrder != 0) {
            if (AdManager.adOrder == 0 && AdManager.fallbackAdOrder == 0 && AdManager.nativeEnabled == 0) {
                nativeAdContainer1.setVisibility(View.GONE);
            } else {
                // Builds the native ad loader for the second container and requests an ad
                String adUnitId = AdManager.adUnitIds[0];
                y6.a.f(ScreenMirroring.this, "context cannot be null");
                r_2 adClient = t_2.a.c;
                x50 adapterCreator = new x50();
                k0_2 loaderBuilder = (k0_2) new l_2(adClient, ScreenMirroring.this, adUnitId, adapterCreator).d(ScreenMirroring.this, false);
                // The callback and the listener get nativeAdContainer1 and the value 1, the same
                // container and value passed to createNativeAdView and preloadNativeAd above.
                NativeAdCallback nativeAdCallback = new NativeAdCallback(adManager, nativeAdContainer1, nativeAdView, 1);
                // Each registration call on the builder sits in its own try, so a RemoteException
                // from one is logged and the remaining setup still runs.
                try {
                    loaderBuilder.v1(new v80(nativeAdCallback));
                } catch (RemoteException e) {
                    yf0.h("Failed to add google native ad listener", e);
                }
                b6.t_2 videoOptions = new b6.t_2(new b6.t_2.a());
                try {
                    loaderBuilder.U0(new jx(4, false, -1, false, 1, new r3_2(videoOptions), false, 0));
                } catch (RemoteException e) {
                    yf0.h("Failed to specify native ad options", e);
                }
                NativeAdListener nativeAdListener = new NativeAdListener(adManager, 1, nativeAdContainer1);
                try {
                    loaderBuilder.Y0(new t3_2(nativeAdListener));
                } catch (RemoteException e) {
                    yf0.h("Failed to set AdListener.", e);
                }
                e_2 adLoader;
                // If building the loader throws, a loader is built from a new b3_2 instead, so
                // adLoader is assigned on both paths before the request is sent.
                try {
                    adLoader = new e_2(ScreenMirroring.this, loaderBuilder.a(), b4_2.a);
                } catch (RemoteException e) {
                    yf0.e("Failed to build AdLoader.", e);
                    adLoader = new e_2(ScreenMirroring.this, new b3_2(new c3_2()), b4_2.a);
                }
                Log.e("kp_new", "onAdLoaded native : AdRequest1");
                j2_2 requestBuilder = new j2_2();
                requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                k2_2 adRequest = new k2_2(requestBuilder);
                xu.c(adLoader.b);
                // The request goes out one of two ways: when both flags read true it is handed to
                // nf0.b.execute as a task; otherwise it is sent here, with a RemoteException
                // logged rather than thrown.
                if ((Boolean) hw.c.e() && (Boolean) u_2.a.d.a(xu.Z7)) {
                    nf0.b.execute(new b6.u_2(adLoader, adRequest));
                } else {
                    try {
                        adLoader.c.N3(adLoader.a_4.a(adLoader.b, adRequest));
                    } catch (RemoteException e) {
                        yf0.e("Failed to load ad.", e);
                    }
                }
            }
        } else if (AdManager.nativeEnabled == 0) {
            nativeAdContainer1.setVisibility(View.GONE);
        }
        // The tile views are looked up only after the ad setup, and every listener below uses the
        // adManager obtained at the top of onCreate.
        backButton = findViewById(R.id.iv_back);
        connectMirroringLayout = findViewById(R.id.connectmirroring);
        videoFolderLayout = findViewById(R.id.videofolder);
        galleryFolderLayout = findViewById(R.id.galleryfolder);
        audioFolderLayout = findViewById(R.id.audiofolder);
        onlineImagesLayout = findViewById(R.id.onlineImages);
        googleDriveLayout = findViewById(R.id.googledrive);
        videoPlaylistLayout = findViewById(R.id.videoplaylist);
        castFromLinkLayout = findViewById(R.id.castfromlink);
        doneButton = findViewById(R.id.doneclick);

        doneButton.setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
            startActivity(intent);
        });
        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
        // Tiles that use an interstitial start their screen only inside callbackCall, so it opens
        // once the ad manager calls back; this screen is not finished and stays beneath the new
        // one.
        connectMirroringLayout.setOnClickListener(view -> {
            adManager.showInterstitialThen(ScreenMirroring.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(ScreenMirroring.this, ConnectActivity.class);
                    startActivity(intent);
                }
            }, AdManager.adShowType);
        });
        videoFolderLayout.setOnClickListener(view -> {
            adManager.showInterstitialThen(ScreenMirroring.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(ScreenMirroring.this, SM_VideoAct.class);
                    startActivity(intent);
                }
            }, AdManager.adShowType);
        });
        galleryFolderLayout.setOnClickListener(view -> {
            adManager.showInterstitialThen(ScreenMirroring.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(ScreenMirroring.this, ScreenMirror_MainActivity.class);
                    startActivity(intent);
                }
            }, AdManager.adShowType);
        });
        audioFolderLayout.setOnClickListener(view -> {
            adManager.showInterstitialThen(ScreenMirroring.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(ScreenMirroring.this, Music_Activity.class);
                    startActivity(intent);
                }
            }, AdManager.adShowType);
        });
        onlineImagesLayout.setOnClickListener(view -> {
            adManager.showInterstitialThen(ScreenMirroring.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(ScreenMirroring.this, MainActivity.class);
                    startActivity(intent);
                }
            }, AdManager.adShowType);
        });
        // The Drive tile shows no interstitial; it opens Web_DriveActivity only when an active
        // network reports connected, and shows a toast otherwise, including when no network is
        // active.
        googleDriveLayout.setOnClickListener(view -> {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (isConnected) {
                Intent intent = new Intent(ScreenMirroring.this, Web_DriveActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(ScreenMirroring.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        videoPlaylistLayout.setOnClickListener(view -> {
            adManager.showInterstitialThen(ScreenMirroring.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(ScreenMirroring.this, ScreenCast__Main_Page.class);
                    startActivity(intent);
                }
            }, AdManager.adShowType);
        });
        castFromLinkLayout.setOnClickListener(view -> {
            adManager.showInterstitialThen(ScreenMirroring.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(ScreenMirroring.this, CastlinkActivity.class);
                    startActivity(intent);
                }
            }, AdManager.adShowType);
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the exit-ad callback, so back closes this screen once the ad
        // manager calls it.
        AdManager.getInstance(this).showExitAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.adShowType);
    }
}
