/*
 * Lists playlists as the entries of a fixed folder under the app cache, and lets the user create
 * and delete them. loadPlaylists rebuilds the name list from the folder and attaches a new
 * PlaylistAdapter, switching between the list and an empty-state layout. showCreateDialog and
 * deleteFile change the folders on disk and then call loadPlaylists so the list matches the disk.
 * The activity serves as the adapter's PlaylistItemListener, and back goes through an interstitial
 * ad before finishing.
 */
package com.torvera.tvmirroring.screenmirroring.Playlist.VP_Main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import java.io.File;
import java.util.ArrayList;

import adapter.PlaylistAdapter;
import ads.AdCallback;
import ads.AdManager;

public class ScreenCast__Main_Page extends AppCompatActivity implements PlaylistAdapter.PlaylistItemListener {
    public LinearLayout addPlaylistLayout;

    public ImageView backButton;
    public TextView createListText;
    public Dialog createDialog;
    public ImageView doneButton;

    public LinearLayout emptyLayout;
    /**
     * Replaced with a new list on every loadPlaylists, so it holds only the names found by the
     * latest scan.
     */
    public ArrayList<String> playlistNames;

    /**
     * Set by onCreate and by each loadPlaylists.
     */
    public RecyclerView playlistRecycler;
    public PlaylistAdapter playlistAdapter;
    public TextView titleView;

    public void loadPlaylists() {

        // getCacheDir's path plus the fixed suffix, e.g. <cache>/Screen Mirroring/Playlist/; every
        // entry in that folder counts as a playlist, whether file or folder.
        String playlistDir = getCacheDir() + "/Screen Mirroring/Playlist/";
        this.playlistNames = new ArrayList<>();
        File[] listFiles = new File(playlistDir).listFiles();
        // listFiles gives null when the folder does not exist yet, as on the first onCreate; the
        // list then stays empty and the empty layout shows.
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                this.playlistNames.add(listFiles[i].getName());
            }
        }
        if (this.playlistNames.size() == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            playlistRecycler.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            playlistRecycler.setVisibility(View.VISIBLE);
        }
        // Any exception from building or attaching the adapter is swallowed, and the recycler
        // keeps whatever adapter it had before.
        try {
            playlistAdapter = new PlaylistAdapter(this.playlistNames, this, this);
            playlistRecycler.setAdapter(playlistAdapter);
            // A single-column grid, so playlists show one per row.
            playlistRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        } catch (Exception unused) {
        }
    }

    public void showCreateDialog() {
        this.createDialog = new Dialog(this);
        this.createDialog.setContentView(R.layout.dialog_playlistcreate);
        // A transparent window background, so only the dialog layout's own background shows.
        this.createDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.createDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText editText = this.createDialog.findViewById(R.id.playlist_folder);
        this.createDialog.findViewById(R.id.donefolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty name is rejected, so a name of spaces passes; a name with
                // slashes makes nested folders through mkdirs, and only the top one is listed.
                if (!editText.getText().toString().equals("")) {
                    String name = editText.getText().toString();
                    File file = new File(getCacheDir(), "Screen Mirroring/Playlist/" + name);
                    // When a folder of that name already exists, the handler returns with no
                    // message and the dialog stays open for another name.
                    if (!file.exists()) {
                        file.mkdirs();
                        ScreenCast__Main_Page.this.createDialog.dismiss();
                        ScreenCast__Main_Page.this.playlistNames.clear();
                        ScreenCast__Main_Page.this.loadPlaylists();
                        return;
                    }
                    return;
                }
                Toast.makeText(ScreenCast__Main_Page.this, "Please First Enter Your Folder Name", Toast.LENGTH_SHORT).show();
            }
        });
        this.createDialog.show();
    }

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitial(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.backAdType);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screencast_activity_main__page);
        AdManager.getInstance(this).showNative(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);
        playlistRecycler = findViewById(R.id.recyclerviewmain);

        this.backButton = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.title_head);
        this.titleView.setSelected(true);
        this.addPlaylistLayout = findViewById(R.id.playlistadd);
        this.doneButton = findViewById(R.id.doneclick);
        this.emptyLayout = findViewById(R.id.playnotfound);
        this.createListText = findViewById(R.id.createlist);
        this.titleView.setText("Playlist");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenCast__Main_Page.this.onBackPressed();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenCast__Main_Page.this.startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });
        // Runs before the folders below are created, so on a first launch it finds nothing; the
        // folders then exist for the dialog and later reloads.
        loadPlaylists();
        File file = new File(getCacheDir(), "Screen Mirroring");
        if (!file.exists()) {
            file.mkdirs();
        }
        File playlistFolder = new File(getCacheDir(), "Screen Mirroring/Playlist");
        if (!playlistFolder.exists()) {
            playlistFolder.mkdirs();
        }
        this.addPlaylistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenCast__Main_Page.this.showCreateDialog();
            }
        });
        this.createListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenCast__Main_Page.this.showCreateDialog();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory. Each recursive call
     * also clears, reloads and toasts, so a playlist holding two files reloads three times and
     * shows three toasts, whatever delete returns.
     */
    public void deleteFile(File file) {
        if (file.isDirectory()) {
            for (File deleteFile : file.listFiles()) {
                deleteFile(deleteFile);
            }
        }
        file.delete();
        this.playlistNames.clear();
        loadPlaylists();
        Toast.makeText(this, "Delete Successfully", Toast.LENGTH_SHORT).show();
    }
}
