/*
 * Callback that receives the adapter position of a tapped image row.
 */
package com.mirarix.imagesearch.download;

public interface RecyclerClick {
    void onClick(int position);
}
