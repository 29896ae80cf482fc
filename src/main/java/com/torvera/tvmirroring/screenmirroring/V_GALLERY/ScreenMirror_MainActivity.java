/*
 * Builds a gallery of image folders from every MediaStore image row and shows them in a two-column
 * grid, or shows an empty view when none are found. loadFolders groups rows by a folder path
 * derived from each file path. onCreate and onResume both call it and bind a new FolderAdapter
 * with this activity as the click listener. A folder tap shows an interstitial and then opens
 * ScreenMirror_ImageDisplay with that folder's path and name, which that screen uses to query its
 * own images. Read permission is requested in onCreate, but loading does not wait for the answer,
 * and the back key also closes the screen only through an interstitial callback.
 */
package com.torvera.tvmirroring.screenmirroring.V_GALLERY;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ads.AdCallback;
import ads.AdManager;

import gallery.FolderAdapter;
import gallery.FolderClickListener;
import gallery.FolderItem;
import gallery.GridSpacingDecoration;

public class ScreenMirror_MainActivity extends AppCompatActivity implements FolderClickListener {

    public LinearLayout emptyView;
    public RecyclerView folderRecyclerView;
    public ImageView backButton;
    public ImageView settingsButton;
    public TextView titleView;

    /**
     * Produces one FolderItem per distinct folder path. count is bumped once per image row, and
     * coverPath ends up as the last row seen for that folder. A null or empty cursor, or any
     * failing row, ends the scan through the catch with the folders gathered so far. The cursor
     * is closed either way.
     */
    public final ArrayList<FolderItem> loadFolders() {
        // folderPaths holds the same paths in the same order as folderViewItems and serves only
        // the duplicate check. The matching item is then found by a linear scan.
        ArrayList<FolderItem> folderViewItems = new ArrayList<>();
        ArrayList<String> folderPaths = new ArrayList<>();

        FolderItem folderItem;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID};


        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                folderItem = new FolderItem();
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // Cuts DATA at the last "<bucket>/" and re-appends it. Example:
                // "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket "Camera" gives
                // "/storage/emulated/0/DCIM/Camera/". If "<bucket>/" is not in the path, the
                // file's own directory is taken.
                int bucketIndex = path.lastIndexOf(folderName + "/");
                // A null bucket name makes the search text "null/". When that text is absent from
                // the path, the file's own directory is used and the item keeps the null name.
                String trueFolderPath = bucketIndex < 0 ? path.substring(0, path.lastIndexOf("/") + 1) : path.substring(0, bucketIndex) + folderName + "/";

                // A new path creates an item whose cover is this row's file and whose count
                // includes this first image. Later rows for the same path go to the else branch.
                if (!folderPaths.contains(trueFolderPath)) {
                    folderPaths.add(trueFolderPath);
                    folderItem.folderPath = trueFolderPath;
                    folderItem.folderName = folderName;
                    folderItem.coverPath = path;
                    folderItem.count++;
                    folderViewItems.add(folderItem);
                } else {
                    // Checks every item, but folderPaths keeps the paths unique, so at most one
                    // item matches.
                    for (int i = 0; i < folderViewItems.size(); i++) {
                        if (folderViewItems.get(i).folderPath.equals(trueFolderPath)) {
                            folderViewItems.get(i).coverPath = path;
                            folderViewItems.get(i).count++;
                        }
                    }

                }


            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        // Logs each folder's name, path and count for debugging.
        for (int i = 0; i < folderViewItems.size(); i++) {
            Log.d("picture folders", folderViewItems.get(i).folderName + " and path = " + folderViewItems.get(i).folderPath + " " + folderViewItems.get(i).count);
        }
        return folderViewItems;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_activity_main_aa);


        AdManager.getInstance(this).showBanner(this, findViewById(R.id.banner_container));

        // Request code 1 is not handled in this class. The query below runs at once, so it can
        // come back empty until the permission is granted and onResume reloads.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title_head);
        settingsButton = findViewById(R.id.doneclick);
        titleView.setText("GALLERY");
        titleView.setSelected(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
            }
        });

        emptyView = findViewById(R.id.empty);
        ArrayList<FolderItem> folderItems = loadFolders();
        folderRecyclerView = findViewById(R.id.folderRecycler);
        FolderAdapter adapter = new FolderAdapter(folderItems, this, this);
        adapter.setHasStableIds(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // View type 0 takes one of the two columns and type 1 takes the full row. The lookup reads
        // view types from this onCreate adapter, not from the adapter that onResume sets later.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        folderRecyclerView.setLayoutManager(gridLayoutManager);
        folderRecyclerView.setAdapter(adapter);
        // Exactly one of the list and the empty view is left visible.
        if (folderItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            folderRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            folderRecyclerView.setVisibility(View.VISIBLE);
        }


        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for
        // setStatusBarColor to take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));


    }


    /**
     * Also runs right after onCreate, so folders are queried twice on first open. Reloading here
     * picks up permission grants and media changes made while away, and shows the list or the
     * empty view to match. The spacing is added once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume runs a new query; the list built in onCreate is not reused.
        ArrayList<FolderItem> folderItems = loadFolders();
        folderRecyclerView = findViewById(R.id.folderRecycler);
        final FolderAdapter adapter = new FolderAdapter(folderItems, this, this);
        if (folderRecyclerView.getItemDecorationCount() == 0) {
            folderRecyclerView.addItemDecoration(new GridSpacingDecoration(this));
        }
        folderRecyclerView.setAdapter(adapter);
        emptyView.setVisibility(folderItems.isEmpty() ? View.VISIBLE : View.GONE);
        folderRecyclerView.setVisibility(folderItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFolderClick(final String folderPath, final String folderName) {
        AdManager.getInstance(this).showInterstitialThen(this, new AdCallback() {
            @Override
            public void callbackCall() {
                // The extra keys must match the "folderPath" and "folderName" that
                // ScreenMirror_ImageDisplay reads. The path ends in "/", and that screen looks it
                // up with a LIKE "%...%" match.
                Intent intent = new Intent(ScreenMirror_MainActivity.this, ScreenMirror_ImageDisplay.class);
                intent.putExtra("folderPath", folderPath);
                intent.putExtra("folderName", folderName);
                startActivity(intent);
            }
        }, AdManager.AD_PLACEMENT);
    }

    @Override
    public void onBackPressed() {
        // finish() runs only from the interstitial callback, so the screen stays until AdManager
        // calls it.
        AdManager.getInstance(this).showInterstitial(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.AD_PLACEMENT);
    }
}
