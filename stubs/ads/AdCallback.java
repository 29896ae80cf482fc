package ads;

/**
 * Stand-in for the ad SDK's callback: what runs once an ad is done (here: at once, no ad is shown).
 */
public interface AdCallback {
    void callbackCall();
}
