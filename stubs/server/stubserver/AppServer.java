// Stand-in for the app's own back end (the HTTP server behind app.http.ApiHelper / OkHttpApi: the
// bootstrap config.json and admin URL, the /rest/ API and the per-service base URLs handed out at
// login) and for Qiniu's upload host. A plain loopback server on the JDK's com.sun.net.httpserver:
// it answers what a run or test seeded, keeps every request it got and the files uploaded to it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loopback stand-in of the app's server.
 * <ul>
 * <li>Every answer has the envelope the app's parsers read: {"code":"200","msg":"","data":...}.
 * ApiHelper counts code "200" as success; OkHttpApi drops empty bodies, so every answer has one.</li>
 * <li>An unseeded path answers {"code":"200","msg":""} (no data), except the base-info path that
 * LoginFlow reads at login ({@value #BASE_INFO_PATH}, under any prefix): unseeded, it hands out this
 * server's own address as the base URL of every service.</li>
 * <li>A multipart POST to "/" is a Qiniu form upload: the file is kept (see {@link #uploadedFile})
 * and the answer is Qiniu's {"hash":..,"key":..}.</li>
 * </ul>
 * The app reads the address from the System property {@value #URL_PROPERTY}, which {@link #start()}
 * sets.
 */
public final class AppServer {

    /** The one setting the app reads at start-up; {@link #start()} sets it. */
    public static final String URL_PROPERTY = "app.server.url";

    /** The path LoginFlow reads the per-service base URLs from (after the admin base URL). */
    public static final String BASE_INFO_PATH = "/rest/v1.0/systems/base-info";

    /** Service numbers of the per-service base URLs (JOBS.md section B) and their names. */
    private static final String[][] SERVICES = {
            {"S00000001", "Admin"}, {"S00000002", "Business"}, {"S00000003", "Site"},
            {"S00000004", "Content"}, {"S00000005", "AgentAdmin"}, {"S00000007", "Config"},
            {"S00000008", "File"}, {"S00000009", "Message"}, {"S00000011", "Log"},
            {"S00000013", "Mall"}, {"S00000014", "Pay"}, {"S00000061", "RedPacket"}};

    private static AppServer instance;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;
    private final File uploadDir;
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, File> uploads = new LinkedHashMap<>();

    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Raw query string (still URL-encoded), or "" when there is none. */
        public final String query;
        /** Header names in lower case. */
        public final Map<String, List<String>> headers;
        /** Body as UTF-8 text ("" when empty). */
        public final String body;
        public final byte[] rawBody;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] rawBody) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.headers = Collections.unmodifiableMap(headers);
            this.rawBody = rawBody;
            this.body = new String(rawBody, StandardCharsets.UTF_8);
        }

        /** First value of a header (any case), or null. */
        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** Decoded value of a query parameter, or null. */
        public String param(String name) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (decode(key).equals(name)) {
                    return eq < 0 ? "" : decode(pair.substring(eq + 1));
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + " " + body;
        }
    }

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "AppServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        uploadDir = Files.createTempDirectory("appserver-uploads").toFile();
    }

    /** Starts the server once (later calls return the same one) and sets {@value #URL_PROPERTY}. */
    public static synchronized AppServer start() {
        if (instance == null) {
            try {
                instance = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException("AppServer could not start", e);
            }
        }
        System.setProperty(URL_PROPERTY, instance.url);
        return instance;
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String url() {
        return url;
    }

    /** Forgets every seeded answer, every request and every upload. */
    public synchronized void reset() {
        answers.clear();
        requests.clear();
        for (File f : uploads.values()) {
            f.delete();
        }
        uploads.clear();
    }

    /** Answers METHOD path with {"code":"200","msg":"","data":dataJson}. */
    public void seed(String method, String path, String dataJson) {
        seedBody(method, path, "{\"code\":\"200\",\"msg\":\"\",\"data\":" + dataJson + "}");
    }

    /** Answers METHOD path with an error code and message: {"code":code,"msg":msg}. */
    public void seedError(String method, String path, String code, String msg) {
        seedBody(method, path, "{\"code\":\"" + code + "\",\"msg\":\"" + jsonEscape(msg) + "\"}");
    }

    /**
     * Answers METHOD path with exactly fullBody. A path without '?' matches whatever the query;
     * a path with one matches only that query. Method "*" matches any method.
     */
    public synchronized void seedBody(String method, String path, String fullBody) {
        answers.put(method.toUpperCase(Locale.ROOT) + " " + path, fullBody);
    }

    /** Every request got since the last reset, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests to a path (query not counted), oldest first. */
    public synchronized List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The latest request to a path (query not counted), or null. */
    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Keys of the files uploaded (Qiniu form upload) since the last reset, oldest first. */
    public synchronized List<String> uploadKeys() {
        return new ArrayList<>(uploads.keySet());
    }

    /** The kept file of an upload key, or null. */
    public synchronized File uploadedFile(String key) {
        return uploads.get(key);
    }

    /**
     * An upload token in Qiniu's format (accessKey:sign:base64(putPolicy)) for data a test seeds on
     * the app's upload/md5 path. The SDK reads the policy's scope; the stand-in checks nothing.
     */
    public static String qiniuToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"stand-in\",\"deadline\":" + deadline + "}";
        Base64.Encoder enc = Base64.getUrlEncoder();
        return "stand-in-ak:" + enc.encodeToString("sign".getBytes(StandardCharsets.UTF_8)) + ":"
                + enc.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(Locale.ROOT), new ArrayList<>(e.getValue()));
            }
            byte[] raw = readAll(ex.getRequestBody());
            Request request = new Request(method, path, query, headers, raw);
            String answer;
            synchronized (this) {
                requests.add(request);
                answer = answerFor(request);
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("X-Reqid", "stand-in-" + requests.size());
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private String answerFor(Request r) throws IOException {
        String withQuery = r.query.isEmpty() ? r.path : r.path + "?" + r.query;
        for (String m : new String[]{r.method, "*"}) {
            String seeded = answers.get(m + " " + withQuery);
            if (seeded == null) {
                seeded = answers.get(m + " " + r.path);
            }
            if (seeded != null) {
                return seeded;
            }
        }
        String type = r.header("content-type");
        if ("POST".equals(r.method) && "/".equals(r.path) && type != null
                && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            return keepUpload(r, type);
        }
        if (r.path.endsWith(BASE_INFO_PATH)) {
            StringBuilder data = new StringBuilder("[");
            for (int i = 0; i < SERVICES.length; i++) {
                if (i > 0) {
                    data.append(',');
                }
                data.append("{\"gn\":\"").append(SERVICES[i][0]).append("\",\"systemName\":\"")
                        .append(SERVICES[i][1]).append("\",\"baseUrl\":\"").append(url)
                        .append("\",\"contextPath\":\"\"}");
            }
            return "{\"code\":\"200\",\"msg\":\"\",\"data\":" + data.append(']') + "}";
        }
        return "{\"code\":\"200\",\"msg\":\"\"}";
    }

    /** Qiniu form upload: multipart fields token, key, file (+ crc32 etc.). */
    private String keepUpload(Request r, String contentType) throws IOException {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return "{\"error\":\"no boundary\"}";
        }
        Map<String, byte[]> fields = new LinkedHashMap<>();
        String fileName = null;
        byte[] body = r.rawBody;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = headerParam(partHeaders, "name");
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            if (name != null) {
                fields.put(name, data);
                if ("file".equals(name)) {
                    fileName = headerParam(partHeaders, "filename");
                }
            }
            pos = next;
        }
        byte[] file = fields.get("file");
        if (file == null) {
            return "{\"error\":\"no file\"}";
        }
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8)
                : (fileName != null ? fileName : "upload-" + uploads.size());
        File kept = new File(uploadDir, key.replace('/', '_'));
        Files.write(kept.toPath(), file);
        uploads.put(key, kept);
        return "{\"hash\":\"" + Integer.toHexString(java.util.Arrays.hashCode(file)) + "\",\"key\":\""
                + jsonEscape(key) + "\"}";
    }

    private static String headerParam(String headers, String param) {
        String lower = headers.toLowerCase(Locale.ROOT);
        int i = lower.indexOf(" " + param + "=\"");
        if (i < 0) {
            i = lower.indexOf(";" + param + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + param.length() + 3;
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String jsonEscape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}
