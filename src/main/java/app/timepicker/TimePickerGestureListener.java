/*
 * Double-tap callback for the time picker. It only checks that the stored picker is non-null, and
 * it returns false, so the double tap is reported as not consumed.
 */
package app.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Objects;

public class TimePickerGestureListener extends GestureDetector.SimpleOnGestureListener {

  public final TimePickerView timePickerView;

  public TimePickerGestureListener(TimePickerView timePickerView) {
    this.timePickerView = timePickerView;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    Objects.requireNonNull(timePickerView);
    return false;
  }
}
