package k7;

import android.content.Context;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class xu {
    public static final Object Z7 = new Object();

    public static void c(Context context) {
    }
}
