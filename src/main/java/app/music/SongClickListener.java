/*
 * Opens the audio player for a tapped song once an interstitial ad step reports back through its
 * callback. The player is told to read from its song list and gets the tapped row's index.
 */
package app.music;

import android.content.Intent;
import android.view.View;

import com.torvera.tvmirroring.screenmirroring.AudioFile.AudioPlayer;

import ads.AdCallback;
import ads.AdManager;

public class SongClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final int position;

    public SongClickListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        AdManager.getInstance(adapter.activity).showInterstitial(adapter.activity, new AdCallback() {
            @Override
            public void callbackCall() {
                // sourceType 0 makes the player's next and previous handlers use
                // AudioPlayer.audioItems.
                AudioPlayer.sourceType = 0;
                Intent in = new Intent(adapter.activity, AudioPlayer.class);
                // The extra is the int index of the tapped row in the adapter's song list.
                in.putExtra("position", position);
                adapter.activity.startActivity(in);
            }
        }, AdManager.interstitialMode);
    }
}
