/*
 * Binds a folder's ImageItem list to grid cells, loading each image's file path through Glide.
 * Tapping a cell starts the picture browser activity with the cell's position as the pos extra.
 */
package gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;

import java.util.ArrayList;

/**
 * The image cells of a folder. A tapped cell opens the picture browser at that image.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public final ArrayList<ImageItem> images;
    public final Activity activity;
    public final FolderClickListener listener;

    public ImageAdapter(ArrayList<ImageItem> images, Activity activity, FolderClickListener listener) {
        this.images = images;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.gallery_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Only path is used for display; none of the other ImageItem details is read here.
        Glide.with(activity).load(images.get(position).path).into(holder.image);
        // getAdapterPosition() is read at tap time, not bind time, so the index is still right if
        // cells have shifted since binding.
        holder.itemView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, ScreenMirror_pictureBrowserActivity.class).putExtra("pos", holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Holds the cell's single ImageView.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
