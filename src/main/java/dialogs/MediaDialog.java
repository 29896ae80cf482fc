/*
 * Shows one media kind, chosen by type, in a list backed by a DownloadResultAdapter, with an
 * empty-state view shown when the adapter has no rows. refresh() re-reads the adapter so the
 * dialog can be updated while it is open.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvera.tvmirroring.screenmirroring.R;

import app.cast.list.DownloadResultAdapter;

/**
 * Lists the media of one kind found on the page: 1 videos, 2 audio, 3 images.
 */
public class MediaDialog extends DialogFragment {
    public final int type;
    public DownloadResultAdapter adapter;
    private TextView emptyView;

    public MediaDialog(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_dialog, container, false);
        ((TextView) view.findViewById(R.id.mediaTitle)).setText(type == 1 ? "Videos" : type == 2 ? "Audio" : "Images");
        emptyView = view.findViewById(R.id.mediaEmpty);
        RecyclerView list = view.findViewById(R.id.mediaList);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new DownloadResultAdapter(requireActivity(), type, requireActivity());
        list.setAdapter(adapter);
        refresh();
        return view;
    }

    /**
     * Call only after onCreateView, which sets adapter and emptyView. It redraws every row and
     * shows or hides the empty view from the new count.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
