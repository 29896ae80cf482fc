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
import com.bumptech.glide.RequestBuilder;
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
import java.sql.SQLException;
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
 * Lists every video on the device. The adapter shares the `videos` list with this activity, and
 * the scan thread started in onCreate fills it.
 */
public class SM_VideoAct extends BaseActivity {

    @SuppressLint("WrongConstant")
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

        try {
            // The helper declares no SQLException; this keeps the checked catch clause legal.
            if (false) {
                throw (SQLException) null;
            }
            new VideoDbHelper(this).getWritableDatabase().close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (getIntent().getExtras() != null) {
            getIntent().getExtras().getString("pos");
        }

        videoBack_Btn = (ImageView)findViewById(R.id.iv_back);
        vidlbltitle_text = (TextView)findViewById(R.id.title_head);
        vidlbltitle_text.setSelected(true);
        vidlbltitle_text.setText("ALL VIDEO");
        folderText = (TextView) findViewById(R.id.fvid);
        doneButton = (ImageView)findViewById(R.id.doneclick);
        recyclerView = (RecyclerView)findViewById(R.id.videolist);
        TextView vidlblpltvid_txt= (TextView)findViewById(R.id.animation_view);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });

        videoBack_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Cleared rather than replaced, because the adapter created below keeps a reference to
        // this same list instance.
        videos.clear();
        try {
            new VideoScanThread(this).start();
        } catch (Exception e5) {
            e5.printStackTrace();
        }

        // The 1 is LinearLayoutManager.VERTICAL, passed as a raw int, which is why WrongConstant
        // is suppressed on this method.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        // 1048576 (0x00100000) is View.DRAWING_CACHE_QUALITY_HIGH.
        recyclerView.setDrawingCacheQuality(1048576);
        videoAdapter = new VideoAdapter(this, this.videos);
        recyclerView.setAdapter(videoAdapter);
        recyclerView.setItemAnimator(null);

        folderText.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Navigation happens only inside the ad callback. Finishing here means Back from
                // the folder view does not return to this list.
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
    @SuppressLint({"NewApi", "WrongConstant"})
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. Cancelled results carry no data intent, so they are ignored.
        if (i2 == -1) {
            Uri data = intent.getData();
            DocumentFile.fromTreeUri(this, data);
            // Flag 3 is FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION (1 | 2).
            // Taking it as persistable keeps access after a restart.
            grantUriPermission(getPackageName(), data, 3);
            getContentResolver().takePersistableUriPermission(data, 3);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("video_uri", data.toString()).apply();
            PreferenceManager.getDefaultSharedPreferences(this).getString("video_uri", null);
            List<VideoInfo> list = SM_DirectAct.videoItems;
        }
    }

    public static VideoAdapter videoAdapter;
    public ArrayList<VideoInfo> videos = new ArrayList();
    public RecyclerView recyclerView;
    public ImageView videoBack_Btn;
    public TextView vidlbltitle_text;
    public TextView folderText;
    public ImageView doneButton;

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView img_thumbnail;
        public ImageView moreButton;
        public TextView txt_size;
        public TextView txt_time;
        public TextView txt_title;

        public VideoViewHolder(View view) {
            super(view);
            this.txt_time = (TextView) view.findViewById(R.id.time);
            this.txt_title = (TextView) view.findViewById(R.id.titlename);
            this.txt_size = (TextView) view.findViewById(R.id.size);
            this.img_thumbnail = (RoundedImageView) view.findViewById(R.id.img);
            this.moreButton = (ImageView) view.findViewById(R.id.more);
        }
    }

    /**
     * videoList is static, so every new adapter replaces the list seen by all instances.
     */
    public static class VideoAdapter extends RecyclerView.Adapter implements PlaylistDialogAdapter.OnPlaylistClickListener {

        public static List<VideoInfo> videoList = new ArrayList();
        public Activity activity;
        public String sourcePath;
        public BottomSheetDialog playlistDialog;
        public static ArrayList<String> playlistNames;
        public static RecyclerView playlistRecycler;
        public static PlaylistDialogAdapter playlistDialogAdapter;

        public VideoAdapter(Activity activity2, List<VideoInfo> videoList2) {
            this.activity = activity2;
            videoList = videoList2;
        }

        /**
         * Each entry in the cache playlist folder counts as one playlist, in the order listFiles
         * returns them. A missing folder yields an empty list. recyclerView1 must be set before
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
            // The position indexes listview as last built by loadPlaylists. The playlist name is
            // resolved against the same folder.
            String imageFile = this.activity.getCacheDir() +"/Screen Mirroring/Playlist/" + playlistNames.get(position);
            copyPath(this.sourcePath, imageFile);
            playlistDialog.dismiss();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.sm_viditm_act, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            VideoViewHolder viewHolder2 = (VideoViewHolder) viewHolder;
            // Stores the current row index on the item each time it is bound.
            videoList.get(position).position = position;
            viewHolder2.txt_title.setSelected(true);
            String imageFile = DialogHelper.getFileExtension(videoList.get(position).name);
            if (videoList.get(position).name == null || videoList.isEmpty()) {

            } else {
                // Title is the file name without its extension (and without a ".watch" marker)
                if (videoList.get(position).name.contains(".watch")) {
                    // If the extension comes back as "mp4", then "clip.watch.mp4" is shown as
                    // "clip". replace removes every occurrence, not only the suffix.
                    viewHolder2.txt_title.setText(videoList.get(position).name.replace(".watch", "").replace("."+imageFile, ""));
                } else {
                    viewHolder2.txt_title.setText(videoList.get(position).name.replace("."+imageFile, ""));

                }
                // The duration is read synchronously on every bind, and the retriever is released
                // either way. On any failure, such as a missing duration key making parseLong
                // throw, the time text is left as it was.
                try (MediaMetadataRetriever originalData = new MediaMetadataRetriever()) {
                    originalData.setDataSource(String.valueOf(videoList.get(position).uri));
                    long duration = Long.parseLong(originalData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    viewHolder2.txt_time.setText(FormatUtil.formatDuration(duration));

                } catch (Exception e8) {
                    e8.printStackTrace();
                }

                viewHolder2.txt_size.setText(videoList.get(position).size);

                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.activity).load(videoList.get(position).uri.getPath()).placeholder(
                        (int) R.drawable.videoloading))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .skipMemoryCache(false))
                        .into(viewHolder2.img_thumbnail);
                // Only rows with a name become playable. The menu listener below is attached to
                // every row.
                viewHolder2.itemView.setOnClickListener(new VideoPlayClickListener(this, position));
            }
            viewHolder2.moreButton.setOnClickListener(new VideoMenuClickListener(this, viewHolder2, position));
        }

        /**
         * Creates parent folders and an empty target first. The whole source is then copied from
         * offset 0. On success a toast is shown. Any IOException propagates to the caller without
         * a toast, and both channels are closed in every case.
         */
        public void copyFile(File file, File file2) throws IOException {
            if (!file2.getParentFile().exists()) {
                file2.getParentFile().mkdirs();
            }
            if (!file2.exists()) {
                file2.createNewFile();
            }
            FileChannel fileChannel = null;
            FileChannel fileChannel2 = null;
            try {
                fileChannel2 = new FileInputStream(file).getChannel();
                fileChannel = new FileOutputStream(file2).getChannel();
                fileChannel.transferFrom(fileChannel2, 0, fileChannel2.size());
                Toast.makeText(this.activity, "Add to Playlist Successfully", Toast.LENGTH_SHORT).show();
            } finally {
                if (fileChannel2 != null) {
                    fileChannel2.close();
                }
                if (fileChannel != null) {
                    fileChannel.close();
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
                File src1 = new File(src);
                File dst1 = new File(dst, src1.getName());
                if (dst1.exists()) {
                    Toast.makeText(this.activity, "Already Exist In Playlist", Toast.LENGTH_SHORT).show();
                } else if (src1.isDirectory()) {
                    for (String str : src1.list()) {
                        copyPath(new File(src1, str).getPath(), dst1.getPath());
                    }
                } else {
                    copyFile(src1, dst1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity, "Add to Playlist Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The activity closes only when the exit ad callback
        // runs.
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
