package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.torvera.tvmirroring.screenmirroring.video.SM_FolderVAct;

import java.io.File;

/**
 * Background scan of MediaStore videos that keeps only files directly inside the folder named
 * SM_FolderVAct.folderName.
 */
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
        ContentResolver cr = activity.getContentResolver();
        Cursor cur = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,projection,null,null,null);
        // A null cursor leaves the list untouched.
        if (cur != null) {
            int data = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int dname = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int duration = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int saize = cur.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            while (cur.moveToNext()) {
                String path = cur.getString(data);
                String name = cur.getString(dname);
                int dur = cur.getInt(duration);
                long siz = cur.getLong(saize);
                File file = new File(String.valueOf(Uri.parse(path).getPath()));


                // A path without a parent directory throws NullPointerException here; the catch
                // skips that row and the scan continues.
                try {
                    File f = file.getParentFile();

                    if (f.getName().equals(SM_FolderVAct.folderName)){
                        // Rows whose file is gone from disk are skipped even though MediaStore
                        // still lists them.
                        if (!file.getName().startsWith(".watch") && file.exists()) {
                            VideoInfo video = new VideoInfo(file.getName(), FormatUtil.formatSize(siz), Uri.parse(path), null, null);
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
            cur.close();
        }
    }
}
