/*
 * Keeps three lists of DownloadItem, one per media kind. add() files each new url into the
 * matching list and rejects a url that list already holds.
 */
package media;

import android.webkit.URLUtil;

import java.util.ArrayList;

import model.DownloadItem;

/**
 * The videos, images and audio found on the current page.
 */
public class MediaList {
    /**
     * The video list; videoItems() returns this same list object.
     */
    public ArrayList<DownloadItem> sources = new ArrayList<>();
    public ArrayList<DownloadItem> imageItems = new ArrayList<>();
    public ArrayList<DownloadItem> audioItems = new ArrayList<>();

    public ArrayList<DownloadItem> videoItems() {
        return sources;
    }

    /**
     * Adds the url to the list of its kind ("Video", "Audio" or "Image"), named after the url when
     * name is null. Returns the new item, or null when the url is listed already.
     */
    public DownloadItem add(String name, String url, String kind) {
        // Any kind other than Image or Audio, including an unknown string, goes to the video list.
        // A null kind throws a NullPointerException here.
        ArrayList<DownloadItem> list = kind.equals("Image") ? imageItems : kind.equals("Audio") ? audioItems : sources;
        for (DownloadItem listed : list) {
            if (listed.url.equals(url)) {
                return null;
            }
        }
        DownloadItem item = new DownloadItem();
        item.name = name != null ? name : URLUtil.guessFileName(url, null, null);
        item.url = url;
        // type follows the chosen list: 1 for videos, 2 for audio, 3 for images.
        item.type = list == sources ? 1 : list == audioItems ? 2 : 3;
        list.add(item);
        return item;
    }
}
