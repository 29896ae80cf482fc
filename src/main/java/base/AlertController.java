/*
 * Holds six public fields and nothing else. AlertDialogBuilder.Builder.create copies them into a
 * dialog, and a null button text leaves that button out.
 */
package base;

import android.content.DialogInterface;

/**
 * Holds what an AlertDialogBuilder.Builder's dialog shows.
 */
public class AlertController {

    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }
}
