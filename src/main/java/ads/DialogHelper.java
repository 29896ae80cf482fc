/*
 * Static helpers with no shared state: an exit confirmation dialog, file-extension extraction, a
 * walk down a context chain to its activity, and display measurements in pixels.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import rate.ActionCallback;

/**
 * The exit question, and small helpers of the video screens.
 */
public class DialogHelper {

    /**
     * Asks whether to leave the app: "Yes" runs the callback, "No" closes the question.
     */
    public static void showExitDialog(Activity activity, ActionCallback callback) {
        // Passing null for "No" lets that button just dismiss; the callback runs only on "Yes".
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", (dialog, which) -> callback.onAction())
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * The extension of the path's file name, without the dot and in its own case; "" when it has
     * none.
     */
    public static String getFileExtension(String path) {
        // Only the last path segment is looked at, so "/a.b/file" gives "", "clip.tar.gz" gives
        // "gz", and a name ending in a dot gives "".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The activity that the context is or wraps, or null.
     */
    public static Activity findActivity(Context context) {
        // Base contexts are unwrapped until an Activity appears. A context that is not a
        // ContextWrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The usable height of the display in pixels.
     */
    public static int getScreenHeight(Context context, boolean includeNavigation) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The width of a navigation bar at the side of the display, in pixels: the real width less
     * the usable width.
     */
    public static int getHorizontalOffset(Context context) {
        DisplayMetrics real = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(real);
        // For example, a real width of 2340 and a usable width of 2214 give 126; clamping at 0
        // keeps the result non-negative.
        return Math.max(0, real.widthPixels - context.getResources().getDisplayMetrics().widthPixels);
    }
}
