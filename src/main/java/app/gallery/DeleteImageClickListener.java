/*
 * Deletes the image at the browser activity's imagePath when the Yes button of the delete dialog
 * is pressed. If the file delete succeeds, it removes the MediaStore row for that path, drops the
 * entry at position from the shared image list, refreshes the shared adapter and closes the
 * browser. If the direct delete fails on Android 11 (R) or later, it hands over to the browser's
 * static deleteImage. Earlier versions only show a failure toast.
 */
package app.gallery;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.ScreenMirror_ImageDisplay;

import java.io.File;

public class DeleteImageClickListener implements DialogInterface.OnClickListener{
    public final ScreenMirror_pictureBrowserActivity activity;
    public final Uri imageUri;
    public final int position;

    public DeleteImageClickListener(ScreenMirror_pictureBrowserActivity activity, Uri imageUri, int position) {
        this.activity = activity;
        this.imageUri = imageUri;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The file comes from the activity's imagePath rather than imageUri, so imagePath must
        // already be set when Yes is pressed.
        File file = new File(activity.imagePath);
        boolean deleted = file.delete();
        try {
            if (deleted) {
                // The selection matches the DATA column against the same path, so only index rows
                // for this file are removed.
                activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{activity.imagePath});
                Toast.makeText(activity, "Image Delete Successfully", Toast.LENGTH_SHORT).show();
                // position must still point at this image in the shared list; removing it shifts
                // each later entry down by one.
                ScreenMirror_ImageDisplay.images.remove(position);
                ScreenMirror_ImageDisplay.adapter.notifyDataSetChanged();
                activity.finish();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ScreenMirror_pictureBrowserActivity.deleteImage(activity);
            } else {
                Toast.makeText(activity, "Deleted Fail", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception is only logged, so list updates after the failing step are not made.
            Log.e("TAG111", "deleteClick::::: " + e.getMessage());
        }
    }
}
