/*
 * Click handler that loads the launch intent's "link" extra into the activity's web view; the
 * extra is read anew at each click.
 */
package web.ui;

import android.view.View;

import com.torvera.tvmirroring.screenmirroring.Web.GBversion_WebMainActivity;

public class IntentLinkLoader implements View.OnClickListener{
    public final GBversion_WebMainActivity activity;

    public IntentLinkLoader(final GBversion_WebMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.getIntent().getStringExtra("link"));
    }
}
