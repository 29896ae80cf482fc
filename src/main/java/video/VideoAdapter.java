/*
 * Binds a list of video Files to rows showing name, size, duration and a thumbnail. A tap sets a
 * static source type and asks AdManager to show an ad, passing a callback that starts
 * Vd_PlayerActivity with the row index as the pos extra.
 */
package video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

import java.io.File;
import java.util.ArrayList;

import ads.AdManager;
import app.media.FormatUtil;

/**
 * Lists the video files of a playlist. A tapped row plays the playlist from that file
 * (Vd_PlayerActivity's source 1).
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.FileHolder> {

    public interface OnItemClickListener {
    }

    public final Activity activity;
    public final ArrayList<File> files;
    public final OnItemClickListener listener;

    public VideoAdapter(Activity activity, ArrayList<File> files, OnItemClickListener listener) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(activity).inflate(R.layout.sm_viditm_act, parent, false));
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        File file = files.get(position);
        // Only the text .mp4 is removed, wherever it appears in the name; other extensions stay,
        // so clip.mkv shows as clip.mkv.
        holder.title.setText(file.getName().replace(".mp4", ""));
        holder.size.setText(FormatUtil.formatSize(file.length()));
        // The overflow button is hidden on every row.
        holder.more.setVisibility(View.GONE);
        // The duration is read synchronously during binding, and try-with-resources releases the
        // retriever even when reading fails.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getPath());
            // extractMetadata returns milliseconds as text. A missing or non-numeric value throws,
            // is caught below, and leaves the time view unchanged.
            holder.time.setText(FormatUtil.formatDuration(Long.parseLong(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Glide loads a frame of the local video file as its thumbnail and shows videoloading
        // until the frame is ready.
        Glide.with(activity).load(file.getPath()).placeholder(R.drawable.videoloading).into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> {
            // Set before the ad, so the value is already in place when the callback starts the
            // player.
            Vd_PlayerActivity.sourceType = 1;
            // The bind-time position is sent as a String, so row 3 gives pos "3". AdManager.adMode
            // is passed through unchanged.
            AdManager.getInstance(activity).showAd(activity, () -> activity.startActivity(
                    new Intent(activity, Vd_PlayerActivity.class).putExtra("pos", String.valueOf(position))), AdManager.adMode);
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        public final TextView title, time, size;
        public final ImageView thumbnail, more;

        public FileHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.titlename);
            time = itemView.findViewById(R.id.time);
            size = itemView.findViewById(R.id.size);
            thumbnail = itemView.findViewById(R.id.img);
            more = itemView.findViewById(R.id.more);
        }
    }
}
