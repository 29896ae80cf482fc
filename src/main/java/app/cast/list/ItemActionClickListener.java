/*
 * Runs the preview button's action for one download item, chosen by the item's type. Type 1 shows
 * an ItemInfoDialog through the context's support fragment manager. Type 3 builds a title-less
 * dialog that loads the item URL with Picasso and closes from its own button. Any other type does
 * nothing.
 */
package app.cast.list;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torvera.tvmirroring.screenmirroring.R;

import model.DownloadItem;
import dialog.ItemInfoDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ItemActionClickListener implements View.OnClickListener {
    public final DownloadResultAdapter adapter;
    public final DownloadItem item;

    public ItemActionClickListener(DownloadResultAdapter adapter, DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Type 1 opens the item dialog, type 3 the full-size preview
        if (item.type == 1) {
            ItemInfoDialog itemInfoDialog = new ItemInfoDialog(item);
            // The cast only works when the adapter's context is a FragmentActivity; "TAG" is the
            // tag the dialog fragment is added under.
            itemInfoDialog.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "TAG");
        } else if (item.type == 3) {
            // The dialog takes the adapter's Activity as its owner, not the adapter's context.
            final Dialog previewDialog = new Dialog(adapter.activity);
            previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because the dialog is cancelable, the back key closes it as well as the close
            // button.
            previewDialog.setCancelable(true);
            previewDialog.setContentView(R.layout.gbversion_full_image_dailog);
            ImageView imageView = previewDialog.findViewById(R.id.image_view);
            RequestCreator requestBuilder = Picasso.get().load(item.url);
            requestBuilder.placeholder(R.drawable.thumbnil_no_preview);
            // The null callback means a failed load is not handled, so the placeholder stays in
            // view.
            requestBuilder.into(imageView, null);
            TextView btnClose = previewDialog.findViewById(R.id.btn_dialog);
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
