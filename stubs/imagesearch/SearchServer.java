package imagesearch;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Stand-in for the online image search service, which cannot be reached here: a small HTTP server
 * that answers the app's requests from a folder of image files. Start it with
 * {@code java -cp target/classes:<gson jar> imagesearch.SearchServer <folder> [host] [port]}.
 * <ul>
 * <li>{@code GET /search?q=&page=&filters=}: an HTML page with one {@code .rg_meta} element per
 * matching image (100 a page), whose JSON gives its id, title, type, size and URLs. An image
 * matches when its title holds every word of q. Filters: {@code itp:<name>} keeps the images of
 * the sub-folder of that name, {@code isz:l|m|i} large (1024 px or more), medium (400 px or more)
 * or small ones, {@code qdr:d|w|m|y} those changed in the last day, week, month or year, and
 * {@code like:<text>} those whose title holds the text; colour and licence tokens have nothing to
 * match in plain files and are ignored.</li>
 * <li>{@code GET /suggest?q=}: {@code [q, [titles that contain q]]}.</li>
 * <li>{@code GET /image/<path>}: the image file itself, also used as its thumbnail.</li>
 * </ul>
 */
public class SearchServer {
    public static final int PAGE_SIZE = 100;

    private final File folder;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public SearchServer(File folder, String host, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/search", this::search);
        server.createContext("/suggest", this::suggest);
        server.createContext("/image/", this::image);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new SearchServer(new File(args[0]), args.length > 1 ? args[1] : "localhost",
                args.length > 2 ? Integer.parseInt(args[2]) : 80).start();
    }

    private static String title(File file) {
        String name = file.getName();
        return name.substring(0, name.lastIndexOf('.')).replace('_', ' ').replace('-', ' ');
    }

    /** The image files of the folder and its sub-folders, in name order. */
    private List<File> images() {
        List<File> found = new ArrayList<>();
        collect(folder, found);
        return found;
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, found);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|bmp)")) {
                found.add(file);
            }
        }
    }

    private static boolean matches(File file, BufferedImage image, String query, String filters) {
        String title = title(file).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!title.contains(word)) {
                return false;
            }
        }
        int longest = image == null ? 0 : Math.max(image.getWidth(), image.getHeight());
        long age = System.currentTimeMillis() - file.lastModified();
        for (String token : filters.split(",")) {
            String value = token.substring(token.indexOf(':') + 1);
            if (token.startsWith("itp:") && !file.getParentFile().getName().equals(value)
                    || token.startsWith("isz:") && !value.equals(longest >= 1024 ? "l" : longest >= 400 ? "m" : "i")
                    || token.startsWith("qdr:") && age > TimeUnit.DAYS.toMillis(
                            Map.of("d", 1, "w", 7, "m", 30, "y", 365).getOrDefault(value, Integer.MAX_VALUE))
                    || token.startsWith("like:") && !title.contains(value.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parameters(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = parameters(exchange);
        String query = parameters.getOrDefault("q", "");
        int page = Integer.parseInt(parameters.getOrDefault("page", "0"));
        String filters = parameters.getOrDefault("filters", "");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/image/";
        StringBuilder html = new StringBuilder("<html><body>");
        int index = 0;
        for (File file : images()) {
            BufferedImage image = ImageIO.read(file);
            if (!matches(file, image, query, filters) || index++ < page * PAGE_SIZE || index > (page + 1) * PAGE_SIZE) {
                continue;
            }
            String path = folder.toPath().relativize(file.toPath()).toString();
            String url = base + URLEncoder.encode(path, StandardCharsets.UTF_8).replace("%2F", "/");
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", path);
            item.put("rid", path);
            item.put("tu", url);
            item.put("ou", url);
            item.put("pt", title(file));
            item.put("ity", path.substring(path.lastIndexOf('.') + 1));
            item.put("oh", image == null ? "" : String.valueOf(image.getHeight()));
            item.put("ow", image == null ? "" : String.valueOf(image.getWidth()));
            item.put("ru", url);
            // Gson writes <, > and & as \\u escapes, so the element's text is the JSON unchanged.
            html.append("<div class=\"rg_meta\">").append(gson.toJson(item)).append("</div>");
        }
        send(exchange, 200, "text/html", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void suggest(HttpExchange exchange) throws IOException {
        String query = parameters(exchange).getOrDefault("q", "");
        List<String> titles = new ArrayList<>();
        for (File file : images()) {
            String title = title(file);
            if (title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) && !titles.contains(title)) {
                titles.add(title);
            }
        }
        send(exchange, 200, "application/json", gson.toJson(List.of(query, titles)).getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/image/".length()), StandardCharsets.UTF_8);
        File file = new File(folder, path);
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
