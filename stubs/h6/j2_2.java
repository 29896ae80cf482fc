package h6;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class j2_2 {
    public final List<String> d = new ArrayList<>();
}
