/*
 * Turns a RecyclerView into a grid whose column count follows its width. The constructor reads
 * android:columnWidth from the XML attributes and installs a grid manager with one column. Each
 * measure pass then sets the span count to the number of columns of that width that fit, never
 * fewer than one.
 */
package com.torvera.tvmirroring.screenmirroring.V_GALLERY.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScreenMirror_AutoFitRecyclerView extends RecyclerView {

    public GridLayoutManager gridLayoutManager;
    public int columnWidth = -1;

    public ScreenMirror_AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // Becomes -1 when the attribute is absent, which turns off the span recalculation in
            // onMeasure.
            columnWidth = array.getDimensionPixelSize(0, -1);

            array.recycle();
        }

        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The base measure must run first so getMeasuredWidth returns this pass's width.
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // For example, 1080 px wide with 300 px columns gives 3 spans; at 200 px wide the
            // division gives 0, and max raises it to 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            gridLayoutManager.setSpanCount(spanCount);
        }
    }

}
