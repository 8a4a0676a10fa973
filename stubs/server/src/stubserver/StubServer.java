// Replacement for the app's backend (a stand-in, not the real server): a small HTTP server on
// 127.0.0.1 that answers the app's api calls from its own in-memory Store. SMS codes and lesson
// notices are printed on stdout, mails are written to <data>/outbox/, uploads to <data>/uploads/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers every request through one HttpServer context. handle parses the query and body into a
 * Req, looks the path up in routes, checks the token header unless the path is in UNSIGNED, and
 * wraps the handler's result in a {code, msg, data} envelope. Each request, file downloads
 * included, runs while holding the store's monitor, so handlers read and change the Store's lists
 * one at a time; codeFor takes the same lock.
 */
public class StubServer {

    /**
     * Codes for the envelope's code field. Success is 0, and an unknown path or an unexpected
     * exception puts 404 or 500 in the same field.
     */
    static final int BAD_PARAM = 100001;
    static final int NOT_FOUND = 100002;
    static final int REFUSED = 100003;
    static final int WRONG_CODE = 100004;
    static final int NOT_LOGIN = 100005;
    static final int NO_ORG = 205003;
    static final int ORG_UNVERIFIED = 205004;

    /** A reply that is not the JSON envelope (pages, files, the Excel report). */
    static class Raw {
        /**
         * Sent as the Content-Type header, with body written as is and HTTP status 200 from
         * handle.
         */
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Thrown by handlers and Req helpers to end a request with a business error: handle catches it
     * and replies with its code and message and null data, and invite.do catches it to show an
     * error page instead.
     */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * One route: returns the envelope's data (null, a map or a list), or a Raw to send unwrapped.
     */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /**
     * One request. Query and body fields are merged into p, and the body wins on a repeated key. t
     * is the teacher found from the token and stays null on unsigned paths. file, fileName and
     * fileType come from the file part of a multipart body, and the last such part wins if there
     * are several.
     */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String method;
        Store.Teacher t;
        byte[] file;
        String fileName;
        String fileType;

        /**
         * A missing parameter reads as an empty string, so callers trim and test isEmpty rather
         * than null.
         */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /**
         * A missing key (the NullPointerException from trim) or a non-number ends the request with
         * BAD_PARAM; surrounding spaces are allowed, e.g. " 12 " gives 12.
         */
        int i(String k) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (RuntimeException e) {
                throw new Fail(BAD_PARAM, "参数错误：" + k);
            }
        }

        /**
         * The default applies only when the key is absent: a present but empty or bad value still
         * fails, e.g. classId= with nothing after it gives BAD_PARAM, not def.
         */
        int i(String k, int def) {
            return p.containsKey(k) ? i(k) : def;
        }

