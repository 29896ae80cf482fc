/*
 * Drives the audio screens (song list, folder list, folder contents and player) under Robolectric
 * against a fake media store, checking what each screen shows and where each tap leads. Each test
 * seeds songs through addSong, which registers the same path with the fake provider, the shadow
 * media player and the shadow metadata reader, so listing, playback and duration lookups agree.
 * playSong chains the song list into the player by launching the exact intent the list started.
 * The screens share static state (Music_Folder.folderPaths, AudioPlayer.sourceType,
 * Music_Activity.audioList, Music_File.songList), which the tests read across screens, and
 * folderPaths is emptied before every test.
 */
package com.torvera.tvmirroring.screenmirroring.AudioFile;

import static com.torvera.tvmirroring.screenmirroring.Screens.idle;
import static com.torvera.tvmirroring.screenmirroring.Screens.row;
import static com.torvera.tvmirroring.screenmirroring.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.torvera.tvmirroring.screenmirroring.FakeMediaProvider;
import com.torvera.tvmirroring.screenmirroring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.music.FileAdapter;
import app.music.SongAdapter;

@RunWith(RobolectricTestRunner.class)
public class AudioScreensTest {

    /**
     * Provider registered fresh in setUp, so every test starts with empty media tables.
     */
    private FakeMediaProvider media;
    /**
     * Gives each inserted song a strictly rising date_added of 1, 2, 3 in call order; JUnit makes
     * a new instance per test, so it restarts at 0. The newest-first ordering checks depend on
     * this order.
     */
    private long dateAdded;

    @Before
    public void setUp() {
        media = FakeMediaProvider.register();
        // folderPaths is static and would otherwise still hold folders found by an earlier test,
        // which would distort folder counts.
        Music_Folder.folderPaths.clear();
    }

