/*
 * Holds nine string fields of one raw search result, with no logic.
 */
package com.mirarix.imagesearch.download;

public class SearchResponse {
    public String id;
    public String ity;
    public String oh;
    public String ou;
    public String ow;
    public String pt;
    public String rid;
    public String ru;
    public String tu;
}
