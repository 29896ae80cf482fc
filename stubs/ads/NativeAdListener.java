package ads;

import android.view.ViewGroup;

/** Stand-in for the ad SDK's native-ad listener, which is not rebuilt: no ad event ever comes. */
public class NativeAdListener {
    public NativeAdListener(AdManager manager, int slot, ViewGroup container) {
    }
}
