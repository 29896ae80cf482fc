/*
 * Scans the device's whole video library on a background thread and fills the all-videos screen
 * with every row whose file still exists on disk. Each hit becomes a VideoInfo with a formatted
 * size and is passed to the UI thread, which appends it to the activity's list and tells the
 * static adapter about the one new row. The activity's list and the static adapter must exist
 * before start, since the run reads both.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.torvera.tvmirroring.screenmirroring.video.SM_VideoAct;

import java.io.File;

public class VideoScanThread extends Thread{
    public final SM_VideoAct activity;

    public VideoScanThread(SM_VideoAct activity) {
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
        // DISPLAY_NAME and DURATION are requested but only DATA and SIZE are read; with no
        // selection or sort order, rows come in the provider's default order.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,projection,null,null,null);
        if (cursor != null) {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                long size = cursor.getLong(sizeColumn);
                File file = new File(String.valueOf(Uri.parse(path).getPath()));
                Log.e("filecrash", file.toString());

                try {
                    // Rows whose file is gone from disk are skipped; unlike the folder scan, there
                    // is no folder-name or .watch filter.
                    if (file.exists()) {
                        VideoInfo video = new VideoInfo(file.getName(), FormatUtil.formatSize(size), Uri.parse(path), null, null);
                        // The list is changed on the UI thread, together with the adapter
                        // notification for the index just added.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    activity.videos.add(video);

                                    Log.e("videosize", String.valueOf(activity.videos.size()));
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                // size() - 1 is the index of the row just added; after the second
                                // add, for example, it is 1.
                                SM_VideoAct.videoAdapter.notifyItemInserted(activity.videos.size() - 1);
                            }
                        });
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }
            cursor.close();
        }
    }
}
