package app.music;

public class FileInfo {
    public String path;
    public String title;

    public FileInfo() {}

    /**
     * Only path and display name are kept; the other arguments are ignored.
     */
    public FileInfo(String _id, String _path, String _displayName, String _artist, String _album, String _bitrate, String _total) {
        this.path = _path;
        this.title = _displayName;
    }
}
