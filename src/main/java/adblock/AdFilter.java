/*
 * Loads a saved hosts list from app storage into an in-memory set at construction, and answers for
 * a URL whether its host or any parent domain is in that set. readHosts parses hosts-format text,
 * and setHosts swaps in a new copy; FilterUpdateThread calls both from its own thread.
 */
package adblock;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ad and tracker hosts whose requests the browser answers with nothing. The list is the last
 * one FilterUpdateThread saved.
 */
public class AdFilter {
    public static final String HOSTS_FILE = "ad_hosts.txt";

    /**
     * Replaced whole, never mutated, and volatile, so a reader on another thread sees either the
     * old set or the complete new one.
     */
    private volatile Set<String> hosts = Collections.emptySet();

    public AdFilter(Context context) {
        File saved = new File(context.getFilesDir(), HOSTS_FILE);
        if (saved.exists()) {
            try (Reader reader = new FileReader(saved)) {
                setHosts(readHosts(reader));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** True when the url's host, or a domain it belongs to, is listed. */
    public boolean isAd(String url) {
        String host = Uri.parse(url).getHost();
        // One leading label is stripped per round: "a.ads.example.com" is checked as itself, then
        // ads.example.com, example.com and com, and the loop stops when no dot remains.
        while (host != null) {
            if (hosts.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return false;
    }

    public void setHosts(Collection<String> hosts) {
        this.hosts = new HashSet<>(hosts);
    }

    /**
     * Reads a hosts-format list: "0.0.0.0 host", "127.0.0.1 host" or a bare host a line; '#'
     * starts a comment, and localhost is skipped.
     */
    public static Set<String> readHosts(Reader source) throws IOException {
        Set<String> found = new HashSet<>();
        BufferedReader reader = new BufferedReader(source);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            int comment = line.indexOf('#');
            // The comment is cut off and the rest split on whitespace; a blank or comment-only
            // line yields a single empty word, which the isEmpty check then drops.
            String[] words = (comment < 0 ? line : line.substring(0, comment)).trim().split("\\s+");
            String host = words[words.length - 1].toLowerCase();
            if (!host.isEmpty() && !host.equals("localhost") && (words.length == 1 || words[0].matches("0\\.0\\.0\\.0|127\\.0\\.0\\.1"))) {
                found.add(host);
            }
        }
        return found;
    }
}
