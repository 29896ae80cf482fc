/*
 * Feeds a staggered-grid RecyclerView with ImageData rows followed by one footer row for a loading
 * spinner. Positions 0 to size-1 have view type 2 (images), and position size has type 1 (the
 * footer). Image rows pass the result's width and height to AdjustableImageView before Glide loads
 * the thumbnail, so a cell can be sized before its image arrives. Taps go to RecyclerClick with
 * the adapter position, and setLoadFinished redraws only the footer to show or hide the spinner.
 */
package com.mirarix.imagesearch.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import com.torvera.tvmirroring.screenmirroring.R;

import java.util.ArrayList;




public class ImageDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public RecyclerClick recyclerClick;
    /**
     * Starts true, so the footer spinner stays hidden until the caller sets this to false.
     */
    public boolean loadFinished = true;
    public ArrayList<ImageData> list;
    /**
     * Shared by every image row: GIF animation off, default placeholder, automatic disk caching.
     */
    public RequestOptions options = new RequestOptions();

    public class ImageDataViewHolder extends RecyclerView.ViewHolder {
        public AdjustableImageView imageView;

        public ImageDataViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageData);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removed row
                    // has not been laid out yet; the value is passed on unchanged.
                    ImageDataAdapter.this.recyclerClick.onClick(ImageDataViewHolder.this.getAdapterPosition());
                }
            });
        }

        public void setImageViewHeightWidth(int width, int height) {
            this.imageView.setImageSize(width, height);
        }
    }

    public class ProgressBarHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressBarHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progressBar);
        }

        public void setData() {
            // The loading row spans the full width of the staggered grid
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            this.itemView.setLayoutParams(layoutParams);
            // The spinner shows only while loadFinished is false.
            this.progressBar.setVisibility(ImageDataAdapter.this.loadFinished ? View.GONE : View.VISIBLE);
        }
    }

    public ImageDataAdapter(ArrayList<ImageData> list, Context context, RecyclerClick recyclerClick) {
        this.options.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
        this.options.placeholder(R.drawable.default_image);
        this.options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        this.recyclerClick = recyclerClick;
        this.list = list;
        this.context = context;
    }

    // One extra item at the end holds the loading indicator
    @Override
    public int getItemCount() {
        ArrayList<ImageData> items = this.list;
        // A list of 20 results gives 21 items; a null list gives the footer alone.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 1) and every earlier one is an image (type 2).
        // onCreateViewHolder must use the same numbers.
        return position == this.list.size() ? 1 : 2;
    }

    public ArrayList<ImageData> getList() {
        return this.list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ImageDataViewHolder) {
            // The view type check guarantees that the position here is below list.size().
            ImageData imageData = this.list.get(position);
            ImageDataViewHolder imageDataViewHolder = (ImageDataViewHolder) viewHolder;
            // Sizing comes before the load, so the cell is measured from the result's metadata
            // while the placeholder shows.
            imageDataViewHolder.setImageViewHeightWidth(imageData.getWidth(), imageData.getHeight());
            Glide.with(this.context).load(imageData.getImageUrl()).apply(this.options).into(imageDataViewHolder.imageView);
            return;
        }
        ((ProgressBarHolder) viewHolder).setData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 inflates the footer; every other type inflates an image row.
        if (viewType == 1) {
            return new ProgressBarHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ws_progress_item_holder, viewGroup, false));
        }
        return new ImageDataViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ws_image_holder, viewGroup, false));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // Clears any animation still attached to a recycled image view when it comes back on
        // screen.
        if (viewHolder instanceof ImageDataViewHolder) {
            ((ImageDataViewHolder) viewHolder).imageView.clearAnimation();
        }
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
        // The footer sits at position list.size(), so only that row is rebound.
        notifyItemChanged(this.list.size());
    }
}
