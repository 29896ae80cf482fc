package k7;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class hw {
    public static final hw c = new hw();

    /** The flag is off. */
    public Object e() {
        return Boolean.FALSE;
    }
}
