package h6;

import ads.NativeAdListener;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class t3_2 {
    public t3_2(NativeAdListener listener) {
    }
}
