/*
 * Runs an online image search screen: a typed or passed-in query is sent through ImageSearchClass,
 * and each page of ImageData it returns is appended to a three-column staggered grid. A
 * TextWatcher sends a Handler message on every edit, and the Handler fetches query suggestions
 * with ApiCall and feeds them to the search box as a MatrixCursor. Scrolling near the end of the
 * grid requests the next page from the offset in searchPos. scrollFlag, searchPos and
 * reloadRequest are shared by the scroll listener, callSearch and getImageData to keep one request
 * running at a time. Tapping an image shows an interstitial ad and then opens
 * Online_Image_Preview.
 */
package com.mirarix.imagesearch.download.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.BaseColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvera.tvmirroring.screenmirroring.R;
import com.mirarix.imagesearch.download.ApiCall;
import com.mirarix.imagesearch.download.AppPref;
import com.mirarix.imagesearch.download.ImageData;
import com.mirarix.imagesearch.download.ImageDataAdapter;
import com.mirarix.imagesearch.download.ImageSearch.ImageSearchClass;
import com.mirarix.imagesearch.download.Online_Image_Preview;
import com.mirarix.imagesearch.download.RecyclerClick;
import com.mirarix.imagesearch.download.SearchOptions;

import java.io.StringReader;
import java.util.ArrayList;

import ads.AdCallback;
import ads.AdManager;

/**
 * Implements GetImageData so search results come back to getImageData, and OnClickListener for the
 * Try again button.
 */
public class MainActivity extends AppCompatActivity implements ImageSearchClass.GetImageData, View.OnClickListener {

    public ArrayList<ImageData> imageDataArrayList = new ArrayList<>();
    public Activity activity;
    /**
     * Set by callSearch while a request runs and cleared only by a non-empty result, so the scroll
     * listener cannot start a second page meanwhile.
     */
    public boolean scrollFlag = false;
    /**
     * Result offset passed to each search request; setSearch resets it to 0 and each page moves it
     * past the results just received.
     */
    public int searchPos = 0;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager manager;
    /**
     * Static, so every instance of this activity shares one query and filter set; an empty query
     * makes callSearch do nothing.
     */
    public static SearchOptions options = new SearchOptions();
    /**
     * Holds each submitted query for which AppPref.addHistory returns a non-empty list.
     */
    public ArrayList<String> tempStrings = new ArrayList<>();
    public SimpleCursorAdapter simpleCursorAdapter;
    public AppPref appPref;



    public TextView title_head, searchbtn;
    public EditText editsearch;


