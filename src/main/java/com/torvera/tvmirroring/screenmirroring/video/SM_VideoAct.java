/*
 * Lists videos in a vertical RecyclerView and lets the user play one, open a per-item menu, or
 * copy a video into a folder under the app cache that serves as a playlist. onCreate clears the
 * activity's videos list, starts a VideoScanThread with the activity and binds a VideoAdapter to
 * that same list object, which the adapter keeps in a static field. To copy into a playlist,
 * loadPlaylists fills the dialog's recycler with folder names, and onPlaylistClick resolves the
 * chosen name and calls copyPath with sourcePath. Both fields must be set before a playlist is
 * clicked. Leaving the screen, by back press or the folder link, happens only inside AdManager
 * callbacks.
 */
package com.torvera.tvmirroring.screenmirroring.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torvera.tvmirroring.screenmirroring.R;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import app.media.FormatUtil;
import app.media.VideoDbHelper;
import app.media.VideoInfo;
import app.media.VideoMenuClickListener;
import app.media.VideoPlayClickListener;
import app.media.VideoScanThread;

import ads.AdCallback;
import ads.AdManager;
import ads.DialogHelper;

import androidx.documentfile.provider.DocumentFile;

import playlist.PlaylistDialogAdapter;

/**
 * Views and the video list are public fields, and the adapter is static, so they can be reached
 * from outside this instance.
 */
