/*
 * Pure formatting helpers for durations and byte sizes, plus two public static lists for folder
 * scan results that any caller can read or replace.
 */
package app.media;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Text for the video lists, and the folder names and items that the folder scan collects.
 */
public class FormatUtil {

    public static ArrayList<String> folderNames = new ArrayList<>();
    public static ArrayList<FolderItem> folderItems = new ArrayList<>();

    /**
     * Formats milliseconds like the player's time text: mm:ss, or hh:mm:ss when there are hours.
     */
    public static String formatDuration(long timeMs) {
        // For 3,725,000 ms the hours are 1, the minutes 62 mod 60 = 2 and the seconds 5, giving
        // "01:02:05". Under an hour, 125,000 ms gives "02:05".
        long hours = timeMs / (1000 * 60 * 60);
        long minutes = (timeMs / (1000 * 60)) % 60;
        long seconds = (timeMs % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Formats a byte count with the largest unit that keeps it at 1 or more, e.g. "1.5 MB"; "0"
     * for zero or less.
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the floor of log base 1024. 1,572,864 bytes gives index 2, and
        // 1,572,864 / 1024² = 1.5, printed as "1.5 MB"; 1023 gives index 0 and "1,023 B".
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
