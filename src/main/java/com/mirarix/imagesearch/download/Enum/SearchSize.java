/*
 * Only ANY_SIZE exists. key is a string resource id and value the filter token; both fields are
 * public and not final.
 */
package com.mirarix.imagesearch.download.Enum;

import com.torvera.tvmirroring.screenmirroring.R;

/**
 * Each constant pairs a string resource for display with a size filter token; ANY_SIZE's empty
 * token applies no size filter.
 */
public enum SearchSize {
    ANY_SIZE(R.string.any_size, "");

    public String value;
    public int key;

    SearchSize(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
