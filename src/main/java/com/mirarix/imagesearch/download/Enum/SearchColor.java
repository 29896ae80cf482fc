/*
 * Only ANY_COLOR exists. key is a string resource id and value the filter token; both fields are
 * public and not final.
 */
package com.mirarix.imagesearch.download.Enum;

import com.torvera.tvmirroring.screenmirroring.R;

/**
 * Each constant pairs a string resource for display with a color filter token; ANY_COLOR's empty
 * token applies no color filter.
 */
public enum SearchColor {
    ANY_COLOR(R.string.any_color, "");

    public String value;
    public int key;

    SearchColor(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
