/*
 * Plain holder pairing a stream url with an HLS flag.
 */
package media;

/**
 * A stream URL found in a page, and whether it is an HLS playlist.
 */
public class StreamSource {
    public String url;
    public boolean isHls;
}
