/*
 * Lists the audio rows that MediaStore returns for external storage in a vertical RecyclerView
 * through SongAdapter. Each Song gets its file path and a title cut from the file name. The list
 * is published in the static audioList, which AudioPlayer reads when its sourceType is 0. Back
 * shows an exit ad before finishing, and the folder button shows an interstitial before replacing
 * this screen with Music_Folder.
 */
package com.torvera.tvmirroring.screenmirroring.AudioFile;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.SongAdapter;
import app.music.Song;

import com.torvera.tvmirroring.screenmirroring.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import ads.AdManager;

public class Music_Activity extends AppCompatActivity {

    public TextView folderButton, titleText;

    public ImageView backButton, doneButtontop;

    public RecyclerView songRecyclerView;

    public SongAdapter songAdapter;

    /**
     * Static so AudioPlayer can read the same list; each onCreate replaces it.
     */
    public static List<Song> audioList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        AdManager adManager = AdManager.getInstance(Music_Activity.this);
        ViewGroup bannerLayout = findViewById(R.id.banner_container);
        adManager.loadBannerAd(Music_Activity.this, bannerLayout);
        ViewGroup nativeAdContainer = findViewById(R.id.native_container);
        ImageView nativeSpaceImg = findViewById(R.id.native_space_img);
        adManager.loadNativeAd(Music_Activity.this, nativeAdContainer, nativeSpaceImg, 2);
        songRecyclerView = findViewById(R.id.songrecycler);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.title_head);
        doneButtontop = findViewById(R.id.doneclick);
        folderButton = findViewById(R.id.albumsongimage);
        TextView nodataTextView = findViewById(R.id.nodataimage);
        titleText.setText("Music");
        titleText.setSelected(true);

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
        doneButtontop.setOnClickListener(view -> {
            Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);
            startActivity(intent);
        });
        audioList = new ArrayList<>();
        List<Song> tempList = new ArrayList<>();
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The column order fixes the indices read below: 0 is the file path, 1 the album, 2 the
        // artist.
        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST

        };
        // No selection or sort order is given, so all rows come back in the provider's default
        // order; a null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {

                Song musicItem = new Song();
                String path = cursor.getString(0);
                String album = cursor.getString(1);
                String artist = cursor.getString(2);
                // The title is the text after the last slash: "/a/b/track.mp3" gives "track.mp3",
                // and a path with no slash gives the whole string because lastIndexOf returns -1.
                String name = path.substring(path.lastIndexOf("/") + 1);
                musicItem.title = name;
                musicItem.path = path;
                // Album and artist are only logged, not stored in the Song.
                Log.e("Name :" + name, " Album :" + album);
                Log.e("Path :" + path, " Artist :" + artist);
                tempList.add(musicItem);
            }
            cursor.close();
        }
        // audioList and the adapter share tempList, so both refer to the same list object.
        audioList = tempList;
        songAdapter = new SongAdapter(this, tempList);
        songRecyclerView.setAdapter(songAdapter);
        songRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        folderButton.setOnClickListener(view -> {
            adManager.showInterstitialThen(Music_Activity.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    Intent intent = new Intent(Music_Activity.this, Music_Folder.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, and the zero transition
                    // arguments switch screens without an animation.
                    finish();
                    overridePendingTransition(0, 0);

                }
            }, AdManager.adShowType);
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onBackPressed() {
        AdManager adManager = AdManager.getInstance(this);
        adManager.showExitAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.adShowType);
    }
}
