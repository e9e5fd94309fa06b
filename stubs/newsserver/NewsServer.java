/*
 * Stand-in for the news servers the app reads (UC, viaweb, information, sowing): a small HTTP
 * server on this machine that serves the four news APIs from news.json, in each API's shape, a
 * page at a time, and counts the tracking requests it receives. Run it alone with
 * "java ... newsserver.NewsServer PORT", or start it from a test with start(0).
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NewsServer {
    public static final int PAGE_SIZE = 6;
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String base;
    private final List<Map<String, Object>> articles;
    /** Feeds that send no page number (UC, sowing) get the next page on each request. */
    private final Map<String, Integer> nextPage = new ConcurrentHashMap<>();
    private final AtomicInteger trackingRequests = new AtomicInteger();

    private NewsServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(NewsServer.class.getResourceAsStream("news.json"), StandardCharsets.UTF_8)) {
            articles = gson.fromJson(in, new TypeToken<List<Map<String, Object>>>() { }.getType());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/information", exchange -> reply(exchange, information(query(exchange))));
        server.createContext("/api/news", exchange -> sowing(exchange, query(exchange)));
        server.createContext("/uc/articles", exchange -> reply(exchange, uc(query(exchange))));
        server.createContext("/api/viaweb", exchange -> reply(exchange, viaweb(query(exchange))));
        server.createContext("/track/", exchange -> {
            trackingRequests.incrementAndGet();
            reply(exchange, "");
        });
        server.start();
    }

    public static NewsServer start(int port) throws IOException {
        return new NewsServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("news server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    public String url() {
        return base;
    }

    public int trackingRequests() {
        return trackingRequests.get();
    }

    public void stop() {
        server.stop(0);
    }

    /** The articles of page index (0-based), or none past either end. */
    private List<Map<String, Object>> page(int index) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = index * PAGE_SIZE; index >= 0 && i < Math.min(articles.size(), (index + 1) * PAGE_SIZE); i++) {
            Map<String, Object> article = new HashMap<>(articles.get(i));
            article.put("id", String.valueOf(i));
            page.add(article);
        }
        return page;
    }

    private boolean isAd(Map<String, Object> article) {
        return Boolean.TRUE.equals(article.get("ad"));
    }

    private int nextPage(String feed) {
        return nextPage.merge(feed, 1, Integer::sum) - 1;
    }

    private Object information(Map<String, String> query) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> article : page(Integer.parseInt(query.get("p")) - 1)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", article.get("title"));
            item.put("news_url", base + "/article/" + article.get("id"));
            item.put("load_type", "0");
            item.put("type", isAd(article) ? "ad" : "news");
            // Every item gets the same fixed publish time, where a live feed reports each
            // article's own time.
            item.put("publish_time", "2026-12-01 08:00");
            data.add(item);
        }
        return Map.of("code", 0, "data", data);
    }

    private void sowing(HttpExchange exchange, Map<String, String> query) throws IOException {
        String deviceId = query.getOrDefault("device_id", "");
        if (!md5(deviceId).equals(query.get("signature"))) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> article : page(nextPage("sowing " + deviceId + " " + query.get("type")))) {
            // The date is likewise one fixed value for every article, not the article's own.
            data.add(Map.of("title", article.get("title"), "url", base + "/article/" + article.get("id"), "date", "2026-12-01"));
        }
        reply(exchange, Map.of("data", data));
    }

    private Object uc(Map<String, String> query) {
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> byId = new LinkedHashMap<>();
        for (Map<String, Object> article : page(nextPage("uc " + query.get("dn") + " " + query.get("category")))) {
            String id = "uc" + article.get("id");
            items.add(Map.of("id", id, "map", "articles"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("title", article.get("title"));
            item.put("url", base + "/article/" + article.get("id"));
            item.put("source_name", article.get("source"));
            item.put("item_type", isAd(article) ? 8 : 0);
            item.put("style_type", 1);
            item.put("show_impression_url", base + "/track/show/" + id);
            item.put("ad_content", Map.of("click_ad_url_array", gson.toJson(List.of(base + "/track/click/" + id))));
            byId.put(id, item);
        }
        return Map.of("status", 0, "data", gson.toJson(Map.of("items", items, "articles", byId)));
    }

    /** page counts up from 1 for older news and down from -1 for newer news, from the last page. */
    private Object viaweb(Map<String, String> query) {
        int page = Integer.parseInt(query.get("page"));
        int pages = (articles.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> article : page(page > 0 ? page - 1 : pages + page)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", article.get("title"));
            item.put("source", article.get("source"));
            item.put("clk_url", base + "/article/" + article.get("id"));
            item.put("offset", "v" + article.get("id"));
            item.put("imp_tracking", List.of(base + "/track/imp/v" + article.get("id")));
            item.put("clk_tracking", List.of(base + "/track/click/v" + article.get("id")));
            list.add(item);
        }
        return list;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = (body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
