/*
 * Local replacement for the app's backend: the /api/... endpoints of the stub server. Each call
 * reads its parameters (query and form merged), finds the user by token, changes the Store and
 * returns the "data" value of the reply, or throws Fail with the error code the app reacts to.
 * Answers are computed from the Store and the Catalogue; nothing else is canned.
 */
package server;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToLongFunction;

import server.Catalogue.Drama;
import server.Store.History;
import server.Store.Record;
import server.Store.User;

final class Api {

    /** A non-zero reply code with its message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int NOT_LOGGED_IN = -1000, ERROR = -3, SHORT_BALANCE = -40000, ALREADY_OPEN = -40001, LOCKED = -60000;
    private static final long DAY = 86400;

    private final Store store;
    private final Catalogue cat;
    private final String base;

    Api(Store store, Catalogue cat, String base) {
        this.store = store;
        this.cat = cat;
        this.base = base;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** Answers one call; path is the full request path such as "/api/login/tuid". */
    Object handle(String path, Map<String, String> p, String token) {
        synchronized (store) {
            User u = token == null ? null : store.byToken.get(token);
            Integer fails = store.failures.get(path);
            if (fails != null && fails > 0) {
                store.failures.put(path, fails - 1);
                throw new Fail(ERROR, "Service busy");
            }
            if (store.blockAll) {
                throw new Fail(-4, "Not available in your region");
            }
            switch (path) {
                case "/api/login/tuid": return loginTuid(p);
                case "/api/login/firebase": return loginFirebase(p, u);
                case "/api/app/activate": return activate(u);
                case "/api/user/update-fcm-token": need(u).fcmToken = p.get("token"); return m();
                case "/api/user/update-adext": need(u).adExt = p.get("ad_ext"); return m();
                case "/api/delete-account": return deleteAccount(need(u));
                case "/api/user/get-my-user-info": return info(need(u));
                case "/api/app/config": return config(p.get("key"));
                case "/api/app/heartbeat": return heartbeat(need(u));
                case "/api/app/rate-config": need(u); return cat.section("rate_config");
                case "/api/app/button-config": return cat.section("button_config");
                case "/api/index/get-config": return homeConfig(need(u));
                case "/api/index/v2/get-all-short": return allShort(p, u);
                case "/api/index/v2/get-recommend-list": return feed(p, u);
                case "/api/index/search": return search(p, u);
                case "/api/index/get-retention-list": return retention(u);
                case "/api/short-play/get-info": return shortInfo(drama(p), u);
                case "/api/short-play/get-play-url": return playUrl(p, u);
                case "/api/short-play/unlock-episode": return unlock(p, need(u));
                case "/api/short-play/recommend-list": return recommend(drama(p), u);
                case "/api/share/get-short-play-url": return share(drama(p));
                case "/api/short-play/report-latest-play-info": return reportPlay(p, need(u));
                case "/api/short-play/favorite": return favourite(need(u), drama(p), true);
                case "/api/short-play/favorite-cancel": return favourite(need(u), drama(p), false);
                case "/api/short-play/get-play-history-list": return historyList(p, need(u));
                case "/api/short-play/get-favorite-list": return favouriteList(p, need(u));
                case "/api/short-play/batch-favorite-cancel": return batch(p, need(u), true);
                case "/api/short-play/batch-clear-latest-play-info": return batch(p, need(u), false);
                case "/api/pay/v2/get-config-panel":
                case "/api/pay/v2/get-config-center": return payConfig();
                case "/api/pay/v2/first-recharge-create": return offerCreate(need(u));
                case "/api/pay/v2/first-recharge-config": return offer(u);
                case "/api/vip/order-create": return orderCreate(p, need(u));
                case "/api/vip/android-order-async": return orderAsync(p, need(u));
                case "/api/task/get-config": return taskConfig(need(u));
                case "/api/task/sign/handle": return signHandle(need(u));
                case "/api/user/bonus-list": return bonusList(p, need(u));
                case "/api/user/coin-list": return coinList(p, need(u));
                case "/api/report/event": return reportEvent(p, u);
                case "/api/report/handle": return reportHandle(p, u);
                default:
                    System.err.println("stub server: unknown api " + path + " " + p);
                    throw new Fail(ERROR, "unknown api");
            }
        }
    }

