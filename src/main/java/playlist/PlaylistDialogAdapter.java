/*
 * Shows each playlist name as a one-line system list row. A tapped row reports its position, not
 * its name, to OnPlaylistClickListener, so the caller looks the name up in its own list.
 */
package playlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the playlist names in the add-to-playlist sheet; a tapped row is handed to the listener.
 */
public class PlaylistDialogAdapter extends RecyclerView.Adapter<PlaylistDialogAdapter.NameHolder> {

    /**
     * Receives the adapter position of the tapped row, which is an index into names.
     */
    public interface OnPlaylistClickListener {
        void onPlaylistClick(int position);
    }

    public final ArrayList<String> names;
    public final Activity activity;
    public final OnPlaylistClickListener listener;

    public PlaylistDialogAdapter(ArrayList<String> names, Activity activity, OnPlaylistClickListener listener) {
        this.names = names;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform's simple_list_item_1 layout, whose text view has the id
        // android.R.id.text1.
        return new NameHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        holder.name.setText(names.get(position));
        // The position is read at tap time, so a row that has moved since binding reports its
        // current index.
        holder.itemView.setOnClickListener(v -> listener.onPlaylistClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class NameHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public NameHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
