/*
 * Defines the license filter choices for an image search, each constant pairing a string resource
 * id (key) with a filter value string.
 */
package com.mirarix.imagesearch.download.Enum;

import com.torvera.tvmirroring.screenmirroring.R;

public enum SearchLicense {
    NOT_FILTERED_BY_LICENSE(R.string.not_filtered_by_license, ""),
    LABELED_FOR_REUSE_WITH_MODIFICATION(R.string.labeled_for_reuse_with_modification, "sur:fmc"),
    LABELED_FOR_REUSE(R.string.labeled_for_reuse, "sur:fc"),
    LABELED_FOR_NONCOMMERCIAL_REUSE_WITH_MODIFICATION(R.string.labeled_for_noncommercial_reuse_with_modification, "sur:fm"),
    LABELED_FOR_NONCOMMERCIAL_REUSE(R.string.labeled_for_noncommercial_reuse, "sur:f");
    public String value;
    public int key;

    /**
     * The resource id comes first and the filter value second, matching the order in each constant
     * above.
     */
    SearchLicense(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns the filter string for this choice, such as "sur:fc" for LABELED_FOR_REUSE.
     */
    public String getValue() {
        return value;
    }

    public int getKey() {
        return key;
    }
}
