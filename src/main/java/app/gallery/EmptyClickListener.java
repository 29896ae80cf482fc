/*
 * Click handler that does nothing. The adapter passed to its constructor is not stored.
 */
package app.gallery;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.V_GALLERY.Activity.ScreenMirror_pictureBrowserActivity;

public class EmptyClickListener implements View.OnClickListener{

    public EmptyClickListener(ScreenMirror_pictureBrowserActivity.PicturePagerAdapter holder) {
    }

    @Override
    public void onClick(View v) {

    }
}
