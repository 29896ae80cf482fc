/*
 * Shows, in a three-column grid, the images MediaStore reports under the path from the
 * "folderPath" extra, titled with the "folderName" extra. onCreate fills the static images list
 * from loadImages and wraps it in a new static ImageAdapter, then shows the empty view if nothing
 * matched. onResume runs right after onCreate and again on each return, and it closes the screen
 * whenever that list is empty, so an empty folder does not stay open. Back goes through an
 * interstitial whose callback finishes the activity, and the toolbar button opens the system cast
 * settings.
 */
package com.torvera.tvmirroring.screenmirroring.V_GALLERY;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import ads.AdCallback;
import ads.AdManager;

import gallery.FolderClickListener;
import gallery.GridSpacingDecoration;
import gallery.ImageAdapter;
import gallery.ImageItem;

public class ScreenMirror_ImageDisplay extends AppCompatActivity implements FolderClickListener {
    public String path;
    public static ArrayList<ImageItem> images;
    public static ImageAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ImageView backButton;
    public ImageView settingsButton;
    public TextView titleView;


    /**
     * DATA is matched with LIKE "%folderPath%", so any image whose path contains the folder path
     * anywhere is returned, files in its subfolders included: ".../Camera/" matches both
     * ".../Camera/a.jpg" and ".../Camera/x/b.jpg". With no sort order given, rows come in the
     * provider's default order and are then reversed. A null or empty cursor throws on the first
     * read, and the catch turns that into an empty list. A row that fails midway returns the rows
     * read so far, unreversed.
     */
    public ArrayList<ImageItem> loadImages(String folderPath) {
        ArrayList<ImageItem> arrayList = new ArrayList<>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_MODIFIED};
        String selection = MediaStore.Images.Media.DATA + " like ? ";

        Cursor cursor = getContentResolver().query(uri, projection, selection, new String[]{"%" + folderPath + "%"}, null);
        try {
            cursor.moveToFirst();
            do {
                ImageItem imageItem = new ImageItem();
                imageItem.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                imageItem.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // Size, width and height are stored as the strings the cursor returns.
                imageItem.size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                imageItem.width = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                imageItem.height = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                imageItem.title = imageItem.name;
                // DATE_MODIFIED is in seconds. Multiplying by 1000 in long arithmetic gives the
                // milliseconds Date expects: 90 becomes 90000.
                imageItem.date = DateFormat.getDateTimeInstance().format(new Date(1000 * cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED))));
                arrayList.add(imageItem);
            } while (cursor.moveToNext());

            // Copies from last to first, so the final cursor row becomes index 0.
            ArrayList<ImageItem> reSelection = new ArrayList<>();
            for (int i = arrayList.size() - 1; i > -1; i--) {
                reSelection.add(arrayList.get(i));
            }
            arrayList = reSelection;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits after the catch, so the cursor is closed whether the scan finished or threw.
        if (cursor != null) {
            cursor.close();
        }

        return arrayList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_activity_image_display);

        AdManager.getInstance(this).showBanner(this, findViewById(R.id.banner_container));
        AdManager.getInstance(this).showNative(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 2);

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.title_head);
        emptyView = findViewById(R.id.empty);
        settingsButton = findViewById(R.id.doneclick);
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

        titleView.setText(getIntent().getStringExtra("folderName"));
        path = getIntent().getStringExtra("folderPath");
        images = new ArrayList<>();


        recyclerView = findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        // images was just reset to empty, so this branch always shows the empty view. The check
        // after loading sets the real state.
        if (images.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // A missing "folderPath" extra makes the match pattern "%null%".
        images = loadImages(path);
        adapter = new ImageAdapter(images, this, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        if (images.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else
            emptyView.setVisibility(View.GONE);


    }

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitial(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.AD_PLACEMENT);
    }

    /**
     * Required by FolderClickListener; this screen takes no action on it.
     */
    @Override
    public void onFolderClick(String folderPath, String folderName) {

    }


    /**
     * Finishes the activity whenever the last load found no images, which the empty view shown by
     * onCreate cannot prevent.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (images.isEmpty()) {
            finish();
        }
    }
}
