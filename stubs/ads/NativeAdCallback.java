package ads;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the ad SDK's native-ad callback, which is not rebuilt: no ad ever arrives. */
public class NativeAdCallback {
    public NativeAdCallback(AdManager manager, ViewGroup container, View adView, int slot) {
    }
}
