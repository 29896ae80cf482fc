/*
 * Focus listener that clears the search field when it gains focus while showing the localized home
 * label, so typing starts on an empty field; any other text stays.
 */
package web.ui;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.R;
import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class HomeFocusListener implements View.OnFocusChangeListener {

    public final GBversion_WebMainActivity activity;
    public HomeFocusListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.searchInput.getText().toString().equals(activity.getResources().getString(R.string.home))) {
            activity.setSearchText("");
        }
    }
}
