/*
 * Lists the .mp4 files stored in one playlist folder under the app's cache directory and shows
 * them in a one-column grid, with an empty-state view when none are found. onCreate reads the
 * playlist name from the "position" extra into the static playlistName before it calls loadVideos,
 * which builds the folder path from that name, so this order must hold. The found files go into
 * the static videoFiles, which is handed to VideoAdapter with this activity as the click listener.
 * The back key and the back arrow close the screen only through the interstitial callback, and the
 * other toolbar button opens the system cast settings.
 */
package com.torvera.tvmirroring.screenmirroring.Playlist.VP_Second;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import ads.AdCallback;
import ads.AdManager;

import video.VideoAdapter;

public class ScreenCast_Second_Videofile extends AppCompatActivity implements VideoAdapter.OnItemClickListener {

    public static ArrayList<File> videoFiles;
    public VideoAdapter adapter;
    public static String playlistName;
    public RecyclerView recyclerView;
    public TextView titleView;
    public ImageView backButton;
    public TextView noDataView;
    public ImageView settingsButton;


    /**
     * Builds the folder from playlistName: the name "Trip" gives <cacheDir>/Screen
     * Mirroring/Playlist/Trip. listFiles returns null when that folder is missing or unreadable,
     * which leaves the list empty. Only names ending in lowercase ".mp4" are kept, so ".MP4" files
     * are skipped, and a file already in the list is not added twice.
     */
    public void loadVideos() {
        File videosFolder = new File(getCacheDir() + "/Screen Mirroring/Playlist/" + playlistName);
        ArrayList<File> videoList = new ArrayList<>();
        File[] files = videosFolder.listFiles();

        if (files != null) {
            for (File file : files) {
                Log.e("check", file.getName());
                if (file.getName().endsWith(".mp4") && !videoList.contains(file)) {
                    videoList.add(file);
                }
            }
        }

        // Replaces the static list, then builds a new layout manager and adapter, so each call
        // rebinds the view to the list just read.
        videoFiles = videoList;


        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new VideoAdapter(this, videoFiles, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // finish() is reached only inside callbackCall, so the screen stays open until AdManager
        // invokes that callback.
        AdManager.getInstance(this).showInterstitial(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.AD_PLACEMENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screencast_activity_second__videofile);


        AdManager.getInstance(this).showNative(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);


        AdManager.getInstance(this).showBanner(this, findViewById(R.id.banner_container));

        recyclerView = findViewById(R.id.recyclerviewvdofile);
        titleView = findViewById(R.id.title_head);
        backButton = findViewById(R.id.iv_back);
        noDataView = findViewById(R.id.nodata);
        settingsButton = findViewById(R.id.doneclick);
        videoFiles = new ArrayList<>();
        // A missing extra gives null, which the string concatenation in loadVideos turns into a
        // folder named "null".
        playlistName = getIntent().getStringExtra("position");
        titleView.setText(playlistName);
        titleView.setSelected(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
            }
        });


        loadVideos();

        // Only the empty case changes visibility. loadVideos runs only here, so nothing brings the
        // list back while this screen is open.
        if (videoFiles.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


}
