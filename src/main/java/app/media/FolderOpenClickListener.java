/*
 * Opens one folder from the folder list. It records the tapped index in a static field and asks
 * the ad manager to show an ad; only in the ad callback does it start the folder's video screen,
 * passing the folder name as the folder_name extra.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.torvera.tvmirroring.screenmirroring.video.SM_FolderVAct;
import com.torvera.tvmirroring.screenmirroring.video.SM_FolderVideo;

import ads.AdCallback;
import ads.AdManager;

public class FolderOpenClickListener implements View.OnClickListener {
    public final int position;
    public final SM_FolderVideo.FolderAdapter folderHolder;

    public FolderOpenClickListener(SM_FolderVideo.FolderAdapter holder, int position) {
        folderHolder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Written before the ad is requested, so it already holds this index when the callback
        // runs.
        SM_FolderVideo.pendingCount = position;
        AdManager.getInstance(folderHolder.activity).showAd(folderHolder.activity, new AdCallback() {
            @Override
            public void callbackCall() {

                Intent i = new Intent(folderHolder.activity, SM_FolderVAct.class);
                i.putExtra("folder_name", folderHolder.items.get(position).name);
                folderHolder.activity.startActivity(i);

            }
        }, AdManager.adMode);

    }
}
