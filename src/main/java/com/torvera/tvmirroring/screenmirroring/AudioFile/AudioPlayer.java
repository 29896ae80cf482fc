/*
 * Plays a list of local audio tracks through one MediaPlayer, taking the list from
 * Music_Activity.audioList when the static sourceType is 0 or from Music_File.songList when it is
 * 1. onCreate picks the list, prepares the track at the intent's "position" extra and starts it.
 * playTrack resets and prepares the player, updates both titles and the time labels, and posts a
 * ProgressUpdater. The seek bar range is the track length in milliseconds, and a finished track
 * moves to the next index with wrap to 0. onPause leaves playback paused, and onDestroy releases
 * the player.
 */
package com.torvera.tvmirroring.screenmirroring.AudioFile;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.music.FileInfo;
import app.music.NextClickListener;
import app.music.PlayPauseListener;
import app.music.PreviousClickListener;
import app.music.ProgressUpdater;
import app.music.Song;

import com.torvera.tvmirroring.screenmirroring.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import ads.AdManager;

public class AudioPlayer extends AppCompatActivity {

     public ImageView prevButton,pauseButton,nextButton,backButton,doneButton;
     public TextView titleText,audioNameText,currentTimeText,totalTimeText;
     public SeekBar seekBar;
     /**
      * Playback position and length in milliseconds, stored as doubles and cast to int or long for
      * the seek bar, seekTo and formatTime.
      */
     public double currentPositionMs,durationMs;
     public int position;

     // 0: songs from Music_Activity, 1: files from Music_File
     public static int sourceType;

     /**
      * Index into the active list; playTrack sets it only after prepare returns without an
      * exception, and the completion handler advances it.
      */
     public int currentIndex = 0;

