package h6;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class u_2 {
    public static final u_2 a = new u_2();
    public final u_2 d = this;

    /** Every flag is off. */
    public Object a(Object flag) {
        return Boolean.FALSE;
    }
}
