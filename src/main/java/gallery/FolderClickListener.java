/*
 * Receives the path and display name of a tapped gallery folder.
 */
package gallery;

public interface FolderClickListener {
    void onFolderClick(String folderPath, String folderName);
}
