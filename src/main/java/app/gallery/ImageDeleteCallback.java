/*
 * Receives the result of an activity that was launched for a delete request. On RESULT_OK it shows
 * a toast, removes the entry at the browser's selectedIndex from the shared image list, refreshes
 * the shared adapter and finishes the browser. Any other result code leaves the list and the
 * screen unchanged.
 */
package app.gallery;

import android.app.Activity;
import android.widget.Toast;

import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.ScreenMirror_ImageDisplay;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ImageDeleteCallback implements ActivityResultCallback<ActivityResult> {
    public final ScreenMirror_pictureBrowserActivity activity;
    public ImageDeleteCallback(ScreenMirror_pictureBrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onActivityResult(ActivityResult result) {
        // RESULT_OK means the delete request was confirmed
        if (result.getResultCode() == Activity.RESULT_OK){
            Toast.makeText(activity, "Image Delete Successfully", Toast.LENGTH_SHORT).show();
            // Removes the page that was showing, which selectedIndex records.
            ScreenMirror_ImageDisplay.images.remove(activity.selectedIndex);
            // The notify comes after the remove so the adapter redraws from the shortened list
            // before the browser closes.
            ScreenMirror_ImageDisplay.adapter.notifyDataSetChanged();
            activity.finish();
        }
    }
}
