package app.gallery;

import android.content.DialogInterface;

import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;

/**
 * No handler of the delete dialog. It changes nothing, so the file and the list stay as they are.
 */
public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDialogClickListener(ScreenMirror_pictureBrowserActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action needed on cancel click
    }
}