        /**
         * Requires a local "yyyy-MM-dd HH:mm" value (see parseTime) and returns epoch seconds.
         */
        long time(String k) {
            Long v = parseTime(p.get(k));
            if (v == null) throw new Fail(BAD_PARAM, "时间格式错误：" + k);
            return v;
        }
    }

    /**
     * Format of the times the app sends, read in the system default zone; a value with seconds
     * does not match.
     */
    static final DateTimeFormatter REQ_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /**
     * Paths answered without a QIANQIAN-TOKEN header. On these r.t stays null, so their handlers
     * must not use ownClass or read the teacher. Matching is exact, on the path without its
     * leading slash.
     */
    static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("login/code.do", "login.do", "upload.do",
            "version/instructional.do", "invite.do", "news/page.do"));

    final Store store;
    final File dataDir;
    final HttpServer http;
    /**
     * serializeNulls keeps keys such as data or signinTime in replies as null, and
     * disableHtmlEscaping leaves characters like < and = unescaped inside JSON strings.
     */
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Filled once by routes() in the constructor and only read afterwards.
     */
    final Map<String, Handler> routes = new HashMap<>();
    /**
     * Source of the SMS codes and login tokens.
     */
    final SecureRandom random = new SecureRandom();

    /**
     * The order matters: the store and the route table must exist before http.start, because
     * requests can arrive on the server's threads as soon as it starts. A port of 0 lets the
     * system pick one, which port() and baseUrl() then report.
     */
    StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.store = loadSeed();
        new File(dataDir, "uploads").mkdirs();
        new File(dataDir, "outbox").mkdirs();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * The data folder is the stubserver.data system property if set, else a new temporary
     * directory. IOExceptions are rethrown as unchecked RuntimeExceptions.
     */
    public static StubServer start(int port) {
        try {
            String dir = System.getProperty("stubserver.data");
            return start(port, dir != null ? new File(dir) : Files.createTempDirectory("stubserver").toFile());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static StubServer start(int port, File dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public File dataDir() {
        return dataDir;
    }

    /**
     * A delay of 0 stops at once, without waiting for exchanges in progress.
     */
    public void stop() {
        http.stop(0);
    }

    /**
     * Reads the last code sent to a mobile under the same lock as the handlers, so it sees a code
     * stored by a request that has finished. Gives null if no code was requested.
     */
    public String codeFor(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /**
     * Hands out the live store without taking its lock; handle synchronizes on this object for
     * every request.
     */
    public Store store() {
        return store;
    }

    /** Usage: StubServer [port (default 8787)] [data folder]. */
    public static void main(String[] args) {
        // With no folder argument, start(port) uses stubserver.data or a temporary folder. A port
        // that is not a number throws NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        StubServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("stub server on " + server.baseUrl() + " (data in " + server.dataDir + ")");
    }

    /**
     * Tries the classpath resource /seed.json first, then the stubserver.seed property,
     * stubs/server/seed.json and seed.json relative to the working folder. Each later path is
     * tried only while in is still null, so the first one found wins. Gson fills Store's public
     * fields by name, so seed keys must match those names; lists missing from the seed keep their
     * empty initial values, and nextId starts at 1 unless the seed sets it.
     */
    Store loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        for (String path : new String[]{System.getProperty("stubserver.seed"), "stubs/server/seed.json", "seed.json"}) {
            if (in == null && path != null && new File(path).isFile()) in = new FileInputStream(path);
        }
        if (in == null) throw new IOException("seed.json not found");
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            return gson.fromJson(reader, Store.class);
        }
    }

    // ---- transport ----

    void handle(HttpExchange ex) throws IOException {
        try {
            // The route key is the path without its leading slash, e.g. /class/list.do gives
            // class/list.do; the query string plays no part.
            String path = ex.getRequestURI().getPath().substring(1);
            // Parsing reads the whole body before the lock is taken, so a slow upload does not
            // hold up other requests.
            Req r = parse(ex);
            synchronized (store) {
                // Uploaded files are served before the route lookup and the token check, under
                // files/<id>/<name>.
                if (path.startsWith("files/")) {
                    serveFile(ex, path);
                    return;
                }
                Handler h = routes.get(path);
                if (h == null) {
                    // An unknown path gets HTTP 404, with 404 also as the envelope code.
                    send(ex, 404, "application/json;charset=utf-8", json(404, "接口不存在", null));
                    return;
                }
                try {
                    if (!UNSIGNED.contains(path)) {
                        String token = ex.getRequestHeaders().getFirst("QIANQIAN-TOKEN");
                        // A missing header, an empty header and an unknown token all end in
                        // NOT_LOGIN, sent like every Fail as HTTP 200 with the error in the
                        // envelope.
                        r.t = token == null || token.isEmpty() ? null : store.teacherByToken(token);
                        if (r.t == null) throw new Fail(NOT_LOGIN, "登录已失效，请重新登录");
                    }
                    Object data = h.handle(r);
                    if (data instanceof Raw) {
                        send(ex, 200, ((Raw) data).type, ((Raw) data).body);
                    } else {
                        // Any other result, null included, becomes data in a code-0 envelope.
                        send(ex, 200, "application/json;charset=utf-8", json(0, "成功", data));
                    }
                } catch (Fail f) {
                    // a failed download must not look like a file
                    send(ex, path.endsWith("excel.do") ? 400 : 200, "application/json;charset=utf-8",
                            json(f.code, f.getMessage(), null));
                }
            }
        } catch (Exception e) {
            // Exceptions other than Fail, such as an IOException while writing an upload or
            // reading a stored file, end in HTTP 500 with envelope code 500.
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", json(500, "服务器错误", null));
        } finally {
            // Closing in finally ends the exchange on every path, the early returns included.
            ex.close();
        }
    }

    byte[] json(int code, String msg, Object data) {
        // m keeps insertion order, so every reply lists code, msg and data in that order, and
        // data:null is written when a handler returns null.
        return gson.toJson(m("code", code, "msg", msg, "data", data)).getBytes(UTF_8);
    }

    void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpServer takes -1 as "no body" and 0 as a chunked reply of unknown length, so an empty
        // body must be passed as -1. Any other length becomes a fixed Content-Length, and writing
        // an empty array afterwards does nothing.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        // Query parameters go in first so that body fields with the same key overwrite them.
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            // The boundary is cut out of the header with optional quotes, e.g.
            // multipart/form-data; boundary="abc" gives abc. A body with any other Content-Type,
            // or none, is read as a UTF-8 form.
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            parseForm(new String(body, UTF_8), r.p);
        }
        return r;
    }

    /**
     * Splits on & and then on the first =, so a=1=2 gives a mapped to "1=2" and a bare key maps to
     * "". Both sides are URL-decoded as UTF-8, which turns + into a space. An empty piece from &&
     * stores an empty key.
     */
    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /**
     * The body is decoded as ISO-8859-1, where each byte maps to exactly one char and back, so
     * binary file content can be split as text and rebuilt byte for byte; text fields are then
     * reread as UTF-8. Each part's header ends at its first blank line, and the CRLF before the
     * next boundary is cut from the content. Pieces with no blank line, such as the empty preamble
     * and the closing "--", are skipped.
     */
    static void parseMultipart(byte[] body, String boundary, Req r) {
        // The name must start a line or follow a semicolon, so the filename="..." attribute is
        // never taken for the field name.
        Pattern name = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.MULTILINE);
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        Pattern partType = Pattern.compile("(?im)^content-type:\\s*(\\S+)");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = name.matcher(head);
            if (!n.find()) continue;
            Matcher f = fileName.matcher(head);
            // Any part with a filename is the upload, whatever its field name; a part without a
            // Content-Type line is typed application/octet-stream.
            if (f.find()) {
                r.file = content.getBytes(ISO_8859_1);
                // The file name bytes are reread as UTF-8 so non-ASCII names survive.
                r.fileName = new String(f.group(1).getBytes(ISO_8859_1), UTF_8);
                Matcher t = partType.matcher(head);
                r.fileType = t.find() ? t.group(1) : "application/octet-stream";
            } else {
                r.p.put(n.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    /**
     * Looks up the full url stored at upload time, so a request reaches a file only when it names
     * the same id and the same cleaned name. A file missing on disk makes readAllBytes throw,
     * which handle's outer catch turns into HTTP 500.
     */
    void serveFile(HttpExchange ex, String path) throws IOException {
        for (Store.Upload u : store.uploads) {
            if (u.url.equals(baseUrl() + path)) {
                send(ex, 200, u.contentType, Files.readAllBytes(new File(u.path).toPath()));
                return;
            }
        }
        send(ex, 404, "text/plain;charset=utf-8", "文件不存在".getBytes(UTF_8));
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        // Builds an ordered map from alternating keys and values, e.g. m("id", 3, "name", "a")
        // gives {id=3, name=a}. Keys must be Strings, and an odd argument count throws
        // ArrayIndexOutOfBoundsException.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static long now() {
        // Times in the store and in replies are epoch seconds, not milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Null, blank or malformed input gives null instead of throwing. The NullPointerException from
     * trim on null is caught here as well, so callers such as timeOr can pass a missing value.
     */
    static Long parseTime(String s) {
        try {
            return LocalDateTime.parse(s.trim(), REQ_TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Uses the same system zone as parseTime, so a time the app sends is shown back with the same
     * clock reading.
     */
    static String fmt(long seconds, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    static String html(String s) {
        // & is replaced first so that the entities added after it are not escaped twice. Single
        // quotes are left as they are.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The title is escaped here, but body is inserted as given, so callers escape any user text in
     * it themselves.
     */
    static Raw page(String title, String body) {
        return new Raw("text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + html(title) + "</title></head><body>"
                + "<h2>" + html(title) + "</h2>" + body + "</body></html>").getBytes(UTF_8));
    }

    Store.Clazz ownClass(Req r, int id) {
        Store.Clazz c = store.clazz(id);
        // Another teacher's class gives the same NOT_FOUND as a missing one. This needs r.t, so it
        // only works on token-checked routes.
        if (c == null || c.teacherId != r.t.id) throw new Fail(NOT_FOUND, "班级不存在");
        return c;
    }

    Store.Lesson ownLesson(Req r, int id) {
        Store.Lesson l = store.lesson(id);
        if (l == null) throw new Fail(NOT_FOUND, "课次不存在");
        // Ownership is checked through the lesson's class.
        ownClass(r, l.classId);
        return l;
    }

    Store.Student student(int id) {
        Store.Student s = store.student(id);
        if (s == null) throw new Fail(NOT_FOUND, "学生不存在");
        return s;
    }

    Store.Member member(int classId, int studentId) {
        Store.Member m = store.member(classId, studentId);
        if (m == null) throw new Fail(NOT_FOUND, "该学生不在班级中");
        return m;
    }

    /**
     * Counts members whose join-to-quit range covers this lesson, including members who have quit
     * since: one who quit at lesson 3 still counts for lessons 1 to 3.
     */
    int studentNum(Store.Lesson l) {
        int n = 0;
        for (Store.Member m : store.membersOf(l.classId)) if (store.attends(m, l)) n++;
        return n;
    }

    /**
     * A record counts only while the student is still a member and attends this lesson, so records
     * of removed students and of lessons outside a member's range are left out. State 2 (make-up)
     * counts the same as 1.
     */
    int signinNum(Store.Lesson l) {
        int n = 0;
        for (Store.Member m : store.membersOf(l.classId)) {
            Store.Record r = store.record(l.id, m.studentId);
            if (r != null && r.state > 0 && store.attends(m, l)) n++;
        }
        return n;
    }

    Store.OrgAccount org(int id) {
        for (Store.OrgAccount o : store.orgAccounts) if (o.id == id) return o;
        return null;
    }

    Map<String, Object> orgMap(Store.OrgAccount o) {
        // A missing org gives null, which is sent as orgAccount:null.
        return o == null ? null : m("id", o.id, "shortName", o.shortName, "avatar", o.avatar);
    }

    /**
     * name falls back to the student's own name when this teacher set no nick, while nick is sent
     * as stored ("" if none). The map stays mutable, so signininfo.do can add fields to it.
     */
    Map<String, Object> studentMap(Req r, Store.Student s) {
        String nick = store.nicks.get(r.t.id + ":" + s.id);
        return m("studentId", s.id, "name", store.nameFor(r.t, s), "mobile", s.mobile,
                "headImgUrl", store.headImgFor(r.t, s), "nick", nick == null ? "" : nick, "openId", "");
    }

    void log(int classId, int studentId, int lessonId, int operation) {
        Store.ClassLog g = new Store.ClassLog();
        // Log ids come from the same counter as every other entity, so they rise in creation
        // order.
        g.id = store.newId();
        g.classId = classId;
        g.studentId = studentId;
        g.lessonId = lessonId;
        g.operation = operation;
        g.time = now();
        store.classLogs.add(g);
    }

    /**
     * Stores an empty record (state 0) on first use, so later calls for the same lesson and
     * student change that same record. The student does not have to be a member of the class.
     */
    Store.Record recordFor(Req r) {
        Store.Lesson l = ownLesson(r, r.i("lessonId"));
        Store.Student s = student(r.i("studentId"));
        Store.Record rec = store.record(l.id, s.id);
        if (rec == null) {
            rec = new Store.Record();
            rec.id = store.newId();
            rec.lessonId = l.id;
            rec.studentId = s.id;
            store.records.add(rec);
        }
        return rec;
    }

    /** Sets a record's state; a new sign-in (or a handwritten one) takes the time now. */
    void sign(Store.Record rec, int state, int type) {
        if (state < 0 || state > 2) throw new Fail(BAD_PARAM, "签到状态错误");
        // Cancelling clears the time and the order number but keeps signinType.
        if (state == 0) {
            rec.signinTime = null;
            rec.signinNo = 0;
        } else if (rec.state == 0 || type == 1) {
            int signed = 0;
            // Counts the other signed records of the lesson. Example: with two signed already,
            // this student gets signinNo 3 and keeps it if others cancel later. A record that was
            // cancelled gets a fresh number when signed again, because cancelling reset it to 0.
            for (Store.Record o : store.records) if (o.lessonId == rec.lessonId && o.state > 0 && o != rec) signed++;
            rec.signinTime = now();
            rec.signinType = type;
            if (rec.signinNo == 0) rec.signinNo = signed + 1;
        }
        // The state is set last so that the checks above compare against the old one.
        rec.state = state;
    }

    Map<String, Object> lessonLinks(Req r, Store.Clazz c, int lessonId) {
        // Both links open this server's invite.do page. A lessonId of 0 or less leaves the
        // parameter out, so a student joining through that link joins from all lessons.
        String link = baseUrl() + "invite.do?classId=" + c.id + (lessonId > 0 ? "&lessonId=" + lessonId : "");
        // A teacher with no short name is shown with a generic word for teacher.
        String teacher = r.t.shortName.isEmpty() ? "老师" : r.t.shortName;
        return m("qrCodeLink", link, "shareLink", link, "title", "邀请加入「" + c.name + "」",
                "description", teacher + "邀请您加入班级「" + c.name + "」，上课提醒和签到都在这里", "imgUrl", r.t.url);
    }

    /**
     * Replaces {teacher}, {className}, {date}, {start}, {end}, {oldDate}, {oldStart} and {oldEnd}.
     * Dates show month and day and times use 24-hour HH:mm, in the system zone. Any other brace
     * text stays as written.
     */
    String fill(Store.Template tpl, Store.Teacher t, Store.Clazz c, long start, long end, long oldStart, long oldEnd) {
        return tpl.text.replace("{teacher}", t.shortName).replace("{className}", c.name)
                .replace("{date}", fmt(start, "M月d日")).replace("{start}", fmt(start, "HH:mm")).replace("{end}", fmt(end, "HH:mm"))
                .replace("{oldDate}", fmt(oldStart, "M月d日")).replace("{oldStart}", fmt(oldStart, "HH:mm"))
                .replace("{oldEnd}", fmt(oldEnd, "HH:mm"));
    }

    /**
     * Returns every template of the given list, each filled with the same times.
     */
    Map<String, Object> templates(List<Store.Template> list, Store.Teacher t, Store.Clazz c, long start, long end, long oldStart, long oldEnd) {
        List<Object> out = new ArrayList<>();
        for (Store.Template tpl : list) {
            out.add(m("templateType", tpl.templateType, "title", tpl.title, "content", fill(tpl, t, c, start, end, oldStart, oldEnd)));
        }
        return m("templates", out);
    }

    Store.Template template(int type, List<Store.Template> fallback) {
        // Type 0 means the first template of the calling route's own list. Any other type is
        // searched across all three lists in the order add, update, lesson, and the first match
        // wins. A type 0 with an empty fallback falls through to that search and ends in NOT_FOUND
        // unless some template has type 0.
        if (type == 0 && !fallback.isEmpty()) return fallback.get(0);
        for (List<Store.Template> list : Arrays.asList(store.addTemplates, store.updateTemplates, store.lessonTemplates)) {
            for (Store.Template tpl : list) if (tpl.templateType == type) return tpl;
        }
        throw new Fail(NOT_FOUND, "模板不存在");
    }

    /** Records a notice to the lesson's students (printed in place of sending) and counts it. */
    Object notice(Store.Lesson l, Store.Template tpl, String content) {
        Store.Notice n = new Store.Notice();
        n.id = store.newId();
        n.lessonId = l.id;
        n.templateType = tpl.templateType;
        n.content = content;
        n.time = now();
        for (Store.Member m : store.membersOf(l.classId)) {
            if (store.attends(m, l)) n.mobiles.add(store.student(m.studentId).mobile);
        }
        store.notices.add(n);
        l.noticeTimes++;
        System.out.println("Notice to " + n.mobiles + ": " + content);
        return null;
    }

    byte[] excel(Store.Clazz c) throws IOException {
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The class name is made legal as a sheet name; WorkbookUtil replaces characters that
            // sheet names forbid and cuts the name to 31 characters.
            Sheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName(c.name));
            List<Store.Lesson> lessons = store.lessonsOf(c.id);
            Row head = sheet.createRow(0);
            head.createCell(0).setCellValue("学生");
            head.createCell(1).setCellValue("手机号");
            for (int i = 0; i < lessons.size(); i++) {
                Store.Lesson l = lessons.get(i);
                // One column per lesson in start-time order, after the name and mobile columns;
                // the last column holds the attendance count.
                head.createCell(i + 2).setCellValue("第" + l.lessonNo + "节 " + fmt(l.startTime, "MM-dd HH:mm"));
            }
            head.createCell(lessons.size() + 2).setCellValue("出勤次数");
            int rowNo = 1;
            // One row per member in membership order. A lesson outside the member's join-to-quit
            // range shows "-", and an unsigned lesson shows an empty cell.
            for (Store.Member m : store.membersOf(c.id)) {
                Store.Student s = store.student(m.studentId);
                Row row = sheet.createRow(rowNo++);
                // The name uses the nicks of the teacher who owns the class.
                row.createCell(0).setCellValue(store.nameFor(store.teachers.stream()
                        .filter(t -> t.id == c.teacherId).findFirst().get(), s));
                row.createCell(1).setCellValue(s.mobile);
                int count = 0;
                for (int i = 0; i < lessons.size(); i++) {
                    Store.Record rec = store.record(lessons.get(i).id, s.id);
                    String cell = !store.attends(m, lessons.get(i)) ? "-"
                            : rec == null || rec.state == 0 ? "" : rec.state == 1 ? "已签到" : "补签";
                    // Every record that is signed adds to the count, whatever the cell shows.
                    if (rec != null && rec.state > 0) count++;
                    row.createCell(i + 2).setCellValue(cell);
                }
                row.createCell(lessons.size() + 2).setCellValue(count);
            }
            wb.write(out);
            return out.toByteArray();
        }
    }

    // ---- endpoints ----

    void routes() {
        routes.put("login/code.do", r -> {
            String mobile = r.s("mobile").trim();
            // The mobile must be 11 digits starting with 1.
            if (!mobile.matches("1\\d{10}")) throw new Fail(BAD_PARAM, "请输入正确的手机号");
            // Four digits with leading zeros, e.g. 7 gives "0007". A new request replaces the
            // previous code, and login.do does not remove it, so the same code can be used again.
            String code = String.format("%04d", random.nextInt(10000));
            store.codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            return null;
        });
        routes.put("login.do", r -> {
            String mobile = r.s("mobile").trim();
            String code = store.codes.get(mobile);
            if (code == null || !code.equals(r.s("code").trim())) throw new Fail(WRONG_CODE, "验证码错误");
            Store.Teacher t = null;
            // The last teacher with this mobile wins; a first login creates the teacher.
            for (Store.Teacher o : store.teachers) if (o.mobile.equals(mobile)) t = o;
            if (t == null) {
                t = new Store.Teacher();
                t.id = store.newId();
                t.mobile = mobile;
                // A random 128-bit number in hex, with leading zeros dropped. It is made only
                // once, so the same token is returned on every later login.
                t.token = new java.math.BigInteger(128, random).toString(16);
                store.teachers.add(t);
            }
            // status 1 means the teacher already has a short name; 0 means info/add.do is still
            // needed.
            return m("status", t.shortName.isEmpty() ? 0 : 1, "authToken", t.token, "shortName", t.shortName, "url", t.url);
        });
        routes.put("upload.do", r -> {
            // Unsigned. Only multipart requests carrying a file part get past this check.
            if (r.file == null) throw new Fail(BAD_PARAM, "请选择文件");
            Store.Upload u = new Store.Upload();
            u.id = store.newId();
            // Only letters, digits, dot, underscore and hyphen are kept, e.g. "my photo.jpg"
            // becomes "my_photo.jpg". The id prefix keeps files with the same name apart on disk
            // and in the url.
            u.name = r.fileName == null || r.fileName.isEmpty() ? "file" : r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            u.contentType = r.fileType;
            File f = new File(dataDir, "uploads/" + u.id + "-" + u.name);
            Files.write(f.toPath(), r.file);
            u.path = f.getPath();
            u.url = baseUrl() + "files/" + u.id + "/" + u.name;
            store.uploads.add(u);
            return m("url", u.url, "storageId", u.id);
        });
        routes.put("info/add.do", r -> {
            String name = r.s("shortName").trim();
            if (name.isEmpty()) throw new Fail(BAD_PARAM, "请填写名称");
            r.t.shortName = name;
            // An empty url leaves the stored one unchanged.
            if (!r.s("url").isEmpty()) r.t.url = r.s("url");
            return null;
        });
        // orgId 0, or an id with no account, gives orgAccount null.
        routes.put("org/relation.do", r -> m("orgAccount", orgMap(org(r.t.orgId))));
        routes.put("org/bind.do", r -> {
            for (Store.OrgAccount o : store.orgAccounts) {
                // The mobile is compared trimmed and the password exactly. The first matching
                // account is bound and replaces any earlier binding.
                if (o.mobile.equals(r.s("mobile").trim()) && o.password.equals(r.s("password"))) {
                    r.t.orgId = o.id;
                    return m("orgAccount", orgMap(o));
                }
            }
            throw new Fail(REFUSED, "机构账号或密码错误");
        });
        routes.put("org/unbind.do", r -> {
            if (r.t.orgId == 0) throw new Fail(REFUSED, "尚未绑定机构");
            r.t.orgId = 0;
            return null;
        });

        routes.put("class/list.do", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Clazz c : store.classes) {
                if (c.teacherId != r.t.id) continue;
                int students = 0, finished = 0;
                // studentNum counts only members still current now, and finishedLessonNum counts
                // lessons whose end has passed.
                for (Store.Member m : store.membersOf(c.id)) if (store.current(m, now())) students++;
                List<Store.Lesson> lessons = store.lessonsOf(c.id);
                for (Store.Lesson l : lessons) if (l.endTime < now()) finished++;
                list.add(m("classId", c.id, "className", c.name, "price", c.price, "note", c.note,
                        "studentNum", students, "lessonNum", lessons.size(), "finishedLessonNum", finished));
            }
            return m("classes", list);
        });
        routes.put("class/add.do", r -> {
            Store.Clazz c = new Store.Clazz();
            // The id is taken before validation, so a rejected name or price still uses up an id,
            // but the class is not added.
            c.id = store.newId();
            c.teacherId = r.t.id;
            updateClass(r, c);
            store.classes.add(c);
            return m("id", c.id);
        });
        routes.put("class/info.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            return m("class", m("id", c.id, "name", c.name, "price", c.price, "note", c.note));
        });
        routes.put("class/update.do", r -> {
            updateClass(r, ownClass(r, r.i("classId")));
            return null;
        });
        routes.put("class/delete.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            // Records are removed through the lessons before the lessons themselves, because
            // afterwards lessonsOf would find none.
            for (Store.Lesson l : store.lessonsOf(c.id)) store.records.removeIf(x -> x.lessonId == l.id);
            store.lessons.removeIf(l -> l.classId == c.id);
            store.members.removeIf(m -> m.classId == c.id);
            store.news.removeIf(n -> n.classId == c.id);
            store.classes.remove(c);
            return null;
        });
        routes.put("class/students.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            List<Object> list = new ArrayList<>();
            for (Store.Member m : store.membersOf(c.id)) {
                // Lists current members in membership order, with names and images as this teacher
                // sees them.
                if (store.current(m, now())) list.add(studentMap(r, store.student(m.studentId)));
            }
            return m("students", list);
        });
        routes.put("wechat/bindClass/link.do", r -> lessonLinks(r, ownClass(r, r.i("classId")), 0));
        // The same link without .do also takes an optional lessonId. A lesson of another class
        // gives NOT_FOUND, while the default -1, or any id up to 0, builds the class-wide link.
        routes.put("wechat/bindClass/link", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            int lessonId = r.i("lessonId", -1);
            if (lessonId > 0 && ownLesson(r, lessonId).classId != c.id) throw new Fail(NOT_FOUND, "课次不存在");
            return lessonLinks(r, c, lessonId);
        });

        routes.put("class/lessons.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            List<Object> list = new ArrayList<>();
            for (Store.Lesson l : store.lessonsOf(c.id)) {
                list.add(m("lessonId", l.id, "lessonNo", l.lessonNo, "startTime", l.startTime, "endTime", l.endTime,
                        "signinNum", signinNum(l), "studentNum", studentNum(l), "classId", c.id));
            }
            return m("lessons", list);
        });
        routes.put("lesson/add.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            long start = r.time("startTime"), end = r.time("endTime");
            if (end <= start) throw new Fail(BAD_PARAM, "结束时间须晚于开始时间");
            // moretimes counts the lessons after the first one (the app's repeat count, at least 1), not the total
            int interval = r.i("interval", 0), more = r.p.containsKey("interval") ? r.i("moretimes", 0) : 0;
            // Example: interval=7 and moretimes=3 make four weekly lessons. moretimes is ignored
            // unless interval is present, and a repeat needs a positive interval.
            if (interval < 0 || more < 0 || (more > 0 && interval == 0)) throw new Fail(BAD_PARAM, "重复设置错误");
            int first = 0;
            for (int k = 0; k <= more; k++) {
                Store.Lesson l = new Store.Lesson();
                l.id = store.newId();
                l.classId = c.id;
                // The shift is worked out on local date-times, so repeats keep the same clock time
                // across a daylight-saving change, where 7 days may be 167 or 169 hours. The end
                // time moves by the same shift.
                long shift = LocalDateTime.ofInstant(Instant.ofEpochSecond(start), ZoneId.systemDefault())
                        .plusDays((long) k * interval).atZone(ZoneId.systemDefault()).toEpochSecond() - start;
                l.startTime = start + shift;
                l.endTime = end + shift;
                store.lessons.add(l);
                if (k == 0) first = l.id;
            }
            // Renumbering after all adds keeps numbers in start-time order; new lessons that fall
            // between existing ones push those lessons' numbers up.
            store.renumber(c.id);
            return m("id", first);
        });
        routes.put("lesson/update.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            long start = r.time("startTime"), end = r.time("endTime");
            if (end <= start) throw new Fail(BAD_PARAM, "结束时间须晚于开始时间");
            l.startTime = start;
            l.endTime = end;
            // Moving a lesson renumbers the whole class. Members keep their join and quit lesson
            // ids, so their attendance ranges follow the new numbering.
            store.renumber(l.classId);
            return null;
        });
        routes.put("lesson/delete.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            store.records.removeIf(x -> x.lessonId == l.id);
            store.lessons.remove(l);
            // A member whose join or quit lesson was this one now points at no lesson, which
            // attends treats as no limit on that side.
            store.renumber(l.classId);
            return null;
        });
        routes.put("lesson/baseinfo.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            int signed = signinNum(l);
            // 0 before the start, then 1 while no one has signed and 2 once anyone has; the end
            // time plays no part.
            int state = now() < l.startTime ? 0 : signed == 0 ? 1 : 2;
            return m("lessonId", l.id, "lessonNo", l.lessonNo, "startTime", l.startTime, "endTime", l.endTime,
                    "studentNum", studentNum(l), "signinNum", signed, "noticeTimes", l.noticeTimes, "state", state);
        });
        routes.put("lesson/signininfo.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            List<Object> list = new ArrayList<>();
            for (Store.Member m : store.membersOf(l.classId)) {
                // Only attending members are listed. checkedIn is the raw state 0, 1 or 2, and
                // signin tells whether it is above 0. The list size equals studentNum(l).
                if (!store.attends(m, l)) continue;
                Map<String, Object> s = studentMap(r, store.student(m.studentId));
                Store.Record rec = store.record(l.id, m.studentId);
                s.put("note", rec == null ? "" : rec.note);
                s.put("signin", rec != null && rec.state > 0);
                s.put("checkedIn", rec == null ? 0 : rec.state);
                list.add(s);
            }
            return m("lessonId", l.id, "lessonNo", l.lessonNo, "studentNum", list.size(), "signinNum", signinNum(l), "students", list);
        });

        routes.put("signin/lessonsforday.do", r -> {
            // Today runs from local midnight to the next midnight, and only this teacher's lessons
            // starting in that span are kept.
            long from = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long to = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            List<Store.Lesson> today = new ArrayList<>();
            for (Store.Lesson l : store.lessons) {
                if (l.startTime >= from && l.startTime < to && store.clazz(l.classId).teacherId == r.t.id) today.add(l);
            }
            today.sort((a, b) -> Long.compare(a.startTime, b.startTime));
            List<Object> list = new ArrayList<>();
            int latest = -1;
            for (Store.Lesson l : today) {
                // latest is the index of the first lesson not yet ended, or 0 when all have ended
                // or there are none.
                if (latest < 0 && l.endTime >= now()) latest = list.size();
                list.add(m("lessonId", l.id, "classId", l.classId, "className", store.clazz(l.classId).name,
                        "lessonNo", l.lessonNo, "startTime", l.startTime, "endTime", l.endTime));
            }
            return m("lessons", list, "latest", Math.max(latest, 0));
        });
        routes.put("signin/fast.do", r -> {
            Store.Record rec = recordFor(r);
            // Type 2 is stored only when this call starts a new sign-in; see sign.
            sign(rec, 1, 2);
            return m("id", rec.id);
        });
        routes.put("signin/handwrite.do", r -> {
            Store.Record rec = recordFor(r);
            // Type 1 always takes a fresh time, even on a record that is already signed.
            sign(rec, 1, 1);
            return m("id", rec.id);
        });
        // Finds the record by its own id, checks that the lesson belongs to the teacher, and
        // stores the url as given.
        routes.put("signin/handwriteImg.do", r -> {
            int id = r.i("id");
            for (Store.Record rec : store.records) {
                if (rec.id == id) {
                    ownLesson(r, rec.lessonId);
                    rec.handWriteImgUrl = r.s("imgUrl");
                    return null;
                }
            }
            throw new Fail(NOT_FOUND, "签到记录不存在");
        });
        routes.put("signin/batch.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            int[] ids;
            try {
                // studentIds is a JSON array such as [3,5].
                ids = gson.fromJson(r.s("studentIds"), int[].class);
            } catch (RuntimeException e) {
                throw new Fail(BAD_PARAM, "参数错误：studentIds");
            }
            if (ids == null || ids.length == 0) throw new Fail(BAD_PARAM, "请选择学生");
            for (int id : ids) {
                // Each id is put into p as studentId so recordFor can read it. Students are signed
                // in array order and so get rising signinNo. An unknown id fails part way, and the
                // students before it stay signed.
                r.p.put("studentId", String.valueOf(id));
                sign(recordFor(r), 1, 2);
            }
            return null;
        });
        routes.put("signin/record.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            Store.Student s = student(r.i("studentId"));
            Store.Clazz c = store.clazz(l.classId);
            Store.Record rec = store.record(l.id, s.id);
            // Nothing is stored here: when no record exists, a blank one with id 0 and state 0 is
            // built only for the reply.
            if (rec == null) {
                rec = new Store.Record();
                rec.lessonId = l.id;
                rec.studentId = s.id;
            }
            return m("classId", c.id, "className", c.name, "headImgUrl", store.headImgFor(r.t, s),
                    "studentId", s.id, "studentName", store.nameFor(r.t, s),
                    "lesson", m("lessonId", l.id, "lessonNo", l.lessonNo, "startTime", l.startTime, "endTime", l.endTime),
                    "record", m("id", rec.id, "state", String.valueOf(rec.state), "signinType", rec.signinType,
                            "signinTime", rec.signinTime, "note", rec.note, "handWriteImgUrl", rec.handWriteImgUrl,
                            "classId", c.id, "lessonId", l.id, "studentId", s.id, "address", "", "lat", 0, "lon", 0,
                            "reward", 0, "addedReward", 0, "signinNo", rec.signinNo));
        });
        routes.put("signin/update.do", r -> {
            int state = r.i("state");
            // Accepts states 0 to 2; the record is created if there is none.
            sign(recordFor(r), state, 2);
            return null;
        });
        routes.put("signin/note.do", r -> {
            // The record is created if there is none, so a note can exist on an unsigned lesson.
            recordFor(r).note = r.s("note");
            return null;
        });

        routes.put("student/mobileSelection.do", r -> {
            String prefix = r.s("prefix").trim();
            List<Object> list = new ArrayList<>();
            for (Store.Student s : store.students) {
                // Searches all students by mobile prefix, not only this teacher's. An empty prefix
                // finds none, and at most 20 are returned, in store order.
                if (!prefix.isEmpty() && s.mobile.startsWith(prefix) && list.size() < 20) {
                    list.add(m("id", s.id, "name", store.nameFor(r.t, s), "mobile", s.mobile, "headImgUrl", store.headImgFor(r.t, s)));
                }
            }
            return m("prefix", prefix, "students", list);
        });
        routes.put("student/addByMobile.do", r -> {
            // Only checks that the class belongs to the teacher. It finds or creates the student
            // but does not add them to the class; student/bindClass.do does that. The reply name
            // is the student's own, not a nick.
            ownClass(r, r.i("classId"));
            Store.Student s = findOrCreateStudent(r.s("mobile").trim(), r.s("name").trim());
            return m("student", m("id", s.id, "name", s.name, "mobile", s.mobile));
        });
        routes.put("student/bindClass.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            int lessonId = r.i("lessonId", 0);
            // A lessonId of 0 or missing joins from all lessons; a lesson of another class gives
            // NOT_FOUND.
            if (lessonId > 0 && ownLesson(r, lessonId).classId != c.id) throw new Fail(NOT_FOUND, "课次不存在");
            bind(c, student(r.i("studentId")), lessonId);
            return null;
        });
        routes.put("student/classlist.do", r -> {
            Store.Student s = student(r.i("studentId"));
            Store.Clazz asked = ownClass(r, r.i("classId"));
            List<Object> classes = new ArrayList<>();
            for (Store.Clazz c : store.classes) {
                Store.Member m = store.member(c.id, s.id);
                // Covers this teacher's classes the student belongs to, plus the asked class even
                // without membership.
                if (c.teacherId != r.t.id || (m == null && c != asked)) continue;
                Store.Lesson join = m == null ? null : store.lesson(m.joinLessonId);
                List<Object> lessons = new ArrayList<>();
                List<Store.Lesson> all = store.lessonsOf(c.id);
                for (Store.Lesson l : all) {
                    // Lessons before the join lesson are left out, while lessons after a quit are
                    // still listed.
                    if (join != null && l.lessonNo < join.lessonNo) continue;
                    Store.Record rec = store.record(l.id, s.id);
                    lessons.add(m("lessonId", l.id, "lessonNo", l.lessonNo, "startTime", l.startTime, "endTime", l.endTime,
                            "signinState", rec == null ? 0 : rec.state, "noted", rec != null && !rec.note.isEmpty()));
                }
                // A class with no lessons is never finished; otherwise it is finished once its
                // last lesson has ended.
                boolean finished = !all.isEmpty() && all.get(all.size() - 1).endTime < now();
                classes.add(m("classId", c.id, "className", c.name, "isFinished", finished,
                        "lessonIdForQuitClass", m == null ? 0 : m.quitLessonId,
                        "lessonIdForLastJoinClass", m == null ? 0 : m.joinLessonId, "lessons", lessons));
            }
            return m("student", studentMap(r, s), "classes", classes);
        });
        routes.put("student/setnickfororg.do", r -> {
            // The teacherId:studentId key makes the nick visible only to this teacher. An empty
            // nick makes nameFor fall back to the student's name.
            store.nicks.put(r.t.id + ":" + student(r.i("studentId")).id, r.s("nick").trim());
            return null;
        });
        routes.put("student/setheadimgfororg.do", r -> {
            store.headImgs.put(r.t.id + ":" + student(r.i("studentId")).id, r.s("headImgUrl"));
            return null;
        });
        routes.put("student/quitClass.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            Store.Member m = member(c.id, student(r.i("studentId")).id);
            Store.Lesson l = store.lesson(r.i("lessonId"));
            if (l == null || l.classId != c.id) throw new Fail(NOT_FOUND, "课次不存在");
            // The student stays a member and attends up to and including this lesson;
            // class/students.do and class/list.do drop them once it has ended. A second quit moves
            // the quit lesson.
            m.quitLessonId = l.id;
            log(c.id, m.studentId, l.id, 2);
            return null;
        });
        routes.put("student/revokequitclass.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            Store.Member m = member(c.id, student(r.i("studentId")).id);
            if (m.quitLessonId == 0) throw new Fail(REFUSED, "该学生没有退班");
            m.quitLessonId = 0;
            // The log has lessonId 0, which statistics shows as lessonNo 0.
            log(c.id, m.studentId, 0, 3);
            return null;
        });
        routes.put("student/forcequitclass.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            Store.Member m = member(c.id, student(r.i("studentId")).id);
            // Removes the membership outright. Records stay in the store, but signinNum and the
            // statistics no longer reach them.
            store.members.remove(m);
            log(c.id, m.studentId, 0, 4);
            return null;
        });

        routes.put("statistics/classSigninRecord.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            List<Store.Lesson> all = store.lessonsOf(c.id);
            List<Object> lessons = new ArrayList<>();
            for (Store.Lesson l : all) {
                lessons.add(m("lessonId", l.id, "lessonNo", l.lessonNo, "startTime", l.startTime, "endTime", l.endTime));
            }
            List<Object> students = new ArrayList<>();
            for (Store.Member m : store.membersOf(c.id)) {
                Store.Student s = store.student(m.studentId);
                List<Object> logs = new ArrayList<>();
                // Every log of this student in this class, in store order. lessonNo is 0 when the
                // log has no lesson or its lesson has been deleted.
                for (Store.ClassLog g : store.classLogs) {
                    if (g.classId != c.id || g.studentId != s.id) continue;
                    Store.Lesson l = store.lesson(g.lessonId);
                    logs.add(m("id", g.id, "lessonId", g.lessonId, "operation", g.operation, "lessonNo", l == null ? 0 : l.lessonNo));
                }
                List<Object> signins = new ArrayList<>();
                for (Store.Lesson l : all) {
                    Store.Record rec = store.record(l.id, s.id);
                    // Only signed lessons are listed, each with its time and type.
                    if (rec == null || rec.state == 0) continue;
                    signins.add(m("lessonId", l.id, "lessonNo", l.lessonNo, "time", rec.signinTime, "address", "",
                            "signinType", rec.signinType));
                }
                students.add(m("studentId", s.id, "studentName", store.nameFor(r.t, s), "cslogs", logs, "signinRecords", signins));
            }
            return m("classId", c.id, "className", c.name, "lessons", lessons, "studentSigninStsList", students);
        });
        routes.put("statistics/classSigninRecord/excel.do", r ->
                new Raw("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", excel(ownClass(r, r.i("classId")))));
        routes.put("statistics/classSigninRecord/email.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            String to = r.s("mailbox").trim();
            // The address only needs one @ and a dot somewhere after it.
            if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(BAD_PARAM, "邮箱格式不正确");
            String boundary = "=_report_" + store.newId();
            // The MIME encoder breaks the base64 into lines, as mail requires.
            String mime = Base64.getMimeEncoder().encodeToString(excel(c));
            String mail = "To: " + to + "\r\nSubject: 「" + c.name + "」签到统计\r\nDate: " + DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now())
                    + "\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"" + boundary + "\"\r\n\r\n"
                    + "--" + boundary + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                    + "您好，附件是班级「" + c.name + "」的签到统计表。\r\n"
                    + "--" + boundary + "\r\nContent-Type: application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;"
                    + " name=\"signin-" + c.id + ".xlsx\"\r\nContent-Disposition: attachment; filename=\"signin-" + c.id
                    + ".xlsx\"\r\nContent-Transfer-Encoding: base64\r\n\r\n" + mime + "\r\n--" + boundary + "--\r\n";
            // The mail is written as an .eml file in the outbox folder instead of being sent. It
            // holds a text part and the workbook as an attachment.
            File f = new File(dataDir, "outbox/" + System.currentTimeMillis() + "-" + c.id + ".eml");
            Files.write(f.toPath(), mail.getBytes(UTF_8));
            System.out.println("Mail to " + to + ": " + f);
            return null;
        });

        routes.put("news/more.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            // Pages backwards from the newest: only news with an id below lastId and at most size
            // items, newest first, so the next page passes the last id seen. The data is a bare
            // list, not a map.
            int lastId = r.i("lastId", Integer.MAX_VALUE), size = r.i("size", 10);
            List<Object> list = new ArrayList<>();
            for (int k = store.news.size() - 1; k >= 0 && list.size() < size; k--) {
                Store.News n = store.news.get(k);
                if (n.classId != c.id || n.id >= lastId) continue;
                list.add(m("id", n.id, "text", n.text, "link", baseUrl() + "news/page.do?id=" + n.id,
                        "publishTime", n.publishTime, "imgs", n.imgs, "uv", n.uv));
            }
            return list;
        });
        routes.put("news/publish.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            // Needs a bound org that is not marked unverified, and a non-blank text or imgs.
            if (org(r.t.orgId) == null) throw new Fail(NO_ORG, "请先绑定机构账号后再发布图片动态");
            if (org(r.t.orgId).unverified) throw new Fail(ORG_UNVERIFIED, "机构尚未通过审核");
            if (r.s("text").trim().isEmpty() && r.s("imgs").trim().isEmpty()) throw new Fail(BAD_PARAM, "请填写动态内容");
            Store.News n = new Store.News();
            n.id = store.newId();
            n.classId = c.id;
            n.teacherId = r.t.id;
            n.text = r.s("text");
            n.imgs = r.s("imgs");
            n.publishTime = now();
            store.news.add(n);
            return m("id", n.id);
        });
        routes.put("news/page.do", r -> {
            int id = r.i("id");
            for (Store.News n : store.news) {
                if (n.id != id) continue;
                // Unsigned; every view adds one to uv.
                n.uv++;
                StringBuilder body = new StringBuilder("<p>" + html(n.text).replace("\n", "<br>") + "</p>");
                // imgs is parsed only when it starts with [, as a JSON array of objects whose url
                // fields become images. The text is escaped and its line breaks become <br>.
                if (n.imgs.startsWith("[")) {
                    for (Map<?, ?> img : gson.fromJson(n.imgs, Map[].class)) {
                        body.append("<p><img style=\"max-width:100%\" src=\"").append(html(String.valueOf(img.get("url")))).append("\"></p>");
                    }
                }
                body.append("<p>").append(fmt(n.publishTime, "yyyy-MM-dd HH:mm")).append("</p>");
                return page("「" + store.clazz(n.classId).name + "」班级动态", body.toString());
            }
            throw new Fail(NOT_FOUND, "动态不存在");
        });

        routes.put("msgtemplate/listforlessonadd.do", r -> {
            Store.Clazz c = ownClass(r, r.i("classId"));
            long start = r.time("startTime"), end = r.time("endTime");
            return templates(store.addTemplates, r.t, c, start, end, start, end);
        });
        routes.put("msgtemplate/listforlessonupdate.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            // Times that are missing or can't be parsed fall back to the lesson's stored times.
            return templates(store.updateTemplates, r.t, store.clazz(l.classId), timeOr(r, "newStartTime", l.startTime),
                    timeOr(r, "newEndTime", l.endTime), timeOr(r, "oldStartTime", l.startTime), timeOr(r, "oldEndTime", l.endTime));
        });
        routes.put("msgtemplate/listforlesson.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            return templates(store.lessonTemplates, r.t, store.clazz(l.classId), l.startTime, l.endTime, l.startTime, l.endTime);
        });
        routes.put("msgtemplate/notifybylesson.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            // A templateType of 0, or none, picks the first add template.
            Store.Template tpl = template(r.i("templateType", 0), store.addTemplates);
            return notice(l, tpl, fill(tpl, r.t, store.clazz(l.classId), l.startTime, l.endTime, l.startTime, l.endTime));
        });
        routes.put("msgtemplate/notifybylessonupdate.do", r -> {
            Store.Lesson l = ownLesson(r, r.i("lessonId"));
            Store.Template tpl = template(r.i("templateType", 0), store.updateTemplates);
            return notice(l, tpl, fill(tpl, r.t, store.clazz(l.classId), timeOr(r, "newStartTime", l.startTime),
                    timeOr(r, "newEndTime", l.endTime), timeOr(r, "oldStartTime", l.startTime), timeOr(r, "oldEndTime", l.endTime)));
        });

        routes.put("version/instructional.do", r -> page("使用帮助",
                "<h4>登录</h4><p>输入手机号，获取短信验证码后登录。首次登录请填写机构名称和头像。</p>"
                + "<h4>班级与学生</h4><p>在首页添加班级，进入班级后可通过手机号或通讯录添加学生，也可以把班级邀请链接发给学生。</p>"
                + "<h4>课次</h4><p>为班级添加课次，可设置每隔几天重复；添加或调整课次后可以给学生发送上课通知。</p>"
                + "<h4>签到</h4><p>上课时可快速签到、手写签到或批量签到，也可以补签、取消签到和填写备注。</p>"
                + "<h4>统计</h4><p>在班级签到统计中查看出勤情况，可下载Excel表格或发送到邮箱。</p>"
                + "<h4>班级动态</h4><p>绑定机构账号后可发布带图片的班级动态。</p>"));
        // An unsigned page for students. GET shows a form that posts back to the same url; POST
        // finds or creates the student by mobile and joins them. A lessonId that names no lesson
        // joins from all lessons. Join errors are caught here and shown as a page, while a bad
        // classId still gets the JSON envelope.
        routes.put("invite.do", r -> {
            Store.Clazz c = store.clazz(r.i("classId"));
            if (c == null) throw new Fail(NOT_FOUND, "班级不存在");
            int lessonId = r.i("lessonId", 0);
            if ("POST".equals(r.method)) {
                Store.Student s = findOrCreateStudent(r.s("mobile").trim(), r.s("name").trim());
                try {
                    bind(c, s, store.lesson(lessonId) != null ? lessonId : 0);
                    return page("加入成功", "<p>您已加入班级「" + html(c.name) + "」。</p>");
                } catch (Fail f) {
                    return page("加入失败", "<p>" + html(f.getMessage()) + "</p>");
                }
            }
            return page("加入班级「" + c.name + "」", "<form method=\"post\" action=\"invite.do?classId=" + c.id
                    + (lessonId > 0 ? "&lessonId=" + lessonId : "") + "\"><p>姓名 <input name=\"name\"></p>"
                    + "<p>手机号 <input name=\"mobile\"></p><p><button type=\"submit\">加入</button></p></form>");
        });
    }

    long timeOr(Req r, String k, long def) {
        // Unlike Req.time, a missing or malformed value gives def instead of failing.
        Long v = parseTime(r.s(k));
        return v == null ? def : v;
    }

    void updateClass(Req r, Store.Clazz c) {
        String name = r.s("name").trim();
        // The name and the price are checked before anything changes, so a failed update leaves
        // the class as it was. An empty price becomes 0.
        if (name.isEmpty()) throw new Fail(BAD_PARAM, "请输入班级名称");
        try {
            c.price = r.s("price").trim().isEmpty() ? 0 : Double.parseDouble(r.s("price").trim());
        } catch (NumberFormatException e) {
            throw new Fail(BAD_PARAM, "价格格式错误");
        }
        c.name = name;
        c.note = r.s("note");
    }

    Store.Student findOrCreateStudent(String mobile, String name) {
        // Accepts 5 to 15 digits, looser than the 11-digit teacher check. An existing student is
        // found by mobile and keeps the stored name; a name is required only to create one.
        if (!mobile.matches("\\d{5,15}")) throw new Fail(BAD_PARAM, "请输入正确的手机号");
        Store.Student s = store.studentByMobile(mobile);
        if (s == null) {
            if (name.isEmpty()) throw new Fail(BAD_PARAM, "请输入学生姓名");
            s = new Store.Student();
            s.id = store.newId();
            s.mobile = mobile;
            s.name = name;
            store.students.add(s);
        }
        return s;
    }

    /**
     * Rejoining after a quit reuses the membership, sets the new join lesson and clears the quit.
     * A member who has not quit is refused. Each join writes a log with operation 1.
     */
    void bind(Store.Clazz c, Store.Student s, int lessonId) {
        Store.Member m = store.member(c.id, s.id);
        if (m != null && m.quitLessonId == 0) throw new Fail(REFUSED, "该学生已在班级中");
        if (m == null) {
            m = new Store.Member();
            m.classId = c.id;
            m.studentId = s.id;
            store.members.add(m);
        }
        m.joinLessonId = lessonId;
        m.quitLessonId = 0;
        log(c.id, s.id, lessonId, 1);
    }
}
