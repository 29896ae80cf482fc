/*
 * Lists songs in a RecyclerView with their title and a duration read from each file's metadata.
 * Each bind reads the duration and attaches a SongClickListener holding this adapter and the row
 * position, which opens the player on that index. Rows use the same layout and view ids as the
 * file list.
 */
package app.music;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.AudioFile.Music_Activity;
import com.torvera.tvmirroring.screenmirroring.R;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class SongAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * The list is held by reference, so the count and binds follow the caller's list.
     */
    public List<Song> songs;

    public SongAdapter(Music_Activity context, List<Song> songs) {
        this.activity = context;
        this.songs = songs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).
                inflate(R.layout.music_item, parent, false);
        return new SongViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder view = (SongViewHolder) holder;
        view.title.setText(songs.get(position).title);
        view.title.setSelected(true);
        // A new retriever is made on every bind and released when the read ends. Any failure
        // (bad path, missing or non-numeric duration) clears the duration text.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(songs.get(position).path);
            String time = formatDuration(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            view.duration.setText(time);
        } catch (Exception ignored) {
            view.duration.setText("");
        }
        // The position is fixed when the row is bound and becomes the player's starting index.
        view.itemView.setOnClickListener(new SongClickListener(this,position));
    }

    /**
     * For example 59,999 ms rounds down to 59 s and gives "00:59"; 86,400,000 ms or more gives
     * "00:00".
     */
    public static String formatDuration(int durationInMillis) {
        if (durationInMillis<=0 || durationInMillis>=86400000) return "00:00";
        int seconds = durationInMillis / 1000;
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        // The hour field and its colon appear only when the duration reaches one hour.
        return ((h > 0) ? formatter.format("%d:%02d:%02d", h, m, s) : formatter.format("%02d:%02d", m, s)).toString();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView title, duration;

        public SongViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.songname);
            duration = itemView.findViewById(R.id.song_duration);
        }
    }
}
