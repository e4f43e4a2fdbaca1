/*
 * Stand-in for the app's own server (a PHP-style JSON API `index.php?r=v1/...` answering {code, msg, data},
 * plus its file hosts books.example / storage.example / oss.example). The real server can't be had; this one
 * runs in-process on 127.0.0.1 for the tests and the start command, with every fixed host of the app mapped onto
 * it (path kept), so it has one path space:
 *   - /index.php?r=<route> (GET or POST, query, url-encoded form or multipart): the route table below, else the
 *     data file data/api/<route>.json (the whole answer body as the app parses it);
 *   - any other path: a file the app uploaded to this instance, else data/files/<path>, else a book zip.
 * Lists in data files are filtered by request parameters that name a field of their items (book_id, unit, cid,
 * grade, subject, type, ...; empty or 0 means all); "<route>/detail&id=" falls back to the item of the list
 * "<route>" with that id. Other *.php paths (get_mingrenmingyan.php, chengyu/chengyu.php, hanzi.php, ...) are
 * routes named by their path: the route "<path>@<param>" of the table or data/api/<path>@<param>.json when the request
 * has <param>, else data/api/<path>.json.
 * "{host}" in a data file becomes this server's own 127.0.0.1:port, so the URLs it hands out (articles, videos,
 * images) lead back here and never to a fixed address. Requests may come direct or as an HTTP proxy's
 * absolute-form requests (http://203.0.113.1:8003/index.php?...): only the path and query count.
 * What the app posts (users, the session, learned/ignored words, dates, mind maps, images) is kept in memory per
 * instance and answered back.
 * Login is a plain stand-in: the server holds no RSA private key, so it accepts any password for a registered
 * user name (the RSA text differs on each encryption, so it can't be compared); an unknown name is refused.
 * The session is a Set-Cookie `PHPSESSID`; checklogin answers from that cookie.
 * OSS objects of bucket za-crypt: the same files, by key (path-style /za-crypt/<key> too); each word book's zip
 * (engword-book.json `oss`) is built at start from engword.json (see WordBookZip).
 * The dictionary host's dictionary.php?w= answers the word's XML entry (phonetics and meaning from engword.json), its
 * <pron> the word's recording of a book's Words folder (served at /dict/pron/<word>.mp3); /dictvoice?audio= (the
 * other dictionary host) answers that recording itself.
 * Book zips: each folder data/books/<fullname>/ is zipped at start with zip4j (standard zip encryption) under the
 * password in data/books/<fullname>.password and served at /diandu_data/<fullname>.zip with header zip_password.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    /** One request: parameters from query and body merged, uploaded files, the session's user. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        String user;
        String setCookie;
        String host;

        String p(String name) { return params.getOrDefault(name, ""); }
    }

    /** A raw answer (file or text) instead of JSON. */
    static final class Raw {
        final byte[] body; final String type;
        Raw(byte[] body, String type) { this.body = body; this.type = type; }
    }

    interface Route { Object answer(Req q) throws IOException; }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final File data;
    private final File zips;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();      // name -> encrypted password
    private final Map<String, String> sessions = new ConcurrentHashMap<>();   // session id -> name
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();    // path -> bytes
    private final Map<String, Set<String>> marks = new ConcurrentHashMap<>(); // user|kind|book -> values
    private final Map<String, JsonObject> minds = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JsonObject> images = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port, File data) throws IOException {
        this.data = data;
        this.zips = Files.createTempDirectory("stub-server-zips").toFile();
        zips.deleteOnExit();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);   // bound first: the word zips name its port
        makeBookZips();
        makeWordBookZips();
        table();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port, findData()); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8003);
        System.out.println("stub server on 127.0.0.1:" + s.port() + " (data " + s.data + ")");
    }

    /** data/ beside the sources: system property stubs.server.data, else stubs/server/data from the working folder up. */
    private static File findData() {
        String set = System.getProperty("stubs.server.data");
        if (set != null) return new File(set);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File d = new File(dir, "stubs/server/data");
            if (d.isDirectory()) return d;
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstubs.server.data");
    }

    // ---------------------------------------------------------------- the route table

    private void table() {
        // the start: account and session
        routes.put("v1/user/register", q -> {
            String name = q.p("username");
            if (name.isEmpty() || q.p("password").isEmpty()) return result(400, "用户名或密码不可为空", null);
            if (users.putIfAbsent(name, q.p("password")) != null) return result(400, "用户已存在", null);
            return result(200, "注册成功", null);
        });
        routes.put("v1/user/login", q -> {
            String name = q.p("username");
            if (!users.containsKey(name) || q.p("password").isEmpty()) return result(400, "用户名或密码错误", null);
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, name);
            q.setCookie = "PHPSESSID=" + sid + "; path=/";
            JsonObject user = new JsonObject();
            user.addProperty("nickname", name);
            return result(200, "登录成功", user);
        });
        routes.put("v1/user/checklogin", q -> q.user == null ? result(401, "未登录", null) : result(200, "已登录", null));
        routes.put("v1/user/logout", q -> {
            sessions.values().removeIf(n -> n.equals(q.user));
            return result(200, "已退出", null);
        });

        // English words: learned / ignored words and study dates, per user and book
        routes.put("v1/engword/learned", q -> mark(q, "learned", q.p("word"), true));
        routes.put("v1/engword/ignore", q -> mark(q, "ignore", q.p("word"), true));
        routes.put("v1/engword/not-ignore", q -> mark(q, "ignore", q.p("word"), false));
        routes.put("v1/engword/learned-word-list", q -> {
            JsonObject d = new JsonObject();
            d.add("learned", GSON.toJsonTree(marks(q, "learned", q.p("book_id"))));
            d.add("ignore", GSON.toJsonTree(marks(q, "ignore", q.p("book_id"))));
            return result(200, "ok", d);
        });
        routes.put("v1/engword-book/add-date", q -> mark(q, "date", q.p("date_str"), true));
        routes.put("v1/engword-book/date-list", q -> result(200, "ok", GSON.toJsonTree(marks(q, "date", q.p("book_id")))));

        // word lists: one word list (data/api/v1/engword.json) behind several routes; search by `str`
        for (String alias : new String[]{"v1/engword/wordlist-by-book", "v1/dict"})
            routes.put(alias, q -> fromFile("v1/engword", q));
        routes.put("v1/engword/imagelist", q -> {           // only the book's words that have a picture
            JsonArray out = new JsonArray();
            for (JsonElement e : items("v1/engword"))
                if (e.getAsJsonObject().get("book_id").getAsString().equals(q.p("book_id"))
                        && !e.getAsJsonObject().get("image_oss").getAsString().isEmpty()) out.add(e);
            return result(200, "ok", out);
        });
        routes.put("v1/engword/detail-by-book", q -> fromFile("v1/engword/detail", q));
        routes.put("v1/dict/detail", q -> fromFile("v1/engword/detail", q));
        routes.put("v1/engword/search", q -> search("v1/engword", "word", q.p("str")));
        routes.put("v1/dict/search", q -> search("v1/engword", "word", q.p("str")));
        // a picture map's detail comes as a one-item list (MindPosBean)
        routes.put("v1/mindimage-and-word-data/detail", q -> where("v1/mindimage-and-word-data", "id", q.p("id")));
        routes.put("v1/mindimage-and-word-data/search", q -> search("v1/mindimage-and-word-data", "mindimage_wordlist", q.p("word")));
        // OSS STS credentials (the OSS objects themselves are served as files from this server)
        routes.put("v1/a", q -> {
            JsonObject c = new JsonObject();
            c.addProperty("accessKeyId", "stub-ak");
            c.addProperty("accessKeySecret", "stub-sk");
            c.addProperty("securityToken", "stub-token");
            c.addProperty("expiration", "2099-12-31T00:00:00Z");
            JsonObject body = new JsonObject(), d = new JsonObject();
            body.add("credentials", c);
            d.add("body", body);
            return result(200, "ok", d);
        });

        // a textbook page's mind map: the bare .km (NodeBean), not wrapped
        routes.put("v1/textbook-mind/one", q -> file("/uploads/mind/book-" + q.p("bookId") + "-" + q.p("rank") + ".km", q, null));

        // idioms: learned marks
        routes.put("v1/chengyu/add-learned", q -> mark(q, "chengyu", q.p("id"), true));
        routes.put("v1/chengyu/learned", q -> learnedItems(q, "v1/chengyu", "chengyu"));
        routes.put("v1/chengyu/not-learn", q -> notLearned(q, "v1/chengyu", "chengyu"));
        routes.put("v1/chi-mingyan/banner", q -> {           // the home banner: one motto a day
            JsonArray all = items("v1/chi-mingyan");
            return all.size() == 0 ? result(404, "没有数据", null)
                    : result(200, "ok", all.get((int) (System.currentTimeMillis() / 86_400_000L % all.size())));
        });
        routes.put("v1/chi-mingyan/add-learned", q -> mark(q, "mingyan", q.p("id"), true));
        routes.put("v1/chi-mingyan/learned", q -> learnedItems(q, "v1/chi-mingyan", "mingyan"));
        routes.put("v1/chi-mingyan/not-learn", q -> notLearned(q, "v1/chi-mingyan", "mingyan"));

        // the old PHP scripts (port 8002 /chi/): idioms by letter, by category, search; mottos by category, tag, search
        routes.put("chi/chengyu/chengyu.php@letter", q -> where("v1/chengyu", "letter", q.p("letter")));
        routes.put("chi/chengyu/chengyucategory.php@id", q -> where("v1/chengyu", "category_id", q.p("id")));
        routes.put("chi/chengyu/chengyu.php@q", q -> search("v1/chengyu", "name", q.p("q")));
        routes.put("chi/get_mingrenmingyan.php@category", q -> q.p("category").equals("全部")
                ? result(200, "ok", items("v1/chi-mingyan")) : where("v1/chi-mingyan", "category", q.p("category")));
        routes.put("chi/get_mingrenmingyan.php@tag", q -> search("v1/chi-mingyan", "tag", "\"" + q.p("tag") + "\""));
        routes.put("chi/get_mingrenmingyan.php@search", q -> search("v1/chi-mingyan", "sentence", q.p("search")));

        // the writing pages (old host 203.0.113.20): a book's characters by unit (v: the book id) and one character (z),
        // both from the books' Hanzi.txt (unit lines, then character/pinyin/word/location lines)
        routes.put("hanzi/hanzi.php@v", q -> hanziBook(q.p("v")));
        routes.put("hanzi/hanzi_search.php@z", q -> hanziOne(q.p("z")));

        // the dictionary host (dict-co.iciba.com/api/dictionary.php?w=): the word's entry, its <ps> and <pos>/<acceptation>
        // the word's phonetics and meaning (tran) in engword.json, its <pron> the word's recording among the books' word
        // files; a bare <dict/> (no entry) for a word with neither
        routes.put("api/dictionary.php@w", q -> {
            File clip = wordClip(q.p("w"));
            JsonObject word = null;
            for (JsonElement e : items("v1/engword"))
                if (word == null && e.getAsJsonObject().get("word").getAsString().equalsIgnoreCase(q.p("w"))) word = e.getAsJsonObject();
            String entry = clip == null && word == null ? "" : "<key>" + q.p("w") + "</key>";
            if (word != null)
                for (String ps : new LinkedHashSet<>(List.of(word.get("ukphone").getAsString(), word.get("usphone").getAsString())))
                    if (!ps.isEmpty()) entry += "<ps>" + ps + "</ps>";
            if (clip != null) {
                String path = "/dict/pron/" + clip.getName();
                uploads.put(path, Files.readAllBytes(clip.toPath()));
                entry += "<pron>http://" + q.host + path + "</pron>";
            }
            // tran: "int. 你好", one or more parts of speech each followed by its meaning
            Matcher tran = Pattern.compile("(?:([a-z]+\\.)\\s*)?(\\S.*?)(?=\\s+[a-z]+\\.\\s|$)").matcher(word == null ? "" : word.get("tran").getAsString());
            while (tran.find())
                entry += (tran.group(1) == null ? "" : "<pos>" + tran.group(1) + "</pos>") + "<acceptation>" + tran.group(2) + "</acceptation>";
            return new Raw(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><dict>" + entry + "</dict>").getBytes(StandardCharsets.UTF_8),
                    "text/xml; charset=utf-8");
        });
        // the other dictionary host's voice (dict.youdao.com/dictvoice?audio=): the same recording; none, a 404
        routes.put("dictvoice@audio", q -> {
            File clip = wordClip(q.p("audio"));
            return clip == null ? null : new Raw(Files.readAllBytes(clip.toPath()), "audio/mpeg");
        });

        // a textbook's audio pack (AudioOutputDialog): its pages' recordings zipped in page order, at the storage host
        routes.put("v1/dianduaudio", q -> {
            byte[] pack = audioPack(q.p("book_id"));
            if (pack == null) return result(100, "资源完善中", null);
            String path = "/diandu_data/audio/" + q.p("book_id") + ".zip";
            uploads.put(path, pack);
            JsonObject d = new JsonObject();
            d.addProperty("url", "https://storage.example" + path);
            d.addProperty("size", pack.length);
            return result(200, "ok", d);
        });

        // online mind maps: list, upload (file `file`, or fields name + content), delete
        routes.put("v1/mind", q -> result(200, "ok", GSON.toJsonTree(new ArrayList<>(minds.values()))));
        routes.put("v1/mind/upload", q -> {
            String name = q.p("name");
            byte[] km = first(q, "file");
            if (km == null) km = q.p("content").getBytes(StandardCharsets.UTF_8);
            if (name.isEmpty() || km.length == 0) return result(400, "参数错误", null);
            if (!name.endsWith(".km")) name += ".km";
            String path = "uploads/mind/" + name;
            uploads.put("/" + path, km);
            JsonObject old = minds.get(name.substring(0, name.length() - 3));
            JsonObject map = new JsonObject();
            map.addProperty("id", old != null ? old.get("id").getAsInt() : minds.size() + 1);
            map.addProperty("name", name.substring(0, name.length() - 3));
            map.addProperty("url", path);
            map.addProperty("preview", "");
            map.addProperty("version", System.currentTimeMillis());
            minds.put(map.get("name").getAsString(), map);
            return result(200, "上传成功", map);
        });
        routes.put("v1/mind/delete", q -> {
            // the name comes RSA-encrypted and can't be read here: the plain name or the map's url is taken as given
            String name = q.p("name");
            JsonObject gone = minds.remove(name.endsWith(".km") ? name.substring(0, name.length() - 3) : name);
            if (gone == null) for (JsonObject m : new ArrayList<>(minds.values()))
                if (m.get("id").getAsString().equals(q.p("id"))) gone = minds.remove(m.get("name").getAsString());
            if (gone == null) return result(404, "没有这个导图", null);
            uploads.remove("/" + gone.get("url").getAsString());
            return result(200, "删除成功", null);
        });

        // mind-map image gallery: list and multipart upload of images[]
        routes.put("v1/mind-image", q -> result(200, "ok", GSON.toJsonTree(new ArrayList<>(images))));
        routes.put("v1/mind-image/upload", q -> {
            List<byte[]> files = q.files.getOrDefault("images[]", List.of());
            if (files.isEmpty()) return result(400, "没有图片", null);
            JsonArray added = new JsonArray();
            for (byte[] img : files) {
                String path = "uploads/mind-image/" + UUID.randomUUID() + ".jpg";
                uploads.put("/" + path, img);
                JsonObject o = new JsonObject();
                o.addProperty("id", images.size() + 1);
                o.addProperty("url", "http://" + q.host + "/" + path);
                o.addProperty("preview", "http://" + q.host + "/" + path);
                images.add(o);
                added.add(o);
            }
            return result(200, "上传成功", added);
        });
    }

    // ---------------------------------------------------------------- stored marks

    private Set<String> marks(Req q, String kind, String book) {
        return marks.computeIfAbsent((q.user == null ? "" : q.user) + "|" + kind + "|" + book,
                k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private Object mark(Req q, String kind, String value, boolean add) {
        if (value.isEmpty()) return result(400, "参数错误", null);
        Set<String> set = marks(q, kind, q.p("book_id"));
        if (add) set.add(value); else set.remove(value);
        return result(200, "ok", null);
    }

    private Object learnedItems(Req q, String listRoute, String kind) throws IOException {
        Set<String> ids = marks(q, kind, "");
        JsonArray out = new JsonArray();
        for (JsonElement e : items(listRoute)) if (ids.contains(idOf(e))) out.add(e);
        return result(200, "ok", out);
    }

    private Object notLearned(Req q, String listRoute, String kind) throws IOException {
        Set<String> ids = marks(q, kind, "");
        int num = q.p("num").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(q.p("num"));
        JsonArray out = new JsonArray();
        for (JsonElement e : items(listRoute)) if (!ids.contains(idOf(e)) && out.size() < num) out.add(e);
        return result(200, "ok", out);
    }

    private JsonArray items(String route) throws IOException {
        File f = apiFile(route);
        if (!f.isFile()) return new JsonArray();
        JsonElement d = JsonParser.parseString(read(f)).getAsJsonObject().get("data");
        return d != null && d.isJsonArray() ? d.getAsJsonArray() : new JsonArray();
    }

    /** Items of a list route whose field (text, or list of texts) contains the search text. */
    private Object search(String listRoute, String field, String text) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : items(listRoute)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (!text.isEmpty() && v != null && v.toString().toLowerCase().contains(text.toLowerCase())) out.add(e);
        }
        return result(200, "ok", out);
    }

    /** Items of a list route whose field equals the value. */
    private Object where(String listRoute, String field, String value) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : items(listRoute)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) out.add(e);
        }
        return result(200, "ok", out);
    }

    private static String idOf(JsonElement e) {
        JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : null;
        return id == null ? "" : id.getAsString();
    }

    private static byte[] first(Req q, String name) {
        List<byte[]> l = q.files.get(name);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    // ---------------------------------------------------------------- writing pages

    /** Hanzi.txt of each book folder data/books/<fullname>/<id> (of any id when id is null), by the book's full name. */
    private Map<String, List<String>> hanziLists(String id) throws IOException {
        Map<String, List<String>> out = new LinkedHashMap<>();
        File[] books = new File(data, "books").listFiles(File::isDirectory);
        for (File book : books == null ? new File[0] : books)
            for (File dir : book.listFiles(File::isDirectory)) {
                File f = new File(dir, "Hanzi.txt");
                if (f.isFile() && (id == null || dir.getName().equals(id)))
                    out.put(book.getName(), Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
            }
        return out;
    }

    /** The book's units as links; a unit's link (#showdanyuan) shows its characters, each leading to its own page. */
    private Raw hanziBook(String id) throws IOException {
        StringBuilder units = new StringBuilder(), chars = new StringBuilder();
        String title = "没有这本书的生字";
        int n = 0;
        for (Map.Entry<String, List<String>> book : hanziLists(id).entrySet()) {
            title = book.getKey() + " 生字";
            for (String line : book.getValue()) {
                String[] f = line.split("/");
                if (line.contains("#") || line.isBlank()) continue;
                if (f.length == 4) {
                    chars.append("<a href=\"hanzi_search.php?z=").append(f[0]).append("\">").append(f[0]).append("</a> ");
                } else {
                    units.append("<a href=\"#showdanyuan\" onclick=\"show(").append(++n).append(")\">").append(line).append("</a> ");
                    chars.append(n > 1 ? "</div>" : "").append("<div id=\"u").append(n).append("\" hidden><h2>").append(line).append("</h2>");
                }
            }
        }
        return html(title, "<p>" + units + "</p>" + chars + (n > 0 ? "</div>" : "")
                + "<script>var at=0;function show(i){hidedanyuan();at=i;document.getElementById('u'+i).hidden=false}"
                + "function hidedanyuan(){if(at)document.getElementById('u'+at).hidden=true;at=0;if(location.hash)location.hash=''}</script>");
    }

    /** One character, with its pinyin, word and place in each book that teaches it. */
    private Raw hanziOne(String z) throws IOException {
        StringBuilder found = new StringBuilder();
        for (Map.Entry<String, List<String>> book : hanziLists(null).entrySet()) {
            String unit = "";
            for (String line : book.getValue()) {
                String[] f = line.split("/");
                if (f.length != 4) unit = line;
                else if (f[0].equals(z)) found.append("<p>").append(f[1]).append(" · ").append(f[2]).append(" · ")
                        .append(book.getKey()).append(" ").append(unit).append("</p>");
            }
        }
        return html(z, found.length() > 0 ? found.toString() : "<p>课本里还没有这个字</p>");
    }

    private static Raw html(String title, String body) {
        return new Raw(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** The word's recording in a book's word files, data/books/<fullname>/<id>/Words/<word>.mp3; null when none. */
    private File wordClip(String word) {
        File[] books = new File(data, "books").listFiles(File::isDirectory);
        for (File book : books == null ? new File[0] : books)
            for (File dir : book.listFiles(File::isDirectory)) {
                File[] clips = new File(dir, "Words").listFiles(f -> f.getName().equalsIgnoreCase(word + ".mp3"));
                if (clips != null && clips.length > 0) return clips[0];
            }
        return null;
    }

    /** The .mp3 files of the page folders (named by number) of book folder data/books/<fullname>/<id>; null when none. */
    private byte[] audioPack(String id) throws IOException {
        File[] books = new File(data, "books").listFiles(File::isDirectory);
        if (id.isEmpty() || books == null) return null;
        for (File book : books) {
            File[] pages = new File(book, id).listFiles(f -> f.isDirectory() && f.getName().matches("\\d+"));
            if (pages == null) continue;
            Arrays.sort(pages, Comparator.comparingInt(f -> Integer.parseInt(f.getName())));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n = 0;
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (File page : pages) {
                    File[] clips = page.listFiles(f -> f.getName().endsWith(".mp3"));
                    Arrays.sort(clips);
                    for (File clip : clips) {
                        zip.putNextEntry(new ZipEntry(String.format("%03d-%s", ++n, clip.getName())));
                        zip.write(Files.readAllBytes(clip.toPath()));
                    }
                }
            }
            return n == 0 ? null : out.toByteArray();
        }
        return null;
    }

    // ---------------------------------------------------------------- data-file routes

    private File apiFile(String route) { return new File(data, "api/" + route + ".json"); }

    /** data/api/<route>.json, its list filtered by the parameters naming an item field; X/detail&id= from list X. */
    private Object fromFile(String route, Req q) throws IOException {
        File f = apiFile(route);
        if (!f.isFile() && route.endsWith("/detail") && apiFile(route.substring(0, route.length() - 7)).isFile()) {
            for (JsonElement e : items(route.substring(0, route.length() - 7)))
                if (idOf(e).equals(q.p("id"))) return result(200, "ok", e);
            return result(404, "没有数据", null);
        }
        if (!f.isFile()) return null;
        JsonElement body = JsonParser.parseString(read(f));   // "{host}" is filled in as the answer is sent
        if (body.isJsonObject() && body.getAsJsonObject().get("data") != null && body.getAsJsonObject().get("data").isJsonArray()) {
            JsonArray in = body.getAsJsonObject().getAsJsonArray("data"), out = new JsonArray();
            for (JsonElement e : in) if (matches(e, q)) out.add(e);
            body.getAsJsonObject().add("data", out);
        }
        return body;
    }

    private static boolean matches(JsonElement item, Req q) {
        if (!item.isJsonObject()) return true;
        for (Map.Entry<String, String> p : q.params.entrySet()) {
            JsonElement v = item.getAsJsonObject().get(p.getKey());
            // an empty value or 0 asks for all (the app sends grade=0, volume="" for "all")
            if (v == null || p.getValue().isEmpty() || p.getValue().equals("0") || !v.isJsonPrimitive()) continue;
            if (!v.getAsString().equals(p.getValue())) return false;
        }
        return true;
    }

    private Object phpFile(String route, Req q) throws IOException {
        for (String param : q.params.keySet())
            if (routes.containsKey(route + "@" + param)) return routes.get(route + "@" + param).answer(q);
        for (String param : q.params.keySet())
            if (apiFile(route + "@" + param).isFile()) return fromFile(route + "@" + param, q);
        return fromFile(route, q);
    }

    // ---------------------------------------------------------------- book zips

    private void makeBookZips() throws IOException {
        File[] books = new File(data, "books").listFiles(File::isDirectory);
        if (books == null) return;
        for (File book : books) {
            File zip = new File(zips, book.getName() + ".zip");
            ZipParameters zp = new ZipParameters();
            zp.setEncryptFiles(true);
            zp.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
            try (ZipFile z = new ZipFile(zip, password(book.getName()).toCharArray())) {
                for (File f : book.listFiles()) {
                    if (f.isDirectory()) z.addFolder(f, zp); else z.addFile(f, zp);
                }
            }
        }
    }

    /** Each word book's OSS object (engword-book.json `oss`): a zip with the word.db of its words in engword.json ({host} filled). */
    private void makeWordBookZips() throws IOException {
        for (JsonElement b : items("v1/engword-book")) {
            JsonElement oss = b.getAsJsonObject().get("oss"), id = b.getAsJsonObject().get("book_id");
            if (oss == null || oss.getAsString().isEmpty()) continue;
            List<JsonElement> words = new ArrayList<>();
            for (JsonElement w : items("v1/engword"))
                if (id.getAsString().equals(w.getAsJsonObject().get("book_id").getAsString()))
                    words.add(JsonParser.parseString(w.toString().replace("{host}", "127.0.0.1:" + port())));
            uploads.put("/" + oss.getAsString(), WordBookZip.zip(words));
        }
    }

    private String password(String book) throws IOException { return read(new File(data, "books/" + book + ".password")).trim(); }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Req q = new Req();
            String path = ex.getRequestURI().getPath();
            parse(q, ex.getRequestURI().getRawQuery());
            q.host = "127.0.0.1:" + port();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(q, body, type);
            else if (body.length > 0 && !type.contains("json")) parse(q, new String(body, StandardCharsets.UTF_8));
            for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
                for (String part : c.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("PHPSESSID")) q.user = sessions.get(kv[1]);
                }
            Object answer;
            if (path.endsWith("index.php")) {
                String r = q.p("r");
                Route route = routes.get(r);
                answer = route != null ? route.answer(q) : fromFile(r, q);
                if (answer == null) answer = result(404, "没有这个接口: " + r, null);
            } else {
                answer = file(path, q, ex);
                if (answer == null && (path.endsWith(".php") || path.equals("/dictvoice"))) answer = phpFile(path.substring(1), q);
            }
            if (q.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", q.setCookie);
            if (answer == null) {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else if (answer instanceof Raw) {
                send(ex, 200, ((Raw) answer).body, ((Raw) answer).type);
            } else {
                send(ex, 200, GSON.toJson(answer).replace("{host}", q.host).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** A static file: uploaded to this instance, shipped under data/files, or a book zip with its password header. */
    private Object file(String path, Req q, HttpExchange ex) throws IOException {
        if (path.startsWith("/za-crypt/")) path = path.substring(9);   // OSS path-style requests name the bucket
        byte[] up = uploads.get(path);
        if (up != null) return new Raw(up, typeOf(path));
        File f = new File(data, "files" + path);
        if (f.isFile() && f.getCanonicalPath().startsWith(new File(data, "files").getCanonicalPath())) {
            String type = typeOf(path);
            return new Raw(type.startsWith("text/") ? read(f).replace("{host}", q.host).getBytes(StandardCharsets.UTF_8)
                    : Files.readAllBytes(f.toPath()), type);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        File zip = new File(zips, name);
        if (name.endsWith(".zip") && zip.isFile()) {
            ex.getResponseHeaders().add("zip_password", password(name.substring(0, name.length() - 4)));
            return new Raw(Files.readAllBytes(zip.toPath()), "application/zip");
        }
        return null;
    }

    private static String typeOf(String path) {
        if (path.endsWith(".txt") || path.endsWith(".km") || path.endsWith(".json")) return "text/plain; charset=utf-8";
        if (path.endsWith(".html") || path.endsWith(".php")) return "text/html; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static void parse(Req q, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** multipart/form-data: fields go to params, parts with a filename to files. */
    private static void multipart(Req q, byte[] body, String type) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;                     // past boundary and CRLF
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) q.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
            else if (name != null) q.params.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String read(File f) throws IOException { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); }
}
