// Server stand-in: one process for the app's REST server, websocket server and file hosts, state from stubs/server/data.json.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * REST on 127.0.0.1:8080 under /fist-app/, files under /fist-app/file/download/, /app/file/download/,
 * /fist-app/oss/file/download[/apk/] (8080) and any path on port 80 (image-files.example, files.example,
 * www.app.example/protocol.html); websocket on 127.0.0.1:8300. Captchas are written to the log (no SMS).
 */
public class StubServer {
    static final String KEY = "stub.server.instance";
    final String dataFile;
    volatile Store store;
    HttpServer http, http80;
    Im im;

    StubServer(String dataFile) { this.dataFile = dataFile; }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "stubs/server/data.json");
    }

    /** Starts the stand-in in this JVM, or returns the one already running (even if started by another class loader). */
    public static synchronized Object start() throws IOException {
        return start(System.getProperty("stub.server.data", "stubs/server/data.json"));
    }

    public static synchronized Object start(String dataFile) throws IOException {
        Object s = System.getProperties().get(KEY);
        if (s != null) return s;
        StubServer n = new StubServer(dataFile);
        n.store = n.load();
        // ports held by another process (another test run on this machine) are waited for, up to stub.server.wait seconds
        long until = System.currentTimeMillis() + Long.getLong("stub.server.wait", 900) * 1000;
        for (boolean told = false; !n.bind(); told = true) {
            if (!told) log("ports 8080/8300/80 in use by another process: waiting for them");
            if (System.currentTimeMillis() > until) throw new BindException("ports 8080/8300/80 stay in use");
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        n.http.start();
        if (n.http80 != null) n.http80.start();
        n.im = new Im(n, 8300);
        n.store.im = n.im;
        n.im.start();
        log("REST listening on 127.0.0.1:8080/fist-app/, data " + dataFile);
        System.getProperties().put(KEY, n);
        return n;
    }

    /** Binds 8080, 80 (optional where not allowed) and checks 8300 is free; false, with nothing bound, while one is in use. */
    boolean bind() throws IOException {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 50);
            http.createContext("/", this::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            try {
                http80 = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                http80.createContext("/", this::handle80);
                http80.setExecutor(Executors.newCachedThreadPool());
            } catch (BindException e) {
                if (String.valueOf(e.getMessage()).contains("in use")) throw e;
                log("port 80 not bound (" + e.getMessage() + "): avatars, category icons and the contract page are not served");
            }
            try (ServerSocket probe = new ServerSocket()) {
                probe.setReuseAddress(true);
                probe.bind(new InetSocketAddress("127.0.0.1", 8300));
            }
            return true;
        } catch (BindException e) {
            if (http != null) http.stop(0);
            if (http80 != null) http80.stop(0);
            http = http80 = null;
            return false;
        }
    }

    public static synchronized void stop() {
        Object s = System.getProperties().remove(KEY);
        if (s != null) call(s, "close");
    }

    /** Throws away all state and loads the data file again. */
    public static void reset() { call(System.getProperties().get(KEY), "doReset"); }

    /** The last captcha made for this phone and purpose ("register" or "reset"), as written to the log. */
    public static String captcha(String purpose, String phone) {
        return (String) call(System.getProperties().get(KEY), "doCaptcha", purpose, phone);
    }

    static Object call(Object s, String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : s.getClass().getMethods())
                if (m.getName().equals(method)) return m.invoke(s, args);
            throw new IllegalStateException(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() throws InterruptedException {
        http.stop(0);
        if (http80 != null) http80.stop(0);
        im.stop(1000);
    }

    public void doReset() throws IOException {
        Store s = load();
        s.im = im;
        store = s;
    }

    public String doCaptcha(String purpose, String phone) { return store.captchas.get(purpose + ":" + phone); }

    Store load() throws IOException {
        return new Store(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    static void log(String s) { System.out.println("[stub-server] " + s); }

    /** A placeholder picture for seeded file names: a solid PNG in a colour taken from the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, name.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP
    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            for (String p : new String[]{"/fist-app/oss/file/download/apk/", "/fist-app/file/download/", "/app/file/download/"})
                if (path.startsWith(p)) {
                    file(ex, path.substring(p.length()));
                    return;
                }
            if (path.equals("/fist-app/oss/file/download")) {
                file(ex, q.get("fileName"));
                return;
            }
            if (!path.startsWith("/fist-app/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, byte[]> up = new LinkedHashMap<>();
            JSONObject json = null;
            if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), q, up);
            else if (body.length > 0) json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject();
            try {
                reply.put("data", store.call(ex.getRequestMethod(), path.substring("/fist-app/".length()), q, json, up));
                reply.put("code", 200);
                reply.put("msg", "成功");
            } catch (Store.Fail e) {
                reply.put("code", 500);
                reply.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                log(ex.getRequestMethod() + " " + path + " failed: " + e);
                e.printStackTrace();
                reply.put("code", 500);
                reply.put("msg", "服务器错误: " + e);
            }
            send(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    void handle80(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/protocol.html"))
                send(ex, 200, "text/html;charset=utf-8", store.data.getString("contract").getBytes(StandardCharsets.UTF_8));
            else file(ex, path.substring(path.lastIndexOf('/') + 1));
        } finally {
            ex.close();
        }
    }

    void file(HttpExchange ex, String name) throws IOException {
        byte[] f = name == null ? null : store.files.get(URLDecoder.decode(name, "UTF-8"));
        if (f == null) send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", f);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");

    /** Splits a multipart body: text parts go into q, file parts into files (by file name). */
    static void multipart(byte[] body, String boundary, Map<String, String> q, Map<String, byte[]> files) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, head + 4, next - 2);
            Matcher m = DISPOSITION.matcher(headers);
            if (m.find()) {
                if (m.group(2) != null) files.put(m.group(2), content);
                else q.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
