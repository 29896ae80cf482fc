package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK, which is not rebuilt: it loads and shows no ad. Every interstitial call
 * (under any of its names) runs its callback at once, and banner and native slots are hidden. The
 * ad switches are 0; the app's own flow switches (rate dialog, exit dialog, exit screen) are 1.
 */
public class AdManager {

    private static AdManager instance;

    // The mode passed as the third argument of the interstitial calls, under each of its names.
    public static int interstitialMode, adShowType, placement, adMode, AD_PLACEMENT, backAdType,
            adPlacement, adFrequency, adType, PLACEMENT, interstitialType;

    // Ad switches, compared with 1 (or 0) by the callers.
    public static int nativeAdsEnabled, firstNetworkEnabled, secondNetworkEnabled, thirdNetworkEnabled,
            adEnabled, nativeAdEnabled, bannerAdEnabled, interstitialAdEnabled,
            adsEnabled, adOrder, fallbackAdOrder, nativeEnabled,
            animHeaderEnabled, animAdsEnabled, backAdEnabled;

    // The app's own flow switches.
    public static int rateEnabled = 1, exitDialogEnabled = 1, exitScreenEnabled = 1;

    public static String[] adUnitIds = {};
    public static List<String> animImageUrls = new ArrayList<>();
    public static int animImageIndex;

    public static AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public void showInterstitial(Activity activity, AdCallback callback, int mode) {
        callback.callbackCall();
    }

    public void showInterstitialThen(Activity activity, AdCallback callback, int mode) {
        showInterstitial(activity, callback, mode);
    }

    public void showInterstitialAd(Activity activity, AdCallback callback, int mode) {
        showInterstitial(activity, callback, mode);
    }

    public void showAd(Activity activity, AdCallback callback, int mode) {
        showInterstitial(activity, callback, mode);
    }

    public void showBackInterstitial(Activity activity, AdCallback callback, int mode) {
        showInterstitial(activity, callback, mode);
    }

    public void showExitAd(Activity activity, AdCallback callback, int mode) {
        showInterstitial(activity, callback, mode);
    }

    public void showBackAd(Activity activity, AdCallback callback, int mode) {
        showInterstitial(activity, callback, mode);
    }

    public void showBackPressAd(Activity activity, AdCallback callback, int mode) {
        showInterstitial(activity, callback, mode);
    }

    public void showNativeAd(Activity activity, ViewGroup container, ImageView placeholder, int slot) {
        hide(container);
        hide(placeholder);
    }

    public void loadNativeAd(Activity activity, ViewGroup container, ImageView placeholder, int slot) {
        showNativeAd(activity, container, placeholder, slot);
    }

    public void showNative(Activity activity, ViewGroup container, ImageView placeholder, int slot) {
        showNativeAd(activity, container, placeholder, slot);
    }

    public void preloadNativeAd(Activity activity, ViewGroup container, int slot) {
        hide(container);
    }

    /** No ad view is made: returns null. */
    public View createNativeAdView(Activity activity, ViewGroup container, int slot) {
        return null;
    }

    public void bindNativeAdView(View adView, ViewGroup container) {
    }

    public void showBanner(Activity activity, ViewGroup container) {
        hide(container);
    }

    public void showBannerAd(Activity activity, ViewGroup container) {
        showBanner(activity, container);
    }

    public void loadBannerAd(Activity activity, ViewGroup container) {
        showBanner(activity, container);
    }

    public void loadBanner(Activity activity, ViewGroup container) {
        showBanner(activity, container);
    }

    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    private static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
