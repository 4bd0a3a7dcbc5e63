/*
 * Stand-in for the app's backend (its API server, the quick-news middleware, the avatar upload
 * host and the file host), which cannot be had here. A small working HTTP server on 127.0.0.1,
 * built on the JDK's own server: it keeps all state in memory, starts from a JSON seed file (the
 * setting "backend.seed", by default seed.json beside this file) and answers from what was seeded
 * or posted since, with the envelopes the app's parsers read: {"result":...} on success,
 * 400 {"msg":...} on an error, 401 for a missing or unknown token.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final int PAGE = 10;

    private final HttpServer server;
    private final ServerSocket uploads;
    private final File seedDir;
    private final JSONArray authors;
    private final JSONArray articles;
    private final JSONArray quickNews;
    private final JSONArray users;
    private final JSONArray comments;
    private final JSONObject stocks;
    private final JSONObject version;
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, List<String>> follows = new HashMap<String, List<String>>();
    private final Map<String, JSONArray> conversations = new HashMap<String, JSONArray>();
    private final Map<String, List<String>> shares = new HashMap<String, List<String>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final JSONArray proposals = new JSONArray();

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + backend.baseUrl() + ", uploads on " + backend.uploadUrl());
    }

    /** Starts on 127.0.0.1 at the port (0: any free one), seeded from the "backend.seed" file. */
    public static synchronized BackendServer start(int port) throws IOException {
        return new BackendServer(port, new File(System.getProperty("backend.seed", "stubs/standin/backend/seed.json")));
    }

    BackendServer(int port, File seed) throws IOException {
        seedDir = seed.getParentFile();
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        authors = data.getJSONArray("authors");
        articles = data.getJSONArray("articles");
        quickNews = data.getJSONArray("quick_news");
        users = data.getJSONArray("users");
        comments = data.getJSONArray("comments");
        stocks = data.getJSONObject("stocks");
        version = data.getJSONObject("version");
        for (Object f : data.getJSONArray("follows")) {
            JSONObject follow = (JSONObject) f;
            followsOf(follow.getString("uid")).add(follow.getString("author_id"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        uploads = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread uploader = new Thread(this::serveUploads, "upload host");
        uploader.setDaemon(true);
        uploader.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** where the avatar upload SDK posts */
    public String uploadUrl() {
        return "http://127.0.0.1:" + uploads.getLocalPort();
    }

    public void stop() throws IOException {
        server.stop(0);
        uploads.close();
    }

    // ---- dispatch -------------------------------------------------------------------------

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        if (Boolean.getBoolean("backend.log")) System.out.println("  backend: " + ex.getRequestMethod() + " " + path);
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            if (file == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", file);
            }
            return;
        }
        if (path.equals("/apk")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(new File(seedDir, version.getString("apk")).toPath()));
            return;
        }
        if (path.startsWith("/article/")) {
            JSONObject a = article(path.substring("/article/".length()));
            String html = a == null ? "" : "<html><body><h2>" + a.getString("title") + "</h2><p>" + a.getString("content") + "</p></body></html>";
            send(ex, a == null ? 404 : 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/middleware/")) {
            middleware(ex, path.substring("/middleware/".length()), p);
            return;
        }
        String api = path.startsWith("/api/v1/") ? path.substring("/api/v1/".length()) : path;
        String token = ex.getRequestHeaders().getFirst("AccessToken");
        token = token == null || token.isEmpty() ? null : token;
        String uid = token == null ? null : tokens.get(token);
        if (token != null && uid == null) {
            error(ex, 401, "登录已失效");
            return;
        }
        if (api.startsWith("account/")) {
            account(ex, api.substring("account/".length()), p, uid);
        } else if (api.startsWith("info/")) {
            info(ex, api.substring("info/".length()), p, uid);
        } else if (api.startsWith("system/")) {
            system(ex, api.substring("system/".length()), p, uid);
        } else if (api.startsWith("share/")) {
            share(ex, api.substring("share/".length()), p, uid);
        } else {
            error(ex, 404, "no such api");
        }
    }

    // ---- accounts --------------------------------------------------------------------------

    private void account(HttpExchange ex, String api, Map<String, String> p, String uid) throws IOException {
        JSONObject user;
        switch (api) {
            case "login/phone":
                user = userByPhone(p.get("country_code"), p.get("phone"));
                if (user == null || !user.getString("pwd").equals(p.get("pwd"))) {
                    error(ex, 400, "手机号或密码错误");
                } else {
                    login(ex, user);
                }
                return;
            case "login/token":
                if (uid == null) {
                    error(ex, 401, "登录已失效");
                } else {
                    login(ex, userById(uid));
                }
                return;
            case "reg":
                if (userByPhone(p.get("country_code"), p.get("phone")) != null) {
                    error(ex, 400, "该手机号已注册");
                    return;
                }
                user = new JSONObject();
                user.put("uid", String.valueOf(1001 + users.size()));
                user.put("phone", p.get("phone"));
                user.put("country_code", p.get("country_code"));
                user.put("pwd", p.get("pwd"));
                user.put("nickname", "用户" + p.get("phone").substring(Math.max(0, p.get("phone").length() - 4)));
                users.add(user);
                login(ex, user);
                return;
            case "reset":
                user = userByPhone(p.get("country_code"), p.get("phone"));
                if (user == null) {
                    error(ex, 400, "该手机号未注册");
                } else {
                    user.put("pwd", p.get("pwd"));
                    login(ex, user);
                }
                return;
            case "update":
                if (uid == null) {
                    error(ex, 401, "请先登录");
                    return;
                }
                user = userById(uid);
                for (String key : new String[] {"picture", "nickname", "signature"}) {
                    if (p.containsKey(key)) {
                        user.put(key, p.get(key));
                    }
                }
                ok(ex, "success");
                return;
            default:
                error(ex, 404, "no such api");
        }
    }

    private void login(HttpExchange ex, JSONObject user) throws IOException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("uid"));
        JSONObject result = new JSONObject();
        result.put("user", publicUser(user));
        result.put("token", token);
        JSONObject policy = new JSONObject();
        policy.put("scope", "avatars");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        result.put("qn_token", "standin:" + token + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8)));
        result.put("qn_urlpre", baseUrl() + "files");
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + token + "; Path=/");
        ok(ex, result);
    }

    private JSONObject publicUser(JSONObject user) {
        JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(user));
        copy.remove("pwd");
        return copy;
    }

    private JSONObject userByPhone(String countryCode, String phone) {
        for (Object u : users) {
            JSONObject user = (JSONObject) u;
            if (user.getString("phone").equals(phone) && user.getString("country_code").equals(countryCode)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject userById(String uid) {
        for (Object u : users) {
            if (((JSONObject) u).getString("uid").equals(uid)) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    /**
     * The avatar upload host, in the form the upload SDK posts: token, key and file. It answers
     * on a plain socket, because the SDK reads its "X-Reqid" header in exactly that case, which the
     * JDK's server would change.
     */
    private void serveUploads() {
        while (!uploads.isClosed()) {
            try (Socket socket = uploads.accept()) {
                InputStream in = socket.getInputStream();
                Map<String, String> headers = new HashMap<String, String>();
                String line;
                while (!(line = readLine(in)).isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    }
                }
                byte[] body = new byte[Integer.parseInt(headers.get("content-length"))];
                for (int n = 0; n < body.length; ) {
                    n += in.read(body, n, body.length - n);
                }
                Map<String, byte[]> parts = multipart(headers.get("content-type"), body);
                String[] token = new String(parts.get("token"), StandardCharsets.UTF_8).split(":");
                boolean ok;
                String key = new String(parts.get("key"), StandardCharsets.UTF_8);
                synchronized (this) {
                    ok = token.length == 3 && tokens.containsKey(token[1]);
                    if (ok) {
                        files.put(key, parts.get("file"));
                    }
                }
                JSONObject result = new JSONObject();
                result.put(ok ? "key" : "error", ok ? key : "invalid token");
                byte[] json = result.toJSONString().getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(((ok ? "HTTP/1.1 200 OK" : "HTTP/1.1 401 Unauthorized") + "\r\nX-Reqid: " + UUID.randomUUID()
                        + "\r\nContent-Type: application/json\r\nContent-Length: " + json.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(json);
                out.flush();
            } catch (IOException | RuntimeException e) {
                if (!uploads.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    // ---- news and authors ------------------------------------------------------------------

    private void info(HttpExchange ex, String api, Map<String, String> p, String uid) throws IOException {
        Matcher m;
        if (api.equals("list")) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            String type = p.get("type");
            for (Object a : articles) {
                JSONObject article = (JSONObject) a;
                if ("1".equals(type) && !followsOf(uid).contains(article.getString("author_id"))) {
                    continue;
                }
                if ("2".equals(type) && article.getIntValue("status") != 2) {
                    continue;
                }
                list.add(article);
            }
            newsPage(ex, list, p, uid);
        } else if (api.equals("list/search")) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (Object a : articles) {
                if (((JSONObject) a).getString("title").contains(p.get("search"))) {
                    list.add((JSONObject) a);
                }
            }
            JSONObject result = new JSONObject();
            result.put("news_list", articleViews(list, uid));
            ok(ex, result);
        } else if ((m = Pattern.compile("(\\w+)/details").matcher(api)).matches()) {
            JSONObject a = article(m.group(1));
            if (a == null) {
                error(ex, 400, "文章不存在");
                return;
            }
            JSONObject result = new JSONObject();
            result.put("news", articleView(a, uid));
            result.put("comment_list", commentPage(a.getString("news_id"), 1));
            JSONArray related = new JSONArray();
            for (Object code : a.getJSONArray("stocks")) {
                related.add(stocks.getJSONObject((String) code));
            }
            result.put("relate_stock", related);
            ok(ex, result);
        } else if ((m = Pattern.compile("(\\w+)/comments").matcher(api)).matches()) {
            JSONObject result = new JSONObject();
            result.put("comment_list", commentPage(m.group(1), intParam(p, "page", 1)));
            ok(ex, result);
        } else if ((m = Pattern.compile("(\\w+)/comment").matcher(api)).matches()) {
            if (uid == null) {
                error(ex, 401, "请先登录");
                return;
            }
            JSONObject comment = new JSONObject();
            comment.put("comment_id", "c" + (comments.size() + 1));
            comment.put("news_id", m.group(1));
            comment.put("uid", uid);
            comment.put("content", p.get("content"));
            comment.put("time", isoNow());
            comments.add(comment);
            JSONObject result = new JSONObject();
            result.put("comment", commentView(comment));
            ok(ex, result);
        } else if (api.equals("subscriptions/add")) {
            proposals.add(new JSONObject(new LinkedHashMap<String, Object>(p)));
            ok(ex, "success");
        } else if (api.equals("subscriptions/search")) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (Object a : authors) {
                if (((JSONObject) a).getString("name").contains(p.get("search"))) {
                    list.add((JSONObject) a);
                }
            }
            authorList(ex, list, uid);
        } else if (api.equals("subscriptions/recommend")) {
            int from = (intParam(p, "page", 1) - 1) * 5;
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = from; i < Math.min(authors.size(), from + 5); i++) {
                list.add(authors.getJSONObject(i));
            }
            authorList(ex, list, uid);
        } else if (api.equals("subscriptions/latest")) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = authors.size() - 1; i >= Math.max(0, authors.size() - 3); i--) {
                list.add(authors.getJSONObject(i));
            }
            authorList(ex, list, uid);
        } else if (api.equals("subscriptions/mine")) {
            if (uid == null) {
                error(ex, 401, "请先登录");
                return;
            }
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (String id : followsOf(uid)) {
                list.add(author(id));
            }
            authorList(ex, list, uid);
        } else if ((m = Pattern.compile("subscriptions/(\\w+)/focus").matcher(api)).matches()) {
            if (uid == null) {
                error(ex, 401, "请先登录");
                return;
            }
            followsOf(uid).remove(m.group(1));
            if ("1".equals(p.get("is_focus"))) {
                followsOf(uid).add(m.group(1));
            }
            ok(ex, new JSONObject());
        } else if ((m = Pattern.compile("subscriptions/(\\w+)/arts").matcher(api)).matches()) {
            JSONObject result = new JSONObject();
            result.put("news_list", articleViews(page(articlesOf(m.group(1)), intParam(p, "page", 1)), uid));
            ok(ex, result);
        } else if ((m = Pattern.compile("subscriptions/(\\w+)").matcher(api)).matches()) {
            JSONObject author = author(m.group(1));
            if (author == null) {
                error(ex, 400, "公众号不存在");
                return;
            }
            JSONObject result = new JSONObject();
            result.put("author", authorView(author, uid));
            result.put("news_list", articleViews(page(articlesOf(m.group(1)), 1), uid));
            ok(ex, result);
        } else {
            error(ex, 404, "no such api");
        }
    }

    /** One page of articles, newest first, after the time cursor. */
    private void newsPage(HttpExchange ex, List<JSONObject> list, Map<String, String> p, String uid) throws IOException {
        list.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        String cursor = p.get("time");
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (JSONObject a : list) {
            if ((cursor == null || a.getString("time").compareTo(cursor) < 0) && page.size() < intParam(p, "size", 20)) {
                page.add(a);
            }
        }
        JSONObject result = new JSONObject();
        result.put("news_list", articleViews(page, uid));
        result.put("last_time", page.isEmpty() ? cursor : page.get(page.size() - 1).getString("time"));
        ok(ex, result);
    }

    private void authorList(HttpExchange ex, List<JSONObject> list, String uid) throws IOException {
        JSONArray views = new JSONArray();
        for (JSONObject a : list) {
            views.add(authorView(a, uid));
        }
        JSONObject result = new JSONObject();
        result.put("author_list", views);
        ok(ex, result);
    }

    private JSONArray articleViews(List<JSONObject> list, String uid) {
        JSONArray views = new JSONArray();
        for (JSONObject a : list) {
            views.add(articleView(a, uid));
        }
        return views;
    }

    private JSONObject articleView(JSONObject a, String uid) {
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(a));
        view.remove("content");
        view.remove("stocks");
        view.put("url", baseUrl() + "article/" + a.getString("news_id"));
        view.put("share_url", view.getString("url"));
        view.put("author", authorView(author(a.getString("author_id")), uid));
        int count = 0;
        for (Object c : comments) {
            count += ((JSONObject) c).getString("news_id").equals(a.getString("news_id")) ? 1 : 0;
        }
        view.put("comment_count", count);
        return view;
    }

    private JSONObject authorView(JSONObject author, String uid) {
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(author));
        List<JSONObject> own = articlesOf(author.getString("author_id"));
        view.put("article_count", own.size());
        view.put("last_post_title", own.isEmpty() ? "" : own.get(0).getString("title"));
        view.put("is_focus", followsOf(uid).contains(author.getString("author_id")) ? 1 : 0);
        return view;
    }

    private JSONArray commentPage(String newsId, int page) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.getJSONObject(i).getString("news_id").equals(newsId)) {
                list.add(comments.getJSONObject(i));
            }
        }
        JSONArray views = new JSONArray();
        for (JSONObject c : page(list, page)) {
            views.add(commentView(c));
        }
        return views;
    }

    private JSONObject commentView(JSONObject c) {
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(c));
        view.put("writer", publicUser(userById(c.getString("uid"))));
        return view;
    }

    private List<JSONObject> articlesOf(String authorId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object a : articles) {
            if (((JSONObject) a).getString("author_id").equals(authorId)) {
                list.add((JSONObject) a);
            }
        }
        list.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        return list;
    }

    private JSONObject article(String id) {
        return find(articles, "news_id", id);
    }

    private JSONObject author(String id) {
        return find(authors, "author_id", id);
    }

    private List<String> followsOf(String uid) {
        if (!follows.containsKey(uid)) {
            follows.put(uid, new ArrayList<String>());
        }
        return follows.get(uid);
    }

    // ---- feedback, shares, version, quick news -----------------------------------------------

    private void system(HttpExchange ex, String api, Map<String, String> p, String uid) throws IOException {
        if (api.equals("check")) {
            if (version.getString("name").equals(ex.getRequestHeaders().getFirst("CAppVersion"))) {
                ok(ex, "");
                return;
            }
            JSONObject result = new JSONObject(new LinkedHashMap<String, Object>(version));
            result.remove("apk");
            result.put("url", baseUrl() + "apk");
            ok(ex, result);
            return;
        }
        if (uid == null) {
            error(ex, 401, "请先登录");
            return;
        }
        if (!conversations.containsKey(uid)) {
            conversations.put(uid, new JSONArray());
        }
        JSONArray chat = conversations.get(uid);
        JSONObject result = new JSONObject();
        if (api.equals("conversations")) {
            result.put("conversations", chat);
        } else {
            JSONObject message = new JSONObject();
            message.put("cid", chat.size() + 1);
            message.put("nickname", userById(uid).getString("nickname"));
            message.put("content", p.get("content"));
            message.put("is_service_msg", false);
            chat.add(message);
            result.put("conversation", message);
        }
        ok(ex, result);
    }

    private void share(HttpExchange ex, String api, Map<String, String> p, String uid) throws IOException {
        if (uid == null) {
            error(ex, 401, "请先登录");
            return;
        }
        if (!shares.containsKey(uid)) {
            shares.put(uid, new ArrayList<String>());
        }
        List<String> mine = shares.get(uid);
        if (api.equals("save")) {
            mine.remove(p.get("news_id"));
            mine.add(p.get("news_id"));
            ok(ex, new JSONObject());
        } else if (api.equals("total")) {
            JSONObject result = new JSONObject();
            result.put("share_count", mine.size());
            result.put("share_click", clicks(mine));
            ok(ex, result);
        } else {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (String id : mine) {
                JSONObject a = new JSONObject(new LinkedHashMap<String, Object>(article(id)));
                a.put("my_share_click", clicks(java.util.Collections.singletonList(id)));
                list.add(a);
            }
            newsPage(ex, list, p, uid);
        }
    }

    /** clicks on a shared article: its reads after the share, as the seed keeps them */
    private int clicks(List<String> ids) {
        int clicks = 0;
        for (String id : ids) {
            clicks += article(id).getIntValue("share_click");
        }
        return clicks;
    }

    private void middleware(HttpExchange ex, String api, Map<String, String> p) throws IOException {
        JSONObject result = new JSONObject();
        if (api.equals("cailian/news")) {
            result.put("news_list", quickNews);
        } else if (api.equals("cailian/news/incr_read")) {
            JSONObject item = find(quickNews, "news_id", p.get("news_id"));
            if (item == null) {
                error(ex, 400, "快讯不存在");
                return;
            }
            item.put("read_count", item.getIntValue("read_count") + 1);
            result.put("read_count", item.getIntValue("read_count"));
        } else {
            error(ex, 404, "no such api");
            return;
        }
        ok(ex, result);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static JSONObject find(JSONArray array, String key, String value) {
        for (Object o : array) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE);
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        return p.containsKey(key) ? Integer.parseInt(p.get(key)) : def;
    }

    private static String isoNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Map<String, byte[]> multipart(String type, byte[] bytes) {
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        for (String part : body.split(Pattern.quote(new String(boundary, StandardCharsets.ISO_8859_1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (headerEnd >= 0 && name.find() && name.start() < headerEnd) {
                String value = part.substring(headerEnd + 4, part.length() - 2);
                parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void ok(HttpExchange ex, Object result) throws IOException {
        JSONObject body = new JSONObject();
        body.put("result", result);
        send(ex, 200, "application/json; charset=UTF-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int status, String msg) throws IOException {
        JSONObject body = new JSONObject();
        body.put("msg", msg);
        send(ex, status, "application/json; charset=UTF-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
