/*
 * Runs once off the main thread. It reads the whole list from the configured URL and parses it
 * into the filter, then writes the raw bytes to the file that AdFilter loads when it is next
 * constructed, and records the given date.
 */
package adblock;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Fetches the ad host list from the address in the "settings" preference "adFilterHostsUrl" (an
 * http or file URL), saves it and hands it to the filter. Only a successful update records the
 * date under "adFiltersLasUpdated", so a failed one is tried again on the next start.
 */
public class FilterUpdateThread extends Thread {
    public final AdFilter filter;
    public final Context context;
    public final SharedPreferences preferences;
    public final String date;

    public FilterUpdateThread(AdFilter filter, Context context, SharedPreferences preferences, String date) {
        this.filter = filter;
        this.context = context;
        this.preferences = preferences;
        this.date = date;
    }

    @Override
    public void run() {
        String source = preferences.getString("adFilterHostsUrl", "");
        // An empty setting turns updates off, so nothing is fetched, saved or dated.
        if (source.isEmpty()) {
            return;
        }
        try (InputStream in = new URL(source).openStream()) {
            // The raw bytes are kept so that the saved file matches what was fetched; only the
            // parse decodes them as UTF-8.
            byte[] list = in.readAllBytes();
            filter.setHosts(AdFilter.readHosts(new StringReader(new String(list, StandardCharsets.UTF_8))));
            // The filter is updated before the file is written. If the write throws, the in-memory
            // list is already new but no date is stored, so the next start fetches again.
            Files.write(new File(context.getFilesDir(), AdFilter.HOSTS_FILE).toPath(), list);
            preferences.edit().putString("adFiltersLasUpdated", date).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
