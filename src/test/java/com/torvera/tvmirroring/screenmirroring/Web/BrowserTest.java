/*
 * Exercises the in-app web browser and its hub of site shortcuts under Robolectric, backed by a
 * JDK HttpServer on a free localhost port that answers every path. Robolectric's WebView fetches
 * nothing, so tests call the activity's BrowserClient callbacks directly and feed page HTML from
 * /web/ resources through VideoUrlCallback and the SourceParserCallback left as the WebView's last
 * JavaScript callback. Results are read from the shared DialogHelper.currentMedia and the
 * browser's views. Main-looper work runs through idle, and background work through waitFor. The
 * static openedFromLink flag is reset in setUp because it outlives each test.
 */
package com.torvera.tvmirroring.screenmirroring.Web;

import static com.torvera.tvmirroring.screenmirroring.Screens.idle;
import static com.torvera.tvmirroring.screenmirroring.Screens.row;
import static com.torvera.tvmirroring.screenmirroring.Screens.text;
import static com.torvera.tvmirroring.screenmirroring.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.torvera.tvmirroring.screenmirroring.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.DownloadItem;
import util.DialogHelper;
import web.ui.SourceParserCallback;
import web.ui.VideoUrlCallback;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private HttpServer server;
    private String base;

    /** Serves HEAD and GET of a video, an image and a page, with their types and lengths. */
    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The type is chosen by path alone: .jpg and the extensionless /photo are images, .mp4
            // is video, and everything else is HTML, so /style.css is served as text/html.
            String type = path.endsWith(".jpg") || path.equals("/photo") ? "image/jpeg" : path.endsWith(".mp4") ? "video/mp4" : "text/html";
            exchange.getResponseHeaders().set("Content-Type", type);
            // Every response claims 1536 bytes, which the tests' size labels show as 1.5 KB (1536
            // / 1024).
            exchange.getResponseHeaders().set("Content-Length", "1536");
            // For HEAD, a length of -1 tells HttpServer that no body follows, while the
            // Content-Length header above still reports 1536.
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : 1536);
            if (!"HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseBody().write(new byte[1536]);
            }
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        // openedFromLink is static, so a value set by an earlier test would otherwise carry over
        // into this one.
        GBversion_WebMainActivity.openedFromLink = false;
        // Android creates the app's content providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static GBversion_WebMainActivity browser(String link) {
        // setup drives the activity through to resumed, with link as its "link" extra.
        return Robolectric.buildActivity(GBversion_WebMainActivity.class, new Intent().putExtra("link", link)).setup().get();
    }

    private static String lastUrl(GBversion_WebMainActivity browser) {
        // The shadow only records the URLs passed to loadUrl; nothing is fetched.
        return shadowOf(browser.webView).getLastLoadedUrl();
    }

    private static String fixture(String name) throws IOException {
        // Reads from the test classpath under /web/; a missing resource leaves in null, and
        // readAllBytes then throws NullPointerException.
        try (InputStream in = BrowserTest.class.getResourceAsStream("/web/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Finishes loading a page whose HTML is that of the fixture, as the WebView hands it over. */
    @SuppressWarnings("unchecked")
    private static void finishPage(GBversion_WebMainActivity browser, String url, String fixture) throws IOException {
        GBversion_WebMainActivity.BrowserClient client = (GBversion_WebMainActivity.BrowserClient) shadowOf(browser.webView).getWebViewClient();
        // The load is reported as started and then finished, as a real load would be, before any
        // HTML arrives.
        client.onPageStarted(browser.webView, url, null);
        client.onPageFinished(browser.webView, url);
        // JSONObject.quote turns the HTML into a JSON string literal, the form evaluateJavascript
        // delivers results in.
        String html = JSONObject.quote(fixture(fixture));
        new VideoUrlCallback(browser).onReceiveValue(html);
        ValueCallback<String> last = shadowOf(browser.webView).getLastEvaluatedJavascriptCallback();
        // The same quoted HTML then goes to the SourceParserCallback, and idle(0) runs whatever
        // both callbacks posted to the main looper.
        assertTrue(last instanceof SourceParserCallback);
        last.onReceiveValue(html);
        idle(0);
    }

    private static List<String> videoUrls() {
        // Only video items from the current media, in list order, so a result can be compared with
        // List.of.
        List<String> urls = new ArrayList<>();
        for (DownloadItem item : DialogHelper.currentMedia.videoItems()) {
            urls.add(item.url);
        }
        return urls;
    }

    @Test
    public void theHubShowsTwentySitesAndOpensThemOnlyWhenOnline() {
        GBversion_GBWebMainActivity hub = Robolectric.setupActivity(GBversion_GBWebMainActivity.class);
        // Clears any starts made during setup so that getNextStartedActivity below returns only
        // those caused by taps.
        shadowOf(hub).clearNextStartedActivities();
        RecyclerView sites = hub.findViewById(R.id.recyclerView);
        assertEquals(20, sites.getAdapter().getItemCount());
        // Position 15 of the 20 shortcuts; row lays the list out so that this row is bound.
        View reddit = row(sites, 15);
        assertEquals("Reddit", text(reddit, R.id.textView));

        GBversion_WebMainActivity.openedFromLink = true;
        reddit.performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(GBversion_WebMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://reddit.com/", open.getStringExtra("link"));
        // Opening a site from the hub resets the static openedFromLink to false.
        assertFalse(GBversion_WebMainActivity.openedFromLink);
        hub.findViewById(R.id.btn_search).performClick();
        assertEquals("https://www.google.com/", shadowOf(hub).getNextStartedActivity().getStringExtra("link"));

        // With no active network, a tap starts nothing and shows a toast instead.
        shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(sites, 0).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.doneclick).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(hub).getNextStartedActivity().getAction());
        hub.findViewById(R.id.iv_back).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void theBrowserLoadsTheLinkAndSearchesWhatIsTyped() {
        GBversion_WebMainActivity browser = browser(base + "/start.html");
        assertEquals(base + "/start.html", lastUrl(browser));
        // Right after launch, the bar shows Home rather than the start URL.
        assertEquals("Home", browser.searchInput.getText().toString());

        browser.setSearchText("red cars");
        browser.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://www.google.com/search?q=red+cars", lastUrl(browser));
        browser.setSearchText("example.org/videos");
        browser.findViewById(R.id.btnGo).performClick();
        assertEquals("https://example.org/videos", lastUrl(browser));
        // Choosing a suggestion puts it in the bar, then tells the listener.
        browser.searchInput.setText((String) browser.searchInput.getAdapter().getItem(0));
        browser.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("https://hls.videos.test", lastUrl(browser));
        browser.findViewById(R.id.btnClear).performClick();
        assertEquals("", browser.searchInput.getText().toString());
        browser.findViewById(R.id.btnGo).performClick();
        // Go with an empty bar leaves the last loaded URL unchanged.
        assertEquals("https://hls.videos.test", lastUrl(browser));

        GBversion_WebMainActivity.openedFromLink = true;
        assertEquals("https://example.com", lastUrl(browser("example.com")));
        // Home on the first browser loads its own start link again, not the link of the browser
        // built just above.
        browser.findViewById(R.id.btnHome).performClick();
        assertEquals(base + "/start.html", lastUrl(browser));
    }

    @Test
    public void theProgressBarMovesWhileAPageLoadsAndResetsAfter() {
        GBversion_WebMainActivity browser = browser(base + "/start.html");
        GBversion_WebMainActivity.BrowserClient client = (GBversion_WebMainActivity.BrowserClient) shadowOf(browser.webView).getWebViewClient();
        client.onPageStarted(browser.webView, base + "/page.html", null);
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
        // After 1 s the bar has moved; after 5 s more it reads 80 while the page is still loading.
        idle(1000);
        assertTrue(browser.progressBar.getProgress() > 0);
        idle(5000);
        assertEquals(80, browser.progressBar.getProgress());
        client.onPageFinished(browser.webView, base + "/page.html");
        // Finishing jumps the bar to 100 and puts the page URL in the search bar; 500 ms later the
        // bar hides and resets to 0.
        assertEquals(100, browser.progressBar.getProgress());
        assertEquals(base + "/page.html", browser.searchInput.getText().toString());
        idle(500);
        assertEquals(View.GONE, browser.progressBar.getVisibility());
        assertEquals(0, browser.progressBar.getProgress());
    }

    @Test
    public void videosAreFoundInPagesAndTheCountFollows() throws IOException {
        GBversion_WebMainActivity browser = browser(base + "/start.html");
        finishPage(browser, base + "/og.html", "og-video.html");
        assertEquals(List.of("http://localhost/clip.mp4"), videoUrls());
        assertEquals("1", browser.mediaCountView.getText().toString());
        assertTrue(browser.videosButton.isEnabled());

        finishPage(browser, "http://hls.videos.test/watch", "hls.html");
        // Each finished page replaces the list instead of adding to it: the two HLS variants give
        // a count of 2, not 3, and keep 720 before 480.
        assertEquals(List.of("http://localhost/a/720.mp4.m3u8", "http://localhost/a/480.mp4.m3u8"), videoUrls());
        assertEquals("2", browser.mediaCountView.getText().toString());
        finishPage(browser, "http://hls.videos.test/other", "hls-plain.html");
        assertEquals(List.of("http://localhost/b/master.m3u8"), videoUrls());
        // The same flashvars fixture yields nothing on this page, whose path merely contains
        // hls.videos.test, but yields one URL under the player.videos.test host below, so the
        // page's host decides.
        finishPage(browser, base + "/hls.videos.test.html", "flashvars.html");
        assertTrue(videoUrls().isEmpty());
        // With no videos, the count view hides instead of showing 0.
        assertEquals(View.GONE, browser.mediaCountView.getVisibility());
        finishPage(browser, "http://player.videos.test/watch", "flashvars.html");
        assertEquals(List.of("http://localhost/v720.mp4"), videoUrls());
        assertEquals("1", browser.mediaCountView.getText().toString());
        finishPage(browser, "http://player.videos.test/bare", "flashvars-bare.html");
        assertTrue(videoUrls().isEmpty());
    }

    @Test
    public void theVideosAndImagesListsShowWhatWasFound() throws Exception {
        GBversion_WebMainActivity browser = browser(base + "/start.html");
        GBversion_WebMainActivity.BrowserClient client = (GBversion_WebMainActivity.BrowserClient) shadowOf(browser.webView).getWebViewClient();
        client.onPageStarted(browser.webView, base + "/page.html", null);
        // Resources are sorted off the main thread, hence waitFor; /photo has no extension yet is
        // listed as an image, matching the image/jpeg the server sends, while style.css is listed
        // as neither.
        client.onLoadResource(browser.webView, base + "/movie.mp4");
        client.onLoadResource(browser.webView, base + "/photo");
        client.onLoadResource(browser.webView, base + "/style.css");
        waitFor(() -> DialogHelper.currentMedia.imageItems.size() == 1 && DialogHelper.currentMedia.videoItems().size() == 1);
        assertEquals("1.5 KB", DialogHelper.currentMedia.imageItems.get(0).getSize());
        // One image and one video give a count of 1, so the count covers videos only.
        assertEquals("1", browser.mediaCountView.getText().toString());

        browser.imagesButton.performClick();
        // The media dialog is a DialogFragment, so idle(0) lets its transaction create the dialog
        // before it is searched.
        idle(0);
        RecyclerView images = ((DialogFragment) browser.mediaDialog).getDialog().findViewById(R.id.mediaList);
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals("1.5 KB", text(row(images, 0), R.id.txtVidSize));
        row(images, 0).findViewById(R.id.iv_poster).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertNotNull(full.findViewById(R.id.image_view));
        full.findViewById(R.id.btn_dialog).performClick();
        assertFalse(full.isShowing());
        // Dismissed before the videos button puts a new dialog into the same mediaDialog field.
        browser.mediaDialog.dismiss();

        browser.videosButton.performClick();
        idle(0);
        RecyclerView videos = browser.mediaDialog.getDialog().findViewById(R.id.mediaList);
        View movie = row(videos, 0);
        assertEquals("movie.mp4", text(movie, R.id.tv_film_name));
        movie.findViewById(R.id.btncastweb).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(browser).getNextStartedActivity().getAction());
        movie.findViewById(R.id.btnPreview).performClick();
        idle(0);
        Dialog info = ShadowDialog.getLatestDialog();
        // Preview shows the name taken from the URL's last segment, the full URL and the size the
        // server reported.
        assertEquals("movie.mp4", text(info.getWindow().getDecorView(), R.id.itemName));
        assertEquals(base + "/movie.mp4", text(info.getWindow().getDecorView(), R.id.itemUrl));
        assertEquals("1.5 KB", text(info.getWindow().getDecorView(), R.id.itemSize));
    }

    @Test
    public void theAdFilterBlocksListedHostsAndUpdatesOnceADay() throws Exception {
        File hosts = File.createTempFile("hosts", ".txt");
        Files.writeString(hosts.toPath(), "# ad hosts\n0.0.0.0 ads.test\n127.0.0.1 localhost\ntracker.test\n");
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("dd MM yyyy", Locale.getDefault()).format(new Date());
        // The last-updated date is today and the hosts URL points at the temp file, so the sameDay
        // browser doesn't download, and ads.test is still not an ad 200 ms later.
        settings.edit().putString("adFiltersLasUpdated", today).putString("adFilterHostsUrl", hosts.toURI().toString()).commit();
        GBversion_WebMainActivity sameDay = browser(base + "/start.html");
        Thread.sleep(200);
        assertFalse(sameDay.adFilter.isAd("http://ads.test/banner.js"));

        // A past date makes the next browser download the list at start, and the stored date then
        // becomes today.
        settings.edit().putString("adFiltersLasUpdated", "01 01 2000").commit();
        GBversion_WebMainActivity browser = browser(base + "/start.html");
        waitFor(() -> browser.adFilter.isAd("http://ads.test/x"));
        assertEquals(today, settings.getString("adFiltersLasUpdated", ""));
        GBversion_WebMainActivity.BrowserClient client = (GBversion_WebMainActivity.BrowserClient) shadowOf(browser.webView).getWebViewClient();
        // Subdomains match too: cdn.ads.test gets an empty response, while a URL that isn't listed
        // gets null, so the WebView loads it as usual.
        WebResourceResponse blocked = client.shouldInterceptRequest(browser.webView, request("http://cdn.ads.test/banner.js"));
        assertEquals(0, blocked.getData().available());
        assertNull(client.shouldInterceptRequest(browser.webView, request(base + "/page.html")));
        assertFalse(browser.adFilter.isAd("http://localhost/x"));
        // Built while the date is today, so no new download happens, yet the block list is already
        // there: the fetched list outlives the activity that loaded it.
        assertTrue(browser(base + "/start.html").adFilter.isAd("http://tracker.test/"));

        // With a host that can't be resolved, the download fails and the stored date keeps its old
        // value.
        settings.edit().putString("adFiltersLasUpdated", "01 01 2000").putString("adFilterHostsUrl", base.replace("localhost", "localhost.invalid")).commit();
        browser(base + "/start.html");
        Thread.sleep(500);
        assertEquals("01 01 2000", settings.getString("adFiltersLasUpdated", ""));
    }

    /**
     * A minimal GET subresource request for shouldInterceptRequest: not the main frame, not a
     * redirect, no gesture and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
    }
}
