package app.quarirel;

import accessibility.NodeInfo;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.timepicker.ClockFaceView;
import com.torvera.tvmirroring.screenmirroring.R;

import viewcompat.AccessibilityHelper;

/**
 * Gives each clock label a collection position and turns an accessibility click into a touch at
 * the label's centre.
 */
public class ClockFaceAccessibilityDelegate extends AccessibilityHelper {

  public final ClockFaceView clockFace;

  public ClockFaceAccessibilityDelegate(ClockFaceView clockFace) {
    this.clockFace = clockFace;
  }

  @Override
  public void onInitializeNodeInfo(View host, NodeInfo info) {
    originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    // The tag must hold an Integer; a missing tag makes the unboxing to int throw.
    int position = (int) host.getTag(R.id.material_value_index);
    // Each label after the first is read after the previous one, so traversal follows index order.
    // Index 0 has no predecessor.
    if (position > 0) {
      info.setTraversalAfter(clockFace.J.get(position - 1));
    }

    info.setCollectionItemInfo(
        NodeInfo.CollectionItem.obtain(
            /* rowIndex= */ 0,
            /* rowSpan= */ 1,
            /* columnIndex= */ position,
            /* columnSpan= */ 1,
            /* heading= */ false,
            /* selected= */ host.isSelected()));
    info.nodeInfo.setClickable(true);
    info.addAction(((NodeInfo.Action) null).click);
  }

  @Override
  public boolean performAction(View host, int action, Bundle arguments) {
    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
      // A click is replayed as DOWN then UP at the same instant and point: the label's centre, in
      // its parent's coordinates.
      long eventTime = SystemClock.uptimeMillis();

      float x = host.getX() + host.getWidth() / 2f;
      float y = host.getY() + host.getHeight() / 2f;
      clockFace.G.onTouchEvent(MotionEvent.obtain(eventTime,
              eventTime,
              MotionEvent.ACTION_DOWN,
              /* x= */ x,
              /* y= */ y,
              /* metaState= */ 0));
      clockFace.G.onTouchEvent(MotionEvent.obtain(eventTime,
              eventTime,
              MotionEvent.ACTION_UP,
              /* x= */ x,
              /* y= */ y,
              /* metaState= */ 0));
      return true;
    }
    return super.performAction(host, action, arguments);
  }
}
