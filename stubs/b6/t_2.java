package b6;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class t_2 {
    public t_2(a builder) {
    }

    public static class a {
    }
}
