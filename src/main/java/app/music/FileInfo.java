/*
 * Holds an audio file's path and display title; the seven-argument constructor keeps only path and
 * displayName.
 */
package app.music;

public class FileInfo {
    public String path;
    public String title;

    public FileInfo() {}

    public FileInfo(String id, String path, String displayName, String artist, String album, String bitrate, String total) {
        this.path = path;
        this.title = displayName;
    }
}
