/*
 * Holds a song's title and file path for the song list and its adapter.
 */
package app.music;

public class Song {
    public String title;
    public String path;

    public Song(){}
}