    /**
     * Replaced in onCreate by a Handler whose callback fetches suggestions.
     */
    public Handler handler = new Handler();
    public ImageView iv_back, doneclick;
    public ImageSearchClass searchClass;
    public LinearLayout networkTimeout;
    public ImageDataAdapter imageDataAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ws_activity_main);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        activity = this;
        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);
        // A non-empty SearchString extra starts a search as soon as the screen opens.
        String searchQuery = getIntent().getStringExtra("SearchString");
        title_head = findViewById(R.id.title_head);
        iv_back = findViewById(R.id.iv_back);
        doneclick = findViewById(R.id.doneclick);
        searchbtn = findViewById(R.id.searchbtn);
        editsearch = findViewById(R.id.editsearch);
        networkTimeout = findViewById(R.id.networkTimeout);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The done icon opens the system cast settings, not a search.
                Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
                startActivity(intent);

            }
        });
        title_head.setText("Online Photos");
        title_head.setSelected(true);


        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String query = editsearch.getText().toString();
                setSearch(query);
            }
        });


        // Starts with no cursor; makeApiCall later supplies rows whose "cityName" column fills
        // text1 of each suggestion row.
        simpleCursorAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null, new String[]{"cityName"}, new int[]{android.R.id.text1}, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        // Must run before callSearch below, which needs imageDataAdapter.
        initRecyclerView();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any message triggers a suggestion lookup for the text currently in the box, not
                // for the message's content.
                if (msg.getData() == null) return true;

                String input = editsearch.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    return true;
                }
                try {
                    makeApiCall(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Typing asks the handler for suggestions, which the search box lists from the adapter.
        ((AutoCompleteTextView) editsearch).setAdapter(simpleCursorAdapter);
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends one message, so each keystroke with non-empty text makes one
                // suggestion request.
                handler.sendEmptyMessage(0);
            }
        });
        findViewById(R.id.tryAgain).setOnClickListener(this);
        // A missing or empty extra leaves a blank query, and no search starts until the user
        // submits one.
        if (searchQuery == null || searchQuery.isEmpty()) {
            options.query = "";
        } else {

            options.query = searchQuery;
            callSearch();
        }

    }


    private void focusSearchView(boolean focus) {
        // Creates appPref, which setSearch uses right after this call; the focus argument is not
        // read.
        appPref = new AppPref(MainActivity.this);


    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Three vertical columns of varying height.
        manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(null);
        imageDataAdapter = new ImageDataAdapter(imageDataArrayList,
                getApplicationContext(),

                new RecyclerClick() {
                    @Override
                    public void onClick(int pos) {

                        // The preview opens only from the ad callback, carrying both URLs of the
                        // tapped item.
                        AdManager.getInstance(MainActivity.this).showInterstitialAd(MainActivity.this, new AdCallback() {
                            @Override
                            public void callbackCall() {

                                Intent startActivityIntent = new Intent(MainActivity.this, Online_Image_Preview.class);
                                startActivityIntent.putExtra("imageurl", imageDataArrayList.get(pos).imageUrl);
                                startActivityIntent.putExtra("oimageurl", imageDataArrayList.get(pos).oImageUrl);
                                startActivity(startActivityIntent);
                            }
                        }, AdManager.adMode);



                    }
                });
        recyclerView.setAdapter(imageDataAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Per-listener state: previousTotal is the item count recorded after the last page
            // arrived, waiting is true between a page request and its arrival.
            private int previousTotal = 0;
            private boolean waiting = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!scrollFlag && imageDataArrayList.size() > 0) {
                    int totalItemCount = manager.getItemCount();
                    int visibleItemCount = manager.getChildCount();
                    // One position per column; only the first column's value is used.
                    int[] positions = manager.findFirstVisibleItemPositions(null);
                    int firstVisibleItem = positions[0];

                    // After a page is requested, waiting stays set until the item count grows past
                    // the count last recorded. A new search that leaves fewer items than that
                    // count starts it again from zero.
                    if (totalItemCount < previousTotal) {
                        previousTotal = 0;
                    }
                    if (waiting) {
                        if (totalItemCount > previousTotal) {
                            waiting = false;
                            previousTotal = totalItemCount;
                        }
                    }

                    // Load the next page when close to the end of the list, or when a reload was requested
                    if ((!waiting && visibleItemCount + firstVisibleItem >= totalItemCount - 30 && firstVisibleItem != 0)
                            || reloadRequest == 1) {
                        // reloadRequest is set to 1 by a 901 result; it is reset here so that
                        // reload fires on one scroll only. Example: 100 items, 12 visible and
                        // first visible 60 gives 72 >= 70, so a page loads.
                        reloadRequest = 0;
                        waiting = true;
                        callSearch();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Public flag: onActivityResult sets it to 1 for request code 901, and the scroll listener
     * resets it to 0 when it acts on it.
     */
    public int reloadRequest = 0;

    public Cursor addToCursor(ArrayList<String> names) {
        // The _ID column is the row id column a cursor adapter uses; rows are numbered by list
        // position, so ["cat", "car"] gives rows (0, "cat") and (1, "car").
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{BaseColumns._ID, "cityName"});
        for (int position = 0; position < names.size(); position++) {
            matrixCursor.addRow(new Object[]{position, names.get(position)});
        }
        return matrixCursor;
    }

    public void callSearch() {

        if (!options.query.isEmpty()) {
            scrollFlag = true;
            // Marks the adapter as loading until getImageData sets it finished again.
            imageDataAdapter.setLoadFinished(false);
            try {
                // A new ImageSearchClass is made for each request, and its callback forwards
                // results to this activity's getImageData.
                searchClass = new ImageSearchClass();
                searchClass.setImageData(new ImageSearchClass.GetImageData() {
                    @Override
                    public void getImageData(ArrayList<ImageData> imageData, int size, String search) {
                        MainActivity.this.getImageData(imageData, size, search);
                    }
                });
                // Sends the shared filter options and the current page offset.
                searchClass.execute(options, searchPos);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void getImageData(ArrayList<ImageData> imageData, int size, String search) {

        // An empty result shows the timeout panel and leaves scrollFlag set, so paging by scroll
        // stays blocked until Try again or a new search.
        if (imageData.size() <= 0) {
            networkTimeout.setVisibility(View.VISIBLE);
        } else {
            if (2 != reloadRequest) {
                // The task that just delivered this page is cancelled before its results are
                // added.
                searchClass.cancel(true);
                imageDataArrayList.addAll(imageData);
                scrollFlag = false;
                // The reported size plus one becomes the next offset; a size of 35 makes the next
                // request start at 36.
                searchPos = size + 1;
                // A further page is inserted just before the loading row, which is refreshed after
                // it. A first page fills the grid anew, so the grid stays at its top.
                if (imageDataArrayList.size() > imageData.size()) {
                    imageDataAdapter.notifyItemRangeInserted(imageDataArrayList.size() - imageData.size(), imageData.size());
                } else {
                    imageDataAdapter.notifyDataSetChanged();
                }
                imageDataAdapter.setLoadFinished(true);
                return;
            }
            scrollFlag = false;
        }
        // Reached for an empty result or when reloadRequest is 2; the whole grid is redrawn.
        imageDataAdapter.setLoadFinished(true);
        imageDataAdapter.notifyDataSetChanged();
    }

    /**
     * Clears old results from the list and the grid and resets the offset before the new query.
     */
    public void setSearch(String valueSelected) {

        // Must come first: addHistory below uses the appPref this call creates.
        focusSearchView(false);
        imageDataArrayList.clear();
        imageDataAdapter.notifyDataSetChanged();
        searchPos = 0;
        options.query = valueSelected;
        // Records the query in history through AppPref.
        if (!appPref.addHistory(valueSelected).isEmpty()) {
            tempStrings.add(valueSelected);
        }
        callSearch();
    }

    public void makeApiCall(String query) {
        // The native abcQ() string is passed with the query; the suggestions replace the adapter's
        // cursor only on success.
        ApiCall.make(this, abcQ(), query, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final ArrayList<String> suggestions = new ArrayList<String>();

                // Gson throws if the body is not an array whose second element is an array, and
                // then no suggestions are shown.
                final JsonElement root = JsonParser.parseReader(new StringReader(response));

                // The suggestion strings are the second entry of the top-level array
                Iterable<JsonElement> iterable = root.getAsJsonArray().get(1).getAsJsonArray();

                for (JsonElement suggestion : iterable) {
                    suggestions.add(suggestion.getAsString());
                }
                // changeCursor also closes the cursor it replaces.
                simpleCursorAdapter.changeCursor(addToCursor(suggestions));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }


    static {
        // Loads the native library that provides abcQ, before any instance can call it.
        System.loadLibrary("native-lib");
    }

    public static native String abcQ();

    @Override
    public boolean onSupportNavigateUp() {
        // Goes through the same back-press ad as the back button before finishing.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {

        // The activity finishes only when the ad callback runs.
        AdManager.getInstance(this).showBackPressAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.adMode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (data != null) {
                // Request 101 replaces the shared options with the returned ones; the search
                // reruns only when searchWithOptionFlag is true and the box has text.
                options = (SearchOptions) data.getSerializableExtra("searchOption");
                if (data.getBooleanExtra("searchWithOptionFlag", false)) {
                    if (!editsearch.getText().toString().isEmpty()) {
                        setSearch(editsearch.getText().toString());
                    }
                }
            }
        } else if (requestCode == 901) {
            // Request 901 only sets the flag; the reload happens on the next scroll event that
            // passes the scroll listener's guard.
            reloadRequest = 1;
        }


    }

    @Override
    public void onClick(View view) {
        // Only the Try again button is routed here: it hides the timeout panel and repeats the
        // request with the current offset.
        switch (view.getId()) {
            case R.id.tryAgain:
                networkTimeout.setVisibility(View.GONE);
                callSearch();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
