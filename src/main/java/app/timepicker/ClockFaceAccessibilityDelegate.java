/*
 * Exposes each clock label to accessibility services as a clickable item in a one-row collection.
 * The label's material_value_index tag becomes its column, and traversal order follows the labels
 * list. A click action is turned into a synthetic down-then-up touch at the label's centre and
 * sent to the clock hand, so selection goes through the same handling as a finger tap. Other
 * actions fall back to the default behaviour.
 */
package app.timepicker;


import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torvera.tvmirroring.screenmirroring.R;

public class ClockFaceAccessibilityDelegate extends AccessibilityDelegateCompat {

  public final ClockFaceView clockFace;

  public ClockFaceAccessibilityDelegate(ClockFaceView clockFace) {
    this.clockFace = clockFace;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    // Every label must carry an Integer under this tag; a missing tag makes the unboxing cast
    // throw.
    int position = (int) host.getTag(R.id.material_value_index);
    // Index 0 has no previous label. Each other label is read after the one before it in
    // clockFace.labels.
    if (position > 0) {
      info.setTraversalAfter(clockFace.labels.get(position - 1));
    }

    info.setCollectionItemInfo(
        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
            /* rowIndex= */ 0,
            /* rowSpan= */ 1,
            /* columnIndex= */ position,
            /* columnSpan= */ 1,
            /* heading= */ false,
            /* selected= */ host.isSelected()));
    info.setClickable(true);
    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
      long eventTime = SystemClock.uptimeMillis();

      // The centre comes from getX/getY, which are in the parent's coordinates. It is passed to
      // the hand unchanged.
      float x = host.getX() + host.getWidth() / 2f;
      float y = host.getY() + host.getHeight() / 2f;
      clockFace.hand.onTouchEvent(MotionEvent.obtain(eventTime,
              eventTime,
              MotionEvent.ACTION_DOWN,
              /* x= */ x,
              /* y= */ y,
              /* metaState= */ 0));
      // The up event uses the same time and point as the down, which makes a tap with no movement.
      clockFace.hand.onTouchEvent(MotionEvent.obtain(eventTime,
              eventTime,
              MotionEvent.ACTION_UP,
              /* x= */ x,
              /* y= */ y,
              /* metaState= */ 0));
      return true;
    }
    return super.performAccessibilityAction(host, action, arguments);
  }
}
