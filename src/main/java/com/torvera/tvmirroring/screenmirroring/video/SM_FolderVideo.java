/*
 * Lists video folders built from MediaStore video rows, each with its count of video files.
 * onCreate prepares a non-cancelable progress dialog and starts VideoLoadTask. The task shows the
 * dialog, queries videos newest first in the background, and keeps one entry per bucket name whose
 * directory holds at least one video file, published as FormatUtil.folderItems and the static
 * folderVideos. onPostExecute wraps that list in a FolderAdapter, which may interleave null ad
 * slots, and hides the dialog. The all-videos button shows an interstitial before switching to
 * SM_VideoAct, and back shows an exit ad before finishing.
 */
package com.torvera.tvmirroring.screenmirroring.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import app.media.FolderItem;
import app.media.FolderOpenClickListener;
import app.media.FormatUtil;

import ads.AdCallback;
import ads.AdManager;
import ads.DialogHelper;
import androidx.documentfile.provider.DocumentFile;

public class SM_FolderVideo extends BaseActivity {
    /**
     * Each load that finds rows sets this to the same object as FormatUtil.folderItems, so the
     * next load's clear empties it too.
     */
    public static ArrayList<FolderItem> folderVideos = new ArrayList<>();
    public static int pendingCount;
    public ImageView backButton, doneButton;
    public FolderAdapter folderAdapter;
    public RecyclerView folderList;
    public TextView titleView, allVideosView;
    public ProgressDialog progressDialog;

    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tree gets a persisted read and write grant, and its uri is stored under
        // "video_uri".
        if (resultCode == RESULT_OK) {
            Uri treeUri = data.getData();
            DocumentFile.fromTreeUri(this, treeUri);
            grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefs.edit().putString("video_uri", treeUri.toString()).apply();
        }
    }

    public void onBackPressed() {
        AdManager.getInstance(this).showExitAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        },AdManager.adPlacement);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_folder_act);
        this.backButton = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.title_head);
        this.allVideosView = findViewById(R.id.allvid);
        this.doneButton = findViewById(R.id.doneclick);
        this.folderList = findViewById(R.id.folderslist);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        // The dialog must exist before the task starts, because onPreExecute shows it and
        // onPostExecute dismisses it.
        new VideoLoadTask().execute(new String[0]);
        this.titleView.setText("FOLDER VIDEO");
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.allVideosView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              // The next screen opens and this one finishes only from the ad callback;
              // overridePendingTransition(0, 0) turns off the switch animation.
              AdManager.getInstance(SM_FolderVideo.this).showInterstitialAd(SM_FolderVideo.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        SM_FolderVideo.this.startActivity(new Intent(SM_FolderVideo.this, SM_VideoAct.class));
                        SM_FolderVideo.this.overridePendingTransition(0, 0);
                        SM_FolderVideo.this.finish();
                    }
                },AdManager.adPlacement);
            }
        });

        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });
    }


    /**
     * Holds folder rows plus, when ads are on, null entries that render as native ad rows.
     */
    public static class FolderAdapter extends RecyclerView.Adapter {
        public Activity activity;
        public ArrayList<FolderItem> items = new ArrayList();

        public FolderAdapter(Activity activity, ArrayList<FolderItem> items) {
            this.activity = activity;
            // The ad flags are read once here; with ads on, a new list with slots is built,
            // otherwise the caller's list is used as is.
            if (AdManager.adEnabled == 1 && (AdManager.nativeAdEnabled == 1 || AdManager.bannerAdEnabled == 1 || AdManager.interstitialAdEnabled == 1)) {
                // After the first three folders, a null ad slot goes before every sixth further folder
                ArrayList<FolderItem> folderItems = new ArrayList();
                int folderCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (folderItems.size() >= 3) {

                        // Example with ten folders: f0 f1 f2 null f3 f4 f5 f6 f7 f8 null f9,
                        // twelve rows; a slot is inserted when folderCount is 0 and again at 6.
                        if (folderCount % 6 == 0) {
                            folderItems.add(null);
                        }
                        folderItems.add(items.get(i));
                        folderCount++;
                    } else {
                        folderItems.add(items.get(i));
                    }
                }
                this.items = folderItems;
            } else {
                this.items = items;
            }

        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.setIsRecyclable(true);
            if (holder.getItemViewType() == 0) {
                FolderHolder folderHolder = (FolderHolder) holder;
                folderHolder.nameView.setText(items.get(position).name);
                // path holds the video count as a string, so "4" shows as "4 Videos"; listed
                // folders always have it, since only folders with a nonzero count are kept.
                folderHolder.sizeView.setText(Integer.valueOf(this.items.get(position).path) + " Videos");

                // The listener gets this adapter and the row position, which counts ad slots.
                folderHolder.itemView.setOnClickListener(new FolderOpenClickListener(this, position));
            } else if (holder.getItemViewType() == 1) {
                NativeAdHolder adHolder = (NativeAdHolder) holder;
                AdManager.getInstance(activity).showNativeAd(activity, adHolder.nativeContainer, adHolder.nativeImage, 2);
            }
        }

        /**
         * Null slots are type 1 only while the ad flags allow ads; every folder row is type 0.
         */
        public int getItemViewType(int position) {
            if (items.get(position) == null && AdManager.adEnabled == 1 && (AdManager.nativeAdEnabled == 1 || AdManager.bannerAdEnabled == 1 || AdManager.interstitialAdEnabled == 1)) {
                return 1;
            } else {
                return 0;
            }
        }

        public int getItemCount() {
            return this.items.size();
        }

        // Stable ids are on, so each row needs its own id.
        public long getItemId(int position) {
            return position;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new FolderHolder(LayoutInflater.from(activity).inflate(R.layout.sm_foldervitm_act, parent, false));
            } else if (viewType == 1) {
                return new NativeAdHolder(LayoutInflater.from(activity).inflate(R.layout.item_ads_native, parent, false));
            }
            return null;
        }
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;

        public FolderHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.foldername);
            nameView.setSelected(true);
            sizeView = itemView.findViewById(R.id.size);
        }
    }


    /**
     * doInBackground fills the lists off the main thread, while onPreExecute and onPostExecute
     * show and hide the dialog on it.
     */
    public class VideoLoadTask extends AsyncTask {

        public Object doInBackground(Object[] v) {
            if (SM_FolderVideo.this != null) {
                String[] projection = new String[]{"_data", "_id", "bucket_display_name", "datetaken", "mime_type"};
                // Newest first, so the first row seen for a bucket is its most recent video, and
                // that video's parent directory is the one counted.
                String sortOrder = "datetaken DESC";
                Cursor cursor = SM_FolderVideo.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
                // Each load starts from no folders, so counts and folders follow the media now.
                FormatUtil.folderNames.clear();
                FormatUtil.folderItems.clear();
                FolderItem item;
                if (cursor.moveToFirst()) {
                    // The bucket column index is looked up once; the _data column index is looked
                    // up for every row.
                    int bucketColumn = cursor.getColumnIndex(projection[2]);
                    do {
                        item = new FolderItem();
                        String tempFolderName = cursor.getString(bucketColumn);
                        String tempPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                        // FormatUtil.folderNames is cleared at the start of each load. A bucket
                        // name seen earlier in this run is skipped. Rows with a null name are
                        // never recorded, so they are re-examined each time but never listed.
                        if (!FormatUtil.folderNames.contains(tempFolderName)) {
                            if (tempFolderName != null) {
                                FormatUtil.folderNames.add(tempFolderName);
                            }
                            int i = 0;
                            // A path containing "%" skips counting, so i stays 0 and the folder is
                            // not listed; its name is already recorded, so later rows of that
                            // bucket are skipped too.
                            if (!(tempPath.contains("%"))) {
                                // Count the video files in this bucket's directory
                                String folderVideoPath = new File(tempPath).getParent();
                                int videoCount = 0;
                                // Counts files on disk in the parent directory by extension, not
                                // MediaStore rows. Hidden files whose names start with "." are
                                // excluded. A directory that can't be listed counts nothing.
                                File[] folderFiles = new File(folderVideoPath).listFiles();
                                for (File file : folderFiles != null ? folderFiles : new File[0]) {
                                    if (file.exists()) {
                                        String extension = DialogHelper.getFileExtension(file.getPath());
                                        ArrayList videoExtensionList = new ArrayList();
                                        videoExtensionList.add("mkv");
                                        videoExtensionList.add("mp4");
                                        videoExtensionList.add("m4v");
                                        videoExtensionList.add("avi");
                                        videoExtensionList.add("mov");
                                        videoExtensionList.add("3gpp");
                                        videoExtensionList.add("3gp");
                                        videoExtensionList.add("flv");
                                        videoExtensionList.add("wmv");
                                        videoExtensionList.add("rmvb");
                                        videoExtensionList.add("ts");
                                        // The extension must equal one of the listed strings
                                        // exactly; item.path takes the running count, so it ends
                                        // up holding the total.
                                        if (videoExtensionList.contains(extension) && !file.getName().startsWith(".")) {
                                            videoCount++;
                                            item.path = String.valueOf(videoCount);
                                        }
                                    }
                                }
                                i = videoCount;
                            }
                            // Buckets sharing a display name are merged into the first one seen,
                            // and only that row's directory is counted.
                            if (tempFolderName != null) {
                                item.name = tempFolderName;
                                if (i != 0) {
                                    FormatUtil.folderItems.add(item);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                    // If the cursor has no rows, this block is skipped and folderVideos keeps
                    // whatever it held before.
                    ArrayList<FolderItem> arrayList = FormatUtil.folderItems;
                    if (arrayList != null) {
                        SM_FolderVideo.folderVideos = arrayList;
                    }
                    SM_FolderVideo.folderVideos = arrayList;
                }
                cursor.close();
            }
            return null;
        }

        public void onPostExecute(Object result) {
            // Runs on the main thread after the load; the adapter inserts ad slots only at
            // construction, so it is rebuilt rather than just notified.
            folderAdapter = new FolderAdapter(SM_FolderVideo.this, folderVideos);
            // Must come before setAdapter, because RecyclerView refuses to change stable-id mode
            // once the adapter has observers.
            folderAdapter.setHasStableIds(true);
            folderList.setAdapter(folderAdapter);
            folderList.setLayoutManager(new LinearLayoutManager(SM_FolderVideo.this, LinearLayoutManager.VERTICAL, false));
            folderAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

    /**
     * The container and placeholder image are passed to AdManager.showNativeAd when an ad slot is
     * bound.
     */
    public static class NativeAdHolder extends RecyclerView.ViewHolder {
        public final ViewGroup nativeContainer;
        public final ImageView nativeImage;
        public NativeAdHolder(View itemView) {
            super(itemView);
            nativeContainer = itemView.findViewById(R.id.native_container);
            nativeImage = itemView.findViewById(R.id.native_space_img);
        }

    }
}
