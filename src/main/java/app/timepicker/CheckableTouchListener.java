/*
 * Passes touches to the gesture detector only while the touched view is checked. The view must
 * implement Checkable, or the cast throws. Unchecked views return false, and the TimePickerView
 * argument is not stored.
 */
package app.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public class CheckableTouchListener implements View.OnTouchListener {
  public final GestureDetector gestureDetector;

  public CheckableTouchListener(TimePickerView timePickerView, GestureDetector gestureDetector) {
    this.gestureDetector = gestureDetector;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean isSelected = ((Checkable) v).isChecked();
    return isSelected && gestureDetector.onTouchEvent(event);
  }
}
