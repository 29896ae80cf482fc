/*
 * Toggle-group listener that only checks that the stored picker is non-null. It throws
 * NullPointerException if built with null, and otherwise changes nothing when a button is checked.
 */
package app.timepicker;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Objects;

public class TimePickerToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
  public final TimePickerView timePickerView;

  public TimePickerToggleListener(TimePickerView timePickerView) {
    this.timePickerView = timePickerView;
  }

  @Override
  public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
    Objects.requireNonNull(timePickerView);
  }
}
