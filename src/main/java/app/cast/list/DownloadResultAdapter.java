package app.cast.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import java.util.ArrayList;

import model.DownloadItem;
import image.ImageManager;
import image.ImageRequestBuilder;

import util.DialogHelper;

import listener.ImageLoadListener;

import loader.ImageLoader;
import loader.ImageRequest;
import loader.ImageRequestManager;

/**
 * Lists download results from the shared DialogHelper.state lists: mode 1 uses video, 2 audio and
 * 3 image items.
 */
public class DownloadResultAdapter extends RecyclerView.Adapter<DownloadResultAdapter.ResultViewHolder> {

    public Context context;
    /**
     * Set once at construction. onBindViewHolder and getItemCount choose the list by the same
     * test, so the two must stay in step.
     */
    public int mode;
    public Activity activity;

    public DownloadResultAdapter(Context context, int mode, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.gbversion_download_result_list, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // The mode selects which shared list this adapter shows
        ArrayList<DownloadItem> list = null;
        if (mode == 1) {
            list = (DialogHelper.state.videoItems());
        } else if (mode == 3) {
            list = (DialogHelper.state.imageItems);
        } else if (mode == 2) {
            list = (DialogHelper.state.audioItems);
        }

        // position indexes the list picked by mode, so it must be below the size getItemCount
        // reported.
        DownloadItem item = list != null ? list.get(position) : null;
        // A null or empty size leaves the size view's text as it was.
        if (item.getSize() != null && !item.getSize().equals(""))
            holder.fileSize.setText(item.getSize());
        // Joining with "" turns a null name into the text "null" instead of throwing.
        holder.fileName.setText(""+item.name);

        switch (mode) {
            case 3: {
                    // Image items show their own picture as the poster, with a placeholder until
                    // it loads.
                    ImageRequestBuilder requestBuilder = ImageManager.getInstance().load(item.url);
                    requestBuilder.placeholder(R.drawable.thumbnil_no_preview);
                    requestBuilder.into(holder.poster, null);
                break;
            }
            case 1: {
                // Video thumbnails go through ImageLoader. A new listener is added to the returned
                // manager on every bind, while holding that manager's lock.
                ImageLoadListener listener = new ImageLoadListener();

                ImageRequestManager imageRequest2 = ImageLoader.with(context);
                synchronized (imageRequest2) {
                    imageRequest2.addListener(listener);
                }
                {
                ImageRequest m= imageRequest2.load(item.url);
                ImageRequest request2 = (ImageRequest) m.placeholder(R.drawable.thumbnil_no_preview);
                request2.into(holder.poster);
                }
                break;
            }
        }

        // All three listeners are rebound on every bind so a recycled row acts on its current
        // item.
        holder.poster.setOnClickListener(new PreviewClickListener(this, item));
        holder.castButton.setOnClickListener(new CastSettingsClickListener(this));
        holder.previewButton.setOnClickListener(new ItemActionClickListener(this, item));

    }


    /**
     * The size is read fresh on each call, so the view sees changes to the shared list only after
     * the adapter is notified.
     */
    @Override
    public int getItemCount() {
        ArrayList<DownloadItem> list = null;
        if (mode == 1) {
            list = (DialogHelper.state.videoItems());
        } else if (mode == 3) {
            list = (DialogHelper.state.imageItems);
        } else if (mode == 2) {
            list = (DialogHelper.state.audioItems);
        }
        return list.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does no further lookups.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public TextView fileName;
        public ImageView poster;
        public TextView fileSize;
        public ImageView previewButton;
        public ImageView castButton;

        public ResultViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.iv_poster);
            fileName = itemView.findViewById(R.id.tv_film_name);
            fileSize = itemView.findViewById(R.id.txtVidSize);
            previewButton = itemView.findViewById(R.id.btnPreview);
            castButton = itemView.findViewById(R.id.btncastweb);
        }
    }
}
