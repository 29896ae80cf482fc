package ads;

import android.app.Activity;
import android.view.View;

/** Stand-in for the ad SDK's click on its animated header: there is no ad to open. */
public class ActivityClickListener implements View.OnClickListener {
    public ActivityClickListener(Activity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
