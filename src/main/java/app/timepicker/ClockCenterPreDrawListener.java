/*
 * One-shot pre-draw hook that sizes the clock face's label circle once the face is shown. Until
 * the face is shown it keeps itself registered.
 */
package app.timepicker;

import android.view.ViewTreeObserver;

public class ClockCenterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final ClockFaceView clockFace;

  public ClockCenterPreDrawListener(ClockFaceView clockFace) {
    this.clockFace = clockFace;
  }

  @Override
  public boolean onPreDraw() {
    if (!clockFace.isShown()) {
      return true;
    }

    // It unregisters itself before the work, so the sizing runs once per registration.
    clockFace.getViewTreeObserver().removeOnPreDrawListener(this);

    int cy = clockFace.getHeight() / 2;
    ClockHandView clockHandView = clockFace.hand;
    // Example: height 256, selectorRadius 24 and handPadding 8 give 128 − 24 − 8 = 96.
    int targetCenterY = cy - clockHandView.selectorRadius - clockFace.handPadding;

    // Labels are rearranged and the hand redrawn only when the radius actually changes.
    if (targetCenterY != clockFace.centerRadius) {
      clockFace.centerRadius = targetCenterY;
      clockFace.arrangeChildren();
      clockHandView.circleRadius = clockFace.centerRadius;
      clockHandView.invalidate();
    }

    return true;
  }
}
