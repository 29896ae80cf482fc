package web.ui;

import android.util.JsonReader;
import android.util.JsonToken;
import android.webkit.ValueCallback;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

import java.io.StringReader;
import java.util.ArrayList;

import util.DialogHelper;

/**
 * The page HTML arrives as a JSON string literal and is unquoted before parsing.
 */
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
                // Lenient mode accepts a bare top-level string.
                reader.setLenient(true);
                // Any other token, such as null, leaves the current media unchanged.
                if (reader.peek() == JsonToken.STRING) {
                    html = reader.nextString();
                    if (html != null) {
                        dom.HtmlDocument doc = DialogHelper.parseHtml(html);
                        query.ElementList videos = query.CssQuery.select("meta[property=\"og:video\"]", doc);
                        // The last og:video tag is used; without one the lookup below fails into the catch.
                        dom.HtmlNode videoTag = videos.items.isEmpty() ?
                                null :
                                videos.items.get(videos.items.size() - 1);
                        String stream = videoTag.attribute("content");
                        // Earlier sources are dropped, so only this stream remains.
                        DialogHelper.currentMedia.sources = new ArrayList<>();
                        DialogHelper.currentMedia.add(null, stream,"Video");

                        // The follow-up touches views, so it is posted to the UI thread.
                        activity.runOnUiThread(new VideoDetectedRunnable(this));
                    }
                }

            } catch (Exception e) {
                // Ignored
            }
        }
    }
}
