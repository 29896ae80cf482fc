package com.cj.videoprogressview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Stand-in for the volume indicator of the VideoProgressView library, which no registry serves:
 * the same level bar as the light indicator, in another colour.
 */
public class VolumeProgressView extends LightProgressView {

    public VolumeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.CYAN);
    }
}
