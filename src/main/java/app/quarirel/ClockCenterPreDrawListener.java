package app.quarirel;

import android.view.ViewTreeObserver;

import com.google.android.material.timepicker.ClockFaceView;
import com.google.android.material.timepicker.ClockHandView;

/**
 * Centers the clock hand on the face once, on the first pre-draw while the face is shown.
 */
public class ClockCenterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final ClockFaceView clockFace;

  public ClockCenterPreDrawListener(ClockFaceView clockFace) {
    this.clockFace = clockFace;
  }

  @Override
  public boolean onPreDraw() {
    // While the face is not shown, the listener stays registered and retries on a later pre-draw.
    if (!clockFace.isShown()) {
      return true;
    }

    // Removed on the first shown pass, so this adjustment runs at most once.
    clockFace.getViewTreeObserver().removeOnPreDrawListener(this);

    int cy = clockFace.getHeight() / 2;
    ClockHandView clockHandView = clockFace.G;
    int targetCenterY = cy - clockHandView.q - clockFace.N;

    if (targetCenterY != clockFace.E) {
      clockFace.E = targetCenterY;
      clockFace.s();
      clockHandView.y = clockFace.E;
      clockHandView.invalidate();
    }

    return true;
  }
}
