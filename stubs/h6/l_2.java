package h6;

import android.content.Context;

import k7.x50;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class l_2 {
    public l_2(r_2 client, Context context, String adUnitId, x50 adapters) {
    }

    public Object d(Context context, boolean flag) {
        return new k0_2();
    }
}
