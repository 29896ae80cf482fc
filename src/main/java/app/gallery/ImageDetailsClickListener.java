/*
 * Shows a details dialog for the image at position in the shared list. The dialog fills the name,
 * path, date and height fields from that entry as they are stored. It turns the stored byte count
 * into a short, human-readable size.
 */
package app.gallery;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;
import com.torvera.tvmirroring.screenmirroring.V_GALLERY.ScreenMirror_ImageDisplay;

import java.text.DecimalFormat;

public class ImageDetailsClickListener implements View.OnClickListener{

    public final ScreenMirror_pictureBrowserActivity.PicturePagerAdapter holder;
    public final int position;

    public ImageDetailsClickListener(ScreenMirror_pictureBrowserActivity.PicturePagerAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(holder.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.screenmirror_custom_dialogbox_otp);
        // The window background is made transparent so only the layout's own drawing shows around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView fileName = dialog.findViewById(R.id.fileName);
        TextView location = dialog.findViewById(R.id.Location);
        TextView sizeView = dialog.findViewById(R.id.Size);
        TextView date = dialog.findViewById(R.id.Date);
        TextView height = dialog.findViewById(R.id.height);

        // These views are put into the selected state, which a TextView needs before a marquee
        // ellipsize can scroll long text.
        fileName.setSelected(true);
        location.setSelected(true);
        sizeView.setSelected(true);

        fileName.setText(ScreenMirror_ImageDisplay.images.get(position).name);
        location.setText(ScreenMirror_ImageDisplay.images.get(position).path);
        date.setText(ScreenMirror_ImageDisplay.images.get(position).date);
        height.setText(ScreenMirror_ImageDisplay.images.get(position).height);

        String size;
        // size is stored as text; parseLong throws NumberFormatException if it is not a plain
        // integer.
        long bytes = Long.parseLong(ScreenMirror_ImageDisplay.images.get(position).size);

        // Zero or negative sizes show a bare "0" with no unit.
        if (bytes <= 0){
            size = "0";
        }else {
            String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            // digitGroups is floor(log base 1024 of bytes). For example, 1,572,864 bytes gives
            // about 6.197 / 3.010 ≈ 2.06, so 2, and 1572864 / 1024² = 1.5 prints "1.5 MB". A size
            // of 1,023 bytes gives 0 and prints "1,023 B".
            int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
            size = new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
        sizeView.setText(size);
        dialog.show();
    }
}
