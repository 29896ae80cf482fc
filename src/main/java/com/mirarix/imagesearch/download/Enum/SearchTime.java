/*
 * Defines the time-range filter choices, each pairing a string resource id (key) with a filter
 * value string.
 */
package com.mirarix.imagesearch.download.Enum;

import com.torvera.tvmirroring.screenmirroring.R;

public enum SearchTime {
    ANY_TIME(R.string.any_time, ""),
    PAST_24_HOURS(R.string.past_24_hours, "qdr:d"),
    PAST_WEEK(R.string.past_week, "qdr:w"),
    PAST_MONTH(R.string.past_month, "qdr:m"),
    PAST_YEAR(R.string.past_year, "qdr:y");
    public String value;
    public int key;

    /**
     * Each constant gives its resource id first, then its filter value.
     */
    SearchTime(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the filter string, such as "qdr:w" for PAST_WEEK.
     */
    public String getValue() {
        return value;
    }

}
