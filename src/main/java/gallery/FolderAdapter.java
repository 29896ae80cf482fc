/*
 * Binds a list of FolderItem objects to grid cells and loads each cover through Glide. A tap on a
 * cell is routed to the FolderClickListener with that folder's path and name. The list is held by
 * reference, so a caller that changes it must notify the adapter itself.
 */
package gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvera.tvmirroring.screenmirroring.R;

import java.util.ArrayList;

/**
 * The gallery's folder cells: cover, name and image count. A tapped cell is handed to the
 * listener.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    public final ArrayList<FolderItem> folders;
    public final Activity activity;
    public final FolderClickListener listener;

    public FolderAdapter(ArrayList<FolderItem> folders, Activity activity, FolderClickListener listener) {
        this.folders = folders;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(activity).inflate(R.layout.gallery_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        FolderItem folder = folders.get(position);
        // Glide loads the cover asynchronously into the recycled ImageView and ties the request to
        // the activity's lifecycle.
        Glide.with(activity).load(folder.coverPath).into(holder.cover);
        holder.name.setText(folder.folderName);
        holder.count.setText(String.valueOf(folder.count));
        // The lambda captures the folder read at bind time. Rebinding a recycled cell replaces the
        // listener, so a tap reports the folder the cell currently shows.
        holder.itemView.setOnClickListener(v -> listener.onFolderClick(folder.folderPath, folder.folderName));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Caches the cell's cover, name and count views so that binding does not search the layout
     * each time.
     */
    public static class FolderHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name, count;

        public FolderHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            name = itemView.findViewById(R.id.foldername);
            count = itemView.findViewById(R.id.count);
        }
    }
}
