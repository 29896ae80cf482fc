package app.gallery;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;

import java.io.File;

import gallery.ImageItem;

public class SetAsClickListener implements View.OnClickListener{

    public final ScreenMirror_pictureBrowserActivity.PicturePagerAdapter holder;
    public final ImageItem item;

    public SetAsClickListener(ScreenMirror_pictureBrowserActivity.PicturePagerAdapter holder, ImageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // ATTACH_DATA asks another app to use the image. The chooser lets the user pick that app
        // each time. The type is always image/jpeg, whatever the file's format. The image goes as
        // a content URI of the app's FileProvider, which the picked app is allowed to read.
        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(FileProvider.getUriForFile(holder.activity, holder.activity.getPackageName() + ".provider", new File(item.path)), "image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("mimeType", "image/jpeg");
        holder.activity.startActivity(Intent.createChooser(intent, "Set as:"));
    }
}
