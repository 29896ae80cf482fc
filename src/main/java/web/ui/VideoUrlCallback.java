/*
 * Receives a page's HTML as a JSON-encoded string, parses it and takes the content of the page's
 * og:video meta tag as the sole video source of the shared current media. On success, the activity
 * is told on the UI thread to report and refresh. Any exception is swallowed, and one thrown
 * before the list is replaced leaves the list unchanged.
 */
package web.ui;

import android.util.JsonReader;
import android.util.JsonToken;
import android.webkit.ValueCallback;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

import java.io.StringReader;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Selector;

import util.DialogHelper;

public class VideoUrlCallback implements ValueCallback {
    public final GBversion_WebMainActivity activity;

    public VideoUrlCallback(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object pageHTML) {
        String html = (String) pageHTML;
        if (html != null) {
            try {
                JsonReader reader = new JsonReader(new StringReader(html));
                reader.setLenient(true);
                // A JSON null or other non-string value skips the lookup, with no UI update.
                if (reader.peek() == JsonToken.STRING) {
                    html = reader.nextString();
                    if (html != null) {
                        Document doc = DialogHelper.parseHtml(html);
                        Elements videos = Selector.select("meta[property=\"og:video\"]", doc);
                        // The last og:video tag is used; without one the lookup below fails into the catch.
                        Node videoTag = videos.isEmpty() ?
                                null :
                                videos.get(videos.size() - 1);
                        String stream = videoTag.attr("content");
                        // The list is cleared only after the address is read, so a page without
                        // og:video never loses its earlier sources.
                        DialogHelper.currentMedia.sources = new ArrayList<>();
                        DialogHelper.currentMedia.add(null, stream,"Video");

                        activity.runOnUiThread(new VideoDetectedRunnable(this));
                    }
                }

            } catch (Exception e) {
                // Ignored
            }
        }
    }
}