    // ---- helpers

    /** A JSON object as an ordered map; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    private static User need(User u) {
        if (u == null) {
            throw new Fail(NOT_LOGGED_IN, "Please log in");
        }
        return u;
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private Drama drama(Map<String, String> p) {
        Drama d = cat.drama(num(p, "sid", -1));
        if (d == null) {
            throw new Fail(ERROR, "Drama not found");
        }
        return d;
    }

    private static int episode(Map<String, String> p, Drama d) {
        int n = num(p, "index", 0);
        if (n < 1 || n > d.episodes) {
            throw new Fail(ERROR, "No such episode");
        }
        return n;
    }

    private static TreeSet<Integer> unlocks(User u, int sid) {
        TreeSet<Integer> s = u.unlocked.get(sid);
        if (s == null) {
            s = new TreeSet<>();
            u.unlocked.put(sid, s);
        }
        return s;
    }

    private static <T> ToLongFunction<T> position(List<T> items) {
        return t -> items.indexOf(t) + 1;
    }

    /**
     * Cursor paging: the items strictly after the cursor (key below it when desc, above it when
     * not), up to size; last_id is the key of the last item returned, or the request cursor.
     */
    private static <T> Map<String, Object> page(List<T> items, ToLongFunction<T> key, boolean desc, String lastId,
                                                int size, Function<T, Object> render) {
        List<Object> out = new ArrayList<>();
        String next = lastId == null ? "" : lastId.trim();
        long cursor = desc ? Long.MAX_VALUE : Long.MIN_VALUE;
        if (!next.isEmpty()) {
            try {
                cursor = Long.parseLong(next);
            } catch (NumberFormatException e) {
                return m("last_id", next, "list", out);
            }
        }
        for (T t : items) {
            long k = key.applyAsLong(t);
            if (out.size() < Math.max(1, Math.min(size, 50)) && (desc ? k < cursor : k > cursor)) {
                out.add(render.apply(t));
                next = String.valueOf(k);
            }
        }
        return m("last_id", next, "list", out);
    }

    private String shareUrl(Drama d) {
        return base + "share/" + d.id;
    }

    /** A drama as the app's ShortBean.ListBean. */
    private Map<String, Object> item(Drama d, User u) {
        return m("short_id", String.valueOf(d.id), "name", d.name, "cover", d.cover, "h_cover_img", d.hCover,
                "desc", d.desc, "category", d.category, "serial_num", d.episodes,
                "tag", d.tags, "type", d.type,
                "has_favorite", u != null && u.favourites.containsKey(d.id),
                "first_play_url", d.episodeUrl(1), "now_index", 1, "share_url", shareUrl(d));
    }

    private static Map<String, Object> latest(User u, int sid) {
        History h = u == null ? null : u.history.get(sid);
        return h == null ? m("index", 0, "play_time", 0) : m("index", h.index, "play_time", h.playTime);
    }

    private void coinRow(User u, String title, String type, int num) {
        u.coinRecords.add(new Record(store.nextSeq(), title, type, num, now(), 0));
    }

    private void bonusRow(User u, String title, String type, int num) {
        long t = now();
        u.bonusRecords.add(new Record(store.nextSeq(), title, type, num, t, "inc".equals(type) ? t + 30 * DAY : 0));
    }

    private void addBonus(User u, int n, String title) {
        if (n > 0) {
            u.bonus += n;
            bonusRow(u, title, "inc", n);
        }
    }

    // ---- session and user

    private User create(String tuid) {
        JsonObject start = cat.section("new_user");
        User u = store.newUser();
        u.tuid = tuid;
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.coins = start.get("coins").getAsInt();
        u.bonus = start.get("bonus").getAsInt();
        store.byTuid.put(tuid, u);
        store.byToken.put(u.token, u);
        return u;
    }

