/*
 * Mutable record of one found media file; size stays null until something sets it.
 */
package model;

/**
 * A media file found in a page. type: 1 video, 2 audio, 3 image.
 */
public class DownloadItem {
    public String name;
    public String url;
    public int type;
    public String size;

    /** The readable size, or null when it is not known. */
    public String getSize() {
        return size;
    }
}
