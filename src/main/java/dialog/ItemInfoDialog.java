/*
 * Fills a dialog from one DownloadItem and offers three actions: Play hands the item's url to any
 * app that can view video, Download queues the url with the system DownloadManager, and Cancel
 * only closes. Each action ends by dismissing the dialog.
 */
package dialog;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.torvera.tvmirroring.screenmirroring.R;

import java.io.File;

import model.DownloadItem;
import storage.AppPaths;

/**
 * Shows a found video's name, size and address, and plays it or downloads it into the app's
 * videos folder.
 */
public class ItemInfoDialog extends DialogFragment {
    /**
     * Set once by the constructor and read by every button handler, so each button acts on the
     * item the dialog was opened with.
     */
    public final DownloadItem item;

    public ItemInfoDialog(DownloadItem item) {
        this.item = item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_info_dialog, container, false);
        ((TextView) view.findViewById(R.id.itemName)).setText(item.name);
        ((TextView) view.findViewById(R.id.itemSize)).setText(item.getSize() != null ? item.getSize() : "");
        ((TextView) view.findViewById(R.id.itemUrl)).setText(item.url);
        view.findViewById(R.id.btnPlay).setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(item.url), "video/*"));
            dismiss();
        });
        view.findViewById(R.id.btnDownload).setOnClickListener(v -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.url))
                    .setTitle(item.name)
                    .setDestinationUri(Uri.fromFile(new File(AppPaths.videosFolder, item.name)));
            requireContext().getSystemService(DownloadManager.class).enqueue(request);
            Toast.makeText(requireContext(), "Download started", Toast.LENGTH_SHORT).show();
            dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