public class SM_VideoAct extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_folderv_act);
        AdManager.getInstance(SM_VideoAct.this).showNativeAd(SM_VideoAct.this,
                findViewById(R.id.native_container),
                findViewById(R.id.native_space_img),
                2);
        AdManager.getInstance(SM_VideoAct.this).loadBanner(SM_VideoAct.this,
                findViewById(R.id.banner_container));

        // Opening and at once closing a writable database makes any setup the helper does on open
        // run before the scan thread starts.
        new VideoDbHelper(this).getWritableDatabase().close();

        if (getIntent().getExtras() != null) {
            getIntent().getExtras().getString("pos");
        }

        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.title_head);
        // Selecting the title is what lets a marquee ellipsize scroll the text, if the layout asks
        // for one.
        titleText.setSelected(true);
        titleText.setText("ALL VIDEO");
        folderText = findViewById(R.id.fvid);
        doneButton = findViewById(R.id.doneclick);
        recyclerView = findViewById(R.id.videolist);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videos.clear();
        try {
            // The scan thread gets the activity itself; any exception while starting it is printed
            // and the screen still builds with the list as it is.
            new VideoScanThread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fixed size tells RecyclerView that item changes never resize it, up to 20 off-screen
        // rows are kept bound, and a null item animator makes updates redraw without animation.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        videoAdapter = new VideoAdapter(this, this.videos);
        recyclerView.setAdapter(videoAdapter);
        recyclerView.setItemAnimator(null);

        folderText.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // The folder screen opens only when the ad flow calls back. Then this activity
                // finishes with no transition animation, so back does not return here.
                AdManager.getInstance(SM_VideoAct.this).showInterstitialAd(SM_VideoAct.this, new AdCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(SM_VideoAct.this, SM_FolderVideo.class));
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }, AdManager.PLACEMENT);
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results carry no data intent, so they are ignored.
        if (resultCode == RESULT_OK) {
            // The tree URI is saved as a string in default shared preferences under "video_uri".
            Uri treeUri = data.getData();
            DocumentFile.fromTreeUri(this, treeUri);
            // Taking the read and write grant as persistable keeps access after a restart.
            grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("video_uri", treeUri.toString()).apply();
        }
    }

    /**
     * Static, so it always refers to the adapter built by the most recently created activity, and
     * it keeps that activity reachable through its activity field.
     */
    public static VideoAdapter videoAdapter;
    /**
     * The adapter binds this exact list object, so it shows whatever is added here once it is
     * notified.
     */
    public ArrayList<VideoInfo> videos = new ArrayList();
    public RecyclerView recyclerView;
    public ImageView backButton;
    public TextView titleText;
    public TextView folderText;
    public ImageView doneButton;

    /**
     * Holds the row's child views, found once when the row is inflated, so binding does no view
     * lookups.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnailView;
        public ImageView moreButton;
        public TextView sizeView;
        public TextView timeView;
        public TextView titleView;

        public VideoViewHolder(View view) {
            super(view);
            this.timeView = view.findViewById(R.id.time);
            this.titleView = view.findViewById(R.id.titlename);
            this.sizeView = view.findViewById(R.id.size);
            this.thumbnailView = view.findViewById(R.id.img);
            this.moreButton = view.findViewById(R.id.more);
        }
    }

    /**
     * Rows are bound from the static videoList. The playlist names, recycler and dialog adapter
     * are static too, so every adapter instance shares them.
     */
    public static class VideoAdapter extends RecyclerView.Adapter implements PlaylistDialogAdapter.OnPlaylistClickListener {

        /**
         * Each constructor replaces this, so all adapters read the list passed in last.
         */
        public static List<VideoInfo> videoList = new ArrayList();
        public Activity activity;
        /**
         * Path of the video to add to a playlist. onPlaylistClick copies from it, and
         * playlistDialog must also be non-null by then, since that method dismisses it.
         */
        public String sourcePath;
        public BottomSheetDialog playlistDialog;
        public static ArrayList<String> playlistNames;
        public static RecyclerView playlistRecycler;
        public static PlaylistDialogAdapter playlistDialogAdapter;

        public VideoAdapter(Activity activity, List<VideoInfo> videoList) {
            this.activity = activity;
            VideoAdapter.videoList = videoList;
        }

        /**
         * Each entry in the cache playlist folder counts as one playlist, in the order listFiles
         * returns them. A missing folder yields an empty list. playlistRecycler must be set before
         * this is called; otherwise the exception is caught and the dialog list is left unset.
         */
        public void loadPlaylists() {
            String playlistPath = this.activity.getCacheDir() +"/Screen Mirroring/Playlist/";
            playlistNames = new ArrayList();
            File[] listFiles = new File(playlistPath).listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    playlistNames.add(listFiles[i].getName());
                }
            }
            try {
                playlistDialogAdapter = new PlaylistDialogAdapter(playlistNames, this.activity, this);
                playlistRecycler.setAdapter(playlistDialogAdapter);
                playlistRecycler.setLayoutManager(new GridLayoutManager(this.activity, 1));
            } catch (Exception unused) {
            }
        }

        @Override
        public void onPlaylistClick(int position) {
            // The position indexes playlistNames as last built by loadPlaylists. The playlist name
            // is resolved against the same folder.
            String playlistDir = this.activity.getCacheDir() +"/Screen Mirroring/Playlist/" + playlistNames.get(position);
            copyPath(this.sourcePath, playlistDir);
            playlistDialog.dismiss();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with the parent but without attaching applies the parent's layout params
            // and leaves attaching to RecyclerView.
            return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.sm_viditm_act, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            // The item records the adapter position it was last bound at, overwritten on every
            // bind.
            videoList.get(position).position = position;
            holder.titleView.setSelected(true);
            // String.replace removes every occurrence, not only a trailing one. If the extension
            // is "mp4", "a.mp4.b.mp4" is titled "a.b" and "movie.watch.mp4" is titled "movie".
            String extension = DialogHelper.getFileExtension(videoList.get(position).name);
            if (videoList.get(position).name == null || videoList.isEmpty()) {

            } else {
                // Title is the file name without its extension (and without a ".watch" marker)
                if (videoList.get(position).name.contains(".watch")) {
                    holder.titleView.setText(videoList.get(position).name.replace(".watch", "").replace("."+extension, ""));
                } else {
                    holder.titleView.setText(videoList.get(position).name.replace("."+extension, ""));

                }
                // The duration is read synchronously on every bind, and the retriever is released
                // either way. On any failure, such as a missing duration key making parseLong
                // throw, the time text is left as it was.
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    // The URI's string form is passed as a path.
                    retriever.setDataSource(String.valueOf(videoList.get(position).uri));
                    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    holder.timeView.setText(FormatUtil.formatDuration(duration));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The size is shown exactly as the item stores it, already as text.
                holder.sizeView.setText(videoList.get(position).size);

                // Glide loads from the URI's path part, shows the placeholder until ready, and
                // caches both the source and the resized image on disk.
                Glide.with(this.activity).load(videoList.get(position).uri.getPath()).placeholder(
                        R.drawable.videoloading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(holder.thumbnailView);
                // The click listener captures the position at bind time. The menu listener below
                // is set even when the name is null, so every row keeps a menu.
                holder.itemView.setOnClickListener(new VideoPlayClickListener(this, position));
            }
            holder.moreButton.setOnClickListener(new VideoMenuClickListener(this, holder, position));
        }

        /**
         * Missing parent folders and the target file are created first, then the whole source is
         * written from offset 0 for source.size() bytes. The success toast appears only if no
         * exception is thrown. Both channels are closed in finally, source first, even when the
         * copy throws.
         */
        public void copyFile(File sourceFile, File destinationFile) throws IOException {
            if (!destinationFile.getParentFile().exists()) {
                destinationFile.getParentFile().mkdirs();
            }
            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }
            FileChannel destination = null;
            FileChannel source = null;
            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destinationFile).getChannel();
                destination.transferFrom(source, 0, source.size());
                Toast.makeText(this.activity, "Add to Playlist Successfully", Toast.LENGTH_SHORT).show();
            } finally {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            }
        }

        /**
         * dst is a folder, and the copy lands at dst/<source name>. If that target already exists,
         * nothing is copied, not even the contents of a directory. Directories recurse, so the
         * tree is reproduced. An error is printed and told in a toast; callers get no signal.
         */
        public void copyPath(String src, String dst) {
            try {
                File source = new File(src);
                File destination = new File(dst, source.getName());
                if (destination.exists()) {
                    Toast.makeText(this.activity, "Already Exist In Playlist", Toast.LENGTH_SHORT).show();
                } else if (source.isDirectory()) {
                    // Each child is copied into the new folder path, so the tree keeps its names.
                    // For /v/clips holding a.mp4 and dst P, the file lands at P/clips/a.mp4, and
                    // copyFile creates P/clips. An empty directory creates nothing, and each child
                    // that already exists shows its own "Already Exist" toast.
                    for (String child : source.list()) {
                        copyPath(new File(source, child).getPath(), destination.getPath());
                    }
                } else {
                    copyFile(source, destination);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity, "Add to Playlist Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press neither calls super nor finishes directly. The activity closes only when the
        // exit-ad flow invokes the callback.
        AdManager.getInstance(SM_VideoAct.this).showExitAd(SM_VideoAct.this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.PLACEMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
