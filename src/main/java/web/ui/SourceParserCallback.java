/*
 * Receives a page's HTML as a JSON-encoded string, unquotes it and parses it into a document. It
 * then collects video stream addresses by one of two site-specific methods, chosen by whether the
 * search text contains the first or second entry of the customised_searches array. Found addresses
 * replace the shared current media sources and are added as video entries. I/O, JSON and index
 * errors are printed and stop extraction, but whatever was collected before the error is still
 * used. The activity is then told on the UI thread to report detection and refresh its media
 * state.
 */
package web.ui;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;
import android.webkit.ValueCallback;

import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Selector;

import util.DialogHelper;

public class SourceParserCallback implements ValueCallback{
    public final GBversion_WebMainActivity activity;

    public SourceParserCallback(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceiveValue(final Object pageHTML) {
        String html = (String) pageHTML;
        Context context = activity.context;
        String searchInputText = activity.searchInput.getText().toString();

        ArrayList<media.StreamSource> streams = new ArrayList<>();
        media.StreamSource source;
        boolean isHLS = false;
        String[] customisedSearches = context.getResources().getStringArray(R.array.customised_searches);
        // The value is a JSON string literal; the lenient reader unquotes and unescapes it, and
        // any other top-level token, such as null, is ignored.
        JsonReader reader = new JsonReader(new StringReader(html));
        reader.setLenient(true);
        try {
            if (reader.peek() == JsonToken.STRING) {
                html = reader.nextString();
                if (html != null) {
                    Document doc = DialogHelper.parseHtml(html);
                    // Sources by HLS method
                    if (searchInputText.contains(customisedSearches[0])) {
                        // Preload link tags are scanned in two passes: addresses ending in
                        // .mp4.m3u8 are preferred, and plain .m3u8 matches are used only when the
                        // first pass found none.
                        Elements highMatches = Selector.select("link[rel=\"preload\"]", doc);

                        // Sources matching mp4.m3u8
                        for (Element s: highMatches) {
                            if (s.attr("href").endsWith(".mp4.m3u8")) {
                                isHLS = true;
                                source = new media.StreamSource();
                                source.url = s.attr("href");
                                source.isHls = true;
                                streams.add(source);
                            }
                        }

                        // Sources matching m3u8
                        if (!isHLS) {
                            for (Element s: highMatches) {
                                if (s.attr("href").contains(".m3u8")) {
                                    source = new media.StreamSource();
                                    source.url = s.attr("href");
                                    source.isHls = true;
                                    streams.add(source);
                                }
                            }
                        }
                    }

                    // Sources from the player's flashvars script
                    if (searchInputText.contains(customisedSearches[1])) {
                        Elements featureList = Selector.select("script", doc);
                        // Every script whose trimmed text starts with var flashvars_ is parsed, so
                        // several such scripts add their sources together.
                        for (Element tableData : featureList) {
                            String content = tableData.data().trim();
                            if (content.startsWith("var flashvars_")) {
                                // Takes the text after qualityItems and the next " = ", up to
                                // playerObjList, and strips every backslash.
                                content = content.split("qualityItems")[1].split(" = ")[1].split("playerObjList")[0].replaceAll("\\\\", "");
                                content = content.substring(1);
                                // Dropping the first character, trimming and cutting the last two:
                                // from '[{"url":"u"}]'; plus a newline, this leaves the array
                                // [{"url":"u"}].
                                JSONArray arr = new JSONArray(content.trim().substring(0, content.trim().length() - 2));
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject jsonobject = arr.getJSONObject(i);

                                    source = new media.StreamSource();
                                    // An item without a url string throws JSONException, which
                                    // ends the loop and skips the remaining items.
                                    source.url = jsonobject.getString("url");
                                    source.isHls = false;
                                    streams.add(source);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // A flashvars script that lacks one of the markers has too few pieces to split.
        catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // The video list is replaced only when something was found; otherwise the earlier media
        // stays. Images and audio found among the page's resources are kept.
        if (streams.size() > 0) {
            DialogHelper.currentMedia.sources = new ArrayList<>();
        }

        for (media.StreamSource s: streams) {
            String streamURL = s.url;
            // Check if it's a valid stream
            if (streamURL != null && !streamURL.isEmpty()) {
                // A new media list is created only for non-HLS sources, and only when none exists
                // yet.
                if (!s.isHls && DialogHelper.currentMedia == null) {
                    DialogHelper.currentMedia = new media.MediaList();
                }

                // Adding the string to the array
                DialogHelper.currentMedia.add(null, s.url, "Video");
            }
        }

        // The UI update is posted even when no stream was found, so the activity refreshes after
        // every parse.
        activity.runOnUiThread(new SourcesReadyRunnable(this));
    }
}
