/*
 * Plays a video in a VideoView with on-screen controls, a lock, an orientation toggle and swipe
 * gestures for brightness and volume. onCreate wires the buttons and the touch handler, reads the
 * optional "pos" extra into playlistPosition, then calls loadVideo. loadVideo takes the URI from
 * the intent data or from one of two static lists chosen by sourceType, records it through
 * VideoDatabase and attaches the prepare, error and completion listeners. Completion and the
 * next/previous buttons change playlistPosition and call loadVideo again, so that index string is
 * the state they share. Leaving goes through onBackPressed, which finishes only from an ad
 * callback and never while locked.
 */
package com.torvera.tvmirroring.screenmirroring.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cj.videoprogressview.LightProgressView;
import com.cj.videoprogressview.VolumeProgressView;
import com.torvera.tvmirroring.screenmirroring.Playlist.VP_Second.ScreenCast_Second_Videofile;
import com.torvera.tvmirroring.screenmirroring.R;

import base.BaseActivity;

import app.media.PlaybackPauseThread;
import app.media.PlaybackProgressThread;
import app.media.PlayPauseClickListener;
import app.media.ProgressUpdater;
import app.media.SeekBarListener;
import app.media.HideControlsRunnable;
import app.media.ToggleControlsClickListener;
import app.media.VideoDatabase;

import ads.AdCallback;
import ads.AdManager;
import ads.DialogHelper;

import java.io.File;
import android.database.SQLException;

public class Vd_PlayerActivity extends BaseActivity {

    /**
     * When true, onBackPressed and onback do nothing; the lock button sets it and hides the
     * controls, and the unlock button clears it.
     */
    public boolean locked;
    public TextView currentTimeView;
    public AudioManager audioManager;
    public VideoView videoView;
    public MediaPlayer mediaPlayer;

    public RelativeLayout controlsLayout;

    /**
     * Set in onPrepared from the VideoView, in milliseconds; durationMs also becomes the seek bar
     * maximum.
     */
    public double currentPositionMs;

    public double durationMs;
    public Handler handler;


    public VideoDatabase dbHelper;

    /**
     * System brightness read in loadVideo, with -1 as the default when the setting has no value;
     * onPause writes it back through setWindowBrightness.
     */
    public int savedLightSetting;

    public TextView titleView;
    /**
     * Starting levels for a swipe, refreshed on each down and single tap. The adjust methods add
     * the whole drag to these values rather than to the current level, so each gesture's change is
     * measured from where it began.
     */
    public int initialVolume;
    public float initialBrightness;
    public GestureDetector gestureDetector;
    public LightProgressView brightnessView;
    public VolumeProgressView volumeView;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public TextView totalTimeView;
    public ImageView playButton;
    public ImageView rewindButton;
    public ImageView forwardButton;
    public ImageView backButton;
    public ImageView doneButton;
    public SeekBar seekBar;
    public Handler secondaryHandler;
    /**
     * Milliseconds captured by the seek buttons, play and onPause; onResume seeks back to it, so
     * it is 0 on the first resume.
     */
    public int savedPosition;
    /**
     * Set by onPause and the next/previous handlers; when onPrepared sees true, the new video is
     * left paused with the play icon.
     */
    public boolean wasPaused = false;
    /**
     * Chooses the playlist: 0 reads SM_DirectAct.videoItems and 1 reads
     * ScreenCast_Second_Videofile.videoFiles. With any other value, next does nothing and
     * loadVideo keeps the previous URI. Being static, it is shared by every instance.
     */
    public static int sourceType = 0;
    public boolean autoPlay = true;
    public Uri videoUri;
    /**
     * Index into the chosen list, kept as a decimal string; null means a single video from the
     * intent data. Every use parses it with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException.
     */
    public String playlistPosition;

