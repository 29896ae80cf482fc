/*
 * Opens the audio player for a tapped file row once an interstitial ad step reports back through
 * its callback. The player is told to read from its file-based list and gets the tapped row's
 * index.
 */
package app.music;

import android.content.Intent;
import android.view.View;

import com.torvera.tvmirroring.screenmirroring.AudioFile.AudioPlayer;

import ads.AdCallback;
import ads.AdManager;

public class FileClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final int position;

    public FileClickListener(FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        AdManager.getInstance(adapter.activity).showInterstitial(adapter.activity, new AdCallback() {
            @Override
            public void callbackCall() {
                // Setting sourceType to 1 makes the player's next and previous handlers walk
                // AudioPlayer.musicFiles instead of audioItems.
                AudioPlayer.sourceType = 1;
                Intent in = new Intent(adapter.activity, AudioPlayer.class);
                // The extra is the int index into the adapter's list, not a path.
                in.putExtra("position", position);
                adapter.activity.startActivity(in);
            }
        }, AdManager.interstitialMode);
    }
}
