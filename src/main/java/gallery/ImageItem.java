/*
 * Plain record of one image; every detail, including size and dimensions, is kept as a String.
 */
package gallery;

/**
 * One image of a folder, with its details as read from the media store.
 */
public class ImageItem {
    public String name;
    public String path;
    public String size;
    public String width;
    public String height;
    public String title;
    public String date;
}
