/*
 * Immutable value holding one site's title, start link and drawable resource id, all set in the
 * constructor.
 */
package model;

/**
 * A site tile of the video downloader: its title, start link and icon.
 */
public class SocialSite {
    public final String title;
    public final String link;
    public final int iconRes;

    public SocialSite(String title, String link, int iconRes) {
        this.title = title;
        this.link = link;
        this.iconRes = iconRes;
    }
}
