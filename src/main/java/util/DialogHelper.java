/*
 * Holds one shared static MediaList and wraps Jsoup.parse to turn an HTML string into a Document.
 */
package util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import media.MediaList;

/**
 * The media found on the browser's current page, and the HTML parsing its finders use.
 */
public class DialogHelper {

    public static MediaList currentMedia = new MediaList();

    public static Document parseHtml(String html) {
        return Jsoup.parse(html);
    }
}
