/*
 * Defines the image-type filter choices, each pairing a string resource id (key) with a filter
 * value string.
 */
package com.mirarix.imagesearch.download.Enum;

import com.torvera.tvmirroring.screenmirroring.R;

public enum SearchType {
    ANY_TYPE(R.string.any_type, ""),
    FACE(R.string.face, "itp:face"),
    PHOTO(R.string.photo, "itp:photo"),
    CLIP_ART(R.string.clip_art, "itp:clipart"),
    LINE_DRAWING(R.string.line_drawing, "itp:lineart"),
    ANIMATED(R.string.animated, "itp:animated");
    public String value;
    public int key;

    /**
     * Each constant gives its resource id first, then its filter value.
     */
    SearchType(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the filter string, such as "itp:clipart" for CLIP_ART.
     */
    public String getValue() {
        return value;
    }
}
