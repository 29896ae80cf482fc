package h6;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class t_2 {
    public static final t_2 a = new t_2();
    public final r_2 c = new r_2();
}
