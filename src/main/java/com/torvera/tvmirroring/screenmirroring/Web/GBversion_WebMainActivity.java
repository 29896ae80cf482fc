/*
 * Sets up a WebView browser with JavaScript and DOM storage, an ad host filter and a search bar
 * with suggestions, then loads or searches the incoming link. Media found on pages is collected in
 * DialogHelper.currentMedia. BrowserClient replaces that list on each page start, runs a ScanTask
 * on one background thread for each loaded resource, and passes each finished page's HTML to two
 * JavaScript callbacks. onMediaDetected and refreshMediaState touch views, so they run on the main
 * thread after each change to the list, to keep the badge and buttons in step.
 */
package com.torvera.tvmirroring.screenmirroring.Web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvera.tvmirroring.screenmirroring.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adblock.AdFilter;
import ads.AdCallback;
import ads.AdManager;
import app.media.FormatUtil;
import dialogs.MediaDialog;
import media.MediaList;
import model.DownloadItem;
import util.DialogHelper;
import web.ui.AdFilterUpdater;
import web.ui.ClearSearchListener;
import web.ui.CountUpdateRunnable;
import web.ui.EnterKeyListener;
import web.ui.HomeFocusListener;
import web.ui.ImagesClickListener;
import web.ui.IntentLinkLoader;
import web.ui.ProgressResetRunnable;
import web.ui.ProgressTimer;
import web.ui.ResultRefreshRunnable;
import web.ui.SearchClickListener;
import web.ui.SettingsClickListener;
import web.ui.SourceParserCallback;
import web.ui.SuggestionClickListener;
import web.ui.ToolbarClickListener;
import web.ui.VideoUrlCallback;
import web.ui.VideosClickListener;

/**
 * The in-app browser. It opens the "link" extra, searches or opens what is typed in the bar, and
 * collects the videos, images and audio that the pages hold or load.
 */
public class GBversion_WebMainActivity extends AppCompatActivity {

    /** True when "link" is text the user typed, to be completed or searched rather than loaded. */
    public static boolean openedFromLink;

