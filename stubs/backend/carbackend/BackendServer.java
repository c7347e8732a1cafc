/*
 * The stand-in for the app's backend, used by the tests and the start: a small HTTP server on
 * 127.0.0.1:8080 that answers the app's requests from data.json and from its own in-memory state
 * (tokens handed out at login, each user's collected news and the comments added to each issue).
 * OkHttp's MockWebServer does the HTTP; every answer is computed here.
 */
package carbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer {

    private static final String APP = "/carhome/public/index.php/app/";
    private static final String UPLOADS = "/carhome/public/uploads/";
    private static final Pattern HTML_PAGE = Pattern.compile(
            "(news/getnewslist|news/getnewssharelist|magazine/getmagazinelist|advertdetail/getadevertdetail)/id/(\\d+)/?");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final MockResponse NOT_FOUND = new MockResponse().setResponseCode(404);

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // kept so that the quieter level stays: MockWebServer logs every request otherwise
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private static boolean started;
    private static JsonObject data;
    private static byte[] placeholderPng;
    // token -> phone of the user who logged in
    private static final Map<String, String> tokens = new HashMap<>();
    // phone -> collected news ids, newest first
    private static final Map<String, LinkedList<Integer>> collects = new HashMap<>();

    public static synchronized void start() {
        if (started) {
            return;
        }
        String file = System.getProperty("backend.data", "stubs/backend/data.json");
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            placeholderPng = makePng();
            SERVER_LOG.setLevel(Level.SEVERE);
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return respond(request);
                }
            });
            try {
                server.start(InetAddress.getByName("127.0.0.1"), 8080);
            } catch (BindException e) {
                // another stand-in already serves this port
            }
            started = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static MockResponse respond(RecordedRequest request) {
        String target = request.getPath();
        int question = target.indexOf('?');
        Map<String, String> form = new HashMap<>();
        if (question >= 0) {
            parseInto(form, target.substring(question + 1));
            target = target.substring(0, question);
        }
        parseInto(form, request.getBody().readUtf8());
        String path = target.replaceAll("/+", "/").toLowerCase();
        if (path.startsWith(UPLOADS)) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(placeholderPng));
        }
        if (!path.startsWith(APP)) {
            return NOT_FOUND;
        }
        String route = path.substring(APP.length());
        Matcher page = HTML_PAGE.matcher(route);
        if (page.matches()) {
            String html = htmlPage(page.group(1), Integer.parseInt(page.group(2)));
            return html == null ? NOT_FOUND : new MockResponse().setHeader("Content-Type", HTML).setBody(html);
        }
        if (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        JsonObject reply = answer(route, form, request.getHeader("Host"));
        return reply == null ? NOT_FOUND : new MockResponse().setHeader("Content-Type", JSON).setBody(GSON.toJson(reply));
    }

    private static synchronized JsonObject answer(String route, Map<String, String> form, String host) {
        switch (route) {
            case "home/advertisement": {
                JsonArray cycle = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("adverts")) {
                    JsonObject advert = e.getAsJsonObject();
                    if (advert.get("position").getAsString().equals(form.get("position"))) {
                        JsonObject item = new JsonObject();
                        item.add("id", advert.get("id"));
                        item.add("title", advert.get("title"));
                        item.add("img_url", advert.get("img_url"));
                        cycle.add(item);
                    }
                }
                return ok("获取成功", wrap("cycle_array", cycle));
            }
            case "home/newslist": {
                return ok("获取成功", wrap("news_array", pageOf(toList(data.getAsJsonArray("news")), form)));
            }
            case "home/search": {
                String keyword = form.containsKey("keyword") ? form.get("keyword") : "";
                JsonArray found = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("news")) {
                    if (e.getAsJsonObject().get("news_title").getAsString().contains(keyword)) {
                        found.add(e);
                    }
                }
                return ok("搜索成功", wrap("news_array", found));
            }
            case "user/login": {
                JsonObject user = findBy(data.getAsJsonArray("users"), "phone", form.get("phone"));
                if (user == null) {
                    return refuse("用户不存在");
                }
                if (!user.get("password").getAsString().equals(form.get("password"))) {
                    return refuse("密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user.get("phone").getAsString());
                return ok("登录成功", wrap("token", GSON.toJsonTree(token)));
            }
            case "user/iscollect":
            case "user/collect":
            case "user/cancelcollect": {
                String phone = tokens.get(form.get("token"));
                if (phone == null) {
                    return refuse("请先登录");
                }
                int newsId = intParam(form, "news_id", -1);
                List<Integer> ids = collectsOf(phone);
                if (route.equals("user/iscollect")) {
                    return ok("获取成功", GSON.toJsonTree(ids.contains(newsId) ? 1 : 0));
                }
                if (route.equals("user/cancelcollect")) {
                    ids.remove(Integer.valueOf(newsId));
                    return ok("取消收藏成功", GSON.toJsonTree(0));
                }
                if (findBy(data.getAsJsonArray("news"), "news_id", String.valueOf(newsId)) == null) {
                    return refuse("新闻不存在");
                }
                ids.remove(Integer.valueOf(newsId));
                ids.add(0, newsId);
                return ok("收藏成功", GSON.toJsonTree(1));
            }
            case "collect/newslist": {
                String phone = tokens.get(form.get("token"));
                if (phone == null) {
                    return refuse("请先登录");
                }
                List<JsonElement> list = new ArrayList<>();
                for (int id : collectsOf(phone)) {
                    list.add(findBy(data.getAsJsonArray("news"), "news_id", String.valueOf(id)));
                }
                return ok("获取成功", wrap("list_array", pageOf(list, form)));
            }
            case "magazine/magazinelist":
                return ok("获取成功", magazineList());
            case "magazine/introduce": {
                JsonObject issue = issue(form);
                if (issue == null) {
                    return refuse("期刊不存在");
                }
                JsonObject result = wrap("is_lock", issue.get("is_lock"));
                result.add("comment_array", issue.get("comments"));
                return ok("获取成功", result);
            }
            case "magazine/comment": {
                String phone = tokens.get(form.get("token"));
                JsonObject issue = issue(form);
                String content = form.containsKey("comment_content") ? form.get("comment_content").trim() : "";
                String refusal = phone == null ? "请先登录" : issue == null ? "期刊不存在"
                        : content.isEmpty() ? "评论内容不能为空" : null;
                if (refusal != null) {
                    JsonObject reply = refuse(refusal);
                    reply.addProperty("data", "");
                    return reply;
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("user_name", phone.substring(0, 3) + "****" + phone.substring(7));
                comment.addProperty("comment_content", content);
                comment.addProperty("comment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                issue.getAsJsonArray("comments").add(comment);
                return ok("评论成功", comment.get("comment_content"));
            }
            case "magazine/detail": {
                JsonObject issue = issue(form);
                if (issue == null) {
                    return refuse("期刊不存在");
                }
                return ok("获取成功", issue.get("pages"));
            }
            case "magazine/getmgadvert": {
                JsonObject issue = issue(form);
                if (issue == null || !issue.has("advert_id")) {
                    return ok("没有广告", JsonNull.INSTANCE);
                }
                JsonObject advert = findBy(data.getAsJsonArray("adverts"), "id", issue.get("advert_id").getAsString());
                JsonObject result = wrap("img_url", advert.get("img_url"));
                result.addProperty("url", "http://" + host
                        + "/CarHome/public/index.php/app/AdvertDetail/getAdevertDetail/id/" + advert.get("id").getAsString());
                result.add("type", advert.get("type"));
                result.add("code", advert.get("code"));
                return ok("获取成功", result);
            }
            default:
                return null;
        }
    }

    /** Groups the issues by year, newest year and newest issue first. */
    private static JsonObject magazineList() {
        JsonObject magazine = data.getAsJsonObject("magazine");
        List<JsonElement> issues = toList(magazine.getAsJsonArray("issues"));
        Collections.sort(issues, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return b.getAsJsonObject().get("issue_time").getAsString()
                        .compareTo(a.getAsJsonObject().get("issue_time").getAsString());
            }
        });
        JsonArray years = new JsonArray();
        JsonObject year = null;
        for (JsonElement e : issues) {
            JsonObject issue = e.getAsJsonObject();
            int y = Integer.parseInt(issue.get("issue_time").getAsString().substring(0, 4));
            if (year == null || year.get("year").getAsInt() != y) {
                year = wrap("year", GSON.toJsonTree(y));
                year.add("issue_array", new JsonArray());
                years.add(year);
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"issue_id", "img_url", "issue_time", "issue_num", "is_lock"}) {
                item.add(key, issue.get(key));
            }
            year.getAsJsonArray("issue_array").add(item);
        }
        JsonObject result = wrap("magazine_name", magazine.get("name"));
        result.add("magazine_array", years);
        return result;
    }

    private static synchronized String htmlPage(String kind, int id) {
        String key = String.valueOf(id);
        if (kind.startsWith("news/")) {
            JsonObject news = findBy(data.getAsJsonArray("news"), "news_id", key);
            return news == null ? null
                    : html(news.get("news_title").getAsString(), "h1", news.get("news_content").getAsString());
        }
        if (kind.startsWith("advertdetail/")) {
            JsonObject advert = findBy(data.getAsJsonArray("adverts"), "id", key);
            return advert == null ? null
                    : html(advert.get("title").getAsString(), "p", advert.get("content").getAsString());
        }
        for (JsonElement issue : data.getAsJsonObject("magazine").getAsJsonArray("issues")) {
            for (JsonElement page : issue.getAsJsonObject().getAsJsonArray("pages")) {
                for (String name : new String[]{"article1", "article2"}) {
                    JsonElement article = page.getAsJsonObject().get(name);
                    if (article.isJsonObject() && article.getAsJsonObject().get("content_id").getAsInt() == id) {
                        return html(article.getAsJsonObject().get("magazine_title").getAsString(), "p",
                                article.getAsJsonObject().get("magazine_content").getAsString());
                    }
                }
            }
        }
        return null;
    }

    /** A plain page: the title in the given tag (h1 or p), then the text in a p. */
    private static String html(String title, String titleTag, String text) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n"
                + "<body>\n<" + titleTag + ">" + escape(title) + "</" + titleTag + ">\n"
                + "<p>" + escape(text) + "</p>\n</body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject ok(String msg, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("msg", msg);
        reply.add("data", value);
        return reply;
    }

    private static JsonObject refuse(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", msg);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    private static JsonObject issue(Map<String, String> form) {
        return findBy(data.getAsJsonObject("magazine").getAsJsonArray("issues"), "issue_id", form.get("issue_id"));
    }

    private static JsonObject findBy(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<Integer> collectsOf(String phone) {
        if (!collects.containsKey(phone)) {
            collects.put(phone, new LinkedList<Integer>());
        }
        return collects.get(phone);
    }

    private static List<JsonElement> toList(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e);
        }
        return list;
    }

    /** Skips (page - 1) * number items and takes number; no page means 1, no number means all. */
    private static JsonArray pageOf(List<JsonElement> items, Map<String, String> form) {
        int page = Math.max(1, intParam(form, "page", 1));
        int number = intParam(form, "number", items.size());
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * number; i < items.size() && i < page * number; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private static int intParam(Map<String, String> form, String key, int fallback) {
        try {
            return Integer.parseInt(form.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Adds url-encoded fields. */
    private static void parseInto(Map<String, String> form, String encoded) {
        if (encoded.isEmpty()) {
            return;
        }
        try {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] makePng() throws IOException {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                image.setRGB(x, y, 0x4A90D9);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
