/*
 * Drives the image search screens under Robolectric against a SearchServer on localhost port 80,
 * which serves a temporary folder of generated PNGs. The tests cover result order and history,
 * paging on scroll, cell measuring, the timeout panel and retry, the preview, suggestions, empty
 * queries with the back and cast buttons, filters, and history limits. AsyncTask work runs inline,
 * and idle and waitFor let posted work finish before each assertion.
 */
package com.mirarix.imagesearch.download;

import static com.torvera.tvmirroring.screenmirroring.Screens.idle;
import static com.torvera.tvmirroring.screenmirroring.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirarix.imagesearch.download.Activity.MainActivity;
import com.mirarix.imagesearch.download.Enum.SearchTime;
import com.mirarix.imagesearch.download.Enum.SearchType;
import com.mirarix.imagesearch.download.ImageSearch.ImageSearchClass;
import com.torvera.tvmirroring.screenmirroring.R;

import imagesearch.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Runs the image search against the stand-in search server on this machine's loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchTest {

    /**
     * A new folder for each test; its root is what SearchServer serves, so images added here
     * become results.
     */
    @Rule
    public TemporaryFolder images = new TemporaryFolder();

    private SearchServer server;

    @Before
    public void setUp() throws IOException {
        // Set before any activity is created, naming the same host and port the server is started
        // on below.
        System.setProperty("imagesearch.host", "localhost");
        System.setProperty("imagesearch.port", "80");
        // The assertions expect titles made from file names, so red_bus.png is titled red bus.
        addImage("photo/red_car.png", 300, 200);
        addImage("photo/red_bus.png", 1200, 800);
        addImage("clipart/red_sign.png", 64, 64);
        addImage("blue_sea.png", 640, 480);
        server = new SearchServer(images.getRoot(), "localhost", 80);
        server.start();
        // Runs AsyncTask bodies on the calling thread, so a search completes within performClick
        // and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test starts with fresh default SearchOptions in the static field.
        MainActivity.options = new SearchOptions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes an all-black PNG of the given size at path under the served root, creating parent
     * folders first; photo/red_car.png lands inside photo.
     */
    private File addImage(String path, int width, int height) throws IOException {
        File file = new File(images.getRoot(), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Opens a new MainActivity, types the query, taps search and lets queued work run.
     */
    private static MainActivity search(String query) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.editsearch.setText(query);
        activity.searchbtn.performClick();
        idle(0);
        return activity;
    }

    /**
     * Reduces results to their titles so that order can be compared as one list.
     */
    private static List<String> titles(List<ImageData> results) {
        List<String> titles = new ArrayList<>();
        for (ImageData data : results) {
            titles.add(data.title);
        }
        return titles;
    }

    @Test
    public void searchShowsTheResultsAndKeepsTheQueryInTheHistory() {
        MainActivity activity = search("red");

        // Three matches come back, sign then bus then car; blue_sea.png does not match red.
        assertEquals(List.of("red sign", "red bus", "red car"), titles(activity.imageDataArrayList));
        // The adapter reports one more row than the three results.
        assertEquals(4, activity.imageDataAdapter.getItemCount());
        // Index 1 is red bus, whose source image is 1200 wide.
        assertEquals(1200, activity.imageDataArrayList.get(1).width);
        assertTrue(activity.imageDataArrayList.get(1).oImageUrl.endsWith("/image/photo/red_bus.png"));
        // After searching red, car and red, the history lists car then red, so the repeated query
        // appears only once.
        activity.editsearch.setText("car");
        activity.searchbtn.performClick();
        activity.editsearch.setText("red");
        activity.searchbtn.performClick();
        idle(0);
        assertEquals(List.of("car", "red"), activity.appPref.getHistory(2));
    }

    /** Lays the grid out on a phone-sized screen, scrolled to position. */
    private static void scrollTo(MainActivity activity, int position) {
        // Lays the grid out at 1080 by 1920; the second layout after scrollToPosition applies the
        // scroll.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        activity.recyclerView.scrollToPosition(position);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        idle(0);
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPage() throws IOException {
        // Adds 230 tiny images named pic_000 to pic_229; pic matches all of them and none of the
        // base images.
        for (int i = 0; i < 230; i++) {
            addImage(String.format("pics/pic_%03d.png", i), 8, 8);
        }
        MainActivity activity = search("pic");
        // The first page holds 100 results.
        assertEquals(100, activity.imageDataArrayList.size());
        List<Integer> inserted = new ArrayList<>();
        // Records each insert as its start and then its count, to check that the next page is
        // appended rather than reloaded.
        activity.imageDataAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
                inserted.add(itemCount);
            }
        });

        // Scrolling to row 90, near the end of 100 rows, fetches the second page: 100 rows
        // inserted at position 100.
        scrollTo(activity, 90);
        assertEquals(200, activity.imageDataArrayList.size());
        assertEquals("pic 199", activity.imageDataArrayList.get(199).title);
        assertEquals(List.of(100, 100), inserted);
        scrollTo(activity, 95);

        // A new search empties the grid at once, then pages from its own first page.
        activity.searchbtn.performClick();
        // Scrolling before idle shows that the grid has already been emptied down to one child
        // view.
        activity.recyclerView.scrollBy(0, 2000);
        assertEquals(1, activity.recyclerView.getChildCount());
        idle(0);
        assertEquals(100, activity.imageDataArrayList.size());
        // Two scrolls page twice, from 100 to 200 and then from 200 to 230; the last page holds
        // the remaining 30.
        scrollTo(activity, 90);
        scrollTo(activity, 190);
        assertEquals(230, activity.imageDataArrayList.size());
    }

    @Test
    public void aResultCellMeasuresBeforeItHasAnImageOrASize() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A view-type-2 cell, measured at a fixed width with unbounded height before any bind.
        View cell = activity.imageDataAdapter.onCreateViewHolder(activity.recyclerView, 2).itemView;
        cell.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(360, cell.getMeasuredWidth());
    }

    @Test
    public void aFailedOrEmptySearchShowsTheTimeoutPanelAndTryAgainRetries() throws IOException {
        // zebra matches no file, and an empty result shows the timeout panel just as a failure
        // does.
        MainActivity empty = search("zebra");
        assertEquals(View.VISIBLE, empty.networkTimeout.getVisibility());

        // With the server stopped the search fails: the panel shows and the list stays empty.
        server.stop();
        MainActivity activity = search("sea");
        assertEquals(View.VISIBLE, activity.networkTimeout.getVisibility());
        assertTrue(activity.imageDataArrayList.isEmpty());
        // A new server on the same root and port; tryAgain repeats the last query, sea, and the
        // panel hides.
        server = new SearchServer(images.getRoot(), "localhost", 80);
        server.start();
        activity.findViewById(R.id.tryAgain).performClick();
        idle(0);
        assertEquals(View.GONE, activity.networkTimeout.getVisibility());
        assertEquals(List.of("blue sea"), titles(activity.imageDataArrayList));
    }

    @Test
    public void tappingAResultOpensThePreviewWithTheFullImage() throws InterruptedException {
        MainActivity activity = search("bus");
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        // Tapping the first cell must start an activity that carries the full image url in
        // oimageurl.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertTrue(open.getStringExtra("oimageurl").endsWith("/image/photo/red_bus.png"));

        // The preview built from that intent loads the image, and waitFor polls until its progress
        // bar is hidden.
        Online_Image_Preview preview = Robolectric.buildActivity(Online_Image_Preview.class, open).setup().get();
        waitFor(() -> preview.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, preview.progressBar.getVisibility());
        // The full 1200 x 800 image, not the square placeholder.
        assertEquals(1.5, preview.previewimage.getDrawable().getIntrinsicWidth()
                / (double) preview.previewimage.getDrawable().getIntrinsicHeight(), 0.01);
    }

    @Test
    public void typingShowsTheServersSuggestions() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.editsearch.setText("red");
        // Suggestions arrive as the text changes, and the adapter must reach three rows.
        waitFor(() -> activity.simpleCursorAdapter.getCount() == 3);

        Cursor suggestions = activity.simpleCursorAdapter.getCursor();
        List<String> names = new ArrayList<>();
        while (suggestions.moveToNext()) {
            // Column 1 holds the suggestion text, in the same order as the search results.
            names.add(suggestions.getString(1));
        }
        assertEquals(List.of("red sign", "red bus", "red car"), names);
    }

    @Test
    public void anEmptyQuerySearchesNothingAndBackAndCastWork() {
        MainActivity activity = search("");
        // An empty query starts no search and adds nothing to the history.
        assertNull(activity.searchClass);
        assertTrue(activity.appPref.getHistory(0).isEmpty());

        // Both screens use the same ids: doneclick opens the cast settings action and iv_back
        // finishes the screen. The class name labels a failing assertion.
        Activity[] screens = {activity, Robolectric.setupActivity(Online_Image_Preview.class)};
        for (Activity screen : screens) {
            screen.findViewById(R.id.doneclick).performClick();
            assertEquals("android.settings.CAST_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
            screen.findViewById(R.id.iv_back).performClick();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void filtersFromTheSearchOptionsNarrowTheResults() throws Exception {
        File old = addImage("photo/red_van.png", 10, 10);
        // Dated 30 days back, so the past-week filter drops it.
        old.setLastModified(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        // The & in this file name must carry through into the title salt & pepper.
        addImage("photo/salt_&_pepper.png", 10, 10);
        SearchOptions options = new SearchOptions();
        options.query = "red";
        options.searchType = SearchType.PHOTO;
        // The photo type keeps only files under photo/, so red_sign in clipart is left out.
        assertEquals(List.of("red bus", "red car", "red van"), titles(new ImageSearchClass().searchImageForQuery(options, 0)));
        options.searchTime = SearchTime.PAST_WEEK;
        assertEquals(List.of("red bus", "red car"), titles(new ImageSearchClass().searchImageForQuery(options, 0)));
        options.query = "pepper";
        options.searchTime = SearchTime.ANY_TIME;
        assertEquals(List.of("salt & pepper"), titles(new ImageSearchClass().searchImageForQuery(options, 0)));
        // Page 1 of a query with a single result is empty.
        assertEquals(0, new ImageSearchClass().searchImageForQuery(options, 1).size());
    }

    @Test
    public void historyKeepsTheNewestHundredWithoutDuplicates() {
        AppPref pref = new AppPref(RuntimeEnvironment.getApplication());
        // 102 distinct queries, each of which returns the query it stored.
        for (int i = 0; i < 102; i++) {
            assertEquals("q" + i, pref.addHistory("q" + i));
        }
        // A repeated query and an empty query are both refused with an empty string.
        assertEquals("", pref.addHistory("q101"));
        assertEquals("", pref.addHistory(""));
        List<String> all = pref.getHistory(0);
        // Only the newest 100 remain: q0 and q1 are dropped, and getHistory(0) lists the oldest
        // first.
        assertEquals(100, all.size());
        assertEquals("q2", all.get(0));
        // getHistory(1) returns q101 down to q97, newest first.
        assertEquals(List.of("q101", "q100", "q99", "q98", "q97"), pref.getHistory(1));
    }
}
