/*
 * A ConstraintLayout that places its children evenly on a circle of radius centerRadius around the
 * child with id circle_center. It also paints a white rounded background. Placement runs after
 * inflation, and after each add or remove once the view has a handler. It is posted through one
 * runnable, so several changes in a row lead to one rearrangement.
 */
package app.timepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.torvera.tvmirroring.screenmirroring.R;

import java.util.Objects;

public class RadialViewGroup extends ConstraintLayout {
  /**
   * Shared runnable, so removeCallbacks can cancel a pending rearrangement before a new one is
   * posted.
   */
  public final Runnable relayoutRunnable;
  /**
   * Kept so setBackgroundColor can change its fill.
   */
  public MaterialShapeDrawable backgroundDrawable;
  /**
   * Distance in pixels from circle_center to each placed child. It is read from the first
   * styleable attribute and defaults to 0.
   */
  public int centerRadius;

  public RadialViewGroup(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public RadialViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The inflated layout is added into this group and is expected to hold the circle_center view
    // that arrangeChildren measures angles from.
    LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this);
    backgroundDrawable = new MaterialShapeDrawable();
    // A relative size of 0.5 on all four corners gives fully rounded corners, so a square view
    // gets a circular background.
    RelativeCornerSize cornerSize = new RelativeCornerSize(0.5f);
    ShapeAppearanceModel currentModel = backgroundDrawable.getShapeAppearanceModel();
    Objects.requireNonNull(currentModel);
    ShapeAppearanceModel.Builder builder = currentModel.toBuilder();
    builder.setTopLeftCornerSize(cornerSize);
    builder.setTopRightCornerSize(cornerSize);
    builder.setBottomRightCornerSize(cornerSize);
    builder.setBottomLeftCornerSize(cornerSize);
    ShapeAppearanceModel shapeAppearance = builder.build();
    backgroundDrawable.setShapeAppearanceModel(shapeAppearance);
    backgroundDrawable.invalidateSelf();
    backgroundDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
    ViewCompat.setBackground(this, backgroundDrawable);

    TypedArray array =
        context.obtainStyledAttributes(
            attrs, R.styleable.RadialViewGroup, defStyleAttr, 0);
    // Index 0 holds the circle radius
    centerRadius = array.getDimensionPixelSize(0, 0);

    relayoutRunnable = new Runnable() {
      @Override
      public void run() {
        arrangeChildren();
      }
    };

    // The TypedArray is recycled after its single value has been read.
    array.recycle();
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Children from XML are arranged once inflation is complete.
    arrangeChildren();
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    // ConstraintSet works by id, so any child without one gets a generated id before arrangement.
    if (child.getId() == View.NO_ID) {
      child.setId(ViewCompat.generateViewId());
    }
    // getHandler() is null until the view is attached. Adds before then are not rearranged here,
    // and rely on onFinishInflate or a later change.
    Handler handler = getHandler();
    if (handler != null) {
      handler.removeCallbacks(relayoutRunnable);
      handler.post(relayoutRunnable);
    }
  }

  @Override
  public void onViewRemoved(View child) {
    super.onViewRemoved(child);
    Handler handler = getHandler();
    if (handler != null) {
      handler.removeCallbacks(relayoutRunnable);
      handler.post(relayoutRunnable);
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    // Only the fill changes, so the rounded shape stays instead of being replaced by a plain
    // colour drawable.
    backgroundDrawable.setFillColor(ColorStateList.valueOf(color));
  }

  // Spreads the children evenly on a circle around circle_center; children tagged "skip" are left out.
  public void arrangeChildren() {
    int childCount = getChildCount();
    // spaces starts at 1 for the circle_center child, and each "skip" child adds one. So
    // childCount − spaces is the number of placed children, provided there is exactly one
    // circle_center child.
    int spaces = 1;
    for (int i = 0; i < childCount; i++) {
      if ("skip".equals(getChildAt(i).getTag())) {
        ++spaces;
      }
    }
    ConstraintSet set = new ConstraintSet();
    // Cloning keeps the children's existing constraints and only adds the circular ones.
    set.clone(this);
    // The running angle in degrees, starting at 0 for the first placed child.
    float angle = 0;
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getId() == R.id.circle_center) {
        continue;
      }
      if ("skip".equals(child.getTag())) {
        continue;
      }
      int id = child.getId();

      // ConstraintLayout measures circle angles in degrees clockwise from the top.
      set.constrainCircle(id, R.id.circle_center, centerRadius, angle);
      // Example: 14 children, made of the centre, one skip child and 12 labels, give spaces = 2
      // and a step of 360 / 12 = 30°.
      angle += 360f / (childCount - spaces);
    }
    set.applyTo(this);
    // Clearing the stored set leaves the constraints just applied in the child layout params.
    setConstraintSet(null);
    requestLayout();
  }
}
