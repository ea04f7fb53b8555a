// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: a small JDK-only HTTP server.
package rentevel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Serves POST (form or multipart) and GET requests for /mobilev2/&lt;name&gt;.php and /&lt;name&gt;.php by
 * handler name, replying JSON computed from the in-memory {@link Store}; serves generated PNGs
 * at /img/&lt;name&gt;.png. To add an endpoint: write a method in a handler class and register it
 * with {@link #on(String, Handler)} in that class's register method (see HomeHandlers, CartHandlers).
 */
public final class ShopServer {

    /** One php file's logic: returns the reply (Map/List/... written as JSON). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An uploaded file from a multipart body. */
    public record Part(String fileName, String contentType, byte[] bytes) {}

    /** A parsed request: the php file name (without .php), its parameters and uploaded files. */
    public static final class Req {
        public final String name, method;
        public final Map<String, String> params;
        public final Map<String, Part> files;

        Req(String name, String method, Map<String, String> params, Map<String, Part> files) {
            this.name = name; this.method = method; this.params = params; this.files = files;
        }

        /** A parameter, or "" when absent. */
        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public String p(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int i(String key, int def) {
            try { return Integer.parseInt(p(key).trim()); } catch (NumberFormatException e) { return def; }
        }

        /** The logged-in user's id, or "0" for a guest (the app sends user_id "0"). */
        public String userId() {
            String u = p("user_id").trim();
            return u.isEmpty() ? "0" : u;
        }

        @Override
        public String toString() { return name + " " + params; }
    }

    private final HttpServer http;
    private final Path seed;
    public Store store;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final List<Req> log = Collections.synchronizedList(new ArrayList<>());

    private ShopServer(int port, Path seed) throws IOException {
        this.seed = seed;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        reset();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port), seeded from stubs/server/seed.txt under the project root. */
    public static ShopServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            return new ShopServer(port, Paths.get("stubs/server/seed.txt"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** Starts the shop again from the seed: a new store, with handlers that keep no earlier state. */
    public synchronized void reset() {
        try {
            store = new Store(seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        store.base = "http://127.0.0.1:" + port();
        HomeHandlers.register(this);
        CartHandlers.register(this);
        CheckoutHandlers.register(this);
        AccountHandlers.register(this);
        DetailHandlers.register(this);
        CatalogHandlers.register(this);
        OrderHandlers.register(this);
    }

    /** e.g. http://127.0.0.1:8080 ; the app's base URL is url() + "/mobilev2/". */
    public String url() { return store.base; }

    /** Registers the handler for &lt;name&gt;.php (replacing any earlier one). */
    public void on(String name, Handler h) { handlers.put(name, h); }

    /** Serves the bytes (e.g. an uploaded photo) at /img/&lt;name&gt;.png from now on. */
    public void putImage(String name, byte[] bytes) { images.put(name, bytes); }

    /** Requests handled so far, oldest first (for tests that check what the app sent). */
    public List<Req> requests() {
        synchronized (log) { return new ArrayList<>(log); }
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop stub server at " + s.url() + "/mobilev2/ (" + s.handlers.size() + " endpoints)");
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                String name = path.substring(5, path.length() - 4);
                send(ex, 200, "image/png", images.computeIfAbsent(name, ShopServer::png));
                return;
            }
            String file = path.startsWith("/mobilev2/") ? path.substring(10) : path.substring(1);
            Handler h = file.endsWith(".php") ? handlers.get(file.substring(0, file.length() - 4)) : null;
            if (h == null) {
                sendJson(ex, 404, Json.obj("success", 0, "msg", "No such file: " + path));
                return;
            }
            Req r = parse(ex, file.substring(0, file.length() - 4));
            log.add(r);
            Object reply;
            try {
                synchronized (this) { reply = h.handle(r); }
            } catch (Exception e) {
                e.printStackTrace();
                sendJson(ex, 500, Json.obj("success", 0, "msg", String.valueOf(e)));
                return;
            }
            sendJson(ex, 200, reply);
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static Req parse(HttpExchange ex, String name) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) multipart(body, type, params, files);
        else form(new String(body, StandardCharsets.UTF_8), params);
        return new Req(name, ex.getRequestMethod(), params, files);
    }

    private static void form(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, Part> files) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String b = type.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headEnd + 4, next - 2); // drop the CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
            String pname = attr(head, "name"), fname = attr(head, "filename"), ctype = "application/octet-stream";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            if (pname != null) {
                if (fname != null) files.put(pname, new Part(fname, ctype, data));
                else params.put(pname, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 200x200 solid-colour PNG; the colour comes from the name, so each name gets its own. */
    static byte[] png(String name) {
        int h = name.hashCode();
        Color c = Color.getHSBColor((h & 0xffff) / 65535f, 0.45f + ((h >>> 16) & 0xff) / 255f * 0.4f, 0.85f);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
