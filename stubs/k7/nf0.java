package k7;

import java.util.concurrent.Executor;

/** Stand-in for an internal piece of the ad SDK, which is not rebuilt: it loads and shows no ad. */
public class nf0 {
    public static final Executor b = Runnable::run;
}
