package com.mirarix.imagesearch.download.ImageSearch;

import android.os.AsyncTask;
import android.text.Html;

import com.mirarix.imagesearch.download.ImageData;
import com.mirarix.imagesearch.download.SearchOptions;
import com.mirarix.imagesearch.download.SearchResponse;

import e9.k_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kc.f_2;

import mc.b_2;

import r9.a0_2;

import tb.b0_2;
import tb.e0_2;
import tb.g0_2;
import tb.j0_2;

import yb.e_2;

/**
 * Runs one page of search off the main thread and hands the list to the listener on the main
 * thread. An AsyncTask can execute only once, so each request needs a new instance.
 */
public class ImageSearchClass extends AsyncTask<Object, Void, ArrayList<ImageData>> {

    private static e0_2 okHttpClient;
    public String TAG = "ImageSearchClass";
    public String id = "";
    public GetImageData getImageData;
    public int pos;

    // Lazily creates the shared HTTP client
    private static e0_2 ClientBuilder() {
        e0_2 client = okHttpClient;
        if (client != null) return client;

        e0_2.a builder = new e0_2.a();
        // Only the 30-second value is set here; every other client option keeps the builder
        // default.
        builder.a(30L, TimeUnit.SECONDS);

        client = new
                e0_2(builder);
        okHttpClient = client;
        return client;
    }

    /**
     * Blocks on the network, so it must not run on the main thread. Returns null on a non-success
     * status. Network or parse errors are thrown to the caller.
     */
    public ArrayList<ImageData> searchImageForQuery(SearchOptions searchOptions, int page) {


        b0_2.a urlBuilder = new b0_2.a();
        urlBuilder.i(sm());
        urlBuilder.f(g());
        String pathSegment = ss();
        urlBuilder.h(pathSegment, 0, pathSegment.length(), false, false);
        urlBuilder.b(qq(), searchOptions.query);
        urlBuilder.b(a1(), a3());
        urlBuilder.b(a2(), Locale.getDefault().
                toString());
        urlBuilder.b(a6(),
                String.
                        valueOf(page));
        // Unlike the page value above, this is scaled by 100: page 2 sends 200, page 0 sends 0.
        urlBuilder.b(a7(),
                String.valueOf(page
                        * 100));
        urlBuilder.b(a4(), a5());
        urlBuilder.b(a10(), "3");
        urlBuilder.a(a8(), a9());
        urlBuilder.b(a11(), a12());

        boolean filterWritten = false;

        // Filters are joined as a comma-separated list
        StringBuilder stringBuilder = new StringBuilder();
        // Only the hint gets the a13() prefix; the other filters are appended as they are. An
        // empty value skips its filter. A null value throws here.
        if (!searchOptions.similiarSearchHint.isEmpty()) {
            stringBuilder.append(a13());
            stringBuilder.append(searchOptions.similiarSearchHint);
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

        // With no filter set, the parameter is left out entirely rather than sent empty.
        if (filterWritten) {
            urlBuilder.a(a14(), stringBuilder.
                    toString());
        }

        e0_2 client = ClientBuilder();
        g0_2.a requestBuilder = new g0_2.a();
        requestBuilder.g(urlBuilder.c());
        requestBuilder.b();
        requestBuilder.c("User-Agent", a16());
        requestBuilder.c("Referer", a15());

        e_2 call = (e_2) client.a(requestBuilder.a());
        response = call.g();

        // The body is closed before the early return. The null then reaches the listener through
        // doInBackground.
        if (!response.y()) {
            response.p.close();
            new StringBuilder().append("bad http status code:");

            return null;
        }


        ArrayList<ImageData> imageDataList = new ArrayList<>();

        // Each ".rg_meta" element under "body" yields one result, read as JSON into
        // SearchResponse.
        it = b_2.f(".rg_meta",
                b_2.g("body", a0_2.J(response.p.B()))).iterator();


        while (it.hasNext()) {
            k_2 jsonParser = new k_2();


            SearchResponse singleImageResponse =
                    jsonParser.d(((f_2) it.next()).A(), SearchResponse.class);


            ImageData singleImageDetails = new ImageData();

            singleImageDetails.id = singleImageResponse.id;
            singleImageDetails.rid = singleImageResponse.rid;

            singleImageDetails.imageUrl =
                    singleImageResponse.tu;
            singleImageDetails.oImageUrl = singleImageResponse.ou;

            // Decodes HTML in the title so entities become plain characters.
            singleImageDetails.title = Html.fromHtml(singleImageResponse.pt).toString();

            singleImageDetails.mimetype = singleImageResponse.ity;

            // A missing or empty size becomes 0. A non-numeric one throws NumberFormatException,
            // which drops the whole page.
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
    public j0_2 response;

    public ImageSearchClass(String id) {
        this.id = id;
    }

    @Override
    public ArrayList<ImageData> doInBackground(Object... strings) {
        // Expects a SearchOptions and an Integer page. Wrong types or fewer than two arguments
        // fail before the try.
        SearchOptions searchOptions = (SearchOptions) strings[0];
        pos = (int) strings[1];
        try {

            return searchImageForQuery(searchOptions, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Errors give an empty list, while a bad status gives null, so the listener can tell them
        // apart.
        return new ArrayList<>();
    }

    @Override
    public void onPostExecute(ArrayList<ImageData> s) {
        super.onPostExecute(s);

        try {

            // pos and id go back with the list so the caller can match the result to its request.
            // If setImageData was never called, the failure is caught and printed.
            getImageData.getImageData(s, pos, id);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public interface GetImageData {
        void getImageData(ArrayList<ImageData> imageData, int position, String id);
    }

    public void setImageData(GetImageData imageData) {
        getImageData = imageData;
    }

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
        // Runs when the class is first used, so the library is loaded before any native method is
        // called.
        System.loadLibrary("native-lib");
    }
}
