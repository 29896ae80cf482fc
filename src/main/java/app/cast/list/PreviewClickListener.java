/*
 * Opens a full-size image preview when a download row's poster is tapped, but only for type 3
 * items. It builds a title-less, cancelable dialog from the adapter's Activity and loads the item
 * URL into it with Picasso, showing the no-preview placeholder until the load finishes. The
 * dialog's own close button dismisses it. Taps on items of any other type do nothing.
 */
package app.cast.list;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.tvmirroring.screenmirroring.R;

import model.DownloadItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PreviewClickListener implements View.OnClickListener {

    public final DownloadResultAdapter adapter;
    public final DownloadItem item;

    public PreviewClickListener(DownloadResultAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only type 3 items open the full-size preview dialog
        if (item.type == 3) {

            final Dialog previewDialog = new Dialog(adapter.activity);
            previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            previewDialog.setCancelable(true);
            previewDialog.setContentView(R.layout.gbversion_full_image_dailog);
            ImageView imageView = previewDialog.findViewById(R.id.image_view);
            RequestCreator requestBuilder = Picasso.get().load(item.url);
            requestBuilder.placeholder(R.drawable.thumbnil_no_preview);
            requestBuilder.into(imageView, null);
            TextView btnClose = previewDialog.findViewById(R.id.btn_dialog);
            // The anonymous listener captures the final dialog reference, so the close button
            // dismisses this exact dialog instance.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    previewDialog.dismiss();
                }
            });
            previewDialog.show();
        }
    }
}
