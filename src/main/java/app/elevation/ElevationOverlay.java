package app.elevation;

import android.content.Context;

import com.torvera.tvmirroring.screenmirroring.R;

/**
 * Theme overlay settings and screen density, read once at construction; the final fields never
 * follow later theme changes.
 */
public class ElevationOverlay {
    /**
     * Math.round(5.1000000000000005) yields 5.
     */
    public static final int elevationOffset = (int) Math.round(5.1000000000000005);
    public final int accentColor;
    public final boolean enabled;
    public final float density;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlay(Context context) {
        this.enabled = theming.ThemeAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = theming.ThemeAttributes.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = theming.ThemeAttributes.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = theming.ThemeAttributes.resolveColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
