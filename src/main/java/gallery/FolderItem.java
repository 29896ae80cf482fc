/*
 * Plain data for one gallery folder, filled in by whoever builds it and read by FolderAdapter.
 */
package gallery;

/**
 * One image folder: its path (ending in '/'), name, cover image and number of images.
 */
public class FolderItem {
    public String folderPath;
    public String folderName;
    public String coverPath;
    public int count;
}
