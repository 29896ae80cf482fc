/*
 * Checks MaterialButtonHelper on a real MaterialButton. After its tint, stroke and ripple fields
 * are set, updateBackground builds shape drawables inside a ripple layer and sets that layer as
 * the button's background. updateTint applies a changed stroke width to the background and stroke
 * drawables, and setShapeAppearanceModel gives one model to all three drawables. The fields are
 * assigned directly, so changes take effect only when an update method is called.
 */
package material.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {

    @Test
    public void buildsTheBackgroundFromTheShapeAndAppliesChanges() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        MaterialButton button = new MaterialButton(activity);
        // All corners are 8 px, which the corner check reads back from the background drawable.
        MaterialButtonHelper helper = new MaterialButtonHelper(button, ShapeAppearanceModel.builder().setAllCornerSizes(8).build());
        helper.backgroundTint = ColorStateList.valueOf(Color.BLUE);
        helper.strokeWidth = 4;
        helper.strokeTint = ColorStateList.valueOf(Color.RED);
        helper.rippleColor = ColorStateList.valueOf(Color.GREEN);
        helper.updateBackground();

        assertTrue(button.getBackground() instanceof RippleDrawable);
        // The helper's layerDrawable is the button's background itself, not a copy.
        assertSame(helper.layerDrawable, button.getBackground());
        assertEquals(4, helper.getBackgroundDrawable().getStrokeWidth(), 0);
        assertEquals(Color.RED, helper.getBackgroundDrawable().getStrokeColor().getDefaultColor());
        // An absolute corner size ignores the bounds argument, so null gives the 8 set at
        // construction.
        assertEquals(8, helper.getBackgroundDrawable().getShapeAppearanceModel().getTopLeftCornerSize().getCornerSize(null), 0);

        // Changing the field alone does nothing; updateTint then sets 6 on both drawables.
        helper.strokeWidth = 6;
        helper.updateTint();
        assertEquals(6, helper.getBackgroundDrawable().getStrokeWidth(), 0);
        assertEquals(6, helper.getStrokeDrawable().getStrokeWidth(), 0);

        ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(16).build();
        helper.setShapeAppearanceModel(round);
        // The very same model instance reaches the background, stroke and ripple drawables.
        assertSame(round, helper.getBackgroundDrawable().getShapeAppearanceModel());
        assertSame(round, helper.getStrokeDrawable().getShapeAppearanceModel());
        assertSame(round, helper.getRippleLayer().getShapeAppearanceModel());
    }
}
