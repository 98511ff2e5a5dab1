/*
 * Stand-in for the CRM server that the app calls (the real one cannot be had). It listens on
 * 127.0.0.1, keeps its records in memory (loaded from stubs/server/seed.json) and computes every
 * reply from them: envelope {"code","msg","data"}, code 0 = ok, 11 = no or unknown token, 12 = token
 * ended (logged out or expired), 23 = already linked; app errors are HTTP 200. It also stands in
 * for the SMS gateway: codes sent by sendSMS are printed to stdout and kept in a log.
 *
 * Run: java -cp <classes>:<gson.jar> crmserver.CrmServer   (-Dcrm.server.port=8069,
 * -Dcrm.server.seed=stubs/server/seed.json). Tests: CrmServer.start(0), port(), reset(), stop().
 */
package crmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrmServer {
    /** An application error: sent as HTTP 200 with this code and msg. */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(int code, String msg) { return new Fail(code, msg); }

    interface Handler { Object handle(Req r) throws Fail; }

    /** Bytes sent as they are (avatar, contract PDF, apk). */
    static class Binary {
        final byte[] bytes;
        final String type, fileName;

        Binary(byte[] bytes, String type, String fileName) {
            this.bytes = bytes;
            this.type = type;
            this.fileName = fileName;
        }
    }

    /** A reply whose fields sit beside code/msg instead of under data (/ticket.jsp). */
    static class Bare {
        final Map<String, Object> fields;

        Bare(Map<String, Object> fields) { this.fields = fields; }
    }

    private static class Route {
        String method, listKey;
        Pattern pattern;
        boolean auth, binary;
        Handler handler;
    }

    /** One request: path arguments, query and form fields (merged), an uploaded file, the caller. */
    static class Req {
        List<String> args = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        String token, fileType;
        byte[] file;
        Db.Partner me;

        String p(String key) { return params.get(key); }

        String s(String key) { return params.containsKey(key) ? params.get(key).trim() : ""; }

        boolean has(String key) { return params.containsKey(key); }

        int i(String key, int def) throws Fail { return toInt(key, params.get(key), def); }

        int arg(int n) throws Fail { return toInt("id", args.get(n), 0); }

        /** Reads `key` as an int when sent; an empty value reads as 0. */
        Integer opt(String key) throws Fail { return has(key) ? i(key, 0) : null; }
    }

    static int toInt(String key, String v, int def) throws Fail {
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw fail(21, "参数格式错误: " + key + "=" + v);
        }
    }

    /** Ids sent as "7|12|" (or comma-separated): the distinct ids, in order. */
    static List<Integer> ids(String v) throws Fail {
        List<Integer> out = new ArrayList<>();
        for (String s : (v == null ? "" : v).split("[|,]")) {
            int id = toInt("ids", s, 0);
            if (id > 0 && !out.contains(id)) out.add(id);
        }
        return out;
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** One page of rows: psize is the number of the last page; per_page defaults to defPer. */
    static Map<String, Object> page(Req r, List<?> rows, String key, int defPer) throws Fail {
        int per = Math.max(1, r.i("per_page", defPer));
        int cur = Math.max(1, r.i("page", 1));
        int from = (int) Math.min(rows.size(), (cur - 1L) * per);
        return obj("cur_page", cur, "psize", (int) Math.max(1, (rows.size() + per - 1L) / per), "size", rows.size(),
                key, new ArrayList<Object>(rows.subList(from, (int) Math.min(rows.size(), (long) from + per))));
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String API = "/crm/api/v1";

    private final File seed;
    private final List<Route> routes = new ArrayList<>();
    private final Object lock = new Object();
    private HttpServer http;
    private ExecutorService pool;
    private int pausedPort;
    Db db;

    CrmServer(File seed) throws IOException {
        this.seed = seed;
        this.db = Db.load(seed);
        new AccountApi(this);
        new CustomerApi(this);
        new ProjectApi(this);
        new NoteApi(this);
        new OrderApi(this);
    }

    /**
     * Registers a JSON route. A path without a leading "/" is under /crm/api/v1/; "{}" stands for
     * one path segment. listKey names the list of a paged reply (its failures carry paging too).
     */
    void route(String method, String path, String listKey, boolean auth, Handler h) {
        Route rt = new Route();
        rt.method = method;
        rt.pattern = Pattern.compile((path.startsWith("/") ? path : API + "/" + path).replace(".", "\\.").replace("{}", "([^/]+)"));
        rt.listKey = listKey;
        rt.auth = auth;
        rt.handler = h;
        routes.add(rt);
    }

    /** Registers a GET route whose handler returns a Binary; failures are HTTP 401/404/400. */
    void binary(String path, boolean auth, Handler h) {
        route("GET", path, null, auth, h);
        routes.get(routes.size() - 1).binary = true;
    }

    // ---- public API (main and the app's tests)

    public static void main(String[] args) throws IOException {
        CrmServer s = start(Integer.getInteger("crm.server.port", 8069));
        for (Db.Partner a : s.db.accounts)
            System.out.println("[crm] account " + a.login + " / " + a.password + "  " + a.role + ", " + s.db.teamName(a.team_id) + ", " + a.phone);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from crm.server.seed or stubs/server/seed.json. */
    public static CrmServer start(int port) throws IOException {
        CrmServer s = new CrmServer(new File(System.getProperty("crm.server.seed", "stubs/server/seed.json")));
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "crm-server");
            t.setDaemon(true);
            return t;
        });
        s.listen(port);
        System.out.println("[crm] listening on http://127.0.0.1:" + s.port() + "/ (seed " + s.seed + ")");
        return s;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Stops answering, as a lost network would; records and sessions stay for resume(). */
    public void pause() {
        pausedPort = port();
        http.stop(0);
    }

    /** Answers again on the port it had before pause(). */
    public void resume() throws IOException {
        listen(pausedPort);
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app takes as crm.base_url. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads every record from the seed; drops sessions, uploads, SMS codes, packages. */
    public void reset() throws IOException {
        synchronized (lock) {
            db = Db.load(seed);
        }
    }

    /** The SMS gateway's log: the code sent last to that phone, or null. */
    public String lastSms(String phone) {
        synchronized (lock) {
            for (int k = db.smsLog.size() - 1; k >= 0; k--) if (db.smsLog.get(k)[0].equals(phone)) return db.smsLog.get(k)[1];
            return null;
        }
    }

    /** The SMS gateway's log, oldest first: "phone code" lines. */
    public List<String> smsLog() {
        synchronized (lock) {
            List<String> out = new ArrayList<>();
            for (String[] e : db.smsLog) out.add(e[0] + " " + e[1]);
            return out;
        }
    }

    /** The child codes stored for a package name, or null. */
    public List<String> packageChildren(String name) {
        synchronized (lock) {
            for (Db.Pack p : db.packs) if (p.name.equals(name)) return Collections.unmodifiableList(p.children);
            return null;
        }
    }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Route route = null;
            Matcher m = null;
            boolean known = false;
            for (Route rt : routes) {
                Matcher mm = rt.pattern.matcher(path);
                if (!mm.matches()) continue;
                known = true;
                if (rt.method.equals(ex.getRequestMethod())) {
                    route = rt;
                    m = mm;
                    break;
                }
            }
            if (route == null) {
                log(ex, "HTTP " + (known ? 405 : 404));
                send(ex, known ? 405 : 404, "text/plain", (known ? "method not allowed" : "not found").getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            Req r = read(ex, m);
            Object out;
            int code = 0;
            String msg = "ok";
            byte[] body;
            synchronized (lock) {
                try {
                    if (route.auth) r.me = AccountApi.caller(db, r.token);
                    out = route.handler.handle(r);
                } catch (Fail f) {
                    code = f.code;
                    msg = f.getMessage();
                    String page = r.s("page");
                    out = route.listKey == null ? null : obj("cur_page", page.matches("\\d{1,9}") ? Math.max(1, Integer.parseInt(page)) : 1,
                            "psize", 0, "size", 0, route.listKey, new ArrayList<Object>());
                }
                body = out instanceof Binary ? ((Binary) out).bytes
                        : out instanceof Bare ? bare(code, msg, ((Bare) out).fields) : json(code, msg, out);
            }
            if (out instanceof Binary) {
                Binary b = (Binary) out;
                log(ex, "HTTP 200, " + body.length + " bytes");
                send(ex, 200, b.type, body, b.fileName);
                return;
            }
            int status = !route.binary ? 200 : code == 11 || code == 12 ? 401 : code == 22 ? 404 : 400;
            log(ex, (status == 200 ? "" : "HTTP " + status + ", ") + "code " + code + (code == 0 ? "" : " " + msg));
            send(ex, status, "application/json; charset=utf-8", body, null);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static byte[] json(int code, String msg, Object data) {
        return GSON.toJson(obj("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] bare(int code, String msg, Map<String, Object> fields) {
        Map<String, Object> m = obj("code", code, "msg", msg, "data", null);
        m.putAll(fields);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void log(HttpExchange ex, String result) {
        System.out.println("[crm] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + result);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String fileName) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (fileName != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);  // sets Content-Length
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req read(HttpExchange ex, Matcher m) throws IOException {
        Req r = new Req();
        for (int g = 1; g <= m.groupCount(); g++) r.args.add(decode(m.group(g)));
        r.token = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            parseMultipart(body, boundary, r);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** Splits a multipart body: a part with a filename becomes the request's file; others are fields. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            if (head.contains("filename=")) {
                r.file = content;
                r.fileType = ctype.find() ? ctype.group(1).trim() : "image/jpeg";
            } else if (name.find()) {
                r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int k = from; k <= data.length - pat.length; k++) {
            for (int j = 0; j < pat.length; j++) if (data[k + j] != pat[j]) continue outer;
            return k;
        }
        return -1;
    }
}
