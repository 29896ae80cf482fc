/*
 * Shows a screen whose main area opens the system cast settings, with a native ad and an optional
 * animated header image. The header takes its image from a URL list held in AdManager and advances
 * a shared static index each time the screen is created, so successive visits rotate through the
 * images. Pressing back goes through a back interstitial before the screen finishes.
 */
package com.torvera.tvmirroring.screenmirroring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.BaseActivity;

import ads.AdManager;
import ads.ActivityClickListener;
import ads.AdCallback;

import com.bumptech.glide.Glide;

public class ConnectActivity extends BaseActivity {


    public RelativeLayout mirroringConnectLayout;
    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);

        // Fills this screen's native ad slot; HomeActivity passes 1 in the last position for its
        // own slot.
        AdManager.getInstance(this).loadNativeAd(
                this
                , findViewById(R.id.native_container)
                , findViewById(R.id.native_space_img)
                , 2);
        AdManager.getInstance(this);


        RelativeLayout animHeader = findViewById(R.id.rl_anim_header);

        // The header is shown only when both AdManager flags equal 1; any other value leaves it
        // invisible.
        if (AdManager.animHeaderEnabled == 1 && AdManager.animAdsEnabled == 1) {

            animHeader.setVisibility(View.VISIBLE);

            View view= getLayoutInflater().inflate(R.layout.sdk_qureka_anim_header, null)
                    ;

            animHeader.addView(view);

            ImageView imageView = view.findViewById(R.id.iv_anim);

            try {
                // Cycle through the header images, wrapping back to the first one
                if (AdManager.animImageIndex == AdManager.animImageUrls.size()) {
                    AdManager.animImageIndex = 0;
                    Glide.with(this)
                            .load(AdManager.animImageUrls.get(AdManager
                                            .animImageIndex))
                            .into(imageView);

                    AdManager.animImageIndex++;
                } else {
                    Glide.with(this)
                            .load(AdManager.animImageUrls.get(AdManager.animImageIndex))
                            .into(imageView);
                    AdManager.animImageIndex++;

                }
            }
            catch (Exception e)
            {
                // Any failure while picking or loading the image hides the header, though the
                // click listener below is still attached.
                animHeader.setVisibility(View.INVISIBLE);
            }

            imageView.setOnClickListener(new ActivityClickListener(this));
        }
        else
        {
            animHeader.setVisibility(View.INVISIBLE);
        }

        backButton = findViewById(R.id.iv_back);
        mirroringConnectLayout = findViewById(R.id.mirroringconnect);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        mirroringConnectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system cast settings screen with request code 0.
                startActivityForResult(new Intent("android.settings.CAST_SETTINGS"), 0);
            }
        });


    }

    @Override
    public void onBackPressed() {

        // finish runs only from the ad callback, so the screen stays open until the back
        // interstitial flow calls back.
        AdManager.getInstance(this).showBackInterstitial(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.interstitialMode);
    }
}
