/*
 * Shows the user's Google Drive home page in a WebView under the app's header and a banner ad,
 * with a back control and a button that opens the system cast settings. onCreate wires the views
 * and starts the load, and the inner WebViewClient keeps navigation inside the same WebView and
 * recovers from load failures. The back arrow and the system back key both go through an
 * interstitial ad. The screen finishes only when the ad manager's callback fires.
 */
package com.torvera.tvmirroring.screenmirroring.Drive;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvera.tvmirroring.screenmirroring.R;

import ads.AdCallback;
import ads.AdManager;

public class Web_DriveActivity extends AppCompatActivity {
    /**
     * All view fields are looked up once in onCreate and are null before setContentView runs.
     */
    public ImageView doneButton;

    public ImageView backButton;
    public TextView titleView;
    public WebView webView;

    @Override
    public void onBackPressed() {
        // Closing waits on the ad: finish runs only when AdManager invokes callbackCall, so the
        // screen stays open until then.
        AdManager.getInstance(this).showInterstitial(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.backAdType);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_drive);
        AdManager.getInstance(this).showBanner(this, findViewById(R.id.banner_container));
        this.backButton = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.title_head);
        this.webView = findViewById(R.id.webview);
        this.doneButton = findViewById(R.id.doneclick);
        this.titleView.setText("Google Drive");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the header arrow shows the same interstitial as
                // the system back key.
                Web_DriveActivity.this.onBackPressed();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system cast settings screen by its intent action; this activity stays
                // on the back stack beneath it.
                Web_DriveActivity.this.startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });
        this.webView.loadUrl("https://drive.google.com/drive/my-drive");
        // With no client set, WebView hands link taps to another app; this client keeps them in
        // place and adds the error recovery.
        this.webView.setWebViewClient(new DriveWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.clearCache(true);
        this.webView.clearHistory();
    }

    public class DriveWebViewClient extends WebViewClient {
        public DriveWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        /**
         * This deprecated four-argument callback reports main-frame load failures. Each failure
         * stops loading, steps back if there is history, loads the Drive home page unless that is
         * the page that failed, and shows a dialog whose Try Again restarts the screen.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            try {
                // Wrapped in try so an exception from stopping still lets the recovery steps and
                // the dialog below run.
                webView.stopLoading();
            } catch (Exception unused) {
            }
            if (webView.canGoBack()) {
                webView.goBack();
            }
            // Comparing with the failing URL means a failing home page is not reloaded straight
            // away, which would fail again and raise another dialog.
            if (!"https://drive.google.com/drive/my-drive".equals(failingUrl)) {
                webView.loadUrl("https://drive.google.com/drive/my-drive");
            }
            AlertDialog dialog = new AlertDialog.Builder(Web_DriveActivity.this).create();
            dialog.setTitle("Error");
            dialog.setMessage("Check your internet connection and Try again.");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Restart this screen to retry loading
                    Web_DriveActivity.this.finish();
                    // getIntent resolves on the outer activity, so the relaunch carries the same
                    // intent that opened this screen.
                    Web_DriveActivity.this.startActivity(getIntent());
                }
            });
            dialog.show();
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Each requested URL is loaded into this same WebView, and returning true tells
            // WebView the request has been handled here.
            webView.loadUrl(url);
            return true;
        }
    }
}
