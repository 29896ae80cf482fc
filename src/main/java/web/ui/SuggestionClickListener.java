/*
 * Item-click listener that starts a search through the activity whenever any suggestion item is
 * clicked, the same call the search button and Enter key make.
 */
package web.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class SuggestionClickListener implements AdapterView.OnItemClickListener {

    public final GBversion_WebMainActivity activity;

    public SuggestionClickListener(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
        activity.performSearch();
     }
}
