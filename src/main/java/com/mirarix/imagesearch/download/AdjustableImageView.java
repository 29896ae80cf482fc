/*
 * An ImageView that, when adjustViewBounds is on, sizes itself to keep an image's aspect ratio. It
 * uses the width and height given through setImageSize, or the drawable's intrinsic size when
 * either of those is zero. setAdjustViewBounds keeps a local flag in step with the superclass, and
 * onMeasure reads that flag. isParentDelayingPress decides whether the scaled side may exceed the
 * size the measure spec offers.
 */
package com.mirarix.imagesearch.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class AdjustableImageView extends AppCompatImageView {
    /**
     * Kept in step by setAdjustViewBounds; onMeasure applies its ratio logic only while this is
     * true.
     */
    public boolean adjustViewBounds;
    /**
     * Zero in either size field means the size is unknown, so onMeasure falls back to the
     * drawable.
     */
    private int imageHeight;
    private int imageWidth;

    public AdjustableImageView(Context context) {
        super(context);
        this.imageWidth = 0;
        this.imageHeight = 0;
    }

    public AdjustableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.imageWidth = 0;
        this.imageHeight = 0;
    }

    public AdjustableImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.imageWidth = 0;
        this.imageHeight = 0;
    }

    /**
     * Walks up through ViewGroup ancestors and returns true at the first one whose
     * shouldDelayChildPressedState is true. The walk stops at the first parent that is not a
     * ViewGroup.
     */
    private boolean isParentDelayingPress() {
        for (ViewParent parent = getParent(); parent != null && (parent instanceof ViewGroup); parent = parent.getParent()) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The adapter calls this before the image loads, so the row can be sized while only the
     * placeholder is showing.
     */
    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    /**
     * Scales one side from the other only when exactly one spec is EXACTLY. Height fixed gives a
     * computed width; width fixed gives a computed height. Both fixed, or neither, falls through
     * to the default ImageView measuring.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (this.adjustViewBounds) {
            int width = this.imageWidth;
            // Fall back to the drawable's own size when no explicit size was set, and to plain
            // measuring while there is no drawable either
            if (width == 0 || (height = this.imageHeight) == 0) {
                Drawable drawable = getDrawable();
                if (drawable == null) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                int intrinsicWidth = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
                width = intrinsicWidth;
            }
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            // With a fixed height and a free width, the width follows the image's aspect ratio. For
            // example, a 400x300 image at height 600 gives width 800.
            if (heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
                int scaledWidth = (width * heightSize) / height;
                // Under a press-delaying ancestor the scaled width is kept whole. Otherwise it is
                // capped at the spec size, so 800 becomes 720 when the spec offers 720.
                if (isParentDelayingPress()) {
                    setMeasuredDimension(scaledWidth, heightSize);
                    return;
                }
                setMeasuredDimension(Math.min(scaledWidth, widthSize), heightSize);
                return;
            } else if (widthMode != View.MeasureSpec.EXACTLY || heightMode == View.MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else {
                // With the width fixed, the height follows the ratio: a 400x300 image at width
                // 1080 gives (300*1080)/400 = 810. Integer division drops any fraction.
                int scaledHeight = (height * widthSize) / width;
                if (isParentDelayingPress()) {
                    setMeasuredDimension(widthSize, scaledHeight);
                    return;
                }
                setMeasuredDimension(widthSize, Math.min(scaledHeight, heightSize));
                return;
            }
        }
        // With adjustViewBounds off, measuring is plain ImageView behaviour.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // The local flag is set before the superclass call, so ImageView still applies its own
        // bounds handling as well.
        this.adjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
