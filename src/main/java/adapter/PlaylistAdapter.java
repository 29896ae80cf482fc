/*
 * Binds a list of playlist names to rows of playlist_item. Each row shows one name, a tap starts
 * ScreenCast_Second_Videofile with the name in the "position" extra, and the delete icon hands the
 * listener a File at "Screen Mirroring/Playlist/<name>" under the cache directory. The adapter
 * reads the caller's list directly and never changes it, so after a delete the owner has to update
 * names and notify the adapter itself.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.Playlist.VP_Second.ScreenCast_Second_Videofile;
import com.torvera.tvmirroring.screenmirroring.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the playlists by name. A row opens the playlist's videos; its delete icon removes the
 * playlist through the listener.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {

    /**
     * Receives the playlist's folder path; what is removed and how the list is refreshed is left
     * to the implementer.
     */
    public interface PlaylistItemListener {
        void deleteFile(File file);
    }

    /**
     * Owned by the caller; getItemCount and onBindViewHolder read it live, so any change needs a
     * notify call before the next layout.
     */
    public final ArrayList<String> names;
    public final Activity activity;
    public final PlaylistItemListener listener;

    public PlaylistAdapter(ArrayList<String> names, Activity activity, PlaylistItemListener listener) {
        this.names = names;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public PlaylistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistHolder(LayoutInflater.from(activity).inflate(R.layout.playlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistHolder holder, int position) {
        String name = names.get(position);
        holder.name.setText(name);
        // Both listeners are set again on every bind because holders are reused, and each lambda
        // captures this row's name rather than the holder.
        holder.itemView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, ScreenCast_Second_Videofile.class).putExtra("position", name)));
        // The folder path is built from the name alone, so the name must be the folder's exact
        // name under the cache directory.
        holder.delete.setOnClickListener(v -> listener.deleteFile(
                new File(activity.getCacheDir(), "Screen Mirroring/Playlist/" + name)));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class PlaylistHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView delete;

        public PlaylistHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.playlistname);
            delete = itemView.findViewById(R.id.deleteplaylist);
        }
    }
}
