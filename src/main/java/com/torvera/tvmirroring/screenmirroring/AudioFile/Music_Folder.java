/*
 * Lists every folder that holds audio on external storage. getAllAudios reads all audio rows,
 * newest first, collects each file's distinct parent directory into the static folderPaths, and
 * returns every row with size and duration as raw column strings. onCreate hands both lists, and
 * itself as FolderAdapter.FolderHost, to the adapter. The "all songs" view shows an interstitial
 * and then moves to Music_Activity, and back is gated by an ad in the same way.
 */
package com.torvera.tvmirroring.screenmirroring.AudioFile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import base.BaseActivity;

import java.util.ArrayList;

import ads.AdCallback;
import ads.AdManager;

import app.music.FileInfo;
import app.music.FolderAdapter;

public class Music_Folder extends BaseActivity implements FolderAdapter.FolderHost {
    public ImageView backButton;
    /**
     * Static, and refilled by each getAllAudios, so only folders that hold audio now are listed.
     * The contains check there stops duplicates.
     */
    public static ArrayList<String> folderPaths = new ArrayList<>();
    /**
     * Holds every audio row unfiltered; unlike Music_File, size and duration are the raw column
     * values, not formatted text.
     */
    public static ArrayList<FileInfo> songs = new ArrayList<>();

    public FolderAdapter folderAdapter;
    public RecyclerView recyclerView;

    public TextView allSongsView;
    public TextView titleView;
    public ImageView doneButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_folder);


        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title_head);
        doneButton = findViewById(R.id.doneclick);
        allSongsView = findViewById(R.id.allsongimage);
        recyclerView = findViewById(R.id.recyclerviewmain);

        doneButton.setOnClickListener(view -> startActivity(new Intent("android.settings.CAST_SETTINGS")));

        titleView.setText("Music");
        titleView.setSelected(true);

        backButton.setOnClickListener(v -> onBackPressed());
        // Music_Activity is started only from the interstitial callback; this screen then
        // finishes, and the zero transition arguments turn off the switch animation.
        allSongsView.setOnClickListener(view -> {

            AdManager.getInstance(Music_Folder.this).showInterstitialAd(Music_Folder.this, new AdCallback() {
                @Override
                public void callbackCall() {
                    startActivity(new Intent(Music_Folder.this, Music_Activity.class));
                    finish();
                    overridePendingTransition(0, 0);
                }
            }, AdManager.placement);

        });
        // This call must come before the check below, since it refills folderPaths as a side
        // effect.
        songs = getAllAudios();
        if (folderPaths != null && folderPaths.size() > 0 && songs != null) {
            // The activity implements FolderAdapter.FolderHost, so it is handed to the adapter
            // both as a context and as its host.
            folderAdapter = new FolderAdapter(folderPaths, songs, Music_Folder.this, Music_Folder.this);

            folderAdapter.setHasStableIds(true);
            recyclerView.setAdapter(folderAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(Music_Folder.this, LinearLayoutManager.VERTICAL, false));

        } else {
            Toast.makeText(this, "can't find any audio folder", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showBackAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.placement);
    }


    private ArrayList<FileInfo> getAllAudios() {
        ArrayList<FileInfo> withoutFolderList = new ArrayList<>();
        // Clearing first keeps a repeated call from adding folders from an earlier scan.
        folderPaths.clear();

        @SuppressLint("InlinedApi")
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        @SuppressLint("InlinedApi")
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.HEIGHT,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME
        };

        // A null selection returns every audio row.
        String selection = null;

        Cursor cursor = getContentResolver().query(contentUri, projection, selection, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");

        if (cursor != null) {

            while (cursor.moveToNext()) {
                String audio_id, audio_path, audio_title, audio_resolution, audio_duration, audio_name, audio_folder;
                String audio_file_size;
                audio_id = cursor.getString(0);
                audio_path = cursor.getString(1);
                audio_title = cursor.getString(2);
                // Size is read as a string here and stored unconverted.
                audio_file_size = cursor.getString(3);
                audio_resolution = cursor.getString(4);
                audio_duration = cursor.getString(5);
                audio_name = cursor.getString(6);


                FileInfo fileInfo = new FileInfo(audio_id, audio_path, audio_title, audio_file_size, audio_duration, audio_name, audio_resolution);

                // Parent directory of the file
                audio_folder = audio_path.substring(0, audio_path.lastIndexOf("/"));

                // Folders are added in order of first appearance, so the folder holding the newest
                // file comes first, e.g. "/storage/emulated/0/Music/a.mp3" adds
                // "/storage/emulated/0/Music" once, however many files it holds.
                if (!folderPaths.contains(audio_folder)) {
                    folderPaths.add(audio_folder);
                }
                withoutFolderList.add(fileInfo);
            }
            cursor.close();
        }
        return withoutFolderList;
    }
}
