/*
 * Lists the videos of one folder, named by the "folder_name" extra, alongside native and banner
 * ads, and lets a video be copied into a playlist folder. onCreate empties the shared static
 * videoList, starts a FolderScanThread with this activity, and wraps the same list object in the
 * static folderAdapter. Whatever that list holds then shows once the adapter is notified, as
 * onResume does. PlaylistAdapter draws each row and does the playlist copy: loadPlaylists needs
 * playlistRecycler, and onPlaylistClick needs selectedPath and dialog, all set beforehand. Back
 * goes through an exit ad before finishing.
 */
package com.torvera.tvmirroring.screenmirroring.video;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.torvera.tvmirroring.screenmirroring.R;

import base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import app.media.FolderMenuClickListener;
import app.media.FolderPlayClickListener;
import app.media.FolderScanThread;
import app.media.FormatUtil;
import app.media.VideoInfo;

import ads.AdCallback;
import ads.AdManager;
import ads.DialogHelper;
import playlist.PlaylistDialogAdapter;
import androidx.documentfile.provider.DocumentFile;

public class SM_FolderVAct extends BaseActivity {
    /**
     * The adapter reads this same object, and onCreate clears it before each scan so videos from a
     * previously opened folder don't linger.
     */
    public static ArrayList<VideoInfo> videoList = new ArrayList<>();
    public static String folderName;
    public static PlaylistAdapter folderAdapter;
    public ImageView backButton, doneButton;
    public LinearLayout tabLayout;

    public RecyclerView recyclerView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must not be null, so the launching intent has to carry extras; the string
        // becomes the title and is kept in the static folderName.
        folderName = getIntent().getExtras().getString("folder_name");
        setContentView(R.layout.sm_folderv_act);
        ViewGroup adContainer = findViewById(R.id.native_container);
        ImageView adSpace = findViewById(R.id.native_space_img);
        AdManager.getInstance(this).showNativeAd(this, adContainer,adSpace,2);
        ViewGroup bannerContainer = findViewById(R.id.banner_container);
        AdManager.getInstance(this).showBannerAd(this,bannerContainer);

