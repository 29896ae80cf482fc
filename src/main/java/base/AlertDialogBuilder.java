/*
 * Callers fill Builder.params directly. create copies the title, the message and any button that
 * has text into a new dialog, and show does the same and then displays it.
 */
package base;

import android.content.Context;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * An AppCompat AlertDialog whose Builder exposes the params it is built from.
 */
public class AlertDialogBuilder extends AlertDialog {

    /**
     * Protected, so code outside the package and subclasses gets these dialogs through Builder.
     */
    protected AlertDialogBuilder(Context context) {
        super(context);
    }

    /**
     * AlertDialog.getButton returns null until the dialog has been shown and its views built.
     */
    public Button findButton(int whichButton) {
        return getButton(whichButton);
    }

    public static class Builder {
        public final AlertController.AlertParams params = new AlertController.AlertParams();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder create() {
            AlertDialogBuilder dialog = new AlertDialogBuilder(context);
            dialog.setTitle(params.mTitle);
            dialog.setMessage(params.mMessage);
            // A listener without text is dropped along with its button, while text with a null
            // listener gives a button that only dismisses.
            if (params.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            }
            if (params.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            }
            return dialog;
        }

        public AlertDialogBuilder show() {
            AlertDialogBuilder dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
