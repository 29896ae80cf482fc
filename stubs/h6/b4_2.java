package h6;

import android.content.Context;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class b4_2 {
    public static final b4_2 a = new b4_2();

    public Object a(Context context, k2_2 request) {
        return request;
    }
}
