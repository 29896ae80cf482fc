/*
 * Builds a MaterialButton's background from the public shape, tint, stroke, inset and ripple
 * fields, and keeps it adjustable in place. updateBackground stacks a transparent layer that
 * carries the surface-colored stroke beneath a tinted fill that carries the main stroke. It wraps
 * them with insets and a ripple and stores the container in layerDrawable. The getters reach back
 * into that container by fixed layer indexes, so the setters can update existing drawables without
 * a rebuild. The fields are read only when updateBackground runs.
 */
package material.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.torvera.tvmirroring.screenmirroring.R;


public class MaterialButtonHelper {

  /**
   * When true, layerDrawable is a platform RippleDrawable whose layer 0 wraps the inset fill
   * stack; when false, the fill layers and a compat ripple share one plain LayerDrawable.
   */
  public static final boolean USE_RIPPLE = true;

  public static final boolean IS_PRE_MARSHMALLOW = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;

  public int cornerRadius;
  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;

  public ColorStateList backgroundTint;
  public PorterDuff.Mode tintMode;
  public int strokeWidth;
  public ColorStateList strokeTint;
  public ColorStateList rippleColor;
  public int elevation;
  public boolean checkable = false;

  public boolean useSurfaceColor = false;

  public final MaterialButton button;
  public ShapeAppearanceModel shapeAppearanceModel;

  public boolean isInitialized = false;
  public boolean shouldDrawBackground = false;


  public Drawable rippleMask;
  public LayerDrawable layerDrawable;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearanceModel = shapeAppearanceModel;
  }

  public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
    this.shapeAppearanceModel = shapeAppearanceModel;

    // While not initialized on API 22 and below, the whole background is rebuilt; setBackground
    // can replace the view's padding with the inset drawable's, so relative padding is saved first
    // and restored after.
    if (IS_PRE_MARSHMALLOW && !isInitialized) {
      int paddingStart = ViewCompat.getPaddingStart(button);
      int paddingTop = button.getPaddingTop();
      int paddingEnd = ViewCompat.getPaddingEnd(button);
      int paddingBottom = button.getPaddingBottom();
      updateBackground();
      ViewCompat.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
      return;
    }

    // Otherwise the new model goes into the existing fill, stroke and mask layers in place,
    // skipping any that are not built yet.
    if (getBackgroundDrawable() != null) {
      MaterialShapeDrawable background = getBackgroundDrawable();
      background.setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getStrokeDrawable() != null) {
      MaterialShapeDrawable stroke = getStrokeDrawable();
      stroke.setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getRippleLayer() != null) {
      getRippleLayer().setShapeAppearanceModel(shapeAppearanceModel);
    }
  }

  public final void setInsets(int top, int bottom) {
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    // Old insets are captured before being overwritten so padding moves only by the difference:
    // with top padding 20, old top inset 6 and new top 10, the new top padding is 20 + 10 - 6 =
    // 24.
    int oldInsetTop = insetTop;
    int oldInsetBottom = insetBottom;
    insetBottom = bottom;
    insetTop = top;

    if (!isInitialized) {
      updateBackground();
    }

    // Padding is set after the rebuild so it overrides any padding that setBackground took from
    // the inset drawable.
    ViewCompat.setPaddingRelative(
        button, paddingStart, (paddingTop + top - oldInsetTop), paddingEnd, (paddingBottom + bottom - oldInsetBottom));
  }

  public final void updateBackground() {
    Drawable buttonBackground;

    MaterialShapeDrawable materialShapeDrawable =
        new MaterialShapeDrawable(shapeAppearanceModel);
    materialShapeDrawable.initializeElevationOverlay(button.getContext());
    DrawableCompat.setTintList(materialShapeDrawable, backgroundTint);
    if (tintMode != null) {
      DrawableCompat.setTintMode(materialShapeDrawable, tintMode);
    }
    materialShapeDrawable.setStroke(strokeWidth, strokeTint);

    // Bottom layer: a transparent fill whose stroke uses the surface color when useSurfaceColor is
    // set, otherwise an invisible stroke of the same width.
    MaterialShapeDrawable defaultFillDrawable =
        new MaterialShapeDrawable(shapeAppearanceModel);
    defaultFillDrawable.setTint(Color.TRANSPARENT);
    defaultFillDrawable.setStroke(
        strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);

    if (USE_RIPPLE) {
      rippleMask = new MaterialShapeDrawable(shapeAppearanceModel);
      DrawableCompat.setTint(rippleMask, Color.WHITE);

      RippleDrawable platformRipple =
          new RippleDrawable(
              RippleUtils.sanitizeRippleDrawableColor(rippleColor),
              new InsetDrawable(
                  new LayerDrawable(new Drawable[] {defaultFillDrawable, materialShapeDrawable}),
                  insetLeft,
                  insetTop,
                  insetRight,
                  insetBottom),
              rippleMask);
      buttonBackground = platformRipple;
      layerDrawable = platformRipple;

    } else {
      Drawable compatRippleDrawable =
          new RippleDrawableCompat(shapeAppearanceModel);
      rippleMask = compatRippleDrawable;
      DrawableCompat.setTintList(compatRippleDrawable, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      layerDrawable =
          new LayerDrawable(
              new Drawable[] {defaultFillDrawable, materialShapeDrawable, rippleMask});
      buttonBackground = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    button.setBackground(buttonBackground);
    // The support tint is cleared so the button's own tint does not cover the tint already set on
    // the fill drawable.
    button.setSupportBackgroundTintList(null);
    MaterialShapeDrawable background = getBackgroundDrawable();
    if (background != null) {
      background.setElevation(elevation);
    }
  }


  /**
   * A RippleDrawable built with content and mask has two layers, so index 1 yields the mask shape;
   * the plain three-layer stack yields the compat ripple at index 2; fewer than two layers give
   * null.
   */
  public Shapeable getRippleLayer() {
    if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
      return null;
    }

    return (Shapeable)
        (layerDrawable.getNumberOfLayers() > 2
            ? layerDrawable.getDrawable(2)
            : layerDrawable.getDrawable(1));
  }

  public MaterialShapeDrawable getBackgroundDrawable() {
    return getMaterialDrawable(false);
  }

  /**
   * Returns layer 1 of the fill stack (the tinted fill) for false and layer 0 (the surface-stroke
   * layer) for true; with ripple, the stack is first unwrapped from the InsetDrawable at layer 0.
   */
  public final MaterialShapeDrawable getMaterialDrawable(boolean isStroke) {
    if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
      return null;
    }

    return (MaterialShapeDrawable)
        ((LayerDrawable) (USE_RIPPLE ? ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable() : layerDrawable))
            .getDrawable(!isStroke ? 1 : 0);
  }

  public final MaterialShapeDrawable getStrokeDrawable() {
    return getMaterialDrawable(true);
  }

  /**
   * Re-applies stroke width and colors without rebuilding; the surface color is read anew on each
   * call, and the stroke layer is touched only when a fill layer exists.
   */
  public final void updateTint() {
    MaterialShapeDrawable background = getBackgroundDrawable();
    MaterialShapeDrawable stroke = getStrokeDrawable();

    if (background != null) {
      background.setStroke(strokeWidth, strokeTint);
      if (stroke != null) {
        stroke.setStroke(
            strokeWidth,
            useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);
      }
    }
  }
}
