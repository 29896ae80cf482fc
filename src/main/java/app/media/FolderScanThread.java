/*
 * Scans the device's video library on a background thread and feeds the folder screen with the
 * videos whose parent directory has the currently selected folder name. Each match becomes a
 * VideoInfo and is handed to the UI thread, which appends it to the static list and notifies the
 * static adapter of the one new row. The activity's static folderName, list and adapter must be
 * set before start, since the run reads all three.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.torvera.tvmirroring.screenmirroring.video.SM_FolderVAct;

import java.io.File;

public class FolderScanThread extends Thread{
    public final SM_FolderVAct activity;

    public FolderScanThread(SM_FolderVAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE};
        ContentResolver resolver = activity.getContentResolver();
        // Only DATA and SIZE are read below; no selection or sort order is given, so rows come in
        // the provider's default order.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,projection,null,null,null);
        if (cursor != null) {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                long size = cursor.getLong(sizeColumn);
                File file = new File(String.valueOf(Uri.parse(path).getPath()));


                try {
                    // A path with no parent directory gives null here; the getName call that
                    // follows then throws the NullPointerException caught below, which skips that
                    // row.
                    File parent = file.getParentFile();

                    // Matching is by the directory's name alone, so folders with the same name in
                    // different places all feed the same list.
                    if (parent.getName().equals(SM_FolderVAct.folderName)){
                        // Files whose name starts with .watch, and paths that no longer exist on
                        // disk, are skipped.
                        if (!file.getName().startsWith(".watch") && file.exists()) {
                            VideoInfo video = new VideoInfo(file.getName(), FormatUtil.formatSize(size), Uri.parse(path), null, null);
                            // The list the adapter shows is changed only on the UI thread, together
                            // with the notification for the index just added.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        SM_FolderVAct.videoList.add(video);
                                        Log.e("videosize", String.valueOf(SM_FolderVAct.videoList.size()));
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    SM_FolderVAct.folderAdapter.notifyItemInserted(SM_FolderVAct.videoList.size()-1);
                                }
                            });
                        }
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }
            cursor.close();
        }
    }
}
