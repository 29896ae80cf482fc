package app.gallery;

import android.widget.Toast;

import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.ScreenMirror_ImageDisplay;

import java.util.Objects;

import results.ResultCallback;
import results.ResultData;

/**
 * Handles the result of the delete request: on confirmation drops the image from the shared list
 * and closes the browser.
 */
public final class ImageDeleteCallback implements ResultCallback {
    public final ScreenMirror_pictureBrowserActivity activity;
    public ImageDeleteCallback(ScreenMirror_pictureBrowserActivity activity3) {
        this.activity = activity3;
    }
    @Override
    public final void onResult(Object obj) {
        ScreenMirror_pictureBrowserActivity activity = this.activity;
        ResultData result = (ResultData) obj;
        Objects.requireNonNull(activity);
        // -1 means the delete request was confirmed
        if (result.resultCode == -1){
            // Any other result code leaves the list and the screen as they are.
            Toast.makeText(activity, "Image Delete Successfully", Toast.LENGTH_SHORT).show();
            // Uses the activity's current position, which must still match the index in images.
            ScreenMirror_ImageDisplay.images.remove(activity.position);
            ScreenMirror_ImageDisplay.adapter.notifyDataSetChanged();
            activity.finish();
        }
    }
}
