/*
 * Bare holder pairing a display name with a path string, with no behavior.
 */
package app.media;

public class FolderItem {
    public String name;
    public String path;
}
