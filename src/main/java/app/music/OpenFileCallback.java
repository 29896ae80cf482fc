/*
 * Opens the file list for a chosen folder once the ad step calls back. The folder path is read
 * from FolderAdapter's static list when the callback runs, not when the click happens.
 */
package app.music;

import android.content.Intent;

import com.torvera.tvmirroring.screenmirroring.AudioFile.Music_File;
import com.torvera.tvmirroring.screenmirroring.AudioFile.Music_Folder;

import ads.AdCallback;

public class OpenFileCallback implements AdCallback {
    public final Music_Folder folder;
    public final int position;
    public final String title;

    public OpenFileCallback(Music_Folder folder, int position, String title) {
        this.folder = folder;
        this.position = position;
        this.title = title;
    }
    @Override
    public void callbackCall() {
        Intent in = new Intent(folder, Music_File.class);
        // Despite its key, the "position" extra is the folder path string, not an index.
        in.putExtra("position",FolderAdapter.paths.get(position));
        // The title is the folder name already taken from the path by FolderClickListener.
        in.putExtra("title",title);
        folder.startActivity(in);
    }
}
