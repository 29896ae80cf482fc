package b6;

import android.content.Context;

import h6.b3_2;
import h6.b4_2;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class e_2 {
    public final Context b;
    public final b3_2 c;
    public final b4_2 a_4;

    public e_2(Context context, b3_2 loader, b4_2 requests) {
        this.b = context;
        this.c = loader;
        this.a_4 = requests;
    }
}
