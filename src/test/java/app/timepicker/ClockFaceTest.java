/*
 * Robolectric tests for the clock face. The first lays four labels on a RadialViewGroup circle and
 * checks their centres. The second checks that ClockFaceView sizes its radius on the first
 * pre-draw only, that a label clicked through accessibility turns the hand, and the label's
 * collection info.
 */
package app.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockFaceTest {

    /**
     * Measures the view with EXACTLY specs and lays it out as a size-by-size square at the origin.
     */
    private static void layOut(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
    }

    /**
     * Centre of the child's laid-out bounds, in parent coordinates.
     */
    private static float centreX(View v) {
        return v.getLeft() + v.getWidth() / 2f;
    }

    private static float centreY(View v) {
        return v.getTop() + v.getHeight() / 2f;
    }

    @Test
    public void childrenAreLaidOutEvenlyOnTheCircle() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RadialViewGroup group = new RadialViewGroup(activity, null);
        TextView[] children = new TextView[4];
        for (int i = 0; i < 4; i++) {
            children[i] = new TextView(activity);
            children[i].setText(String.valueOf(i));
            group.addView(children[i]);
        }
        TextView skipped = new TextView(activity);
        // Tagged skip, so the group leaves it off the circle and the four numbered children share
        // 360 degrees, 90 apart.
        skipped.setTag("skip");
        group.addView(skipped);
        group.centerRadius = 100;
        group.arrangeChildren();
        // In a 400 square the centre is (200,200). With radius 100, child 0 sits at the top
        // (200,100), child 1 on the right (300,200), child 2 at the bottom (y 300) and child 3 on
        // the left (x 100).
        layOut(group, 400);

        assertEquals(200, centreX(children[0]), 1);
        assertEquals(100, centreY(children[0]), 1);
        assertEquals(300, centreX(children[1]), 1);
        assertEquals(200, centreY(children[1]), 1);
        assertEquals(300, centreY(children[2]), 1);
        assertEquals(100, centreX(children[3]), 1);
    }

    @Test
    public void theFaceCentresTheHandOnceAndReplaysAnAccessibilityClickAsATouch() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClockFaceView face = new ClockFaceView(activity, null);
        activity.setContentView(face, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layOut(face, 600);
        face.getViewTreeObserver().dispatchOnPreDraw();

        // Expected radius: half of the 600 size, less the hand's selector radius and the padding.
        int radius = 300 - face.hand.selectorRadius - face.handPadding;
        assertEquals(radius, face.centerRadius);
        assertEquals(radius, face.hand.circleRadius);
        // A second pre-draw must not recompute the radius, so the hand-set value 10 survives.
        face.centerRadius = 10;
        face.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(10, face.centerRadius);

        // Restores the radius and lays out again so that label 3 is in place before the click.
        face.centerRadius = radius;
        face.arrangeChildren();
        layOut(face, 600);
        TextView three = face.labels.get(3);
        assertTrue(ViewCompat.performAccessibilityAction(three, AccessibilityNodeInfo.ACTION_CLICK, null));
        // The accessibility click on label 3 must turn the hand to 90 degrees, within one.
        assertEquals(90, face.hand.degrees, 1);

        AccessibilityNodeInfoCompat info = AccessibilityNodeInfoCompat.obtain();
        ViewCompat.onInitializeAccessibilityNodeInfo(three, info);
        // Label 3 reports column index 3 in its collection item info.
        assertEquals(3, info.getCollectionItemInfo().getColumnIndex());
        assertTrue(info.isClickable());
    }
}
