package app.music;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.AudioFile.Music_Folder;

import ads.AdManager;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The host given to the adapter is assumed to be the folder activity; any other type makes
        // this cast throw.
        Music_Folder activity = (Music_Folder) adapter.listener;
        int lastIndex = FolderAdapter.paths.get(position).lastIndexOf("/");
        // The title is the folder's last path segment, taken from the static list at click time.
        String title = FolderAdapter.paths.get(position).substring(lastIndex+1);
        // The folder screen opens only when the ad step calls OpenFileCallback.
        AdManager.getInstance(activity).showInterstitial(activity, new OpenFileCallback(activity, position,title), AdManager.interstitialMode);
    }
}
