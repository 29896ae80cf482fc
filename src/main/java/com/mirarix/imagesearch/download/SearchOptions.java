/*
 * Serializable bundle of image search filters and the query text. Each enum filter starts at its
 * unrestricted value, and both strings start empty rather than null. Because it is Serializable,
 * it can travel in Intent extras or Bundles.
 */
package com.mirarix.imagesearch.download;

import com.mirarix.imagesearch.download.Enum.SearchColor;
import com.mirarix.imagesearch.download.Enum.SearchLicense;
import com.mirarix.imagesearch.download.Enum.SearchSize;
import com.mirarix.imagesearch.download.Enum.SearchTime;
import com.mirarix.imagesearch.download.Enum.SearchType;

import java.io.Serializable;

public class SearchOptions implements Serializable {
    public SearchColor searchColor = SearchColor.ANY_COLOR;
    public SearchLicense searchLicense = SearchLicense.NOT_FILTERED_BY_LICENSE;
    public SearchSize searchSize = SearchSize.ANY_SIZE;
    public SearchTime searchTime = SearchTime.ANY_TIME;
    public SearchType searchType = SearchType.ANY_TYPE;
    public String query = "";
    public String similarSearchHint = "";
}
