/*
 * Lists the audio files of one folder and shows them in a single-column list. The folder path and
 * heading arrive as intent extras, and getAllAudios turns them into a MediaStore query, newest
 * first. Each row's size and duration are made into display strings, and a row is kept only if its
 * bucket name ends the folder path. The result replaces the static songList, which the FileAdapter
 * is built on. Ads are requested on create, and the back press finishes the screen only from the
 * ad callback.
 */
package com.torvera.tvmirroring.screenmirroring.AudioFile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

import ads.AdCallback;
import ads.AdManager;

import app.music.FileAdapter;
import app.music.FileInfo;

public class Music_File extends BaseActivity {
    public ImageView backButton;
    public ImageView doneButton;
    public TextView titleView;
    public RecyclerView recyclerView;

    public FileAdapter adapter;
    /**
     * Static, so it outlives this activity and is replaced with a fresh list on every onCreate.
     */
    public static ArrayList<FileInfo> songList = new ArrayList<>();

    public String folderPath;
    public String folderTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_file);

        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);

        AdManager.getInstance(this).showBannerAd(this, findViewById(R.id.banner_container));

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title_head);
        doneButton = findViewById(R.id.doneclick);
        recyclerView = findViewById(R.id.recyclerviewvdofile);


        // The "position" extra is the folder path used both in the LIKE query and in the bucket
        // check below; "title" is only shown in the header.
        folderPath = getIntent().getStringExtra("position");
        folderTitle = getIntent().getStringExtra("title");
        songList = getAllAudios(folderPath);


        // The adapter is attached only when a path was given and at least one file matched;
        // otherwise a toast shows and the list stays empty.
        if (folderPath != null && songList.size() > 0) {
            adapter = new FileAdapter(songList, Music_File.this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            // A span count of 1 makes the grid a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(Music_File.this, 1));

        } else {
            Toast.makeText(this, "can't find any audio", Toast.LENGTH_SHORT).show();
        }

        // The system cast settings screen is opened through its action string, not a class.
        doneButton.setOnClickListener(view -> startActivity(new Intent("android.settings.CAST_SETTINGS")));

        titleView.setText(folderTitle);

        titleView.setSelected(true);

        backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // finish runs only inside the ad callback, so the activity stays open until AdManager
        // calls back.
        AdManager.getInstance(this).showBackAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.placement);
    }

    /**
     * Builds one FileInfo per matching audio row, with size and duration already formatted for
     * display; a null cursor gives an empty list.
     */
    private ArrayList<FileInfo> getAllAudios(String folderName) {
        ArrayList<FileInfo> tempList = new ArrayList<>();

        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        @SuppressLint("InlinedApi")
        String[] projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.HEIGHT,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.BUCKET_DISPLAY_NAME
        };

        // Wrapping the path in % matches it anywhere in DATA, so files in subfolders match too:
        // for "/storage/emulated/0/Music" a file in ".../Music/Rock" matches here, but its bucket
        // "Rock" does not end the path, so it is dropped below.
        String selection = MediaStore.Audio.Media.DATA + " like?";
        String[] selectionArgs = new String[]{"%" + folderName + "%"};

        // Sorting by DATE_ADDED DESC puts the newest files first.
        Cursor cursor = getContentResolver().query(contentUri, projection, selection, selectionArgs, MediaStore.Audio.Media.DATE_ADDED + " DESC");

        if (cursor != null) {

            while (cursor.moveToNext()) {
                String audio_id, audio_path, audio_title, audio_resolution, audio_duration, audio_name, audio_size, audio_folder;
                int audio_file_size;
                // Column indices follow the projection order above.
                audio_id = cursor.getString(0);
                audio_path = cursor.getString(1);
                audio_title = cursor.getString(2);
                audio_file_size = cursor.getInt(3);
                // The HEIGHT column is stored as audio_resolution and passed as FileInfo's last
                // argument.
                audio_resolution = cursor.getString(4);
                audio_duration = String.valueOf(cursor.getInt(5));
                audio_name = cursor.getString(6);
                audio_folder = cursor.getString(7);

                // Thresholds are powers of 1024; 3,145,728 bytes is not below 1024² but is below
                // 1024³, so it takes the MB branch and gives 3.0.
                if (audio_file_size < 1024) {
                    audio_size = String.format(getString(R.string.size_in_b), Double.valueOf(audio_file_size));
                } else {

                    if (audio_file_size < Math.pow(1024, 2)) {
                        // Floating-point division, as in the branches below: 1536 bytes gives 1.5.
                        audio_size = String.format(getString(R.string.size_in_kb), Double.valueOf(audio_file_size / 1024.0));
                    } else {
                        if (audio_file_size < Math.pow(1024, 3)) {
                            audio_size = String.format(getString(R.string.size_in_mb), Double.valueOf(audio_file_size / Math.pow(1024, 2)));
                        } else {
                            audio_size = String.format(getString(R.string.size_in_gb), Double.valueOf(audio_file_size / Math.pow(1024, 3)));
                        }

                    }
                }

                // Duration is in milliseconds; 3,725,000 gives hr 1, min 2, sec 5 and prints
                // "1:02:05", while 185,000 gives hr 0 and prints "3:05".
                int dur = Integer.parseInt(audio_duration);
                int sec = (dur / 1000) % 60;
                int min = (dur / (60 * 1000)) % 60;
                int hr = (dur / (60 * 60 * 1000));

                if (hr == 0) {
                    // A fixed locale keeps the zero-padded digits the same on every device
                    // language.
                    audio_duration = String.valueOf(min).concat(":").concat(String.format(Locale.UK, "%02d", sec));
                } else {
                    audio_duration = String.valueOf(hr).concat(":").concat(String.format(Locale.UK, "%02d", min)).concat(":").concat(String.format(Locale.UK, "%02d", sec));
                }

                FileInfo fileInfo = new FileInfo(audio_id, audio_path, audio_title, audio_size, audio_duration, audio_name, audio_resolution);
                // Keep only files whose bucket is the selected folder
                if (folderName.endsWith(audio_folder)) {
                    tempList.add(fileInfo);
                }

            }

            // The cursor is closed only after all rows are read.
            cursor.close();
        }
        return tempList;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();


    }



}
