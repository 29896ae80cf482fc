/*
 * Builds the whole face in the constructor. The hand is added first and fills the group, then the
 * twelve labels follow; arrangeChildren is called only once every child exists, and a pre-draw
 * listener is registered last.
 */
package app.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torvera.tvmirroring.screenmirroring.R;

/**
 * The clock face: the hours 12, 1 ... 11 as labels on the circle, with the hand over the whole
 * face. Each label carries its index and the accessibility delegate; the face centres the hand
 * on its first pre-draw.
 */
public class ClockFaceView extends RadialViewGroup {
    public final ClockHandView hand;
    public final int handPadding;
    public final SparseArray<TextView> labels = new SparseArray<>();

    public ClockFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handPadding = getResources().getDimensionPixelSize(R.dimen.material_clock_hand_padding);
        hand = new ClockHandView(context);
        // The hand alone is tagged "skip". As the first child it is drawn beneath all the labels.
        hand.setTag("skip");
        addView(hand, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < 12; i++) {
            TextView label = new TextView(context);
            // Index 0 is shown as 12, so index i holds hour i and the children run 12, 1 … 11 in
            // order.
            label.setText(String.valueOf(i == 0 ? 12 : i));
            // The index tag lets code that holds only the label view recover its hour slot; the
            // SparseArray gives the reverse lookup from index to label.
            label.setTag(R.id.material_value_index, i);
            ViewCompat.setAccessibilityDelegate(label, new ClockFaceAccessibilityDelegate(this));
            labels.put(i, label);
            addView(label);
        }
        arrangeChildren();
        getViewTreeObserver().addOnPreDrawListener(new ClockCenterPreDrawListener(this));
    }
}
