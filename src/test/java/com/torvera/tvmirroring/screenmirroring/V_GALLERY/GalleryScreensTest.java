/*
 * Drives the gallery's three screens end to end under Robolectric against a fake media store: the
 * folder list, a folder's image grid, and the full-screen pager with its delete, details, set-as,
 * cast and back buttons. Each test writes real zero-filled files under emulated external storage
 * and inserts matching rows. It then builds activities in the order a user reaches them, taking
 * each next intent from the previous activity's shadow. Assertions read both views and shared
 * state such as ScreenMirror_ImageDisplay.images and the adapter's folder list. setUp must run
 * before any FileProvider lookup so each test's storage root is used.
 */
package com.torvera.tvmirroring.screenmirroring.V_GALLERY;

import static com.torvera.tvmirroring.screenmirroring.Screens.idle;
import static com.torvera.tvmirroring.screenmirroring.Screens.row;
import static com.torvera.tvmirroring.screenmirroring.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.torvera.tvmirroring.screenmirroring.FakeMediaProvider;
import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import app.gallery.DeleteImageOnClickListener;
import gallery.FolderAdapter;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {

    /**
     * A fresh provider for each test, registered in setUp before any activity is built; addImage
     * writes to it and imageRows reads it back.
     */
    private FakeMediaProvider media;

    @Before
    public void setUp() throws ReflectiveOperationException {
        media = FakeMediaProvider.register();
        // FileProvider keeps the storage root that it first saw, and each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so this relies on that exact field name and throws
        // NoSuchFieldException if it is absent.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Writes an image file of the given size under external storage and lists it in the media store. */
    private String addImage(String folder, String name, int bytes) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // The file holds that many zero bytes, so a size of 0 still leaves an existing, empty file
        // on disk.
        Files.write(file.toPath(), new byte[bytes]);
        ContentValues v = new ContentValues();
        // These are the raw MediaStore column names. _size repeats the file's byte count. Width
        // and height are always 640 by 480 whatever the bytes are, which is why the details test
        // expects a height of 480.
        v.put("_data", file.getPath());
        v.put("_display_name", name);
        v.put("bucket_display_name", dir.getName());
        v.put("_size", bytes);
        v.put("width", 640);
        v.put("height", 480);
        v.put("date_modified", 1_700_000_000L);
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file.getPath();
    }

    /** Opens the folder that holds path and taps its image at position in the grid. */
    private ScreenMirror_pictureBrowserActivity browse(String path, int position) {
        File dir = new File(path).getParentFile();
        // The folder path gets a trailing slash, the same form the folder list's own tap sends in
        // the first test, and the name is the last path segment.
        Intent open = new Intent().putExtra("folderPath", dir.getPath() + "/").putExtra("folderName", dir.getName());
        ScreenMirror_ImageDisplay images = Robolectric.buildActivity(ScreenMirror_ImageDisplay.class, open).setup().get();
        // row lays the grid out so the tapped holder exists; the click only records the next
        // intent, and the browser is then built from it by hand.
        row(images.recyclerView, position).performClick();
        return Robolectric.buildActivity(ScreenMirror_pictureBrowserActivity.class,
                shadowOf(images).getNextStartedActivity()).setup().get();
    }

    /** The pager's page that shows the image at position. */
    private static View page(ScreenMirror_pictureBrowserActivity browser, int position) {
        browser.imagePager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        browser.imagePager.layout(0, 0, 1080, 1920);
        // Pager children aren't in position order, so each page is matched by the position its
        // delete listener carries; only pages the pager has attached as children can be found, and
        // any other position ends in AssertionError.
        for (int i = 0; i < browser.imagePager.getChildCount(); i++) {
            View page = browser.imagePager.getChildAt(i);
            View.OnClickListener delete = shadowOf((View) page.findViewById(R.id.delete)).getOnClickListener();
            // Assumes every page's delete button has a DeleteImageOnClickListener; any other
            // listener throws ClassCastException.
            if (((DeleteImageOnClickListener) delete).position == position) {
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private int imageRows() {
        // Counts every row the fake provider returns for the images URI with no selection, so
        // deletions made through the media store show here.
        try (Cursor rows = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return rows.getCount();
        }
    }

    @Test
    public void galleryGroupsImagesIntoFoldersWithCountAndCover() throws Exception {
        // A row whose path lacks its bucket name is grouped by its own folder; later rows still count.
        ContentValues odd = new ContentValues();
        // The path's parent is /storage while the bucket says Other, so the folder is keyed by
        // /storage/ and the test expects it first.
        odd.put("_data", "/storage/root.jpg");
        odd.put("bucket_display_name", "Other");
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, odd);
        addImage("DCIM/Camera", "a.jpg", 10);
        addImage("Pictures/Screens", "s.png", 10);
        String newest = addImage("DCIM/Camera", "b.jpg", 10);
        ScreenMirror_MainActivity gallery = Robolectric.setupActivity(ScreenMirror_MainActivity.class);

        FolderAdapter folders = (FolderAdapter) gallery.folderRecyclerView.getAdapter();
        // Three folders: /storage/, Camera and Screens; Camera's two rows merge into one folder
        // with count 2.
        assertEquals(3, folders.getItemCount());
        assertEquals(View.GONE, gallery.emptyView.getVisibility());
        assertEquals("/storage/", folders.folders.get(0).folderPath);
        View camera = row(gallery.folderRecyclerView, 1);
        assertEquals("Camera", text(camera, R.id.foldername));
        assertEquals("2", text(camera, R.id.count));
        // All Camera rows share one date_modified, so date alone can't pick the cover; the test
        // expects b.jpg, the later insert.
        assertEquals(newest, folders.folders.get(1).coverPath);
        assertEquals("1", text(row(gallery.folderRecyclerView, 2), R.id.count));

        camera.performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        // folderPath is the parent directory plus a trailing slash, the same form that browse
        // builds.
        assertEquals(new File(newest).getParent() + "/", open.getStringExtra("folderPath"));
        assertEquals("Camera", open.getStringExtra("folderName"));
    }

    @Test
    public void galleryWithNoImagesShowsItsEmptyStateUntilImagesAreThereOnResume() throws Exception {
        // The controller is kept so that this same activity can be paused and resumed later.
        ActivityController<ScreenMirror_MainActivity> controller = Robolectric.buildActivity(ScreenMirror_MainActivity.class).setup();
        ScreenMirror_MainActivity gallery = controller.get();
        assertEquals(View.VISIBLE, gallery.emptyView.getVisibility());
        assertEquals(View.GONE, gallery.folderRecyclerView.getVisibility());

        // As after the storage permission is granted: the resumed screen shows the folders.
        addImage("DCIM/Camera", "a.jpg", 10);
        controller.pause().resume();
        assertEquals(View.GONE, gallery.emptyView.getVisibility());
        assertEquals(View.VISIBLE, gallery.folderRecyclerView.getVisibility());
        assertEquals(1, gallery.folderRecyclerView.getAdapter().getItemCount());
        // Exactly one decoration after resuming, so reloading the folders must not stack another
        // decoration on each resume.
        assertEquals(1, gallery.folderRecyclerView.getItemDecorationCount());
    }

    @Test
    public void folderShowsItsImagesAndTheBrowserOpensAtTheTappedOneAndFollowsSwipes() throws Exception {
        addImage("DCIM/Camera", "a.jpg", 10);
        String b = addImage("DCIM/Camera", "b.jpg", 10);
        addImage("DCIM/Camera", "c.jpg", 10);
        // The grid lists c, b, a (images.get(0) is c.jpg below), so tapping position 1 opens b.jpg
        // and the pager starts at 1.
        ScreenMirror_pictureBrowserActivity browser = browse(b, 1);

        assertEquals(3, ScreenMirror_ImageDisplay.images.size());
        assertEquals("c.jpg", ScreenMirror_ImageDisplay.images.get(0).name);
        assertEquals(1, browser.imagePager.getCurrentItem());
        assertEquals("b.jpg", browser.titleView.getText().toString());
        // Moving to page 2 must update both the title, to a.jpg, and selectedIndex, to 2.
        browser.imagePager.setCurrentItem(2);
        assertEquals("a.jpg", browser.titleView.getText().toString());
        assertEquals(2, browser.selectedIndex);
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheFileItsRowAndItsEntry() throws Exception {
        addImage("DCIM/Camera", "a.jpg", 10);
        String b = addImage("DCIM/Camera", "b.jpg", 10);
        // Grid order is b, a, so position 0 opens b.jpg.
        ScreenMirror_pictureBrowserActivity browser = browse(b, 0);

        page(browser, 0).findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs whatever the dismissed dialog posted before checking that nothing was
        // removed.
        idle(0);
        assertTrue(new File(b).exists());
        assertEquals(2, ScreenMirror_ImageDisplay.images.size());

        page(browser, 0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // After yes, b.jpg is gone from all three places: the disk, the fake media store (2 rows
        // down to 1), and the shared images list, leaving a.jpg.
        assertFalse(new File(b).exists());
        assertEquals(1, imageRows());
        assertEquals(1, ScreenMirror_ImageDisplay.images.size());
        assertEquals("a.jpg", ScreenMirror_ImageDisplay.images.get(0).name);
        assertEquals("Image Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void detailsShowNamePathDateHeightAndReadableSize() throws Exception {
        // empty.jpg is added first, so it lands after photo.jpg: photo is at pager position 0 and
        // the zero-byte file is at 1.
        addImage("DCIM/Camera", "empty.jpg", 0);
        String photo = addImage("DCIM/Camera", "photo.jpg", 1_536_000);
        ScreenMirror_pictureBrowserActivity browser = browse(photo, 0);

        page(browser, 0).findViewById(R.id.details).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("photo.jpg", text(details.getWindow().getDecorView(), R.id.fileName));
        assertEquals(photo, text(details.getWindow().getDecorView(), R.id.Location));
        // 1,536,000 bytes must read as 1.5 MB with one decimal; the zero-byte file below must read
        // as a bare 0 with no unit.
        assertEquals("1.5 MB", text(details.getWindow().getDecorView(), R.id.Size));
        assertEquals("480", text(details.getWindow().getDecorView(), R.id.height));
        // The date's exact text depends on locale and time zone, so the test only checks that it
        // is filled in.
        assertNotEquals("", text(details.getWindow().getDecorView(), R.id.Date));

        page(browser, 1).findViewById(R.id.details).performClick();
        assertEquals("0", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.Size));
    }

    @Test
    public void setAsStartsTheAttachDataChooserForTheImage() throws Exception {
        String photo = addImage("DCIM/Camera", "photo.jpg", 10);
        ScreenMirror_pictureBrowserActivity browser = browse(photo, 0);

        page(browser, 0).findViewById(R.id.setas).performClick();
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data URI must come from the packageName + ".provider" authority, and the read grant
        // lets the chosen app open it.
        assertEquals(FileProvider.getUriForFile(browser, browser.getPackageName() + ".provider", new File(photo)), attach.getData());
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void backLeavesEachScreenAndTheCastButtonOpensCastSettings() throws Exception {
        String photo = addImage("DCIM/Camera", "photo.jpg", 10);
        ScreenMirror_pictureBrowserActivity browser = browse(photo, 0);
        // Each gallery screen carries the same doneclick and iv_back buttons; the grid here gets a
        // folderPath without the trailing slash and no folderName.
        Activity[] screens = {
                Robolectric.setupActivity(ScreenMirror_MainActivity.class),
                Robolectric.buildActivity(ScreenMirror_ImageDisplay.class,
                        new Intent().putExtra("folderPath", new File(photo).getParent())).setup().get(),
                browser};
        for (Activity screen : screens) {
            screen.findViewById(R.id.doneclick).performClick();
            // The cast intent is read from that screen's own shadow, so a start made by another
            // screen can't satisfy the check.
            assertEquals("android.settings.CAST_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
            screen.findViewById(R.id.iv_back).performClick();
            // The simple class name is the failure message, naming which screen didn't finish.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
