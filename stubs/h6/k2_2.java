package h6;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class k2_2 {
    public k2_2(j2_2 builder) {
    }
}
