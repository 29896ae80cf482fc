/*
 * Activity that previews one search result full screen. It reads the "imageurl" and "oimageurl"
 * intent extras. Glide loads the original URL into previewimage with the smaller URL as a
 * thumbnail, and the progress bar is hidden once the main request succeeds or fails. Both the
 * toolbar back icon and the system back press go through an interstitial ad whose callback
 * finishes the activity. The done icon opens the system cast settings screen, and a banner ad
 * loads into banner_container.
 */
package com.mirarix.imagesearch.download;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvera.tvmirroring.screenmirroring.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import base.BaseActivity;

import ads.AdManager;
import ads.AdCallback;

public class Online_Image_Preview extends BaseActivity {
    public ImageView doneclick;
    public String imageurl;
    public ImageView iv_back;
    public String oimageurl;
    public ImageView previewimage;
    public ProgressBar progressBar;
    public TextView title_head;

    @Override
    public void onBackPressed() {
        // The activity closes only from inside the ad callback, not right after this call.
        AdManager.getInstance(this).showInterstitialAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                Online_Image_Preview.this.finish();
            }
        }, AdManager.interstitialType);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_online_image_preview);
        this.iv_back = findViewById(R.id.iv_back);
        this.title_head = findViewById(R.id.title_head);
        this.previewimage = findViewById(R.id.previewimage);
        this.progressBar = findViewById(R.id.progressBar);
        this.doneclick = findViewById(R.id.doneclick);
        AdManager.getInstance(this).loadBannerAd(this, findViewById(R.id.banner_container));
        this.title_head.setText("Online Photo Preview");
        this.title_head.setSelected(true);
        this.imageurl = getIntent().getStringExtra("imageurl");
        this.oimageurl = getIntent().getStringExtra("oimageurl");
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the toolbar icon also goes through the
                // interstitial ad.
                Online_Image_Preview.this.onBackPressed();
            }
        });
        this.doneclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Online_Image_Preview.this.startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });
        // The placeholder shows until either the thumbnail or the full image arrives.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_image);
        // Load the original image, showing the smaller image meanwhile
        Glide.with(this).load(this.oimageurl).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException loadFailure, Object model, Target<Drawable> target, boolean isFirstResource) {
                Online_Image_Preview.this.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Online_Image_Preview.this.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).thumbnail(Glide.with(this).load(this.imageurl)).into(this.previewimage);
    }
}
