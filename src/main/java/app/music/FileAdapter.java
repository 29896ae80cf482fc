/*
 * Lists audio files in a RecyclerView, one row per FileInfo, showing its title and a duration read
 * from the file's own metadata. Binding a row reads the duration and attaches a FileClickListener
 * that holds this adapter and the row position. The activity passed to the constructor is used for
 * inflating rows and later for starting the player.
 */
package app.music;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.AudioFile.Music_File;
import com.torvera.tvmirroring.screenmirroring.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the flat file list; rows are always FileViewHolder, since no view types are
 * declared.
 */
public class FileAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * The list is held as given, not copied, so changes made by the caller show up on the next
     * bind or count.
     */
    public List<FileInfo> files;

    public FileAdapter(ArrayList<FileInfo> fileInfo, Music_File context) {
        this.activity = context;
        this.files = fileInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).
                inflate(R.layout.music_item, parent, false);
        return new FileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder view = (FileViewHolder) holder;
        // The title and file path for a row both come from the same entry at this position.
        view.title.setText(files.get(position).title);
        view.title.setSelected(true);
        // Each bind opens its own retriever, released when the read ends. A failed read or parse
        // clears the duration, so a reused row shows no older one.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(files.get(position).path);
            String time = formatDuration(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            view.duration.setText(time);
        } catch (Exception ignored) {
            view.duration.setText("");
        }
        // The listener keeps the position from bind time, which is the index the player is opened
        // with.
        view.itemView.setOnClickListener(new FileClickListener(this,position));
    }

    /**
     * Turns milliseconds into clock text by whole seconds, e.g. 3,725,000 ms gives 3725 s, so h=1,
     * m=2, s=5, shown as "1:02:05".
     */
    public static String formatDuration(int durationInMillis) {
        // Zero, negative and anything of one day (86,400,000 ms) or more give "00:00" instead of
        // being formatted.
        if (durationInMillis<=0 || durationInMillis>=86400000) return "00:00";
        int seconds = durationInMillis / 1000;
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        // Hours appear only when nonzero, so 125,000 ms gives "02:05" with no hour field.
        return ((h > 0) ? formatter.format("%d:%02d:%02d", h, m, s) : formatter.format("%02d:%02d", m, s)).toString();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView title, duration;

        public FileViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.songname);
            duration = itemView.findViewById(R.id.song_duration);
        }
    }
}
