/*
 * Lists one category of found media from the shared DialogHelper.currentMedia holder, chosen by
 * the mode given at construction. getItemCount and onBindViewHolder pick the list with the same
 * mode test and read it again on every call, so changes to the shared lists show once the adapter
 * is notified. Each bound row gets its name and size, a thumbnail in the image and video modes,
 * and three listeners. The poster opens a preview, the cast button opens cast settings and the
 * preview button runs an item action. Those listeners use the context and activity fields to start
 * screens and dialogs.
 */
package app.cast.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.torvera.tvmirroring.screenmirroring.R;

import java.util.ArrayList;

import model.DownloadItem;

import util.DialogHelper;

/**
 * Lists download results from the shared DialogHelper.currentMedia lists: mode 1 uses video, 2
 * audio and 3 image items.
 */
public class DownloadResultAdapter extends RecyclerView.Adapter<DownloadResultAdapter.ResultViewHolder> {

    /**
     * Used for Glide requests and by the listeners. ItemActionClickListener casts it to
     * FragmentActivity, so it must be one when a type 1 item is tapped.
     */
    public Context context;
    /**
     * Expected to be 1, 2 or 3; any other value selects no list.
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
            list = DialogHelper.currentMedia.videoItems();
        } else if (mode == 3) {
            list = DialogHelper.currentMedia.imageItems;
        } else if (mode == 2) {
            list = DialogHelper.currentMedia.audioItems;
        }

        DownloadItem item = list != null ? list.get(position) : null;
        // A null or empty size clears the size view, so a reused row shows no older size.
        if (item.getSize() != null && !item.getSize().equals(""))
            holder.fileSize.setText(item.getSize());
        else
            holder.fileSize.setText("");
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.fileName.setText(""+item.name);

        // Mode 2 has no case here, so audio rows load no thumbnail.
        switch (mode) {
            case 3: {
                    // Picasso loads the item URL into the poster and shows the no-preview drawable
                    // until the load finishes. The null callback means no success or error
                    // handling is done.
                    RequestCreator requestBuilder = Picasso.get().load(item.url);
                    requestBuilder.placeholder(R.drawable.thumbnil_no_preview);
                    requestBuilder.into(holder.poster, null);
                break;
            }
            case 1: {
                // Video thumbnails go through Glide. Default options are set on the returned manager
                // on every bind, while holding that manager's lock.
                RequestOptions options = new RequestOptions();

                RequestManager requestManager = Glide.with(context);
                synchronized (requestManager) {
                    requestManager.setDefaultRequestOptions(options);
                }
                // The video item's URL goes to Glide, which shows the same placeholder until
                // loading finishes.
                requestManager.load(item.url).placeholder(R.drawable.thumbnil_no_preview).into(holder.poster);
                break;
            }
        }

        // Listeners are made on each bind so that they hold the item at this position; the cast
        // listener does not depend on the item.
        holder.poster.setOnClickListener(new PreviewClickListener(this, item));
        holder.castButton.setOnClickListener(new CastSettingsClickListener(this));
        holder.previewButton.setOnClickListener(new ItemActionClickListener(this, item));

    }


    @Override
    public int getItemCount() {
        // Uses the same mode selection as onBindViewHolder. The two must stay in step, or bind
        // positions could fall outside the list.
        ArrayList<DownloadItem> list = null;
        if (mode == 1) {
            list = DialogHelper.currentMedia.videoItems();
        } else if (mode == 3) {
            list = DialogHelper.currentMedia.imageItems;
        } else if (mode == 2) {
            list = DialogHelper.currentMedia.audioItems;
        }
        return list.size();
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter
     * instance.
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