        TextView titleView = findViewById(R.id.title_head);
        titleView.setSelected(true);
        titleView.setText(folderName);
        this.backButton = findViewById(R.id.iv_back);
        this.doneButton = findViewById(R.id.doneclick);
        this.tabLayout = findViewById(R.id.tab_layout);
        this.tabLayout.setVisibility(View.GONE);
        this.recyclerView = findViewById(R.id.videolist);
        videoList.clear();
        try {
            // An exception from creating or starting the thread is only printed, and the screen
            // still opens.
            new FolderScanThread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setHasFixedSize(true);

        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Stored statically and refreshed in onResume; it holds the same list instance as
        // videoList.
        folderAdapter = new PlaylistAdapter(this, videoList);
        this.recyclerView.setAdapter(folderAdapter);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        this.recyclerView.setItemAnimator(null);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the system cast settings screen by its action string.
                startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });
    }


    /**
     * Binds video rows from the static items list and copies a chosen video into a playlist
     * directory under the app cache.
     */
    public static class PlaylistAdapter extends RecyclerView.Adapter implements PlaylistDialogAdapter.OnPlaylistClickListener {
        public static PlaylistDialogAdapter playlistAdapterView;
        public static ArrayList<String> playlistNames;
        public static RecyclerView playlistRecycler;
        /**
         * Path of the file onPlaylistClick copies; it must be set before a playlist is picked.
         */
        public String selectedPath;
        /**
         * Row data; getItemCount and onBindViewHolder read it by position.
         */
        public static List<VideoInfo> items = new ArrayList<>();
        public Activity activity;
        public BottomSheetDialog dialog;

        /**
         * Each entry under cache/Screen Mirroring/Playlist/ is one playlist, named by its file
         * name. A missing or unlistable directory gives an empty list. Any failure while attaching
         * the adapter, such as playlistRecycler still being null, is swallowed, so no list
         * appears.
         */
        public void loadPlaylists() {
            String playlistDir = activity.getCacheDir() + "/Screen Mirroring/Playlist/";
            playlistNames = new ArrayList<>();
            File[] playlistFiles = new File(playlistDir).listFiles();
            if (playlistFiles != null) {
                for (int i = 0; i < playlistFiles.length; i++) {
                    playlistNames.add(playlistFiles[i].getName());
                }
            }
            try {
                playlistAdapterView = new PlaylistDialogAdapter(playlistNames, activity, this);
                playlistRecycler.setAdapter(playlistAdapterView);
                playlistRecycler.setLayoutManager(new GridLayoutManager(activity, 1));
            } catch (Exception e) {
            }
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final VideoItemHolder vh = (VideoItemHolder) holder;
            // Stores the row index on the item itself, so the item knows its current place in the
            // list.
            items.get(position).position = position;
            vh.titleView.setSelected(true);

            String extension = DialogHelper.getFileExtension(items.get(position).name);
            // When the name is null, only the more button is wired; title, time, size, thumbnail
            // and row click keep whatever a recycled holder last showed.
            if (!(items.get(position).name == null || items.isEmpty())) {
                // Every ".watch" and ".ext" occurrence is removed; with extension mp4,
                // "trip.watch.mp4" becomes "trip.mp4" and then "trip".
                if (items.get(position).name.contains(".watch")) {
                    vh.titleView.setText(items.get(position).name.replace(".watch", "").replace("." + extension, ""));
                } else {
                    vh.titleView.setText(items.get(position).name.replace("." + extension, ""));
                }

                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    retriever.setDataSource(String.valueOf(items.get(position).uri));
                    // The duration is in milliseconds. If the source can't be read or the key is
                    // missing, this jumps to the catch and the time text keeps its previous value.
                    // The retriever is released either way.
                    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    vh.timeView.setText(FormatUtil.formatDuration(duration));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vh.sizeView.setText(items.get(position).size);

                // Glide loads the uri's path as a file path, caches on disk, and shows
                // videoloading until the frame is ready.
                Glide.with(activity).load(items.get(position).uri.getPath()).placeholder(R.drawable.videoloading).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(vh.thumbView);
                // The click listener receives this adapter and the position bound now.
                vh.itemView.setOnClickListener(new FolderPlayClickListener(this, position));
            }

            vh.moreButton.setOnClickListener(new FolderMenuClickListener(this, vh, position));
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoItemHolder(LayoutInflater.from(this.activity).inflate(R.layout.sm_viditm_act, parent, false));
        }


        /**
         * this.items writes the static field, so the most recently built adapter's list is the one
         * every instance reads.
         */
        public PlaylistAdapter(Activity activity, List<VideoInfo> items) {
            this.activity = activity;
            this.items = items;
        }


        @Override
        public void onPlaylistClick(int position) {
            // playlistNames comes from the last loadPlaylists call, so the position must index
            // that list; the chosen playlist directory is the copy destination.
            String playlistDir = this.activity.getCacheDir() + "/Screen Mirroring/Playlist/" + playlistNames.get(position);
            addToPlaylist(selectedPath, playlistDir);
            dialog.dismiss();
        }

        /**
         * Creates any missing parent directories and an empty target, then copies the whole source
         * from offset 0 in one transferFrom call. FileOutputStream truncates the target, so old
         * contents are replaced. The success toast shows only if the transfer returns; an
         * exception goes to the caller. Both channels are closed in finally, even if opening the
         * second one fails.
         */
        public void copyFile(File sourceFile, File destinationFile) throws IOException {
            if (!destinationFile.getParentFile().exists()) {
                destinationFile.getParentFile().mkdirs();
            }
            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }
            FileChannel source = null;
            FileChannel destination = null;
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
         * If a file of the same name already exists in the playlist, nothing is copied and a toast
         * says so. Any other error is printed and told in a toast; the caller never sees it.
         */
        public void addToPlaylist(String sourcePath, String destinationPath) {
            try {
                File source = new File(sourcePath);
                File destination = new File(destinationPath, source.getName());
                if (destination.exists()) {
                    Toast.makeText(this.activity, "Already Exist In Playlist", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A directory is mirrored as a subfolder: adding /a/clips holding x.mp4 to
                // playlist P recurses with destination P/clips, giving P/clips/x.mp4. An
                // unlistable directory yields a null array, which ends in the failure toast.
                if (source.isDirectory()) {
                    String[] children = source.list();
                    for (String filename : children) {
                        addToPlaylist(new File(source, filename).getPath(), destination.getPath());
                    }
                    return;
                }
                copyFile(source, destination);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity, "Add to Playlist Failed", Toast.LENGTH_SHORT).show();
            }
        }

        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the five views of one sm_viditm_act row so binding doesn't look them up again.
     */
    public static class VideoItemHolder extends RecyclerView.ViewHolder {
        public TextView sizeView;
        public TextView timeView;
        public ImageView thumbView;
        public TextView titleView;
        public ImageView moreButton;

        public VideoItemHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time);
            titleView = itemView.findViewById(R.id.titlename);
            sizeView = itemView.findViewById(R.id.size);
            thumbView = itemView.findViewById(R.id.img);
            moreButton = itemView.findViewById(R.id.more);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave the saved uri untouched.
        if (resultCode == RESULT_OK) {
            Uri treeUri = data.getData();
            DocumentFile.fromTreeUri(this, treeUri);
            // The persistable read and write grant keeps access to the picked tree across
            // restarts, and its uri is saved under "video_uri".
            grantUriPermission(getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefs.edit().putString("video_uri", treeUri.toString()).apply();
        }
    }

    /**
     * The activity finishes only when AdManager invokes the callback, so the exit ad decides when
     * the screen closes.
     */
    public void onBackPressed() {
        AdManager.getInstance(this).showExitAd(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.adPlacement);
    }


    public void onResume() {
        super.onResume();
        // Runs after onCreate, so folderAdapter is set; it redraws rows from the current contents
        // of videoList.
        folderAdapter.notifyDataSetChanged();
    }
}
