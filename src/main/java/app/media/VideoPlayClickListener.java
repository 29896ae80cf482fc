/*
 * Starts playback from the all-videos list. The whole list is copied into the player's shared
 * queue and the source is marked as type 0; the player opens after the ad callback with the tapped
 * item's position.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.torvera.tvmirroring.screenmirroring.video.SM_DirectAct;
import com.torvera.tvmirroring.screenmirroring.video.SM_VideoAct;
import com.torvera.tvmirroring.screenmirroring.video.Vd_PlayerActivity;

import ads.AdCallback;
import ads.AdManager;

public class VideoPlayClickListener implements View.OnClickListener{
    public final SM_VideoAct.VideoAdapter holder;
    public final int position;

    public VideoPlayClickListener(SM_VideoAct.VideoAdapter holder,int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        // Cleared first so the queue mirrors this list exactly instead of adding to an earlier
        // one.
        SM_DirectAct.videoItems.clear();
        SM_DirectAct.videoItems.addAll(SM_VideoAct.VideoAdapter.videoList);
        Vd_PlayerActivity.sourceType=0;

        AdManager.getInstance(holder.activity).showAd(holder.activity, new AdCallback() {
            @Override
            public void callbackCall() {
                Intent i = new Intent(v.getContext(), Vd_PlayerActivity.class);
                // The pos extra carries the item's position field as text, not the adapter index;
                // VideoInfo starts that field at 0.
                i.putExtra("pos", String.valueOf(SM_VideoAct.VideoAdapter.videoList.get(position).position));
                holder.activity.startActivity(i);
            }
        }, AdManager.adMode);



    }
}
