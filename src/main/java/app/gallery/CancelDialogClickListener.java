package app.gallery;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * No or Cancel handler of a dialog (the delete dialog, the permissions dialog). It changes
 * nothing, so the file and the list stay as they are.
 */
public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDialogClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action needed on cancel click
    }
}
