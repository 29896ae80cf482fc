/*
 * Describes one video for the lists and the player: display name, formatted size text, Uri and
 * position.
 */
package app.media;

import android.net.Uri;

public class VideoInfo {
    public String name;
    public int position=0;
    /**
     * These fields are not set by the constructor and keep their defaults of 0, null or false.
     */
    public int extraNumber;

    public String extraA;
    public String extraB;
    public String extraD;
    public String extraC;
    public String extraE;

    public String size;
    public Uri uri;
    public boolean extraFlag;

    // The last two arguments are not stored.
    public VideoInfo(String name, String size, Uri uri, String firstExtra, String secondExtra) {
        this.name = name;
        this.size=size;
        this.uri=uri;
        this.position=0;
    }
}