    /** Adds a song to the media store, to the player's and to the metadata reader's media. */
    private void addSong(String path, int durationMs) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        // The title is the file name without its extension, e.g. "/sdcard/Music/one.mp3" gives
        // "one".
        v.put("title", path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
        v.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        // The bucket is the parent directory name: for "/s/M/a.mp3" the last slash is at 4, the
        // one before it is at 2, so substring(3, 4) gives "M".
        v.put("bucket_display_name", path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1, path.lastIndexOf('/')));
        v.put("_size", 2048);
        v.put("duration", durationMs);
        // Pre-increment, so the first song of a test gets 1, not 0.
        v.put("date_added", ++dateAdded);
        media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        // The shadow player only accepts data sources that have registered media info; the
        // duration here is what getDuration reports, and the second value is a preparation delay
        // of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // The metadata reader returns durations as strings, so the millisecond count is stored in
        // text form.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
    }

    /** Opens the song list, taps the song at position and opens the player that the tap asked for. */
    private ActivityController<AudioPlayer> playSong(int position) {
        // setupActivity runs create through resume, so the list is already filled from the
        // provider.
        Music_Activity songs = Robolectric.setupActivity(Music_Activity.class);
        row(songs.songRecyclerView, position).performClick();
        // Building the player from the intent the list actually started keeps its extras, such as
        // the tapped position, and setup() runs the player's lifecycle so playback has begun.
        return Robolectric.buildActivity(AudioPlayer.class, shadowOf(songs).getNextStartedActivity()).setup();
    }

    @Test
    public void songListShowsNamesAndDurationsFromTheMediaStore() {
        addSong("/sdcard/Music/one.mp3", 65_000);
        addSong("/sdcard/Music/two.mp3", 3_725_000);
        Music_Activity activity = Robolectric.setupActivity(Music_Activity.class);

        assertEquals(2, activity.songAdapter.getItemCount());
        // audioList is static and here follows insertion order, so index 1 is the second song
        // added.
        assertEquals("/sdcard/Music/two.mp3", Music_Activity.audioList.get(1).path);
        View second = row(activity.songRecyclerView, 1);
        assertEquals("two.mp3", text(second, R.id.songname));
        // 3_725_000 ms is 1 h 2 min 5 s; the list shows the hour unpadded as "1:02:05", while
        // 65_000 ms on the next line has no hour and gives "01:05".
        assertEquals("1:02:05", text(second, R.id.song_duration));
        assertEquals("01:05", text(row(activity.songRecyclerView, 0), R.id.song_duration));
    }

    @Test
    public void tappingASongOpensThePlayerAtThatSong() {
        addSong("/sdcard/Music/one.mp3", 65_000);
        addSong("/sdcard/Music/two.mp3", 90_000);
        // Preset to 1 to prove that a tap in the song list resets the source to 0.
        AudioPlayer.sourceType = 1;
        AudioPlayer player = playSong(1).get();

        assertEquals(0, AudioPlayer.sourceType);
        assertEquals(1, player.getIntent().getIntExtra("position", -1));
        assertEquals("two.mp3", player.titleText.getText().toString());
        assertEquals("two.mp3", player.audioNameText.getText().toString());
        // 90_000 ms is 1 min 30 s, shown as "01:30".
        assertEquals("01:30", player.totalTimeText.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void foldersButtonSwitchesToFoldersAndAllSongsSwitchesBack() {
        addSong("/sdcard/Music/one.mp3", 1000);
        Music_Activity songs = Robolectric.setupActivity(Music_Activity.class);
        // The folder button starts the folder screen and finishes the song list, so the two
        // screens replace each other instead of stacking.
        songs.folderButton.performClick();
        Intent toFolders = shadowOf(songs).getNextStartedActivity();
        assertEquals(Music_Folder.class.getName(), toFolders.getComponent().getClassName());
        assertTrue(songs.isFinishing());

        Music_Folder folders = Robolectric.buildActivity(Music_Folder.class, toFolders).setup().get();
        folders.allSongsView.performClick();
        assertEquals(Music_Activity.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
        assertTrue(folders.isFinishing());
    }

    @Test
    public void folderListGroupsFilesByFolderNewestFirstWithCounts() {
        // Insertion order gives a date 1 (M), c date 2 (P), b date 3 (M); newest first puts M,
        // whose newest file is 3, ahead of P, and M counts two files.
        addSong("/s/M/a.mp3", 1000);
        addSong("/s/P/c.mp3", 1000);
        addSong("/s/M/b.mp3", 1000);
        Music_Folder activity = Robolectric.setupActivity(Music_Folder.class);

        assertEquals(2, activity.folderAdapter.getItemCount());
        View first = row(activity.recyclerView, 0);
        assertEquals("M", text(first, R.id.videoname));
        // The path line shows the folder's path without its leading slash.
        assertEquals("s/M", text(first, R.id.pathmain));
        assertEquals("2", text(first, R.id.videocount));
        View second = row(activity.recyclerView, 1);
        assertEquals("P", text(second, R.id.videoname));
        assertEquals("1", text(second, R.id.videocount));
    }

    @Test
    public void screensWithNoSongsShowToasts() {
        Music_Folder activity = Robolectric.setupActivity(Music_Folder.class);
        assertEquals("can't find any audio folder", ShadowToast.getTextOfLatestToast());
        // With nothing found, no adapter is ever created and only the toast is shown.
        assertEquals(null, activity.folderAdapter);

        // A folder path with no matching songs gets the file screen's own toast.
        Robolectric.buildActivity(Music_File.class, new Intent().putExtra("position", "/s/M")).setup();
        assertEquals("can't find any audio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingAFolderListsItsFilesAndTappingOnePlaysIt() {
        addSong("/s/M/a.mp3", 1000);
        // A sibling folder whose path starts with "/s/M" must not be counted in M, which the item
        // count of 2 below confirms.
        addSong("/s/M2/x.mp3", 1000);
        addSong("/s/M/b.mp3", 2000);
        Music_Folder folders = Robolectric.setupActivity(Music_Folder.class);
        row(folders.recyclerView, 0).performClick();
        Intent open = shadowOf(folders).getNextStartedActivity();
        assertEquals("/s/M", open.getStringExtra("position"));
        assertEquals("M", open.getStringExtra("title"));

        Music_File files = Robolectric.buildActivity(Music_File.class, open).setup().get();
        assertEquals("M", files.titleView.getText().toString());
        assertEquals(2, files.adapter.getItemCount());
        // Files inside the folder are also newest first: b (date 3) comes before a (date 1).
        assertEquals("/s/M/b.mp3", Music_File.songList.get(0).path);
        assertEquals("a", Music_File.songList.get(1).title);
        // 2000 ms shows as "00:02".
        assertEquals("00:02", text(row(files.recyclerView, 0), R.id.song_duration));

        row(files.recyclerView, 1).performClick();
        Intent play = shadowOf(files).getNextStartedActivity();
        // Tapping in a folder list sets the source to 1, so the player plays from
        // Music_File.songList rather than from the song list.
        assertEquals(1, AudioPlayer.sourceType);
        AudioPlayer player = Robolectric.buildActivity(AudioPlayer.class, play).setup().get();
        // With source 1 the player shows the title column ("a"), not the display name with
        // extension shown when playing from the song list.
        assertEquals("a", player.audioNameText.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void playPauseSwapsStateAndIcon() {
        addSong("/sdcard/Music/one.mp3", 65_000);
        AudioPlayer player = playSong(0).get();

        player.pauseButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        // getCreatedFromResId tells which drawable resource the button now holds, so the icon swap
        // is checked directly.
        assertEquals(R.drawable.ic_play, shadowOf(player.pauseButton.getDrawable()).getCreatedFromResId());
        player.pauseButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(player.pauseButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndWrap() {
        addSong("/sdcard/Music/one.mp3", 60_000);
        addSong("/sdcard/Music/two.mp3", 60_000);
        addSong("/sdcard/Music/three.mp3", 60_000);
        AudioPlayer player = playSong(0).get();

        // From 0, one next gives 1; two more give 2 and then wrap to 0.
        player.nextButton.performClick();
        assertEquals(1, player.currentIndex);
        assertEquals("two.mp3", player.titleText.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        player.nextButton.performClick();
        player.nextButton.performClick();
        assertEquals(0, player.currentIndex);
        // Checking the data source proves the file was actually reloaded, not just the index
        // moved.
        assertEquals(DataSource.toDataSource("/sdcard/Music/one.mp3"), shadowOf(player.mediaPlayer).getDataSource());
        // Previous from 0 wraps to the last song, 2, then steps back to 1.
        player.prevButton.performClick();
        assertEquals(2, player.currentIndex);
        assertEquals("three.mp3", player.audioNameText.getText().toString());
        player.prevButton.performClick();
        assertEquals(1, player.currentIndex);
    }

    @Test
    public void seekAndProgressTextFollowPlayback() {
        addSong("/sdcard/Music/one.mp3", 120_000);
        AudioPlayer player = playSong(0).get();
        // The seek bar's range is the song's duration in milliseconds.
        assertEquals(120_000, player.seekBar.getMax());

        // Advancing the clock 2 s moves the shadow player's position and lets the periodic
        // progress update run.
        idle(2000);
        assertEquals("00:02", player.currentTimeText.getText().toString());

        // setProgress alone does not seek; the seek happens when the listener's
        // onStopTrackingTouch runs, so it is called directly as a finished drag would.
        player.seekBar.setProgress(30_000);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        listener.onStopTrackingTouch(player.seekBar);
        idle(0);
        // Allows 100 ms of slack, since the position is read from the running clock.
        assertEquals(30_000, player.mediaPlayer.getCurrentPosition(), 100);
        idle(1000);
        // 30 s from the seek plus 1 s of play gives "00:31".
        assertEquals("00:31", player.currentTimeText.getText().toString());
    }

    @Test
    public void endOfSongMovesToTheNextOne() {
        addSong("/sdcard/Music/one.mp3", 5_000);
        addSong("/sdcard/Music/two.mp3", 60_000);
        AudioPlayer player = playSong(0).get();

        // Six seconds runs past the 5 s song, so the completion handling moves on to the second
        // song.
        idle(6000);
        assertEquals(1, player.currentIndex);
        assertEquals(DataSource.toDataSource("/sdcard/Music/two.mp3"), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals("two.mp3", player.audioNameText.getText().toString());
        assertEquals("two.mp3", player.titleText.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void backLeavesEachScreenAndTheCastButtonOpensCastSettings() {
        addSong("/s/M/a.mp3", 1000);
        Music_Folder folders = Robolectric.setupActivity(Music_Folder.class);
        // playSong(0) plays /s/M/a.mp3, the only song added here.
        Activity[] screens = {
                Robolectric.setupActivity(Music_Activity.class),
                folders,
                Robolectric.buildActivity(Music_File.class,
                        new Intent().putExtra("position", "/s/M").putExtra("title", "M")).setup().get(),
                playSong(0).get()};
        for (Activity screen : screens) {
            // doneclick on every screen starts the cast settings action; iv_back then finishes
            // that screen.
            screen.findViewById(R.id.doneclick).performClick();
            assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
            screen.findViewById(R.id.iv_back).performClick();
            // The class name is the assertion message, so a failure names the screen.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void pausingTheScreenPausesPlaybackAndDestroyReleasesThePlayer() {
        addSong("/sdcard/Music/one.mp3", 60_000);
        ActivityController<AudioPlayer> controller = playSong(0);
        AudioPlayer player = controller.get();

        // Pausing the activity must pause playback and switch the button back to the play icon.
        controller.pause();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(player.pauseButton.getDrawable()).getCreatedFromResId());
        controller.stop().destroy();
        // END is the shadow player's state after release(), so destroy has released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }

    @Test
    public void timesAreFormattedAsMinutesAndSecondsWithHoursWhenNeeded() {
        // Constructed without a lifecycle, since the formatting methods read no views.
        AudioPlayer player = new AudioPlayer();
        assertEquals("00:00", player.formatTime(0));
        assertEquals("01:05", player.formatTime(65_000));
        // The player pads the hour to two digits, unlike the list adapters.
        assertEquals("01:02:05", player.formatTime(3_725_000));

        assertEquals("00:00", SongAdapter.formatDuration(0));
        assertEquals("00:59", SongAdapter.formatDuration(59_999));
        assertEquals("1:00:00", FileAdapter.formatDuration(3_600_000));
        // 86_400_000 ms is 24 h, which shows as "00:00", while one second less shows "23:59:59":
        // hours wrap at 24.
        assertEquals("00:00", FileAdapter.formatDuration(86_400_000));
        assertEquals("23:59:59", FileAdapter.formatDuration(86_399_000));
    }
}
