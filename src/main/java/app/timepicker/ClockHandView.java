/*
 * Holds one angle, which touches set and onDraw reads back. circleRadius starts at 0, so the hand
 * has no length until its owner sets it; selectorRadius is four times the centre-dot dimension.
 */
package app.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.torvera.tvmirroring.screenmirroring.R;

/**
 * The clock's hand: a line from the centre to a selector circle at circleRadius. A touch turns it
 * to the touch's angle, in degrees clockwise from 12 o'clock.
 */
public class ClockHandView extends View {
    public int selectorRadius;
    public int circleRadius;
    public float degrees;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClockHandView(Context context) {
        super(context);
        selectorRadius = getResources().getDimensionPixelSize(R.dimen.material_clock_hand_center_dot_radius) * 4;
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.material_clock_hand_stroke_width));
        paint.setColor(0xFF3949AB);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // atan2 measures from the positive x axis with y pointing down, and adding 90 makes 12
        // o'clock zero. Right gives 0 + 90 = 90, up gives -90 + 90 = 0, left gives 180 + 90 = 270,
        // and up-left gives -135 + 90 = -45, wrapped to 315.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
        degrees = angle < 0 ? angle + 360 : angle;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting 90 undoes the touch offset so the stored angle maps back to screen
        // coordinates; the line and the selector circle share one paint.
        double radians = Math.toRadians(degrees - 90);
        float x = cx + (float) (circleRadius * Math.cos(radians));
        float y = cy + (float) (circleRadius * Math.sin(radians));
        canvas.drawLine(cx, cy, x, y, paint);
        canvas.drawCircle(x, y, selectorRadius, paint);
    }
}
