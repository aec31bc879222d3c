/*
 * Local replacement for the app's backend: the catalogue of the stub server, read from the data
 * file catalogue.json beside this class (dramas, home sections, products, tasks, config documents).
 * Every string that starts with "/static/" is made absolute against the server's base URL.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalogue {

    /** One drama of the data file. */
    public static final class Drama {
        final int id;
        final String name, desc, category, type, colour, cover, hCover;
        final List<String> tags = new ArrayList<>();
        final int episodes, freeEpisodes, price;
        private final String urlTemplate;

        Drama(JsonObject o, String urlTemplate) {
            id = o.get("short_id").getAsInt();
            name = o.get("name").getAsString();
            desc = o.get("desc").getAsString();
            category = o.get("category").getAsString();
            type = o.get("type").getAsString();
            colour = o.get("colour").getAsString();
            cover = o.get("cover").getAsString();
            hCover = o.get("h_cover_img").getAsString();
            for (JsonElement t : o.getAsJsonArray("tag")) {
                tags.add(t.getAsString());
            }
            episodes = o.get("episodes").getAsInt();
            freeEpisodes = o.get("free_episodes").getAsInt();
            price = o.get("price").getAsInt();
            this.urlTemplate = urlTemplate;
        }

        public int getId() { return id; }
        public String getName() { return name; }
        public String getDesc() { return desc; }
        public String getCover() { return cover; }
        public List<String> getTags() { return Collections.unmodifiableList(tags); }
        public int getEpisodes() { return episodes; }
        public int getFreeEpisodes() { return freeEpisodes; }
        public int getPrice() { return price; }
        /** First paid episode: episodes with index < feeStart are free. */
        public int getFeeStart() { return freeEpisodes + 1; }
        public String episodeUrl(int n) {
            return urlTemplate.replace("{sid}", String.valueOf(id)).replace("{n}", String.valueOf(n));
        }
    }

    private final JsonObject root;
    private final Map<Integer, Drama> dramas = new LinkedHashMap<>();

    Catalogue(String baseUrl) {
        // A test may point the property "stub.catalogue" at another data file of the same form.
        String file = System.getProperty("stub.catalogue");
        InputStream in;
        try {
            in = file != null ? new java.io.FileInputStream(file) : Catalogue.class.getResourceAsStream("catalogue.json");
        } catch (java.io.FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (in == null) {
            throw new IllegalStateException("server/catalogue.json is not on the class path");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = absolute(JsonParser.parseReader(r), baseUrl).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String template = root.get("episode_url").getAsString();
        for (JsonElement e : root.getAsJsonArray("dramas")) {
            Drama d = new Drama(e.getAsJsonObject(), template);
            dramas.put(d.id, d);
        }
    }

    /** Rewrites "/static/..." strings to absolute URLs on the server. */
    private static JsonElement absolute(JsonElement e, String baseUrl) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), absolute(en.getValue(), baseUrl));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x, baseUrl));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/static/")) {
            return new JsonPrimitive(baseUrl + e.getAsString().substring(1));
        }
        return e;
    }

    public List<Drama> dramas() {
        return new ArrayList<>(dramas.values());
    }

    public Drama drama(int id) {
        return dramas.get(id);
    }

    /** A config section of the data file (a deep copy, safe to change). */
    public JsonObject section(String name) {
        JsonElement e = root.get(name);
        return e == null ? new JsonObject() : e.getAsJsonObject().deepCopy();
    }

    /** Set from tests only: replaces a config section of the data file in memory. */
    public void setSection(String name, JsonObject section) {
        root.add(name, section);
    }

    public JsonArray array(String name) {
        return root.getAsJsonArray(name).deepCopy();
    }

    public String text(String name) {
        return root.get(name).getAsString();
    }

    /** Colour of the drama whose cover is at this absolute URL, or null. */
    String colourOf(String url) {
        for (Drama d : dramas.values()) {
            if (url.equals(d.cover) || url.equals(d.hCover)) {
                return d.colour;
            }
        }
        return null;
    }

    /** A product of the given order type ("recharge" includes the first top-up offer), or null. */
    JsonObject product(String type, String id) {
        JsonObject pay = section("pay");
        List<JsonElement> all = new ArrayList<>();
        if ("subscribe".equals(type)) {
            pay.getAsJsonArray("subscribe").forEach(all::add);
        } else if ("recharge".equals(type)) {
            pay.getAsJsonArray("recharge").forEach(all::add);
            all.add(section("first_recharge"));
        }
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
