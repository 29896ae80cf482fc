/*
 * Reads the elevation-overlay settings of the current theme once, at construction, into final
 * fields: whether the overlay is on, its overlay and accent colors, the surface color and the
 * screen density.
 */
package app.elevation;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.torvera.tvmirroring.screenmirroring.R;

public class ElevationOverlay {
    /**
     * Math.round of 5.1000000000000005 gives 5, which is then cast from long to int.
     */
    public static final int elevationOffset = (int) Math.round(5.1000000000000005);
    public final int accentColor;
    public final boolean enabled;
    public final float density;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlay(Context context) {
        // Each theme lookup falls back to false, or to color 0, when the attribute cannot be
        // resolved.
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
