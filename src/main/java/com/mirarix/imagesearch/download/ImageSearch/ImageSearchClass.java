/*
 * Runs an image search on a background thread and hands the parsed results to a listener.
 * doInBackground takes a SearchOptions and a page number, and searchImageForQuery builds a GET URL
 * whose scheme, host, path, parameter names and several values come from native methods. It sends
 * the request through one shared OkHttp client and parses the returned HTML: each element with
 * class rg_meta holds JSON that is mapped to SearchResponse and copied into ImageData.
 * onPostExecute then passes the list, the page and this task's id to the GetImageData set through
 * setImageData.
 */
package com.mirarix.imagesearch.download.ImageSearch;

import android.os.AsyncTask;
import android.text.Html;

import com.mirarix.imagesearch.download.ImageData;
import com.mirarix.imagesearch.download.SearchOptions;
import com.mirarix.imagesearch.download.SearchResponse;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Selector;

public class ImageSearchClass extends AsyncTask<Object, Void, ArrayList<ImageData>> {

    /**
     * Shared by every instance; built on the first getClient call and reused afterwards.
     */
    private static OkHttpClient okHttpClient;
    public String TAG = "ImageSearchClass";
    /**
     * Returned unchanged to the listener so the caller can tell which task the results belong to;
     * empty unless the String constructor is used.
     */
    public String id = "";
    public GetImageData getImageData;
    /**
     * Page number taken from doInBackground's arguments and reused in onPostExecute.
     */
    public int pos;

    // Lazily creates the shared HTTP client
    private static OkHttpClient getClient() {
        OkHttpClient client = okHttpClient;
        if (client != null) return client;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts stay at OkHttp's defaults.
        builder.connectTimeout(30L, TimeUnit.SECONDS);

        client =
                builder.build();
        okHttpClient = client;
        return client;
    }

    public ArrayList<ImageData> searchImageForQuery(SearchOptions searchOptions, int page) throws IOException {


        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme(sm());
        urlBuilder.host(g());
        String pathSegment = ss();
        urlBuilder.addPathSegment(pathSegment);
        urlBuilder.addQueryParameter(qq(), searchOptions.query);
        urlBuilder.addQueryParameter(a1(), a3());
        urlBuilder.addQueryParameter(a2(), Locale.getDefault().
                toString());
        urlBuilder.addQueryParameter(a6(),
                String.
                        valueOf(page));
        // This value scales with the page, so page 2 sends 200 and page 0 sends 0.
        urlBuilder.addQueryParameter(a7(),
                String.valueOf(page
                        * 100));
        urlBuilder.addQueryParameter(a4(), a5());
        urlBuilder.addQueryParameter(a10(), "3");
        // Encoded variant: the value goes into the URL as is, without percent-encoding.
        urlBuilder.addEncodedQueryParameter(a8(), a9());
        urlBuilder.addQueryParameter(a11(), a12());

        // Set once any filter is written, so commas go only between entries; with type and colour
        // set and the rest empty the result is "type,colour" with no leading comma.
        boolean filterWritten = false;

        // Filters are joined as a comma-separated list
        StringBuilder stringBuilder = new StringBuilder();
        // Only the similar-search hint gets the a13() prefix; the other filters are appended as
        // raw values.
        if (!searchOptions.similarSearchHint.isEmpty()) {
            stringBuilder.append(a13());
            stringBuilder.append(searchOptions.similarSearchHint);
            filterWritten = true;
        }

        if (!searchOptions.searchType.getValue().isEmpty()) {
            if (filterWritten) {
                stringBuilder.append(",");
            }
            stringBuilder.append(searchOptions.searchType.getValue());
            filterWritten = true;
        }

        if (!searchOptions.searchColor.getValue().isEmpty()) {
            if (filterWritten) {
                stringBuilder.append(",");
            }
            stringBuilder.append(searchOptions.searchColor.getValue());
            filterWritten = true;
        }

        if (!searchOptions.searchSize.getValue().isEmpty()) {
            if (filterWritten) {
                stringBuilder.append(",");
            }
            stringBuilder.append(searchOptions.searchSize.getValue());
            filterWritten = true;
        }

        if (!searchOptions.searchTime.getValue().isEmpty()) {
            if (filterWritten) {
                stringBuilder.append(",");
            }
            stringBuilder.append(searchOptions.searchTime.getValue());
            filterWritten = true;
        }

        if (!searchOptions.searchLicense.getValue().isEmpty()) {
            if (filterWritten) {
                stringBuilder.append(",");
            }
            stringBuilder.append(searchOptions.searchLicense.getValue());
            filterWritten = true;
        }

        // When every filter is empty the parameter is left out entirely.
        if (filterWritten) {
            urlBuilder.addEncodedQueryParameter(a14(), stringBuilder.
                    toString());
        }

        OkHttpClient client = getClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlBuilder.build());
        requestBuilder.get();
        requestBuilder.header("User-Agent", a16());
        requestBuilder.header("Referer", a15());

