/*
 * Starts playback from the folder video list. It copies the whole list into the player's shared
 * queue and marks the source as type 0; after the ad callback it opens the player with the tapped
 * item's position.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.torvera.tvmirroring.screenmirroring.video.SM_DirectAct;
import com.torvera.tvmirroring.screenmirroring.video.SM_FolderVAct;
import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

import ads.AdCallback;
import ads.AdManager;

public class FolderPlayClickListener implements View.OnClickListener{
    public final int position;
    public final SM_FolderVAct.PlaylistAdapter folderHolder;

    public FolderPlayClickListener(SM_FolderVAct.PlaylistAdapter holder, int position) {
        folderHolder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {

        // Cleared first so the queue holds exactly this list rather than adding to an earlier one.
        SM_DirectAct.videoItems.clear();
        SM_DirectAct.videoItems.addAll(SM_FolderVAct.PlaylistAdapter.items);
        Vd_PlayerActivity.sourceType=0;
        AdManager.getInstance(folderHolder.activity).showAd(folderHolder.activity, new AdCallback() {
            @Override
            public void callbackCall() {

                Intent i = new Intent(view.getContext(), Vd_PlayerActivity.class);
                // The pos extra is the item's own position field as text, not the adapter index;
                // VideoInfo sets that field to 0 when built.
                i.putExtra("pos", String.valueOf(SM_FolderVAct.PlaylistAdapter.items.get(position).position));
                folderHolder.activity.startActivity(i);

            }
        }, AdManager.adMode);



    }
}
