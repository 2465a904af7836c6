/*
 * Stand-in for the content API of the video-portal app (de.talretor.erf). The real API cannot be
 * reached from here, so this server answers the app's requests instead. It serves every host the
 * app talks to (api.videoportal.example, api.broadcaster.example, api.media.example,
 * api.tvapp.example) in the same way and ignores the Host header:
 *
 *   GET  /smart-tv/categories.json                 navigation categories
 *   GET  /smart-tv/subcategory.json?id=<url>        children of a category
 *   GET  /smart-tv/<section>.json[?from=N]          clips of a section (promo, latest, broadcast-...), pages of 10
 *   GET  /smart-tv/search.json?text=Q[&from=N]      clips whose text, headline or description contain Q
 *   GET  /smart-tv/live.json                        the live clip
 *   POST /smart-tv/<section>.json                   body {"limit","offset","html"} -> slice of the section
 *   POST /smart-tv/page/<section>.json              same body -> {"section","offset","limit","total","clips"}
 *   GET  /smart-tv/<info page>                      HTML page (e.g. impressum)
 *   GET  /media/img/<name>.png                      generated solid-colour PNG (colour derived from the name)
 *   GET  /media/video/<name>.mp4                    media/placeholder.mp4 next to the catalog
 *   GET  /media/.../<name>.m3u8                     HLS playlist with the single segment /media/video/<name>.mp4
 *
 * Everything else answers 404. All content is read from one catalog JSON file (catalog.json):
 * categories, clips keyed by id, sections listing clip ids, the live clip and the info pages.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentApiServer {
    private static final int PAGE = 10;
    private static final String JSON = "application/json; charset=utf-8";
    /**
     * Only a single range of the form bytes=N- or bytes=N-M matches. A suffix range such as
     * bytes=-500, or a list such as bytes=0-9,20-29, does not match, so the whole body goes out
     * with status 200. HTTP range rules would instead serve the last 500 bytes or the listed
     * parts.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final byte[] FALLBACK_VIDEO = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

    private record Reply(int status, String type, byte[] body) {}

    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Object> categories;
    private final Map<String, Object> clips, sections, pages, live;
    private final byte[] video;

    private ContentApiServer(HttpServer server, ExecutorService pool, Map<String, Object> catalog, byte[] video) {
        this.server = server;
        this.pool = pool;
        this.categories = list(catalog.get("categories"));
        this.clips = map(catalog.get("clips"));
        this.sections = map(catalog.get("sections"));
        this.pages = map(catalog.get("pages"));
        this.live = map(catalog.get("live"));
        this.video = video;
        sections.forEach((name, ids) -> list(ids).forEach(id -> {
            if (!clips.containsKey(id)) throw new IllegalStateException("section " + name + " lists unknown clip " + id);
        }));
    }

    public static ContentApiServer start(Path catalog, InetSocketAddress address, SSLContext ssl) {
        try {
            Map<String, Object> data = map(Json.parse(Files.readString(catalog)));
            Path mp4 = catalog.toAbsolutePath().getParent().resolve("media/placeholder.mp4");
            byte[] video = Files.isRegularFile(mp4) ? Files.readAllBytes(mp4) : FALLBACK_VIDEO;
            HttpServer server;
            if (ssl == null) {
                server = HttpServer.create(address, 0);
            } else {
                HttpsServer https = HttpsServer.create(address, 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server = https;
            }
            ExecutorService pool = Executors.newFixedThreadPool(4);
            ContentApiServer api = new ContentApiServer(server, pool, data, video);
            server.setExecutor(pool);
            server.createContext("/", api::handle);
            server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) {
        try {
            Reply reply;
            try {
                String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
                boolean get = method.equals("GET") || method.equals("HEAD");
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                if (path.startsWith("/smart-tv/") && get) reply = get(path.substring(10), query);
                else if (path.startsWith("/smart-tv/") && method.equals("POST")) reply = post(path.substring(10), ex.getRequestBody());
                else if (path.startsWith("/media/") && get) reply = media(path);
                else reply = null;
            } catch (IllegalArgumentException e) {
                reply = new Reply(400, "text/plain", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain", "internal error".getBytes(StandardCharsets.UTF_8));
            }
            send(ex, reply != null ? reply : new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            System.err.println("ContentApiServer: " + e);
        } finally {
            ex.close();
        }
    }

    private Reply get(String name, Map<String, String> query) {
        int from = number(query.getOrDefault("from", "0"), "from");
        switch (name) {
            case "categories.json":
                return json(categories.stream().map(c -> pick(c, "name", "url", "secondMenu")).toList());
            case "subcategory.json":
                Map<String, Object> category = categories.stream().map(ContentApiServer::map)
                        .filter(c -> c.get("url").equals(query.get("id"))).findFirst().orElse(null);
                return category == null ? null
                        : json(list(category.getOrDefault("children", List.of())).stream().map(c -> pick(c, "name", "url")).toList());
            case "search.json":
                return json(slice(search(query.getOrDefault("text", "")), from, PAGE, true));
            case "live.json":
                return live == null ? null : json(List.of(live));
            default:
                if (name.endsWith(".json") && sections.containsKey(base(name))) {
                    return json(slice(section(base(name)), from, PAGE, true));
                }
                if (pages.containsKey(name)) return html(map(pages.get(name)));
                return null;
        }
    }

    private Reply post(String name, InputStream in) {
        boolean page = name.startsWith("page/");
        String section = base(page ? name.substring(5) : name);
        if (!name.endsWith(".json") || !sections.containsKey(section)) return null;
        Map<String, Object> body;
        try {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            body = text.isBlank() ? Map.of() : map(Json.parse(text));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("body must be a JSON object");
        }
        List<Map<String, Object>> all = section(section);
        int offset = number(body.getOrDefault("offset", 0), "offset");
        int limit = number(body.getOrDefault("limit", all.size()), "limit");
        List<Object> clips = slice(all, offset, limit, Boolean.parseBoolean(String.valueOf(body.get("html"))));
        if (!page) return json(clips);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("section", section);
        result.put("offset", offset);
        result.put("limit", limit);
        result.put("total", all.size());
        result.put("clips", clips);
        return json(result);
    }

    private Reply media(String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        if (dot <= 0) return null;
        String name = file.substring(0, dot), ext = file.substring(dot + 1);
        if (path.startsWith("/media/img/") && ext.equals("png")) return new Reply(200, "image/png", png(name));
        if (path.startsWith("/media/video/") && ext.equals("mp4")) return new Reply(200, "video/mp4", video);
        if (ext.equals("m3u8")) {
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:1.0,\n/media/video/" + name + ".mp4\n#EXT-X-ENDLIST\n";
            return new Reply(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    private List<Map<String, Object>> section(String name) {
        return list(sections.get(name)).stream().map(id -> map(clips.get(id))).toList();
    }

    private List<Map<String, Object>> search(String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) return List.of();
        return clips.values().stream().map(ContentApiServer::map)
                .filter(c -> (c.get("text") + "\n" + c.get("headline") + "\n" + stripHtml(String.valueOf(c.get("description"))))
                        .toLowerCase(Locale.ROOT).contains(needle))
                .toList();
    }

    private static List<Object> slice(List<Map<String, Object>> all, int offset, int limit, boolean html) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> clip : all.subList(Math.min(offset, all.size()), (int) Math.min((long) offset + limit, all.size()))) {
            if (html) {
                out.add(clip);
            } else {
                Map<String, Object> plain = new LinkedHashMap<>(clip);
                plain.put("description", stripHtml(String.valueOf(clip.get("description"))));
                out.add(plain);
            }
        }
        return out;
    }

    private static String stripHtml(String s) {
        return s.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static Reply html(Map<String, Object> page) {
        String title = String.valueOf(page.get("title")).replace("&", "&amp;").replace("<", "&lt;");
        String doc = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                + title + "</h1>\n" + page.get("html") + "\n</body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] png(String name) {
        boolean big = name.endsWith("_big");
        int hash = (big ? name.substring(0, name.length() - 4) : name).hashCode();
        BufferedImage img = new BufferedImage(big ? 640 : 320, big ? 360 : 180, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(),
                Color.HSBtoRGB((hash & 0xffff) / 65536f, 0.5f, 0.75f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] body = reply.body();
        int status = reply.status();
        ex.getResponseHeaders().set("Content-Type", reply.type());
        if (status == 200 && reply.type().startsWith("video/")) {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            if (range.matches()) {
                long start = Long.parseLong(range.group(1));
                long end = range.group(2).isEmpty() ? body.length - 1 : Math.min(Long.parseLong(range.group(2)), body.length - 1);
                // Both a start past the end of the body (bytes=100- on 16 bytes) and a reversed
                // range (bytes=5-3) end up here with 416. HTTP range rules answer 416 only in the
                // first case; they treat a reversed range as invalid and ignore the header, which
                // sends the full body with 200.
                if (start > end) {
                    status = 416;
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                    body = new byte[0];
                } else {
                    status = 206;
                    ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
                    body = Arrays.copyOfRange(body, (int) start, (int) end + 1);
                }
            }
        }
        boolean noBody = ex.getRequestMethod().equals("HEAD") || body.length == 0;
        ex.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) ex.getResponseBody().write(body);
    }

    private static Reply json(Object value) {
        return new Reply(200, JSON, Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> pick(Object source, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, map(source).get(key));
        return out;
    }

    private static String base(String name) {
        return name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
    }

    private static int number(Object value, String what) {
        try {
            int n = value instanceof Number num ? num.intValue() : Integer.parseInt(String.valueOf(value).trim());
            if (n < 0) throw new IllegalArgumentException(what + " must not be negative");
            return n;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(what + " is not a number: " + value);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                query.putIfAbsent(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return (List<Object>) value;
    }

    /** Minimal JSON reader/writer: objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            try {
                Object value = p.value();
                p.ws();
                if (p.i != text.length()) throw p.error();
                return value;
            } catch (IndexOutOfBoundsException e) {
                throw p.error();
            }
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (accept('}')) return m;
                do {
                    ws();
                    String key = string();
                    ws();
                    expect(':');
                    m.put(key, value());
                    ws();
                } while (accept(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                ws();
                if (accept(']')) return l;
                do {
                    l.add(value());
                    ws();
                } while (accept(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            // Numbers are scanned more loosely than standard JSON allows. For example, "+5" fails
            // the -?\d+ test and becomes Double 5.0, and "007" passes it and becomes Long 7.
            // Standard JSON rejects both a leading plus and leading zeros.
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            try {
                return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : Double.valueOf(num);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> {
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    }
                    // Any escape other than n, t, r, b, f and u keeps the escaped character as it
                    // is. This gives the right result for \" \\ and \/, but \x also reads as x,
                    // where standard JSON rejects any escape outside that set.
                    default -> b.append(e);
                }
            }
            return b.toString();
        }

        private boolean accept(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!accept(c)) throw error();
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("invalid JSON at offset " + i);
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(value, b);
            return b.toString();
        }

        private static void write(Object value, StringBuilder b) {
            if (value instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(sep);
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (value instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) {
                    if (k > 0) b.append(',');
                    write(l.get(k), b);
                }
                b.append(']');
            } else if (value instanceof String str) {
                quote(str, b);
            } else {
                b.append(value);
            }
        }

        private static void quote(String str, StringBuilder b) {
            b.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    public static void main(String[] args) throws Exception {
        Path catalog = Path.of("stubs/server/catalog.json");
        int port = 443;
        String keystore = null, storepass = "";
        for (int i = 0; i < args.length; i += 2) {
            if (i + 1 >= args.length) usage("missing value for " + args[i]);
            switch (args[i]) {
                case "--catalog" -> catalog = Path.of(args[i + 1]);
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--keystore" -> keystore = args[i + 1];
                case "--storepass" -> storepass = args[i + 1];
                default -> usage("unknown option " + args[i]);
            }
        }
        SSLContext ssl = null;
        if (keystore != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Path.of(keystore))) {
                ks.load(in, storepass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, storepass.toCharArray());
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
        }
        ContentApiServer server = start(catalog, new InetSocketAddress(port), ssl);
        System.out.println("ContentApiServer ready on " + (ssl == null ? "http" : "https") + "://0.0.0.0:" + server.port()
                + " (catalog " + catalog + ")");
        System.out.flush();
    }

    private static void usage(String problem) {
        System.err.println(problem + "\nusage: java stubserver.ContentApiServer [--catalog <file>] [--port <n>]"
                + " [--keystore <p12 file> --storepass <pw>]");
        System.exit(2);
    }
}
