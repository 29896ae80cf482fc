package k7;

import ads.NativeAdCallback;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class v80 {
    public v80(NativeAdCallback callback) {
    }
}
