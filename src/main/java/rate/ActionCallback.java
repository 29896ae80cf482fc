/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package rate;

/**
 * What to do once the user confirms.
 */
public interface ActionCallback {
    void onAction();
}