    public Context context;
    public AdFilter adFilter;
    public WebView webView;
    public AutoCompleteTextView searchInput;
    public ProgressBar progressBar;
    public TextView mediaCountView;
    public MediaDialog mediaDialog;
    public View videosButton, imagesButton;
    /**
     * Replaced on every page start and cancelled on the next start, when the page finishes and in
     * onDestroy, so at most one runs at a time.
     */
    public ProgressTimer progressTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbversion_activity_web_main);
        context = this;
        AdManager.getInstance(this).showBanner(this, findViewById(R.id.banner_container));
        webView = findViewById(R.id.webView);
        searchInput = findViewById(R.id.searchInput);
        progressBar = findViewById(R.id.progressBar);
        mediaCountView = findViewById(R.id.mediaCount);
        videosButton = findViewById(R.id.btnVideos);
        imagesButton = findViewById(R.id.btnImages);

        WebSettings settings = webView.getSettings();
        // JavaScript has to stay on, because onPageFinished reads each page's HTML through
        // evaluateJavascript.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Set before any load so that the first page's start, its resources and its requests all
        // pass through BrowserClient.
        webView.setWebViewClient(new BrowserClient());
        // Built before the first load, because shouldInterceptRequest and ScanTask read it for
        // every request.
        adFilter = new AdFilter(this);
        new AdFilterUpdater(this).run();

        searchInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.customised_searches)));
        searchInput.setOnItemClickListener(new SuggestionClickListener(this));
        searchInput.setOnKeyListener(new EnterKeyListener(this));
        searchInput.setOnFocusChangeListener(new HomeFocusListener(this));
        findViewById(R.id.btnGo).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.btnClear).setOnClickListener(new ClearSearchListener(this));
        findViewById(R.id.btnHome).setOnClickListener(new IntentLinkLoader(this));
        findViewById(R.id.iv_back).setOnClickListener(new ToolbarClickListener(this));
        findViewById(R.id.doneclick).setOnClickListener(new SettingsClickListener(this));
        videosButton.setOnClickListener(new VideosClickListener(this));
        imagesButton.setOnClickListener(new ImagesClickListener(this));

        // A fresh empty list is installed before the badge and buttons are refreshed, so the badge
        // starts hidden and both buttons disabled.
        DialogHelper.currentMedia = new MediaList();
        onMediaDetected();
        refreshMediaState();
        // The home label is shown first. A typed link replaces it here, and for a loaded link
        // onPageStarted puts the address in the bar.
        setSearchText(getString(R.string.home));
        String link = getIntent().getStringExtra("link");
        // A typed link goes through performSearch so that plain words become a search; otherwise
        // the extra is loaded as an address.
        if (openedFromLink) {
            setSearchText(link);
            performSearch();
        } else {
            webView.loadUrl(link);
        }
    }

    /** Shows the text in the bar, without suggestions, with the cursor at its end. */
    public void setSearchText(String text) {
        // Passing false keeps the drop-down from filtering and opening, and the selection puts the
        // cursor after the last character.
        searchInput.setText(text, false);
        searchInput.setSelection(text.length());
    }

    /**
     * Opens the bar's text: an address with a scheme as it is, a web address over https, and any
     * other text as a search.
     */
    public void performSearch() {
        String text = searchInput.getText().toString().trim();
        // Blank text and the home label are ignored, so the placeholder is never searched.
        if (text.isEmpty() || text.equals(getString(R.string.home))) {
            return;
        }
        String url = text;
        if (!URLUtil.isValidUrl(text)) {
            try {
                url = Patterns.WEB_URL.matcher(text).matches() ? "https://" + text
                        : "https://www.google.com/search?q=" + URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch only rethrows as
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
        webView.loadUrl(url);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchInput.dismissDropDown();
        searchInput.clearFocus();
    }

    /** Shows how many videos the page has. */
    public void onMediaDetected() {
        // Only videos are counted for the badge, which is hidden when there are none.
        int videos = DialogHelper.currentMedia.videoItems().size();
        mediaCountView.setText(String.valueOf(videos));
        mediaCountView.setVisibility(videos > 0 ? View.VISIBLE : View.GONE);
    }

    /** Enables the Videos and Images buttons when there is something to list, and refreshes an open list. */
    public void refreshMediaState() {
        videosButton.setEnabled(!DialogHelper.currentMedia.videoItems().isEmpty());
        imagesButton.setEnabled(!DialogHelper.currentMedia.imageItems.isEmpty());
        // A dialog that exists but is not currently added is left alone.
        if (mediaDialog != null && mediaDialog.isAdded()) {
            mediaDialog.refresh();
        }
    }

    public void handleToolbarClick() {
        // The toolbar's back first steps through page history and leaves the screen only when
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the ad manager's callback, so the screen stays open until that
        // callback fires.
        AdManager.getInstance(this).showBackPressAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.adFrequency);
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the WebView is destroyed, so it does not keep running after
        // the screen is gone.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Drives the progress bar, blocks listed ad hosts, hands each finished page's HTML to the
     * video finders and each loaded resource to a ScanTask.
     */
    public class BrowserClient extends WebViewClient {
        public final GBversion_WebMainActivity activity = GBversion_WebMainActivity.this;
        /**
         * A single worker thread, so resource scans run one at a time in the order resources load,
         * and their network calls stay off the WebView's callbacks.
         */
        public final ExecutorService scanner = Executors.newSingleThreadExecutor();

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            progressTimer = new ProgressTimer(activity, 10000, 250);
            progressTimer.start();
            // The bar follows the address actually loading, redirects included, and the media list
            // is replaced so that the previous page's results disappear.
            setSearchText(url);
            DialogHelper.currentMedia = new MediaList();
            onMediaDetected();
            refreshMediaState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressTimer.cancel();
            progressBar.setProgress(100);
            // The bar stays full for 400 ms before ProgressResetRunnable runs.
            view.postDelayed(new ProgressResetRunnable(activity), 400);
            // The source parser picks its parsers by the address in the bar.
            setSearchText(url);
            // evaluateJavascript hands the callback this expression's value, the whole document's
            // HTML, as a JSON-quoted string.
            String outerHtml = "(function(){return document.documentElement.outerHTML})()";
            // The og:video finder replaces the video list, so it runs before the site parsers.
            view.evaluateJavascript(outerHtml, new VideoUrlCallback(activity));
            view.evaluateJavascript(outerHtml, new SourceParserCallback(activity));
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Every resource is queued here; filtering and classification happen off the main
            // thread in ScanTask.
            scanner.execute(new ScanTask(url));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A listed host gets an empty text/plain response instead of a network fetch, while
            // returning null lets the WebView load the request normally.
            if (adFilter.isAd(request.getUrl().toString())) {
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String scheme = request.getUrl().getScheme();
            // Returning true stops the WebView from navigating, so only http, https and file
            // addresses load in place, and other schemes such as intent: or mailto: go nowhere.
            return !("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme));
        }

        /**
         * Sorts one loaded resource into videos, audio or images, by its extension or else by the
         * content type of a HEAD request, which also gives its size.
         */
        public class ScanTask implements Runnable {
            public final BrowserClient outer = BrowserClient.this;
            public final String url;

            public ScanTask(String url) {
                this.url = url;
            }

            /**
             * Takes either an address ending or a MIME type. "/v/clip.MP4" is lowercased and
             * matches Video, "audio/mpeg" matches Audio, and "application/vnd.apple.mpegurl"
             * counts as Video through "mpegurl".
             */
            private String kind(String extensionOrType) {
                String name = extensionOrType.toLowerCase(Locale.ROOT);
                if (name.matches(".*\\.(mp4|webm|m3u8|3gp|mkv)") || name.startsWith("video/") || name.contains("mpegurl")) {
                    return "Video";
                } else if (name.matches(".*\\.(mp3|m4a|aac|wav|ogg)") || name.startsWith("audio/")) {
                    return "Audio";
                } else if (name.matches(".*\\.(jpe?g|png|gif|webp)") || name.startsWith("image/")) {
                    return "Image";
                }
                return null;
            }

            @Override
            public void run() {
                // Checked again so that listed hosts are never sent a HEAD request and never
                // listed.
                if (adFilter.isAd(url)) {
                    return;
                }
                // The query and fragment are cut off first, so "a.mp4?t=3" still matches by its
                // extension.
                String kind = kind(url.split("[?#]")[0]);
                String size = null;
                try {
                    // The HEAD request is made even when the extension already gave a kind,
                    // because it also supplies the size.
                    URLConnection connection = new URL(url).openConnection();
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).setRequestMethod("HEAD");
                    }
                    // The content type is used only when the address gave no kind.
                    if (kind == null && connection.getContentType() != null) {
                        kind = kind(connection.getContentType());
                    }
                    // An unknown length reads as -1 and leaves size null.
                    if (connection.getContentLengthLong() > 0) {
                        size = FormatUtil.formatSize(connection.getContentLengthLong());
                    }
                    // Closing the stream releases the connection once the headers have been read.
                    connection.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (kind == null) {
                    return;
                }
                final String foundKind = kind;
                final String foundSize = size;
                // The list and the views are only touched on the main thread. add returns null
                // when it does not add the item, and then only the count runner runs.
                runOnUiThread(() -> {
                    DownloadItem item = DialogHelper.currentMedia.add(null, url, foundKind);
                    if (item != null) {
                        item.size = foundSize;
                        new ResultRefreshRunnable(ScanTask.this).run();
                    }
                    new CountUpdateRunnable(ScanTask.this).run();
                });
            }
        }
    }
}
