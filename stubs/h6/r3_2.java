package h6;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class r3_2 {
    public r3_2(b6.t_2 videoOptions) {
    }
}