        Call call = client.newCall(requestBuilder.build());
        // Blocking call, which is why it runs from doInBackground and not the main thread.
        response = call.execute();

        // On a non-2xx status the body is closed and null is returned, so the listener may receive
        // null instead of an empty list.
        if (!response.isSuccessful()) {
            response.body().close();

            return null;
        }


        ArrayList<ImageData> imageDataList = new ArrayList<>();

        // Takes the first body element and selects its rg_meta descendants; string() reads the
        // whole body and closes it.
        it = Selector.select(".rg_meta",
                Selector.selectFirst("body", Jsoup.parse(response.body().string()))).iterator();


        while (it.hasNext()) {
            Gson jsonParser = new Gson();


            SearchResponse singleImageResponse =
                    jsonParser.fromJson(((Element) it.next()).text(), SearchResponse.class);


            ImageData singleImageDetails = new ImageData();

            singleImageDetails.id = singleImageResponse.id;
            singleImageDetails.rid = singleImageResponse.rid;

            singleImageDetails.imageUrl =
                    singleImageResponse.tu;
            singleImageDetails.oImageUrl = singleImageResponse.ou;

            // pt may contain HTML entities or tags, so it is decoded to plain text.
            singleImageDetails.title = Html.fromHtml(singleImageResponse.pt).toString();

            singleImageDetails.mimetype = singleImageResponse.ity;

            // A missing or empty size becomes 0; a non-numeric one throws NumberFormatException,
            // which ends the loop and makes doInBackground return an empty list, dropping items
            // already parsed.
            singleImageDetails.height = singleImageResponse.oh != null &&
                    !singleImageResponse.oh.isEmpty() ?
                    Integer.valueOf(singleImageResponse.oh) : 0;
            singleImageDetails.width = singleImageResponse.ow != null &&
                    !singleImageResponse.ow.isEmpty() ?
                    Integer.valueOf(singleImageResponse.ow) : 0;

            singleImageDetails.openUrl = singleImageResponse.ru;

            imageDataList.add(singleImageDetails);
        }

        return imageDataList;
    }

    public ImageSearchClass() {
    }

    public Iterator it;
    public Response response;

    public ImageSearchClass(String id) {
        this.id = id;
    }

    @Override
    public ArrayList<ImageData> doInBackground(Object... strings) {
        // Expects the SearchOptions at index 0 and an Integer page at index 1; wrong types throw
        // ClassCastException outside the try.
        SearchOptions searchOptions = (SearchOptions) strings[0];
        pos = (int) strings[1];
        try {

            return searchImageForQuery(searchOptions, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    @Override
    public void onPostExecute(ArrayList<ImageData> s) {
        super.onPostExecute(s);

        try {

            // Runs on the main thread; if no listener was set, the NullPointerException is caught
            // and printed.
            getImageData.getImageData(s, pos, id);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Callback receiving the results, the page they belong to and the task's id.
     */
    public interface GetImageData {
        void getImageData(ArrayList<ImageData> imageData, int position, String id);
    }

    public void setImageData(GetImageData imageData) {
        getImageData = imageData;
    }

    /**
     * These native methods supply the URL parts, parameter names and values, and header values
     * used in searchImageForQuery.
     */
    public static native String a1();

    public static native String a10();

    public static native String a11();

    public static native String a12();

    public static native String a13();

    public static native String a14();

    public static native String a15();

    public static native String a16();

    public static native String a2();

    public static native String a3();

    public static native String a4();

    public static native String a5();

    public static native String a6();

    public static native String a7();

    public static native String a8();

    public static native String a9();

    public static native
    String aRela();

    public static native String
    aRela1();

    public static native String g();

    public static native String qq();

    public static native String sm();

    public static native String ss();

    static {
        // Loaded when the class initializes so the native methods are bound before any search
        // runs.
        System.loadLibrary("native-lib");
    }
}