    /**
     * Resolves the URI, saves it with the current time in milliseconds as a string, sets the
     * title, and binds the views and listeners. It is called from onCreate, on completion and from
     * next/previous, so each call replaces the earlier listeners on the same views.
     */
    @SuppressLint("WrongConstant")
    public final void loadVideo() {
        // Clears the calling thread's interrupt flag; the returned value is not used.
        Thread.interrupted();
        if (playlistPosition == null) {
            // With no position, the intent data is the video; a null data URI makes toString throw
            // before anything is saved.
            videoUri = getIntent().getData();
            dbHelper.saveVideo(videoUri.toString(), String.valueOf(System.currentTimeMillis()));
        } else if (sourceType == 0) {
            // An index past the end of the list throws IndexOutOfBoundsException here.
            videoUri = SM_DirectAct.videoItems.get(Integer.parseInt(playlistPosition)).uri;
            dbHelper.saveVideo(videoUri.toString(), String.valueOf(System.currentTimeMillis()));

        } else if (sourceType == 1) {
            // This list holds items whose path string is parsed back into a Uri.
            videoUri = Uri.parse(ScreenCast_Second_Videofile.videoFiles.get(Integer.parseInt(playlistPosition)).getPath());
            dbHelper.saveVideo(videoUri.toString(), String.valueOf(System.currentTimeMillis()));

        }
        // The URI string is wrapped in File only to take its last segment as the title; for
        // example "/videos/clip.mp4.shiddenvideos" gives the name "clip.mp4.shiddenvideos", shown
        // as "clip.mp4".
        File file = new File(String.valueOf(videoUri));
        titleView = findViewById(R.id.title_head);
        titleView.setSelected(true);
        if (file.getName().contains(".shiddenvideos")) {
            titleView.setText(file.getName().replace(".shiddenvideos", ""));
        } else {
            titleView.setText(file.getName());
        }
        // Unlock brings back the controls and top bar and hides itself; lock hides them and shows
        // the unlock button.
        findViewById(R.id.unlock).setOnClickListener(view -> {
            controlsLayout.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            locked = false;
            findViewById(R.id.unlock).setVisibility(View.GONE);
        });

        findViewById(R.id.lock).setOnClickListener(view -> {
            controlsLayout.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            locked = true;
            findViewById(R.id.unlock).setVisibility(View.VISIBLE);
        });
        // These two buttons only swap their own visibility and force landscape or portrait.
        findViewById(R.id.fullscreen).setOnClickListener(view -> {
            findViewById(R.id.fullscreen).setVisibility(View.GONE);
            findViewById(R.id.exitscreen).setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        });
        findViewById(R.id.exitscreen).setOnClickListener(view -> {
            findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);
            findViewById(R.id.exitscreen).setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        });
        seekBar = findViewById(R.id.seekbar);
        videoView = findViewById(R.id.player_view);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        currentTimeView = findViewById(R.id.currenttime);
        totalTimeView = findViewById(R.id.totaltime);
        controlsLayout = findViewById(R.id.vidcontrollers);
        savedLightSetting = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        // Setting the URI starts preparation; the listeners below are attached in the same
        // main-thread pass, so they are in place before onPrepared can run.
        videoView.setVideoURI(videoUri);

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Leaving goes through onBackPressed, so while locked the player stays open and
                // only the toast appears.
                onBackPressed();
                Toast.makeText(getApplicationContext(), "video play error", Toast.LENGTH_SHORT).show();
                // Handled here, so the view shows no error dialog of its own and does not go on
                // to the next item.
                return true;

            }
        });
        // playButton was found in onCreate before loadVideo runs, so it is not null here.
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        // Start playback when ready
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // In the paused case none of the setup below runs: no labels, updater, seek
                // listener or pause thread, and mediaPlayer keeps its earlier value.
                if (wasPaused) {
                    playButton.setImageResource(R.drawable.ic_play);
                    videoView.pause();
                } else {
                    playButton.setImageResource(R.drawable.ic_pause);
                    videoView.pause();
                    mediaPlayer = player;
                    mediaPlayer.setLooping(false); // Disable looping
                    mediaPlayer.start(); // Start playback explicitly

                    //Progress text
                    totalTimeView.setText(formatTime(videoView.getDuration()));


                    // getDuration is in milliseconds, so seek bar progress and seekTo share units;
                    // the lines after it set the labels and maximum again from the double fields.
                    seekBar.setMax(videoView.getDuration());
                    currentPositionMs = videoView.getCurrentPosition();
                    durationMs = videoView.getDuration();

                    totalTimeView.setText(formatTime((long) durationMs));
                    currentTimeView.setText(formatTime((long) currentPositionMs));
                    seekBar.setMax((int) durationMs);

                    // A new local Handler, separate from the field; the updater gets it and first
                    // runs 1000 ms later. Each prepare that is not paused starts another updater
                    // and another PlaybackPauseThread.
                    Handler handler = new Handler();
                    handler.postDelayed(new ProgressUpdater(Vd_PlayerActivity.this, handler), 1000);

                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(Vd_PlayerActivity.this));
                    new PlaybackPauseThread(Vd_PlayerActivity.this).start();

                }
            }
        });
        // Advances when a next item exists, otherwise leaves after 500 ms; a null position does
        // nothing. Example: with list size 3, position "1" passes 3 > 2 and loads "2"; at "2", 3 >
        // 3 fails, so it exits.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mediaPlayer) {
                if (playlistPosition != null) {
                    if (sourceType == 0) {
                        if (SM_DirectAct.videoItems.size() > Integer.parseInt(playlistPosition) + 1) {
                            playlistPosition = String.valueOf(Integer.parseInt(playlistPosition) + 1);
                            loadVideo();
                            return;
                        }
                    } else if (sourceType == 1) {
                        if (ScreenCast_Second_Videofile.videoFiles.size() > Integer.parseInt(playlistPosition) + 1) {
                            playlistPosition = String.valueOf(Integer.parseInt(playlistPosition) + 1);
                            loadVideo();
                            return;
                        }
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 500);
                }

            }
        });

    }


    /**
     * Takes a View, so it can serve as a click handler; it is ignored while locked.
     */
    public void onback(View view) {
        if (!locked) {
            onBackPressed();
        }
    }


    /**
     * Defers wholly to the superclass; the activity adds no handling of its own.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters. Handlers and buttons are found before loadVideo uses them, and dbHelper is
     * opened before loadVideo saves to it. controlsLayout is only found inside loadVideo, so the
     * hide runnable and toggle listener come after that call.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_activity_player);

        //declarations
        handler = new Handler();
        secondaryHandler = new Handler();
        // This local shadows the field until it is copied into it below.
        VideoDatabase dbHelper = new VideoDatabase(this);
        playButton = findViewById(R.id.player);
        rewindButton = findViewById(R.id.backward);
        forwardButton = findViewById(R.id.forward);
        brightnessView = findViewById(R.id.lpv);
        volumeView = findViewById(R.id.vpv);
        backButton = findViewById(R.id.iv_back);
        doneButton = findViewById(R.id.doneclick);

        // Rewind click listener

        rewindButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Seeks to the current position minus 10000 ms, passed to seekTo without clamping;
                // for example 25000 becomes 15000.
                savedPosition = videoView.getCurrentPosition();
                int rewindTime = savedPosition - 10000;
                videoView.seekTo(rewindTime);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doneButton.setOnClickListener((view) -> {

            // Opens the system cast settings by action string; if no activity handles it,
            // startActivity throws ActivityNotFoundException.
            startActivity(new Intent(
                    "android.settings.CAST_SETTINGS"));


        });
        // Forward click listener
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seek forward by 10 seconds
                savedPosition = videoView.getCurrentPosition();
                // For example 25000 ms becomes 35000.
                int forwardTime = savedPosition + 10000;
                videoView.seekTo(forwardTime);
            }
        });

        // A window brightness of -1 means no override, so the system level applies. The value is
        // read again from this window further down, and that later read is the one kept.
        initialBrightness = DialogHelper.findActivity(this).getWindow().getAttributes().screenBrightness;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(this, new PlaybackGestureListener());

        videoView = findViewById(R.id.player_view);
        topBar = findViewById(R.id.topb);
        bottomBar = findViewById(R.id.ln_bottom);
        // Each touch hides the bottom bar and both level views and shows the controls at full
        // alpha before the detector sees it. onDown returns true, so the detector gets the rest of
        // the gesture.
        videoView.setOnTouchListener((view, event) -> {
            bottomBar.setVisibility(View.INVISIBLE);
            controlsLayout.animate().alpha(1f);
            brightnessView.setVisibility(View.GONE);
            volumeView.setVisibility(View.GONE);

            return gestureDetector.onTouchEvent(event);
        });
        initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        initialBrightness = getWindow().getAttributes().screenBrightness;

        brightnessView.setVisibility(View.GONE);
        volumeView.setVisibility(View.GONE);
        // The field is set and opened before loadVideo calls saveVideo; an SQLException is printed
        // and start-up goes on.
        this.dbHelper = dbHelper;
        try {
            this.dbHelper.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Without extras or a "pos" string, the position stays null and single-video mode is used.
        if (getIntent().getExtras() != null) {
            playlistPosition = getIntent().getExtras().getString("pos");

        }
        // Example: list size 5 with position "2" passes 5 > 3, becomes "3" and loads. After
        // loadVideo, isPlaying decides wasPaused for onPrepared; the icon and start after the
        // branches run only after a successful advance.
        findViewById(R.id.next).setOnClickListener(view -> {
            if (sourceType == 0) {
                // The null check guards parseInt. When no next item exists, only a toast is shown,
                // and playback and the icon stay as they are.
                if (playlistPosition != null && SM_DirectAct.videoItems.size() > Integer.parseInt(playlistPosition) + 1) {
                    playlistPosition = String.valueOf(Integer.parseInt(playlistPosition) + 1);
                    // Logs one past the new index; a new "3" logs "vidnext 4".
                    Log.e("di", "vidnext " + (Integer.parseInt(playlistPosition) + 1));
                    loadVideo();
                    if (!videoView.isPlaying()) {
                        wasPaused = false;
                        videoView.start();

                    } else {
                        wasPaused = true;
                        videoView.pause();

                    }
                } else {
                    Toast.makeText(Vd_PlayerActivity.this, "No Next Video Found", Toast.LENGTH_SHORT).show();
                    return;

                }
            } else if (sourceType == 1) {
                if (playlistPosition != null && ScreenCast_Second_Videofile.videoFiles.size() > Integer.parseInt(playlistPosition) + 1) {
                    playlistPosition = String.valueOf(Integer.parseInt(playlistPosition) + 1);
                    Log.e("di", "vidnext " + (Integer.parseInt(playlistPosition) + 1));
                    loadVideo();
                    if (!videoView.isPlaying()) {
                        wasPaused = false;
                        videoView.start();

                    } else {
                        wasPaused = true;
                        videoView.pause();
                    }
                } else {
                    Toast.makeText(Vd_PlayerActivity.this, "No Next Video Found", Toast.LENGTH_SHORT).show();
                    return;

                }
            } else {
                return;
            }
            // Only reached after an advance, since every other path returns.
            playButton.setImageResource(R.drawable.ic_pause);

            videoView.start();
        });
        // Position "0" has no previous; otherwise it goes down by one, for example "3" becomes
        // "2". The pause icon is set whenever a position exists, even after the no-previous toast.
        findViewById(R.id.previous).setOnClickListener(view -> {
            if (playlistPosition != null) {
                if (sourceType == 0) {
                    if (!playlistPosition.equals("0")) {
                        if (SM_DirectAct.videoItems.size() >= Integer.parseInt(playlistPosition) - 1) {
                            playlistPosition = String.valueOf(Integer.parseInt(playlistPosition) - 1);
                            loadVideo();
                            if (!videoView.isPlaying()) {
                                wasPaused = false;
                                videoView.start();

                            } else {
                                wasPaused = true;
                                videoView.pause();

                            }
                            // Logs one below the new index; a new "2" logs "vidprevious 1".
                            Log.e("di", "vidprevious " + (Integer.parseInt(playlistPosition) - 1));
                        } else {
                            videoView.resume();

                        }
                    } else {
                        Toast.makeText(Vd_PlayerActivity.this, "No Previous Video Found", Toast.LENGTH_SHORT).show();
                    }
                } else if (sourceType == 1) {
                    if (!playlistPosition.equals("0")) {
                        // This branch tests isPlaying in the opposite order from the one above,
                        // with the same outcome for each state.
                        if (ScreenCast_Second_Videofile.videoFiles.size() >= Integer.parseInt(playlistPosition) - 1) {
                            playlistPosition = String.valueOf(Integer.parseInt(playlistPosition) - 1);
                            loadVideo();
                            if (videoView.isPlaying()) {
                                wasPaused = true;
                                videoView.pause();
                            } else {
                                wasPaused = false;
                                videoView.start();
                            }
                            Log.e("di", "vidprevious " + (Integer.parseInt(playlistPosition) - 1));
                        } else {
                            videoView.resume();

                        }
                    } else {
                        Toast.makeText(Vd_PlayerActivity.this, "No Previous Video Found", Toast.LENGTH_SHORT).show();

                    }
                }
                playButton.setImageResource(R.drawable.ic_pause);
            }
        }
        );
        // Runs after the database is opened and the position is read, both of which loadVideo
        // needs.
        loadVideo();

        HideControlsRunnable hideControlsRunnable = new HideControlsRunnable(this);
        // The same runnable runs once after 5000 ms on the field handler and is also given to the
        // toggle listener.
        handler.postDelayed(hideControlsRunnable, 5000);

        // Toggle controls visibility on click or tap
        controlsLayout.setOnClickListener(new ToggleControlsClickListener(this, hideControlsRunnable));
    }

    /**
     * Saves the position for onResume, shows the controls at full alpha, and writes
     * savedLightSetting back to the system and window brightness, undoing swipe changes to the
     * window.
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.e("di", "onPause " + playlistPosition);
        // This leaves playback paused and records in wasPaused whether it was playing, which
        // onPrepared and the next/previous handlers read.
        if (videoView.isPlaying()) {
            wasPaused = true;
            videoView.pause();
            ((ImageView) findViewById(R.id.player)).setImageResource(R.drawable.ic_play);


        } else {
            wasPaused = false;
            videoView.pause();
            ((ImageView) findViewById(R.id.player)).setImageResource(R.drawable.ic_play);


        }
        // As in loadVideo, this clears the main thread's interrupt flag and discards the result.
        Thread.interrupted();
        savedPosition = videoView.getCurrentPosition();
        controlsLayout.animate().alpha(1.0f);

        // Restore original brightness level
        setWindowBrightness(savedLightSetting);

    }

    /**
     * Writes the value to the system screen brightness setting, then sets window brightness to
     * value/255 with non-positive values raised to 1. For example, -1 becomes about 0.0039 and 128
     * about 0.502. If putInt throws, the window step is skipped.
     */
    private void setWindowBrightness(int brightness) {
        // Writing system settings needs the app's write-settings permission; without it putInt
        // throws and the trace is printed.
        try {
            // Set screen brightness using system settings
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);

            // Adjust window brightness for the current activity
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            brightness = (brightness > 0) ? brightness : 1; // Use minimum brightness if value is non-positive
            layoutParams.screenBrightness = brightness / (float) 255; // Normalize to 0-1 range

            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback, then seeks to savedPosition, and starts a new PlaybackProgressThread on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("di", "onResume " + playlistPosition);
        // Continue playback
        videoView.start();
        // Set play/pause button to pause icon
        ((ImageView) findViewById(R.id.player)).setImageResource(R.drawable.ic_pause);
        videoView.seekTo(savedPosition);

        new PlaybackProgressThread(Vd_PlayerActivity.this).start();

    }

    /**
     * Updates the seek bar and icon from the current state, then seeks to the same position; it
     * does not pause or start the video itself. A playing video gets the play icon.
     */
    @SuppressLint("WrongConstant")
    public void play(View view) {
        savedPosition = videoView.getCurrentPosition();
        seekBar.setProgress(savedPosition);

        savedPosition = videoView.getCurrentPosition();
        // Check if video is playing
        if (videoView.isPlaying()) {
            // Set play/pause button to play icon
            ((ImageView) findViewById(R.id.player)).setImageResource(R.drawable.ic_play);
            controlsLayout.animate().alpha(1.0f);

        } else {
            // Set play/pause button to pause icon
            ((ImageView) findViewById(R.id.player)).setImageResource(R.drawable.ic_pause);
        }
        videoView.seekTo(savedPosition);

    }

    /**
     * Casts to int, so values above Integer.MAX_VALUE ms wrap. Example: 3725000 gives 1 h, 2 min,
     * 5 s and returns "01:02:05"; 65000 gives "01:05"; a duration of -1 gives "00:00".
     */
    public String formatTime(long timeInMillis) {
        int intTime = (int) timeInMillis;
        int hours = intTime / (1000 * 60 * 60);
        int minutes = (intTime / (1000 * 60)) % 60;
        int seconds = (intTime % (1000 * 60)) / 1000;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Does not call super; finish only happens when AdManager invokes callbackCall, and while
     * locked nothing happens.
     */
    public void onBackPressed() {
        if (!locked) {
            AdManager.getInstance(this).showAd(this, new AdCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            }, AdManager.adType);

        }
    }


    /**
     * Turns a vertical drag on the right side into volume and on the left side into brightness.
     * onDown stores the starting levels and arms scrollStarted, and the first onScroll picks one
     * mode for the whole gesture.
     */
    public class PlaybackGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * scrollStarted is true from onDown until the first scroll; at most one of the other two
         * flags is set per gesture.
         */
        public boolean scrollStarted;
        public boolean adjustingBrightness;
        public boolean adjustingVolume;


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Resets the baselines and clears every flag; returning true consumes the tap.
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            initialBrightness = getWindow().getAttributes().screenBrightness;
            scrollStarted = false;
            adjustingBrightness = false;
            adjustingVolume = false;
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            initialBrightness = getWindow().getAttributes().screenBrightness;
            scrollStarted = true;
            adjustingBrightness = false;
            adjustingVolume = false;
            return true;
        }

        /**
         * Consumes double taps without acting on them.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returning false leaves the event unconsumed when either end of the gesture is
            // missing.
            if (e1 == null || e2 == null) {
                return false;
            }

            // Measured from the gesture start, and positive when the finger moves up: a start Y of
            // 800 and a current Y of 600 give 200.
            float verticalDrag = (e1.getY() - e2.getY());

            // Only proceed on first scroll after a down event
            if (scrollStarted) {
                // If the first step is more horizontal than vertical, neither flag is set for the
                // rest of the gesture.
                if (Math.abs(distanceX) < Math.abs(distanceY)) { // Vertical scroll detected

                    // The split is half of the width plus the DialogHelper offset; with width 1080
                    // and offset 0, an x of 700 picks volume.
                    if (e2.getX() > (getResources().getDisplayMetrics().widthPixels
                            + DialogHelper.getHorizontalOffset(Vd_PlayerActivity.this)) / 2) {
                        adjustingVolume = true;
                    } else {
                        adjustingBrightness = true;
                    }
                }

                scrollStarted = false;
                // Reset flag after first scroll processed
            }
            if (adjustingBrightness) {
                adjustBrightness(verticalDrag);
            } else if (adjustingVolume) {
                adjustVolume(verticalDrag);
            }

            return true;
        }



        /**
         * Example: initial 0.5, a 200 px drag and height 2000 give 0.5 + 400/2000 = 0.7, clamped
         * to 0..1. An unset -1 is replaced by 0.5 and stored, so the rest of the gesture starts
         * from 0.5.
         */
        private void adjustBrightness(float value) {

            Window window = DialogHelper.findActivity(Vd_PlayerActivity.this).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            int windowSize = DialogHelper.getScreenHeight(getApplicationContext(), false);

            if (initialBrightness == -1.0f) {
                initialBrightness = 0.5f; // Default brightness value
            }
            float brightness = initialBrightness + value * 2 / windowSize;
            float finalBrightness = (brightness > 1f) ? 1f : (brightness < 0f) ? 0f : brightness;
            brightnessView.setProgress(finalBrightness);
            layoutParams.screenBrightness = finalBrightness;
            window.setAttributes(layoutParams);

            brightnessView.setVisibility(View.VISIBLE);
            volumeView.setVisibility(View.GONE);


        }

        /**
         * Example: max 15, initial 5, a 500 px drag and height 2000 give a change of 0.5, so 5 +
         * 7.5 = 12.5. The stream is set to 12, and flags of 0 mean no UI or sound.
         */
        private void adjustVolume(float value) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int windowSize = DialogHelper.getScreenHeight(getApplicationContext(), false);

            float changeInVolume = (value * 2 / windowSize); // Sensitivity factor
            float newVolume =
                    initialVolume + (changeInVolume *
                            maxVolume);
            // Ensure volume stays within valid range
            newVolume = (newVolume > maxVolume) ? maxVolume : (newVolume < 0) ? 0 : newVolume;
            // The progress view uses the unrounded value (12.5/15, about 0.833), while the stream
            // gets the truncated int.
            volumeView.setProgress(newVolume / (float) maxVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) newVolume, 0);
            brightnessView.setVisibility(View.GONE);
            volumeView.setVisibility(View.VISIBLE);

        }

    }

}
