/*
 * Stand-in for the news API that Cache talks to (that server can't be had here): a small HTTP
 * server on the JDK's com.sun.net.httpserver. Every answer is computed from the made-up data in
 * stubs/news-data.json and the query. The app reaches it as its HTTP proxy (http.proxyHost and
 * http.proxyPort, see useAsProxy), so the addresses in the app stay as written; it answers the
 * absolute request targets a proxy receives, and any image address with a plain placeholder PNG.
 */
package newsapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public class NewsApiServer {
    static final int PAGE = 10;
    static final int PER_CATEGORY = 5;

    static class Data {
        List<Map<String, String>> categories;
        List<Story> stories;
    }

    static class Story {
        int id;
        String lang, cat_id, title, brief, details, author, date, image, url;
        int reads, special_position;
    }

    private final Data data;
    private final LocalDate today;
    private final HttpServer server;
    private final byte[] placeholder;

    /** Serves the data file; "today" decides the today list. */
    public NewsApiServer(File dataFile, LocalDate today) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        this.today = today;
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x90A4AE));
        graphics.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholder = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Routes this JVM's HTTP connections (Retrofit's and the image loader's) through the stand-in. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.endsWith(".png")) {
            body = placeholder;
            type = "image/png";
        } else if (path.endsWith("/news")) {
            body = news(query).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/single_news")) {
            JsonObject story = stories(query.get("lang"))
                    .filter(s -> String.valueOf(s.id).equals(query.get("id")))
                    .findFirst().map(s -> json(s, true)).orElse(null);
            body = story == null ? null : story.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JsonArray news(Map<String, String> query) {
        String lang = query.get("lang");
        String type = query.get("type");
        JsonArray sections = new JsonArray();
        if (type == null && "true".equals(query.get("home"))) {
            JsonArray categories = new JsonArray();
            JsonArray catNews = new JsonArray();
            for (Map<String, String> category : data.categories) {
                JsonObject item = new JsonObject();
                item.addProperty("id", category.get("id"));
                item.addProperty("name", category.get(lang));
                categories.add(item);
                JsonObject block = new JsonObject();
                block.addProperty("cat_id", category.get("id"));
                block.add("news", array(stories(lang).filter(s -> s.cat_id.equals(category.get("id")))
                        .sorted(NEWEST_FIRST).limit(PER_CATEGORY)));
                catNews.add(block);
            }
            sections.add(section("categories", categories));
            sections.add(section("cat_news", catNews));
            sections.add(section("home", array(stories(lang).filter(s -> s.special_position > 0)
                    .sorted(Comparator.comparingInt(s -> s.special_position)))));
        } else if (type != null) {
            String catId = query.get("cat_id");
            Stream<Story> list = stories(lang).filter(s -> catId == null || s.cat_id.equals(catId));
            if (type.equals("popular")) {
                list = list.sorted(Comparator.comparingInt((Story s) -> s.reads).reversed());
            } else if (type.equals("today")) {
                list = list.filter(s -> s.date.startsWith(today.toString())).sorted(NEWEST_FIRST);
            } else {
                list = list.sorted(NEWEST_FIRST);
            }
            int offset = Integer.parseInt(query.getOrDefault("limit", "0"));
            sections.add(section(type, array(list.skip(offset).limit(PAGE))));
        }
        return sections;
    }

    private static final Comparator<Story> NEWEST_FIRST =
            Comparator.comparing((Story s) -> s.date).thenComparingInt(s -> s.id).reversed();

    private Stream<Story> stories(String lang) {
        return data.stories.stream().filter(s -> s.lang.equals(lang));
    }

    private static JsonObject section(String type, JsonArray items) {
        JsonObject section = new JsonObject();
        section.addProperty("type", type);
        section.add("data", items);
        return section;
    }

    /** Lists carry no story text: that comes with the single story. */
    private static JsonArray array(Stream<Story> stories) {
        JsonArray array = new JsonArray();
        stories.map(s -> json(s, false)).collect(Collectors.toList()).forEach(array::add);
        return array;
    }

    private static JsonObject json(Story story, boolean withDetails) {
        JsonObject object = new Gson().toJsonTree(story).getAsJsonObject();
        object.remove("lang");
        object.remove("cat_id");
        object.remove("reads");
        if (!withDetails) {
            object.remove("details");
        }
        return object;
    }
}
