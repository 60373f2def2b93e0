/*
 * Stand-in for the app's news server, whose PHP scripts can't be had here: a small working server
 * on the JDK's HTTP server that answers the eight scripts of RetrofitApi from the data in
 * stubs/news.json, and serves stubs/picture.png for every picture address. The tests and the
 * README's start run it in-process on the port of the app's base_url setting.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class NewsServer {

    /** Articles a page of getLatestNews, getCategoryNews and search. */
    public static final int PAGE_SIZE = 10;

    private static final Path DATA = Paths.get("stubs");

    private final HttpServer server;
    private final JsonObject data;
    /** Every article, newest first. */
    private final List<JsonObject> articles = new ArrayList<>();
    private final byte[] picture;

    private NewsServer(String baseUrl) throws IOException {
        URI base = URI.create(baseUrl);
        String text = new String(Files.readAllBytes(DATA.resolve("news.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            articles.add(article.getAsJsonObject());
        }
        articles.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        picture = Files.readAllBytes(DATA.resolve("picture.png"));
        server = HttpServer.create(new InetSocketAddress("localhost", base.getPort()), 0);
        server.createContext("/", this::handle);
    }

    /** Listens on the port of baseUrl, the address the app is given. */
    public static NewsServer start(String baseUrl) throws IOException {
        NewsServer newsServer = new NewsServer(baseUrl);
        newsServer.server.start();
        return newsServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The visits counted for an article, as increaseArticleVisitsCount answers them. */
    public synchronized int visits(String articleId) {
        return article(articleId).get("news_read").getAsInt();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        }
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getCategories.php": {
                JsonArray lists = new JsonArray();
                lists.add(data.get("categories"));
                reply(exchange, envelope(lists));
                break;
            }
            case "getInfo.php":
                reply(exchange, envelope(data.get("info")));
                break;
            case "getSliderNews.php":
                reply(exchange, envelope(select(a -> a.has("slider") && a.get("slider").getAsBoolean(), 0, articles.size())));
                break;
            case "getNewsByID.php": {
                String id = text(body, "articleID");
                reply(exchange, envelope(select(a -> a.get("id").getAsString().equals(id), 0, 1)));
                break;
            }
            case "getLatestNews.php":
                reply(exchange, paged(a -> true, page(body)));
                break;
            case "getCategoryNews.php": {
                String category = text(body, "categoryID");
                if (category.equals(data.get("abraj_category").getAsString())) {
                    JsonObject list = new JsonObject();
                    list.add("data", data.get("abraj"));
                    reply(exchange, envelope(list));
                } else {
                    reply(exchange, paged(a -> a.get("category_id").getAsString().equals(category), page(body)));
                }
                break;
            }
            case "search.php": {
                String keyword = text(body, "search");
                int from = page(body) * PAGE_SIZE;
                reply(exchange, envelope(select(a -> a.get("title").getAsString().contains(keyword)
                        || a.get("descr").getAsString().contains(keyword), from, from + PAGE_SIZE)));
                break;
            }
            case "increaseArticleVisitsCount.php": {
                JsonObject article = article(query(exchange.getRequestURI(), "articleID"));
                if (article == null) {
                    send(exchange, 404, "text/plain", "no such article".getBytes(StandardCharsets.UTF_8));
                    break;
                }
                int visits = article.get("news_read").getAsInt() + 1;
                article.addProperty("news_read", String.valueOf(visits));
                send(exchange, 200, "text/plain; charset=utf-8", String.valueOf(visits).getBytes(StandardCharsets.UTF_8));
                break;
            }
            default:
                if (path.startsWith("/images/")) {
                    send(exchange, 200, "image/png", picture);
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    private JsonObject article(String id) {
        JsonArray found = select(a -> a.get("id").getAsString().equals(id), 0, 1);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The matching articles from index from up to to, newest first. */
    private JsonArray select(Predicate<JsonObject> filter, int from, int to) {
        JsonArray found = new JsonArray();
        int index = 0;
        for (JsonObject article : articles) {
            if (filter.test(article) && index++ >= from && index <= to) found.add(article);
        }
        return found;
    }

    /** A LatestNewsResponse: the page wrapped in data, with the paging counts in extra. */
    private JsonObject paged(Predicate<JsonObject> filter, int page) {
        int total = select(filter, 0, articles.size()).size();
        JsonObject list = new JsonObject();
        list.add("data", select(filter, page * PAGE_SIZE, (page + 1) * PAGE_SIZE));
        JsonObject extra = new JsonObject();
        extra.addProperty("total", total);
        extra.addProperty("pages", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        extra.addProperty("current_page", page);
        JsonArray extras = new JsonArray();
        extras.add(extra);
        JsonObject response = envelope(list);
        response.add("extra", extras);
        return response;
    }

    private static JsonObject envelope(JsonElement payload) {
        JsonObject response = new JsonObject();
        response.addProperty("errorCode", 0);
        response.addProperty("message", "");
        response.add("data", payload);
        return response;
    }

    private static int page(JsonObject body) {
        return body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 0;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) ? body.get(key).getAsString() : "";
    }

    private static String query(URI uri, String key) {
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(key) && parts.length == 2) return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
        }
        return "";
    }

    private static void reply(HttpExchange exchange, JsonObject response) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