     public MediaPlayer mediaPlayer;

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_audio_player);
          AdManager adManager = AdManager.getInstance(AudioPlayer.this);
          ViewGroup nativeAdContainer = findViewById(R.id.native_container);
          ImageView nativeSpaceImg = findViewById(R.id.native_space_img);
          adManager.loadNativeAd(AudioPlayer.this, nativeAdContainer, nativeSpaceImg, 1);
          backButton = findViewById(R.id.iv_back);
          titleText = findViewById(R.id.title_head);
          audioNameText = findViewById(R.id.audio_name);
          currentTimeText = findViewById(R.id.current);
          seekBar = findViewById(R.id.seekbar);
          totalTimeText = findViewById(R.id.total);
          prevButton = findViewById(R.id.prev);
          pauseButton = findViewById(R.id.pause);
          nextButton = findViewById(R.id.next);
          doneButton = findViewById(R.id.doneclick);
          mediaPlayer = new MediaPlayer();
          position = getIntent().getIntExtra("position", 0);
          // sourceType is static and read here, so it must already hold 0 or 1; any other value
          // leaves both static lists as they were and sets no title.
          if (sourceType == 0) {
               // The static field now refers to the same list object as Music_Activity.audioList,
               // so get(position) needs position inside that list's bounds.
               audioItems = Music_Activity.audioList;
               titleText.setText(audioItems.get(position).title);

          } else if (sourceType == 1) {
               musicFiles = Music_File.songList;
               titleText.setText(musicFiles.get(position).title);

          }
          titleText.setSelected(true);
          // Sets currentIndex to position when loading succeeds, which the later
          // playTrack(currentIndex) call and the completion handler depend on.
          playTrack(position);

          backButton.setOnClickListener(view -> {
               onBackPressed();
          });
          doneButton.setOnClickListener(view -> {
               Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
               startActivity(intent);
          });

          seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {

               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
                    // Because playTrack sets the bar's max to the duration, progress is a
                    // millisecond offset: releasing the thumb at 90000 seeks to 1:30. Seeking
                    // waits for the drag to end.
                    currentPositionMs = seekBar.getProgress();
                    mediaPlayer.seekTo((int) currentPositionMs);
               }
          });
          mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
               @Override
               public void onCompletion(MediaPlayer mediaPlayer) {
                    currentIndex = currentIndex + 1;
                    mediaPlayer.start();
                    pauseButton.setImageResource(R.drawable.ic_pause);
                    if (sourceType == 0) {
                         if (currentIndex < audioItems.size()) {
                              playTrack(currentIndex);
                              mediaPlayer.start();
                              pauseButton.setImageResource(R.drawable.ic_pause);
                         } else {
                              // Past the last item the index wraps to 0, and this branch only
                              // prepares the first track, so no start follows and the play icon
                              // set by playTrack stays shown.
                              currentIndex = 0;
                              playTrack(currentIndex);
                         }
                    } else if (sourceType == 1) {
                         if (currentIndex < musicFiles.size()) {
                              playTrack(currentIndex);
                              mediaPlayer.start();
                              pauseButton.setImageResource(R.drawable.ic_pause);
                         } else {
                              currentIndex = 0;
                              playTrack(currentIndex);
                         }
                    }
               }
          });
          if (sourceType == 0) {
               if (!audioItems.isEmpty()) {
                    // currentIndex already equals position here, so the same track is prepared
                    // again before the three button listeners, each given this activity, are
                    // attached; an empty list skips both.
                    playTrack(currentIndex);
                    prevButton.setOnClickListener(new PreviousClickListener(this));
                    nextButton.setOnClickListener(new NextClickListener(this));
                    pauseButton.setOnClickListener(new PlayPauseListener(this));
               }
          } else if (sourceType == 1) {
               if (!musicFiles.isEmpty()) {
                    playTrack(currentIndex);
                    prevButton.setOnClickListener(new PreviousClickListener(this));
                    nextButton.setOnClickListener(new NextClickListener(this));
                    pauseButton.setOnClickListener(new PlayPauseListener(this));
               }
          } try {
               mediaPlayer.start();
               pauseButton.setImageResource(R.drawable.ic_pause);
          } catch (Exception e) {

          }
     }

     /**
      * Splits milliseconds with integer division and remainder, adding an hours field only when it
      * is nonzero: 3725000 gives 1 h, 62 % 60 = 2 min and 5000 / 1000 = 5 s, so "01:02:05", while
      * 95000 gives "01:35".
      */
     public String formatTime(long timeMs) {
          StringBuilder timeString = new StringBuilder();
          int hours = (int) timeMs / (1000 * 60 * 60);
          int minutes = (int) timeMs / (1000 * 60) % 60;
          int seconds = (int) timeMs % (1000 * 60) / 1000;

          if (hours > 0) {
               timeString.append(String.format("%02d:%02d:%02d", hours, minutes, seconds));
          } else {
               timeString.append(String.format("%02d:%02d", minutes, seconds));
          }

          return timeString.toString();
     }

     public void playTrack(int i) {
          try {
               if (sourceType == 0) {
                    // reset returns the player to its idle state, which setDataSource requires
                    // when a source was set before; the synchronous prepare makes the duration
                    // readable below.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioItems.get(i).path);
                    mediaPlayer.prepare();
                    pauseButton.setImageResource(R.drawable.ic_play);
                    audioNameText.setText(audioItems.get(i).title);
                    titleText.setText(audioItems.get(i).title);
                    currentIndex = i;
               }
               else if (sourceType == 1) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(musicFiles.get(i).path);
                    mediaPlayer.prepare();
                    pauseButton.setImageResource(R.drawable.ic_play);
                    audioNameText.setText(musicFiles.get(i).title);
                    titleText.setText(musicFiles.get(i).title);
                    currentIndex = i;
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
          // These reads sit after the try block, so they run even when loading threw; the duration
          // becomes the seek bar max.
          currentPositionMs = mediaPlayer.getCurrentPosition();
          durationMs = mediaPlayer.getDuration();
          totalTimeText.setText(formatTime((long) durationMs));
          currentTimeText.setText(formatTime((long) currentPositionMs));
          seekBar.setMax((int) durationMs);
          final Handler handler = new Handler();
          // Each call posts its own ProgressUpdater, built from this activity and a fresh Handler,
          // to run one second later.
          handler.postDelayed(new ProgressUpdater(this, handler), 1000);
     }

     public static ArrayList<FileInfo> musicFiles = new ArrayList<>();

     public static List<Song> audioItems = new ArrayList<>();

     @Override
     public void onPause() {
          super.onPause(); {
               // The inner block toggles playback, but the pause on the lines after it runs in
               // both cases, so leaving the screen ends with the player paused and the play icon
               // shown.
               if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    pauseButton.setImageResource(R.drawable.ic_play);
               }else {
                    mediaPlayer.start();
                    pauseButton.setImageResource(R.drawable.ic_pause);
               }
          }
          mediaPlayer.pause();
          pauseButton.setImageResource(R.drawable.ic_play);
     }

     @Override
     public void onDestroy() {
          super.onDestroy();
          if (mediaPlayer != null) {
               mediaPlayer.release();
          }
     }

     @Override
     public void onBackPressed() {
          AdManager adManager = AdManager.getInstance(this);
          // finish runs only from the callback, so back closes this screen once the ad manager
          // calls callbackCall.
          adManager.showExitAd(this, new AdCallback() {
               @Override
               public void callbackCall() {
                    finish();
               }
          }, AdManager.adShowType);
     }
}
