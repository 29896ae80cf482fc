/*
 * Lets the user type a link and open it in GBversion_WebMainActivity. The go button checks that
 * the text is not empty and that a network is active, shows an interstitial, and in its callback
 * sets the static openedFromLink flag and starts the web activity with the text as the "link"
 * extra. The done button opens the system cast settings, and back finishes the screen only after
 * the back ad's callback.
 */
package com.torvera.tvmirroring.screenmirroring.CastFromLinkdata;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

import base.BaseActivity;

import ads.AdCallback;
import ads.AdManager;

public class CastlinkActivity extends BaseActivity {
    public EditText linkto;
    public TextView golink;
    public ImageView doneclick, iv_back;
    public TextView title;


    @Override
    public void onBackPressed() {

        // finish is deferred to the ad callback, so the screen closes only when AdManager calls
        // back.
        AdManager.getInstance(this).showBackAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.placement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_castlink);

        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 1);

        iv_back = findViewById(R.id.iv_back);
        title = findViewById(R.id.title_head);
        golink = findViewById(R.id.golink);
        linkto = findViewById(R.id.edtcasturl);
        doneclick = findViewById(R.id.doneclick);

        title.setText("Cast From Link");

        title.setSelected(true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        doneclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });

        golink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is refused; text of only spaces passes, as it is not
                // trimmed.
                if (!linkto.getText().toString().equals("")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    boolean isConnected = false;
                    // getActiveNetworkInfo returns null when there is no default network, so the
                    // null check must come first.
                    if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                        isConnected = true;
                    }
                    if (isConnected) {
                        AdManager.getInstance(CastlinkActivity.this).showInterstitialAd(CastlinkActivity.this, new AdCallback() {
                            @Override
                            public void callbackCall() {
                                // The static flag is set before the activity starts so it is in
                                // place when the web screen reads it; nothing here resets it.
                                GBversion_WebMainActivity.openedFromLink = true;
                                // The text is read when the ad callback runs, not when the button
                                // was tapped.
                                String data = linkto.getText().toString();
                                Intent intent = new Intent(CastlinkActivity.this, GBversion_WebMainActivity.class);
                                intent.putExtra("link", data);
                                // This activity is not finished, so back from the web screen
                                // returns here.
                                startActivity(intent);
                            }
                        }, AdManager.placement);
                    } else {
                        Toast.makeText(CastlinkActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CastlinkActivity.this, "Please First Enter Your Link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
