/*
 * Key listener that starts a search through the activity when Enter is pressed on its view.
 */
package web.ui;

import android.view.KeyEvent;
import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class EnterKeyListener implements View.OnKeyListener{
    public final GBversion_WebMainActivity activity;

    public EnterKeyListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event triggers, so one press searches once; that event is consumed,
        // and all others pass on unhandled.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) { //Enter key pressed
            activity.performSearch();
            return true;
        }
        return false;
    }
}
