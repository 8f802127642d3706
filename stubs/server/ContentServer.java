// Stand-in for the app's content server (not served): answers the config and every endpoint the
// app calls from the JSON files in stubs/server/data, filtered by the request's parameters.
// Run: ContentServer [port] (default 8080).
// Answer: {"status":"success","data":...,"image_path":"<url>","pdf_path":"<url>"}, or
// {"status":"failure","message":...} when nothing matches a single-record request.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ContentServer {

    // The host keys the app asks the config for; each gets this server under its own path.
    static final String[] HOST_KEYS = {"translater_host", "translater_host_2", "host_fastresult", "gk_main_host"};
    static final int PAGE = 10;

    /** One request as the server saw it (header names ignore case). */
    public static class Seen {
        public final String endpoint;
        public final Map<String, String> params, headers;

        Seen(String endpoint, Map<String, String> params, Map<String, String> headers) {
            this.endpoint = endpoint;
            this.params = params;
            this.headers = headers;
        }
    }

    private static HttpServer server;
    private static final List<Seen> requests = Collections.synchronizedList(new ArrayList<Seen>());
    private static JsonArray categories, books, contents, boards, results, mockTests;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ContentServer on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort() + "/");
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        String dir = "stubs/server/data";
        categories = read(dir, "categories.json");
        books = read(dir, "books.json");
        contents = read(dir, "contents.json");
        boards = read(dir, "boards.json");
        results = read(dir, "results.json");
        mockTests = read(dir, "mock_tests.json");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ContentServer::handle);
        server.start();
    }

    public static int getPort() {
        return server.getAddress().getPort();
    }

    public static List<Seen> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static JsonArray read(String dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String key : exchange.getRequestHeaders().keySet())
            headers.put(key, exchange.getRequestHeaders().getFirst(key));
        requests.add(new Seen(endpoint, params, headers));

        String root = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject answer = answer(endpoint, params, root);
        byte[] body = (answer == null ? "{\"status\":\"failure\",\"message\":\"unknown endpoint\"}"
                : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String endpoint, Map<String, String> params, String root) {
        int id = num(params.get("id"));
        int max = num(params.get("max_content_id"));
        JsonElement data;
        JsonObject extra = new JsonObject();
        switch (endpoint) {
            case "get-app-config":
                JsonObject hosts = new JsonObject();
                for (String key : HOST_KEYS)
                    hosts.addProperty(key, root + key + "/");
                data = hosts;
                extra.addProperty("enable_statistics", true);
                break;
            case "get-subcategories-tree":
            case "get-subcategories-tree-v2":
            case "get-sub-cats-titles-with-ids":
                data = where(categories, "parentId", id);
                break;
            case "get-ncrt-content-v3":
                data = below(where(books, "catId", id), max);
                break;
            case "get-ncert-unique-title-by-cat-id":
                data = uniqueTitles(below(where(books, "catId", id), max));
                break;
            case "get-content-by-id":
                data = where(contents, "id", id);
                break;
            case "get-next-content-by-cat-id":
                data = page(below(where(contents, "catId", id), max));
                break;
            case "get-content-id-and-subcat-ids-by-cat-id":
                data = idsAndSubCats(below(where(contents, "catId", id), max));
                break;
            case "get-content-by-product-ids-array":
                data = withIds(contents, params.get("id_array"));
                break;
            case "get-ncrt-daily-updates-v3":
                data = page(dailyUpdates(params.get("ids"), max));
                extra.addProperty("limit_count", PAGE);
                break;
            case "get-sub-categories-by-category-id":
                data = where(boards, "parentId", num(params.get("parent_id")));
                break;
            case "get-result-by-category-id":
                JsonArray found = where(results, "categoryId", num(params.get("category_id")));
                data = found.size() > 0 ? found.get(0) : null;
                break;
            case "get-mock-tests-by-cat-id":
                data = withoutQuestions(where(mockTests, "categoryId", id));
                break;
            case "get-mock-test-by-id":
                JsonArray tests = where(mockTests, "id", id);
                data = tests.size() > 0 ? tests.get(0).getAsJsonObject().get("questions") : null;
                break;
            default:
                return null;
        }
        JsonObject answer = new JsonObject();
        if (data == null) {
            answer.addProperty("status", "failure");
            answer.addProperty("message", "not found");
            return answer;
        }
        answer.addProperty("status", "success");
        answer.add("data", data);
        answer.addProperty("image_path", root + "uploads/images/");
        answer.addProperty("pdf_path", root + "uploads/pdf/");
        for (String key : extra.keySet())
            answer.add(key, extra.get(key));
        return answer;
    }

    private static void parseQuery(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static int num(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsInt() : 0;
    }

    private static JsonArray where(JsonArray all, String key, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all)
            if (num(e.getAsJsonObject(), key) == value)
                out.add(e);
        return out;
    }

    // Newest first (id descending); with a max id above 0, only the ids below it.
    private static JsonArray below(JsonArray list, int max) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : list)
            if (max <= 0 || num(e.getAsJsonObject(), "id") < max)
                sorted.add(e.getAsJsonObject());
        sorted.sort((a, b) -> num(b, "id") - num(a, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject item : sorted)
            out.add(item);
        return out;
    }

    private static JsonArray page(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size() && i < PAGE; i++)
            out.add(list.get(i));
        return out;
    }

    private static JsonArray uniqueTitles(JsonArray list) {
        Set<String> seen = new HashSet<>();
        JsonArray out = new JsonArray();
        for (JsonElement e : list)
            if (seen.add(e.getAsJsonObject().get("title").getAsString()))
                out.add(e);
        return out;
    }

    private static JsonArray idsAndSubCats(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", num(e.getAsJsonObject(), "id"));
            entry.addProperty("subCatId", num(e.getAsJsonObject(), "subCatId"));
            out.add(entry);
        }
        return out;
    }

    // idArray as the app sends it: "[12, 15]".
    private static JsonArray withIds(JsonArray all, String idArray) {
        Set<Integer> ids = new HashSet<>();
        for (String s : String.valueOf(idArray).replaceAll("[\\[\\]\\s]", "").split(","))
            if (num(s) != 0) ids.add(num(s));
        JsonArray out = new JsonArray();
        for (JsonElement e : all)
            if (ids.contains(num(e.getAsJsonObject(), "id")))
                out.add(e);
        return out;
    }

    // Contents whose catId or subCatId is one of the comma-separated ids, newer than max.
    private static JsonArray dailyUpdates(String idList, int max) {
        Set<Integer> ids = new HashSet<>();
        for (String s : String.valueOf(idList).split(","))
            ids.add(num(s));
        JsonArray out = new JsonArray();
        for (JsonElement e : below(contents, 0)) {
            JsonObject content = e.getAsJsonObject();
            if ((ids.contains(num(content, "catId")) || ids.contains(num(content, "subCatId"))) && num(content, "id") > max)
                out.add(content);
        }
        return out;
    }

    private static JsonArray withoutQuestions(JsonArray tests) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tests) {
            JsonObject test = e.getAsJsonObject().deepCopy();
            test.remove("questions");
            out.add(test);
        }
        return out;
    }
}