    private Object loginReply(User u, boolean isNew) {
        return m("user_info", info(u), "token", u.token, "is_new", isNew, "ad_ext", "");
    }

    private Object loginTuid(Map<String, String> p) {
        String tuid = p.get("tuid");
        if (tuid == null || tuid.trim().isEmpty()) {
            tuid = "anonymous-" + UUID.randomUUID();
        }
        User u = store.byTuid.get(tuid);
        boolean isNew = u == null;
        if (isNew) {
            u = create(tuid);
        }
        if (store.byToken.get(u.token) != u) {
            // The old session ended: a new token.
            u.token = UUID.randomUUID().toString().replace("-", "");
            store.byToken.put(u.token, u);
        }
        String adext = p.get("adext");
        if (adext != null && !adext.isEmpty()) {
            u.adExt = adext;
        }
        return loginReply(u, isNew);
    }

    /** The payload of a sign-in ID token, decoded without checking its signature. */
    private static JsonObject claims(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            byte[] json = Base64.getUrlDecoder().decode(parts[1]);
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String claim(JsonObject c, String key) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Object loginFirebase(Map<String, String> p, User caller) {
        JsonObject c = p.get("id_token") == null ? null : claims(p.get("id_token"));
        String uid = c == null ? null : claim(c, "user_id") != null ? claim(c, "user_id") : claim(c, "sub");
        if (uid == null || uid.isEmpty()) {
            throw new Fail(ERROR, "Invalid sign-in token");
        }
        User u = store.byFirebase.get(uid);
        boolean isNew = false;
        if (u == null) {
            isNew = caller == null;
            u = isNew ? create("account:" + uid) : caller;
            if (u.firebaseUid != null) {
                store.byFirebase.remove(u.firebaseUid);
            }
            u.firebaseUid = uid;
            store.byFirebase.put(uid, u);
        }
        if (claim(c, "name") != null) {
            u.nickname = claim(c, "name");
        } else if (u.nickname.isEmpty() && claim(c, "email") != null) {
            u.nickname = claim(c, "email");
        }
        if (claim(c, "picture") != null) {
            u.avatarUrl = claim(c, "picture");
        }
        oneTime(u, "bind_third_account");
        return loginReply(u, isNew);
    }

    private Object activate(User u) {
        String id = "s" + UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(id, u == null ? 0 : u.id);
        return m("sessionId", id);
    }

    private Object deleteAccount(User u) {
        store.byId.remove(u.id);
        store.byTuid.remove(u.tuid);
        store.byToken.remove(u.token);
        if (u.firebaseUid != null) {
            store.byFirebase.remove(u.firebaseUid);
        }
        return m();
    }

    private Map<String, Object> info(User u) {
        Object vip = u.vipActive() ? m("product_type", u.vipType, "product_id", u.vipProductId, "channel", "google",
                "expiry_time", u.vipExpiry, "day", u.vipDay) : null;
        return m("id", String.valueOf(u.id), "avatar_url", u.avatarUrl, "nickname", u.nickname, "status", 1,
                "coins", u.coins, "bonus", u.bonus, "vip_info", vip, "auto_unlock", 0,
                "invite_code", Integer.toString(u.id * 37 + 1000, 36).toUpperCase(),
                "vip_style", u.vipActive() ? u.vipStyle : "");
    }

    private Object config(String key) {
        if ("app_config".equals(key) || "mine_menu".equals(key) || "dialog_config".equals(key)) {
            return cat.section(key);
        }
        return m();
    }

    private Object heartbeat(User u) {
        u.lastSeen = now();
        return m("user", m("is_valid_pay_user", u.paidEver || u.vipActive()));
    }

    // ---- catalogue and home

    private Object homeConfig(User u) {
        List<History> h = u.getHistory();
        Object last = null;
        if (!h.isEmpty() && cat.drama(h.get(0).sid) != null) {
            Drama d = cat.drama(h.get(0).sid);
            last = m("short_id", String.valueOf(d.id), "title", d.name, "cover", d.cover,
                    "latest_play_info", latest(u, d.id), "name", d.name, "category", d.category,
                    "serial_num", d.episodes, "has_favorite", u.favourites.containsKey(d.id));
        }
        JsonObject header = cat.section("home_header");
        List<Object> banner = new ArrayList<>();
        for (JsonElement e : header.getAsJsonArray("banner")) {
            Drama d = cat.drama(e.getAsInt());
            banner.add(m("short_id", String.valueOf(d.id), "title", d.name, "cover", d.hCover));
        }
        List<Object> resource = new ArrayList<>();
        for (JsonElement e : header.getAsJsonArray("resource")) {
            JsonObject r = e.getAsJsonObject();
            List<Object> list = new ArrayList<>();
            if (r.has("short_ids")) {
                for (JsonElement sid : r.getAsJsonArray("short_ids")) {
                    Drama d = cat.drama(sid.getAsInt());
                    list.add(m("short_id", String.valueOf(d.id), "title", d.name, "cover", d.cover, "category", d.category));
                }
            }
            resource.add(m("name", str(r, "name"), "platform", str(r, "platform"), "list", list));
        }
        return m("last_play_info", last, "banner", banner, "resource", resource);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private Object section(JsonObject s, User u) {
        List<Object> list = new ArrayList<>();
        if (s.has("short_ids")) {
            for (JsonElement e : s.getAsJsonArray("short_ids")) {
                Drama d = cat.drama(e.getAsInt());
                if (d != null) {
                    list.add(item(d, u));
                }
            }
        }
        Drama info = s.has("short_id") ? cat.drama(s.get("short_id").getAsInt()) : null;
        return m("type", str(s, "type"), "name", str(s, "name"), "img", str(s, "img"), "bg_img", str(s, "bg_img"),
                "jump_url", str(s, "jump_url"), "info", info == null ? null : item(info, u), "list", list);
    }

    private Object allShort(Map<String, String> p, User u) {
        List<JsonElement> sections = new ArrayList<>();
        cat.array("home_sections").forEach(sections::add);
        return page(sections, position(sections), false, p.get("last_id"), num(p, "page_size", 10),
                s -> section(s.getAsJsonObject(), u));
    }

    /** The For You feed: every drama once, 10 a page (the app sends no page_size). */
    private Object feed(Map<String, String> p, User u) {
        List<Drama> all = cat.dramas();
        return page(all, position(all), false, p.get("last_id"), 10, d -> item(d, u));
    }

    private Object search(Map<String, String> p, User u) {
        String k = p.get("keywords") == null ? "" : p.get("keywords").trim().toLowerCase();
        List<Drama> hits = new ArrayList<>();
        for (Drama d : cat.dramas()) {
            String text = (d.name + "\n" + d.desc + "\n" + d.category + "\n" + String.join("\n", d.tags)).toLowerCase();
            if (!k.isEmpty() && text.contains(k)) {
                hits.add(d);
            }
        }
        return page(hits, position(hits), false, p.get("last_id"), num(p, "page_size", 10), d -> item(d, u));
    }

    private Object retention(User u) {
        List<Object> list = new ArrayList<>();
        for (Drama d : cat.dramas()) {
            if (list.size() < 3 && (u == null || !u.history.containsKey(d.id))) {
                list.add(m("short_id", String.valueOf(d.id), "title", d.name, "cover", d.cover));
            }
        }
        return m("list", list);
    }

    // ---- player

    private boolean open(Drama d, int n, User u) {
        return n < d.getFeeStart() || (u != null && (u.freeVip() || unlocks(u, d.id).contains(n)));
    }

    private Object shortInfo(Drama d, User u) {
        List<Object> eps = new ArrayList<>();
        for (int n = 1; n <= d.episodes; n++) {
            eps.add(m("index", n, "url", open(d, n, u) ? d.episodeUrl(n) : "", "cover_url", d.cover,
                    "is_free", n < d.getFeeStart()));
        }
        Map<String, Object> r = item(d, u);
        r.put("fee", m("start", d.getFeeStart(), "price", d.price));
        r.put("pay_indexes", u == null ? new ArrayList<Integer>() : new ArrayList<>(unlocks(u, d.id)));
        r.put("episode_list", eps);
        r.put("latest_play_info", latest(u, d.id));
        JsonObject ad = cat.section("ad_unlock");
        r.put("ad_conf", m("ad_switch", ad.get("ad_switch").getAsBoolean(), "ad_num_limit", ad.get("ad_num_limit").getAsInt(),
                "ad_watched", u == null ? 0 : u.getDailyCount("ad_unlock"), "android_ad_id", ""));
        return r;
    }

    private Object playUrl(Map<String, String> p, User u) {
        Drama d = drama(p);
        int n = episode(p, d);
        if (!open(d, n, u)) {
            throw new Fail(LOCKED, "Episode locked");
        }
        return m("url", d.episodeUrl(n));
    }

    /** Spends the episode price, coins first, then bonus. */
    private Object unlock(Map<String, String> p, User u) {
        Drama d = drama(p);
        int n = episode(p, d);
        TreeSet<Integer> set = unlocks(u, d.id);
        if (open(d, n, u)) {
            throw new Fail(ALREADY_OPEN, "Episode already unlocked");
        }
        if (n > Math.max(d.getFeeStart(), set.isEmpty() ? 0 : set.last() + 1)) {
            throw new Fail(ERROR, "Please unlock the previous episode first");
        }
        if (u.coins + u.bonus < d.price) {
            throw new Fail(SHORT_BALANCE, "Not enough coins");
        }
        int fromCoins = Math.min(u.coins, d.price);
        int fromBonus = d.price - fromCoins;
        u.coins -= fromCoins;
        u.bonus -= fromBonus;
        String title = "Unlock " + d.name + " EP" + n;
        if (fromCoins > 0) {
            coinRow(u, title, "dec", fromCoins);
        }
        if (fromBonus > 0) {
            bonusRow(u, title, "dec", fromBonus);
        }
        set.add(n);
        return m("coin", u.coins, "bonus", u.bonus);
    }

    /**
     * The rewarded ad's server-side verification (the ads stand-in delivers it in-process): custom
     * data {uid, resource:"unlock-episode", data:"{sid,index}"} unlocks that episode, in order,
     * while today's ad unlocks are below ad_num_limit; resource "daily-task-ad" counts one watch of
     * the watch_ad task and "sign-ad" one check-in ad, each paying its coins up to its all_times a
     * day. Anything else is ignored.
     */
    void rewardVerified(String userId, String customData) {
        synchronized (store) {
            try {
                JsonObject c = JsonParser.parseString(customData).getAsJsonObject();
                User u = store.byId.get(Integer.parseInt(userId));
                String resource = c.get("resource").getAsString();
                JsonObject tasks = cat.section("tasks");
                if (u != null && ("daily-task-ad".equals(resource) || "sign-ad".equals(resource))) {
                    countDaily(u, "sign-ad".equals(resource) ? tasks.getAsJsonObject("sign_ad") : find(tasks.getAsJsonArray("daily"), "watch_ad"));
                    return;
                }
                JsonObject data = JsonParser.parseString(c.get("data").getAsString()).getAsJsonObject();
                Drama d = cat.drama(data.get("sid").getAsInt());
                int n = data.get("index").getAsInt();
                if (u == null || d == null || !"unlock-episode".equals(resource)
                        || n < 1 || n > d.episodes || open(d, n, u)
                        || u.getDailyCount("ad_unlock") >= cat.section("ad_unlock").get("ad_num_limit").getAsInt()) {
                    return;
                }
                TreeSet<Integer> set = unlocks(u, d.id);
                if (n <= Math.max(d.getFeeStart(), set.isEmpty() ? 0 : set.last() + 1)) {
                    set.add(n);
                    u.dailyCounts.put(today() + ":ad_unlock", u.getDailyCount("ad_unlock") + 1);
                }
            } catch (RuntimeException e) {
                System.err.println("stub server: bad reward verification " + customData);
            }
        }
    }

    private Object recommend(Drama d, User u) {
        List<Object> shorts = new ArrayList<>();
        for (Drama o : cat.dramas()) {
            if (o.id != d.id) {
                shorts.add(item(o, u));
            }
        }
        return m("shorts", shorts);
    }

    private Object share(Drama d) {
        return m("content", cat.text("share_text").replace("{name}", d.name).replace("{url}", shareUrl(d)));
    }

    private Object reportPlay(Map<String, String> p, User u) {
        Drama d = drama(p);
        int n = episode(p, d);
        long at;
        try {
            at = Long.parseLong(p.get("play_time").trim());
        } catch (RuntimeException e) {
            at = 0;
        }
        u.history.put(d.id, new History(d.id, n, Math.max(0, at), now(), store.nextSeq()));
        return m();
    }

    // ---- favourites and history

    private Object favourite(User u, Drama d, boolean add) {
        if (!add) {
            u.favourites.remove(d.id);
        } else if (!u.favourites.containsKey(d.id)) {
            u.favourites.put(d.id, store.nextSeq());
        }
        return m();
    }

    private Object listRow(Drama d, User u) {
        Map<String, Object> r = item(d, u);
        r.put("latest_play_info", latest(u, d.id));
        return r;
    }

    private Object favouriteList(Map<String, String> p, User u) {
        List<Integer> sids = u.getFavourites();
        return page(sids, sid -> u.favourites.get(sid), true, p.get("last_id"), num(p, "page_size", 10),
                sid -> listRow(cat.drama(sid), u));
    }

    private Object historyList(Map<String, String> p, User u) {
        return page(u.getHistory(), h -> h.seq, true, p.get("last_id"), num(p, "page_size", 10),
                h -> listRow(cat.drama(h.sid), u));
    }

    private Object batch(Map<String, String> p, User u, boolean favourites) {
        String s = p.get("sids_str") == null ? "" : p.get("sids_str").trim();
        int[] sids;
        try {
            sids = s.startsWith("[") ? new Gson().fromJson(s, int[].class)
                    : s.isEmpty() ? new int[0] : java.util.Arrays.stream(s.split(",")).mapToInt(x -> Integer.parseInt(x.trim())).toArray();
        } catch (RuntimeException e) {
            throw new Fail(ERROR, "Bad sids_str");
        }
        for (int sid : sids) {
            if (favourites) {
                u.favourites.remove(sid);
            } else {
                u.history.remove(sid);
            }
        }
        return m();
    }

    // ---- pay

    private Object payConfig() {
        JsonObject pay = cat.section("pay");
        return m("recharge", m("list", pay.get("recharge")), "subscribe", m("list", pay.get("subscribe")));
    }

    /** The first top-up offer with the caller's seconds left (0 = no offer). */
    private Object offer(User u) {
        JsonObject o = cat.section("first_recharge");
        long secs = o.remove("offer_seconds").getAsLong();
        long left = u == null || u.paidEver || u.offerStart == 0 ? 0 : Math.max(0, u.offerStart + secs - now());
        o.addProperty("last_time", left);
        return o;
    }

    /** One offer per user that never paid: starts its clock, else a plain error. */
    private Object offerCreate(User u) {
        if (u.paidEver || u.offerStart != 0) {
            throw new Fail(ERROR, "");
        }
        u.offerStart = now();
        return offer(u);
    }

    private Object orderCreate(Map<String, String> p, User u) {
        String type = p.get("type");
        String id = p.get("product_id");
        if (cat.product(type, id) == null) {
            throw new Fail(ERROR, "Unknown product");
        }
        String num = "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (100000 + store.nextSeq());
        store.orders.put(num, new Store.Order(num, u.id, type, id, p.get("ext"), now()));
        return m("order_num", num);
    }

    /**
     * A reported store purchase settles the order it was bought for (VIP or coins), once the store
     * confirms it: the Google order id must be a paid purchase the store recorded, carrying the
     * caller's order number as its obfuscated profile id, of that order's store product. Anything
     * else is refused and credits nothing; a settled order reported again changes nothing.
     */
    private Object orderAsync(Map<String, String> p, User u) {
        String googleId = p.get("order_id");
        Purchase paid = Purchase.completed(googleId);
        Store.Order pending = paid == null || paid.getAccountIdentifiers() == null ? null
                : store.orders.get(paid.getAccountIdentifiers().getObfuscatedProfileId());
        JsonObject prod = pending == null ? null : cat.product(pending.type, pending.productId);
        if (prod == null || pending.uid != u.id || paid.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || !paid.getProducts().contains(str(prod, "subscribe".equals(pending.type) ? "sub_id" : "pay_platform_product_id"))) {
            throw new Fail(ERROR, "Purchase not verified");
        }
        if (!"pending".equals(pending.status)) {
            if (googleId.equals(pending.googleOrderId)) {
                return m();
            }
            throw new Fail(ERROR, "Purchase not verified");
        }
        pending.status = "paid";
        pending.googleOrderId = googleId;
        if ("subscribe".equals(pending.type)) {
            int day = prod.get("day").getAsInt();
            u.vipType = "subscribe";
            u.vipProductId = Integer.parseInt(pending.productId);
            u.vipDay = day;
            u.vipExpiry = Math.max(now(), u.vipExpiry) + day * DAY;
            u.vipStyle = str(prod, "vip_style");
        } else {
            int coins = Integer.parseInt(prod.get("coins").getAsString());
            u.coins += coins;
            coinRow(u, "Top-up " + coins + " coins", "inc", coins);
            addBonus(u, prod.get("bonus").getAsInt(), "Top-up bonus");
        }
        u.paidEver = true;
        oneTime(u, "first_pay");
        return m();
    }

    // ---- tasks and sign-in

    private static JsonObject find(JsonArray tasks, String type) {
        for (JsonElement e : tasks) {
            if (type.equals(str(e.getAsJsonObject(), "type"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Marks a one-time task done and credits its bonus once. */
    private void oneTime(User u, String type) {
        JsonObject t = find(cat.section("tasks").getAsJsonArray("new_user"), type);
        if (u.tasksDone.add(type) && t != null) {
            addBonus(u, t.get("coins").getAsInt(), "Task: " + str(t, "title"));
        }
    }

    private Object taskConfig(User u) {
        JsonObject tasks = cat.section("tasks");
        List<Object> newUser = new ArrayList<>();
        List<Object> daily = new ArrayList<>();
        for (JsonElement e : tasks.getAsJsonArray("new_user")) {
            JsonObject t = e.getAsJsonObject();
            newUser.add(m("type", str(t, "type"), "title", str(t, "title"), "icon", str(t, "icon"),
                    "coins", t.get("coins").getAsInt(), "status", u.tasksDone.contains(str(t, "type")) ? 1 : 0));
        }
        int remaining = 0;
        for (JsonElement e : tasks.getAsJsonArray("daily")) {
            JsonObject t = e.getAsJsonObject();
            int all = t.get("all_times").getAsInt();
            int has = u.getDailyCount(str(t, "type"));
            Object times = m("all_times", all, "has_watch_times", has);
            daily.add(m("type", str(t, "type"), "title", str(t, "title"), "icon", str(t, "icon"),
                    "coins", t.get("coins").getAsInt(), "status", has >= all ? 1 : 0, "watch_ad", times, "watch_short", times));
            remaining += Math.max(0, all - has) * t.get("coins").getAsInt();
        }
        Map<String, Object> sign = sign(u);
        if ((Integer) sign.get("status") == 0) {
            remaining += (Integer) sign.get("coins");
        }
        return m("user", m("bonus", u.bonus), "new_user", m("list", newUser), "daily", m("list", daily),
                "html_config", tasks.get("html_config"), "sign", sign, "today_remaining_coins", remaining);
    }

    private static String lastSign(User u) {
        return u.signDays.isEmpty() ? "" : u.signDays.get(u.signDays.size() - 1);
    }

    /** Today's place (1..7) in the sign-in week. */
    private static int signPos(User u) {
        int pos = (Math.max(1, u.signStreak) - 1) % 7 + 1;
        if (lastSign(u).equals(today())) {
            return pos;
        }
        return lastSign(u).equals(LocalDate.now().minusDays(1).toString()) ? pos % 7 + 1 : 1;
    }

    private Map<String, Object> sign(User u) {
        JsonArray table = cat.section("tasks").getAsJsonArray("sign");
        JsonObject ad = cat.section("tasks").getAsJsonObject("sign_ad");
        boolean signed = lastSign(u).equals(today());
        boolean yesterday = lastSign(u).equals(LocalDate.now().minusDays(1).toString());
        int pos = signPos(u);
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            list.add(m("day", i, "coins", table.get(i - 1).getAsInt(), "extra_coins", 0, "is_today", i == pos ? 1 : 0,
                    "status", i < pos || (i == pos && signed) ? 1 : 0));
        }
        return m("coins", table.get(pos - 1).getAsInt(), "day", signed || yesterday ? u.signStreak : 0, "list", list,
                "nest_day_coins", table.get(pos % 7).getAsInt(), "status", signed ? 1 : 0,
                "watch_ad", m("all_times", ad.get("all_times").getAsInt(), "coins", ad.get("coins").getAsInt(),
                        "last_times", Math.max(0, ad.get("all_times").getAsInt() - u.getDailyCount("sign_ad"))));
    }

    private Object signHandle(User u) {
        if (lastSign(u).equals(today())) {
            throw new Fail(ERROR, "Already signed in today");
        }
        int pos = signPos(u);
        u.signStreak = lastSign(u).equals(LocalDate.now().minusDays(1).toString()) ? u.signStreak + 1 : 1;
        u.signDays.add(today());
        addBonus(u, cat.section("tasks").getAsJsonArray("sign").get(pos - 1).getAsInt(), "Daily sign-in, day " + pos);
        return sign(u);
    }

    // ---- records and reports

    private Object bonusList(Map<String, String> p, User u) {
        return page(u.getBonusRecords(), r -> r.id, true, p.get("last_id"), num(p, "page_size", 10),
                r -> m("title", r.title, "type", r.type, "num", r.num, "create_time", r.time, "expire_time", r.expire));
    }

    private Object coinList(Map<String, String> p, User u) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return page(u.getCoinRecords(), r -> r.id, true, p.get("last_id"), num(p, "page_size", 10),
                r -> m("title", r.title, "type", r.type, "num", r.num, "create_time_int", r.time,
                        "create_time", f.format(new Date(r.time * 1000))));
    }

    private Object reportEvent(Map<String, String> p, User u) {
        store.events.add(new Store.Event("report/event", p.get("event"), p.get("element_id"), p.get("param"),
                u == null ? null : u.id, now()));
        return m();
    }

    /** Records the report and, for a known user, counts it toward today's task or a one-time task. */
    private Object reportHandle(Map<String, String> p, User u) {
        String type = p.get("type") == null ? "" : p.get("type");
        store.events.add(new Store.Event("report/handle", type, null, p.get("param"), u == null ? null : u.id, now()));
        if (u == null || type.isEmpty()) {
            return m();
        }
        JsonObject t = find(cat.section("tasks").getAsJsonArray("daily"),
                "watch_short_finish".equals(type) ? "watch_short" : type);
        if (t == null) {
            oneTime(u, type);
            return m();
        }
        countDaily(u, t);
        return m();
    }

    /** Counts one unit of a daily task and credits its bonus, up to its all_times a day. */
    private void countDaily(User u, JsonObject t) {
        int has = u.getDailyCount(str(t, "type"));
        if (has < t.get("all_times").getAsInt()) {
            u.dailyCounts.put(today() + ":" + str(t, "type"), has + 1);
            addBonus(u, t.get("coins").getAsInt(), "Task: " + str(t, "title"));
        }
    }
}
