/*
 * Handles the delete button on a pager page. It looks up the image at position in the shared list,
 * records its absolute path in the browser activity's imagePath, and builds a Yes/No confirm
 * dialog through the builder's AlertParams. Yes is wired to DeleteImageClickListener, which later
 * deletes using that stored path. No is wired to CancelDialogClickListener.
 */
package app.gallery;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import base.AlertController;
import androidx.core.content.FileProvider;

import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.ScreenMirror_ImageDisplay;

import base.AlertDialogBuilder;

import java.io.File;

public class DeleteImageOnClickListener implements View.OnClickListener{

    public final ScreenMirror_pictureBrowserActivity.PicturePagerAdapter holder;
    public final int position;

    public DeleteImageOnClickListener(ScreenMirror_pictureBrowserActivity.PicturePagerAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        File imageFile = new File(ScreenMirror_ImageDisplay.images.get(position).path);
        // This must be set before the dialog appears, because DeleteImageClickListener reads
        // imagePath, not the list, when Yes is pressed.
        holder.activity.imagePath = imageFile.getAbsolutePath();

        ScreenMirror_pictureBrowserActivity activity = holder.activity;

        File file = new File(activity.imagePath);
        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException for a file outside the paths that provider declares.
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);

        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(activity);
        AlertController.AlertParams alertParams = builder.params;
        alertParams.mTitle = "Delete";
        alertParams.mMessage = "Are you sure want to Delete?";

        // The listener gets the same position that was used for the path above, so the list entry
        // it later removes matches the file.
        DeleteImageClickListener deleteClickListener = new DeleteImageClickListener(activity, imageUri, position);

        alertParams.mPositiveButtonText = "Yes";
        alertParams.mPositiveButtonListener = deleteClickListener;

        CancelDialogClickListener cancelClickListener = new CancelDialogClickListener(activity);

        alertParams.mNegativeButtonText = "No";
        alertParams.mNegativeButtonListener = cancelClickListener;

        AlertDialogBuilder alertDialog = builder.create();
        alertDialog.show();

        // The buttons are looked up after show() and both are given the same hex text colour.
        Button negativeButton = alertDialog.findButton(DialogInterface.BUTTON_NEGATIVE);
        Button positiveButton = alertDialog.findButton(DialogInterface.BUTTON_POSITIVE);

        negativeButton.setTextColor(Color.parseColor("#A343FD"));
        positiveButton.setTextColor(Color.parseColor("#A343FD"));
    }
}
