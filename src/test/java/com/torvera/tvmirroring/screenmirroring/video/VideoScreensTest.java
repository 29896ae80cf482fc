/*
 * Drives the app's video screens under Robolectric. Each test writes real files into a temporary
 * folder and lists them in a fake media store. It then builds the activities, clicks through rows,
 * menus, dialogs and player controls, and checks what is shown, started or stored. Setup clears
 * static lists that the screens share across activities, and it runs AsyncTask work inline so
 * scans end before the assertions. Many tests chain screens: a tap on one screen queues an intent,
 * and the next screen is built from that intent. The last tests check the formatting helpers and
 * the history table directly.
 */
package com.torvera.tvmirroring.screenmirroring.video;

import static com.torvera.tvmirroring.screenmirroring.Screens.idle;
import static com.torvera.tvmirroring.screenmirroring.Screens.row;
import static com.torvera.tvmirroring.screenmirroring.Screens.text;
import static com.torvera.tvmirroring.screenmirroring.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.FakeMediaProvider;
import com.torvera.tvmirroring.screenmirroring.Playlist.VP_Main.ScreenCast__Main_Page;
import com.torvera.tvmirroring.screenmirroring.Playlist.VP_Second.ScreenCast_Second_Videofile;
import com.torvera.tvmirroring.screenmirroring.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ads.DialogHelper;
import app.media.FormatUtil;
import app.media.VideoDatabase;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /**
     * Gives each test an empty root directory that JUnit deletes afterwards; the folder names
     * under it become the bucket names of the store rows.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * The provider is registered anew in every setUp, and every store row that a screen queries is
     * inserted through it.
     */
    private FakeMediaProvider media;
    /**
     * JUnit builds a new test instance per test, so this counter starts at 0 each time and gives
     * the videos of one test datetaken values 1, 2, 3 in the order they were added.
     */
    private long taken;

    @Before
    public void setUp() {
        media = FakeMediaProvider.register();
        // These lists are static and outlive one test, so they are emptied here; otherwise folder
        // names and counts from an earlier test would add to the next one.
        FormatUtil.folderNames.clear();
        FormatUtil.folderItems.clear();
        // The static list is replaced with a new empty list rather than cleared.
        SM_FolderVideo.folderVideos = new java.util.ArrayList<>();
        // AsyncTask background work then runs at once on the calling thread instead of a pool, so
        // a screen's scan cannot race the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Writes a video file of the given size in folder/name and lists it in the media store. */
    private String addVideo(String folder, String name, int durationMs, int bytes) throws IOException {
        // The file must exist on disk because some screens read the folder itself, not only the
        // store rows.
        File dir = new File(storage.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // The content is all zero bytes and only the length matters; for example, 1536 bytes later
        // shows as 1.5 KB.
        Files.write(file.toPath(), new byte[bytes]);
        // The keys are MediaStore video columns: path, display name, duration in ms, size in
        // bytes, folder (bucket) name and date taken.
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("_display_name", name);
        v.put("duration", durationMs);
        v.put("_size", bytes);
        v.put("bucket_display_name", folder);
        // Pre-increment, so the first video of a test gets 1.
        v.put("datetaken", ++taken);
        media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // Robolectric's retriever decodes nothing, so the duration is registered for this path;
        // code that reads metadata then sees the same value as the store row.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return file.getPath();
    }

    /** A list that notes the thread of each add. */
    private static <T> ArrayList<T> addedFrom(List<Thread> adders) {
        // Overrides only add, to record the calling thread, and returns super.add's result, so the
        // list otherwise behaves like a plain ArrayList.
        return new ArrayList<T>() {
            @Override
            public boolean add(T item) {
                adders.add(Thread.currentThread());
                return super.add(item);
            }
        };
    }

    /**
     * Runs the full lifecycle, then returns only once the activity's list holds count entries;
     * count 0 is used when no video was added.
     */
    private SM_VideoAct allVideos(int count) throws InterruptedException {
        SM_VideoAct activity = Robolectric.setupActivity(SM_VideoAct.class);
        waitFor(() -> activity.videos.size() == count);
        return activity;
    }

    /**
     * Robolectric removes the intent from its queue, so each call returns the next activity
     * started after the previous call.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs create, start and resume with the given intent; the player reads its position and list
     * from it.
     */
    private static Vd_PlayerActivity player(Intent intent) {
        return Robolectric.buildActivity(Vd_PlayerActivity.class, intent).setup().get();
    }

    /**
     * The shadow exposes the URI and the prepared and completion listeners set on the player's
     * VideoView.
     */
    private static ShadowVideoView video(Vd_PlayerActivity player) {
        return shadowOf(player.videoView);
    }

    @Test
    public void allVideosListShowsNameDurationSizeAndThumbnail() throws Exception {
        // The name has two dots, and the row title is "clip", so the title stops at the first dot;
        // 65_000 ms is 1 min 5 s, which gives "01:05", and 1536 / 1024 = 1.5 gives "1.5 KB".
        addVideo("Movies", "clip.watch.mp4", 65_000, 1536);
        // 3_725_000 ms is 3725 s, or 1 h 2 min 5 s, which gives "01:02:05", since hours appear
        // once nonzero; 3 * 1024 * 1024 bytes gives "3 MB".
        addVideo("Camera", "trip.mkv", 3_725_000, 3 * 1024 * 1024);
        List<Thread> adders = new ArrayList<>();
        ActivityController<SM_VideoAct> controller = Robolectric.buildActivity(SM_VideoAct.class);
        // Assigned before setup, so the scan started during setup adds to this recording list.
        controller.get().videos = addedFrom(adders);
        SM_VideoAct activity = controller.setup().get();
        waitFor(() -> activity.videos.size() == 2);
        // The scan hands its rows to the UI thread, so the list under the grid changes only there.
        assertEquals(List.of(Thread.currentThread(), Thread.currentThread()), adders);

        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        View first = row(activity.recyclerView, 0);
        assertEquals("clip", text(first, R.id.titlename));
        assertEquals("01:05", text(first, R.id.time));
        assertEquals("1.5 KB", text(first, R.id.size));
        // The thumbnail is checked only for being set, not for its content.
        assertNotNull(((ImageView) first.findViewById(R.id.img)).getDrawable());
        View second = row(activity.recyclerView, 1);
        assertEquals("trip", text(second, R.id.titlename));
        assertEquals("01:02:05", text(second, R.id.time));
        assertEquals("3 MB", text(second, R.id.size));
    }

    @Test
    public void rowMenuCreatesAPlaylistAndCopiesTheVideoIntoIt() throws Exception {
        addVideo("Movies", "clip.mp4", 1000, 100);
        SM_VideoAct activity = allVideos(1);

        // The row's more button opens a PopupMenu, which Robolectric keeps as the latest popup.
        row(activity.recyclerView, 0).findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with the add-to-playlist item, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.addtoplaylist));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // The add button in the sheet opens a second dialog asking for a playlist name.
        sheet.findViewById(R.id.listadd_dlog).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // With the name field still empty, a toast appears and the dialog stays open.
        create.findViewById(R.id.donefolder).performClick();
        assertEquals("Please First Enter Your Folder Name", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.playlist_folder)).setText("Fav");
        create.findViewById(R.id.donefolder).performClick();
        assertFalse(create.isShowing());
        // A playlist is a folder under the cache dir at Screen Mirroring/Playlist/<name>.
        File playlist = new File(activity.getCacheDir(), "Screen Mirroring/Playlist/Fav");
        assertTrue(playlist.isDirectory());

        // The sheet that is still open already lists the new playlist, without being reopened.
        RecyclerView names = sheet.findViewById(R.id.playrecycler_dlog);
        assertEquals(1, names.getAdapter().getItemCount());
        // Tapping the playlist copies the video file into its folder; the length 100 equals the
        // bytes written by addVideo.
        row(names, 0).performClick();
        assertEquals(100, new File(playlist, "clip.mp4").length());
        assertEquals("Add to Playlist Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void allVideosAndFoldersSwitchToEachOther() throws Exception {
        SM_VideoAct videos = allVideos(0);
        // The folders screen is started and the videos screen finishes, so the two replace each
        // other instead of stacking.
        videos.folderText.performClick();
        Intent toFolders = started(videos);
        assertEquals(SM_FolderVideo.class.getName(), toFolders.getComponent().getClassName());
        assertTrue(videos.isFinishing());

        // The folders screen is built from the intent the tap produced, completing the round trip.
        SM_FolderVideo folders = Robolectric.buildActivity(SM_FolderVideo.class, toFolders).setup().get();
        folders.allVideosView.performClick();
        assertEquals(SM_VideoAct.class.getName(), started(folders).getComponent().getClassName());
        assertTrue(folders.isFinishing());
    }

    @Test
    public void folderListCountsTheVideosOfEachFolderAndOpensOne() throws Exception {
        // Movies gets three store rows, whose extensions include uppercase MKV and avi, and Camera
        // gets one.
        addVideo("Movies", "a.mp4", 1000, 10);
        addVideo("Camera", "c.mp4", 1000, 10);
        addVideo("Movies", "b.MKV", 1000, 10);
        addVideo("Movies", "d.avi", 1000, 10);
        // These two files exist only on disk and have no store rows.
        new File(storage.getRoot(), "Movies/notes.txt").createNewFile();
        new File(storage.getRoot(), "Movies/.hidden.mp4").createNewFile();
        SM_FolderVideo folders = Robolectric.setupActivity(SM_FolderVideo.class);
        // Lets queued main-thread work run so the folder adapter is filled before it is read.
        idle(0);

        // Two buckets; Movies is the first row and is expected to read "2 Videos", while Camera
        // reads "1 Videos".
        assertEquals(2, folders.folderAdapter.getItemCount());
        View first = row(folders.folderList, 0);
        assertEquals("Movies", text(first, R.id.foldername));
        assertEquals("2 Videos", text(first, R.id.size));
        assertEquals("1 Videos", text(row(folders.folderList, 1), R.id.size));

        // Tapping a folder row starts the folder screen, with the bucket name in folder_name.
        first.performClick();
        Intent open = started(folders);
        assertEquals("Movies", open.getStringExtra("folder_name"));
        List<Thread> adders = new ArrayList<>();
        // The folder screen fills a static list, so the recording list is put there before setup;
        // setUp does not reset this field.
        SM_FolderVAct.videoList = addedFrom(adders);
        SM_FolderVAct folder = Robolectric.buildActivity(SM_FolderVAct.class, open).setup().get();
        waitFor(() -> SM_FolderVAct.videoList.size() == 3);
        assertEquals(List.of(Thread.currentThread(), Thread.currentThread(), Thread.currentThread()), adders);
        // In folder mode the tab layout is hidden and the header shows the folder name.
        assertEquals(View.GONE, folder.tabLayout.getVisibility());
        assertEquals("Movies", text(folder.getWindow().getDecorView(), R.id.title_head));
        assertEquals("a", text(row(folder.recyclerView, 0), R.id.titlename));

        // Row index 2 is d.avi; the position travels as the string "2", and sourceType 0 marks a
        // folder source on the player class.
        row(folder.recyclerView, 2).performClick();
        Intent play = started(folder);
        assertEquals("2", play.getStringExtra("pos"));
        assertEquals(0, Vd_PlayerActivity.sourceType);
        assertTrue(video(player(play)).getVideoURIString().endsWith("Movies/d.avi"));

        // Reopened after a video was added, the screen counts again.
        addVideo("Movies", "e.mp4", 1000, 10);
        // A new instance scans again, so e.mp4 raises the Movies count from 2 to 3 while there are
        // still two folders.
        SM_FolderVideo again = Robolectric.setupActivity(SM_FolderVideo.class);
        idle(0);
        assertEquals(2, again.folderAdapter.getItemCount());
        assertEquals("3 Videos", text(row(again.folderList, 0), R.id.size));
    }

    @Test
    public void folderScreenWithNoVideosOrAnUnreadableFolderListsNothing() {
        // This store row's file and folder were never created on disk, and it has no duration or
        // size.
        ContentValues gone = new ContentValues();
        gone.put("_data", new File(storage.getRoot(), "Gone/x.mp4").getPath());
        gone.put("bucket_display_name", "Gone");
        media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, gone);
        SM_FolderVideo folders = Robolectric.setupActivity(SM_FolderVideo.class);
        idle(0);
        assertEquals(0, folders.folderAdapter.getItemCount());
    }

    @Test
    public void playerOpensAtTheTappedVideoAndRecordsIt() throws Exception {
        addVideo("Movies", "one.mp4", 1000, 10);
        String two = addVideo("Movies", "two.mp4", 1000, 10);
        SM_VideoAct videos = allVideos(2);
        // Index 1 is two.mp4, because the rows keep the order in which the videos were added.
        row(videos.recyclerView, 1).performClick();
        Vd_PlayerActivity player = player(started(videos));

        assertEquals(two, video(player).getVideoURIString());
        assertEquals("two.mp4", player.titleView.getText().toString());
        // A second player on the same position records the same URI again, and the table still
        // holds one row, as savingAVideoAgain checks.
        player(new Intent().putExtra("pos", "1"));
        // Reads the app's database file by its name, read-only, to see what the player stored.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("SM_Video.DB").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor rows = db.rawQuery("SELECT uri FROM Video", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(two, rows.getString(0));
        }
    }

    @Test
    public void playerControlsPlayPauseSeekAndTime() throws Exception {
        String path = addVideo("Movies", "one.mp4", 120_000, 10);
        allVideos(1);
        // Copies the scanned list into SM_DirectAct.videoItems before a player is built with only
        // pos 0 in its intent.
        SM_DirectAct.videoItems.clear();
        SM_DirectAct.videoItems.addAll(SM_VideoAct.VideoAdapter.videoList);
        ActivityController<Vd_PlayerActivity> controller = Robolectric.buildActivity(Vd_PlayerActivity.class, new Intent().putExtra("pos", "0")).setup();
        Vd_PlayerActivity player = controller.get();
        // ShadowMediaPlayer needs media info for a data source before prepare succeeds; here the
        // duration is 120_000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        // The shadow VideoView has no duration of its own, so it is given the same 120_000 ms.
        video(player).setDuration(120_000);
        // The shadow view never prepares by itself, so the prepared callback is fired by hand with
        // the prepared MediaPlayer.
        video(player).getOnPreparedListener().onPrepared(mp);

        // 120_000 ms is 2 min, which gives "02:00"; the seek bar's max is in ms.
        assertEquals("02:00", player.totalTimeView.getText().toString());
        assertEquals(120_000, player.seekBar.getMax());
        assertTrue(mp.isPlaying());
        // The start state is read rather than assumed: two clicks must return to it, and the icon
        // must match it, pause while playing and play while paused.
        boolean playing = player.videoView.isPlaying();
        player.playButton.performClick();
        assertEquals(!playing, player.videoView.isPlaying());
        player.playButton.performClick();
        assertEquals(playing, player.videoView.isPlaying());
        assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play,
                shadowOf(player.playButton.getDrawable()).getCreatedFromResId());

        // setProgress alone does not move the video; the seek happens when touch tracking stops.
        player.seekBar.setProgress(30_000);
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        assertEquals(30_000, player.videoView.getCurrentPosition());
        // After 1000 ms of looper time the time label shows the seek position, 30_000 ms, as
        // "00:30".
        idle(1000);
        assertEquals("00:30", player.currentTimeView.getText().toString());
        player.forwardButton.performClick();
        // Forward adds 10_000 ms: 30_000 becomes 40_000.
        assertEquals(40_000, player.videoView.getCurrentPosition());

        // Paused by the user, it stays paused when the screen goes to the background.
        if (player.videoView.isPlaying()) {
            player.playButton.performClick();
        }
        // Runs onPause on the player.
        controller.pause();
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndStopAtItsEnds() throws Exception {
        addVideo("Movies", "one.mp4", 1000, 10);
        String two = addVideo("Movies", "two.mp4", 1000, 10);
        SM_VideoAct videos = allVideos(2);
        row(videos.recyclerView, 0).performClick();
        Vd_PlayerActivity player = player(started(videos));

        // At index 0, Previous only shows a toast, and at the last index Next does the same.
        player.findViewById(R.id.previous).performClick();
        assertEquals("No Previous Video Found", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.next).performClick();
        assertEquals(two, video(player).getVideoURIString());
        assertEquals("two.mp4", player.titleView.getText().toString());
        player.findViewById(R.id.next).performClick();
        assertEquals("No Next Video Found", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.previous).performClick();
        assertTrue(video(player).getVideoURIString().endsWith("one.mp4"));

        // Completion of one.mp4 moves to two.mp4, the next entry; completion of the last entry
        // finishes the player after the delay.
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals(two, video(player).getVideoURIString());
        video(player).getOnCompletionListener().onCompletion(null);
        idle(500);
        assertTrue(player.isFinishing());
    }

    @Test
    public void controlsHideAfterTheirDelayAndShowOnTap() throws Exception {
        addVideo("Movies", "one.mp4", 1000, 10);
        SM_VideoAct videos = allVideos(1);
        row(videos.recyclerView, 0).performClick();
        Vd_PlayerActivity player = player(started(videos));

        assertEquals(View.VISIBLE, player.bottomBar.getVisibility());
        // After 5000 ms the top bar is INVISIBLE while the bottom bar is GONE, so the two bars
        // hide differently.
        idle(5000);
        assertEquals(View.INVISIBLE, player.topBar.getVisibility());
        assertEquals(View.GONE, player.bottomBar.getVisibility());
        // A tap shows both bars and starts the hide delay again, so 5000 ms later the bottom bar
        // is gone once more.
        player.controlsLayout.performClick();
        assertEquals(View.VISIBLE, player.topBar.getVisibility());
        assertEquals(View.VISIBLE, player.bottomBar.getVisibility());
        idle(5000);
        assertEquals(View.GONE, player.bottomBar.getVisibility());
    }

    @Test
    public void playlistsAreCreatedListedOpenedPlayedAndDeleted() throws Exception {
        ScreenCast__Main_Page page = Robolectric.setupActivity(ScreenCast__Main_Page.class);
        // With no playlist folders, the empty layout shows instead of the list.
        assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());
        page.createListText.performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.playlist_folder)).setText("Trip");
        create.findViewById(R.id.donefolder).performClick();
        assertEquals(View.GONE, page.emptyLayout.getVisibility());
        assertEquals(1, page.playlistAdapter.getItemCount());
        View trip = row(page.playlistRecycler, 0);
        assertEquals("Trip", text(trip, R.id.playlistname));

        File dir = new File(page.getCacheDir(), "Screen Mirroring/Playlist/Trip");
        // Files are put into the folder directly, not through the app; the list reads whatever the
        // folder holds.
        new File(dir, "a.mp4").createNewFile();
        new File(dir, "b.mp4").createNewFile();
        trip.performClick();
        Intent open = started(page);
        // The playlist name travels in the extra called "position".
        assertEquals("Trip", open.getStringExtra("position"));
        ScreenCast_Second_Videofile list = Robolectric.buildActivity(ScreenCast_Second_Videofile.class, open).setup().get();
        assertEquals("Trip", list.titleView.getText().toString());
        assertEquals(2, list.adapter.getItemCount());
        View second = row(list.recyclerView, 1);
        // The listing order is not fixed, so the row's title is read and ".mp4" is added back to
        // rebuild the expected path.
        String name = text(second, R.id.titlename);
        second.performClick();
        Intent play = started(list);
        // sourceType 1 marks a playlist source, where a folder source sets 0.
        assertEquals(1, Vd_PlayerActivity.sourceType);
        assertEquals("1", play.getStringExtra("pos"));
        assertEquals(new File(dir, name + ".mp4").getPath(), video(player(play)).getVideoURIString());

        // Delete removes the folder, and the page then shows its empty layout again.
        row(page.playlistRecycler, 0).findViewById(R.id.deleteplaylist).performClick();
        assertFalse(dir.exists());
        assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());
    }

    @Test
    public void backLeavesEachScreenAndTheCastButtonOpensCastSettings() throws Exception {
        addVideo("Movies", "one.mp4", 1000, 10);
        SM_VideoAct videos = allVideos(1);
        // This queues the player intent; started(videos) consumes it while the array is built, so
        // in the loop the videos screen's next intent is the cast one.
        row(videos.recyclerView, 0).performClick();
        Activity[] screens = {
                videos,
                Robolectric.setupActivity(SM_FolderVideo.class),
                Robolectric.buildActivity(SM_FolderVAct.class, new Intent().putExtra("folder_name", "Movies")).setup().get(),
                player(started(videos)),
                Robolectric.setupActivity(ScreenCast__Main_Page.class),
                Robolectric.buildActivity(ScreenCast_Second_Videofile.class, new Intent().putExtra("position", "x")).setup().get()};
        for (Activity screen : screens) {
            // The cast button starts the system cast settings action on every screen.
            screen.findViewById(R.id.doneclick).performClick();
            assertEquals("android.settings.CAST_SETTINGS", started(screen).getAction());
            screen.findViewById(R.id.iv_back).performClick();
            // The class name is the failure message, so it names the screen that did not finish.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void durationsSizesAndExtensionsAreFormatted() {
        // 59_999 ms gives "00:59", so partial seconds are cut off, not rounded; 3_600_000 ms is
        // exactly 1 h, which gives "01:00:00".
        assertEquals("00:00", FormatUtil.formatDuration(0));
        assertEquals("00:59", FormatUtil.formatDuration(59_999));
        assertEquals("01:00:00", FormatUtil.formatDuration(3_600_000));
        // Zero is "0" with no unit; 1023 stays in bytes with a grouping separator, and 1024 is the
        // first value shown as KB.
        assertEquals("0", FormatUtil.formatSize(0));
        assertEquals("1,023 B", FormatUtil.formatSize(1023));
        assertEquals("1 KB", FormatUtil.formatSize(1024));
        // 5L keeps the product in long range; 5 * 2^30 / 2 is 2.5 * 2^30, which gives "2.5 GB".
        assertEquals("2.5 GB", FormatUtil.formatSize(5L * 1024 * 1024 * 1024 / 2));
        // The extension is what follows the dot in the file name, with its case kept; the dot in
        // the directory "a.b" is ignored, so a name without a dot gives "".
        assertEquals("MKV", DialogHelper.getFileExtension("/a.b/clip.MKV"));
        assertEquals("", DialogHelper.getFileExtension("/a.b/clip"));
    }

    @Test
    public void savingAVideoAgainKeepsOneRowWithTheNewestDate() {
        VideoDatabase db = new VideoDatabase(RuntimeEnvironment.getApplication()).open();
        db.saveVideo("/v/a.mp4", "1");
        db.saveVideo("/v/b.mp4", "2");
        db.saveVideo("/v/a.mp4", "3");
        // Rows are ordered by _id, so the last row is the most recently inserted.
        try (Cursor rows = db.database.rawQuery("SELECT uri, date FROM Video ORDER BY _id", null)) {
            assertEquals(2, rows.getCount());
            rows.moveToLast();
            // a's row comes after b's, so saving a path again gives it a newer _id and the new
            // date instead of keeping its old place.
            assertEquals("/v/a.mp4", rows.getString(0));
            assertEquals("3", rows.getString(1));
        }
    }
}
