package k7;

import h6.r3_2;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class jx {
    public jx(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, r3_2 videoOptions, boolean requestCustomMuteThisAd, int mediaAspectRatio) {
    }
}
