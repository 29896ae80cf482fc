/*
 * Adds nothing to ConstraintLayout beyond its inflation constructor, so it serves only as a
 * distinct type for the picker's listeners.
 */
package app.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The time picker's layout, which the picker's listeners are given.
 */
public class TimePickerView extends ConstraintLayout {

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
