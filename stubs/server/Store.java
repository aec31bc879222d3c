/*
 * Local replacement for the app's backend: the in-memory state of the stub server (users by tuid,
 * token and sign-in account, balances, unlocks, favourites, history, ledgers, tasks, orders,
 * sessions and reported events). The Api changes it while holding the Store's lock; the public
 * getters are a read-only view for tests.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Store {

    /** One account. Fields are changed by the Api under the Store lock. */
    public static final class User {
        private final Object lock;
        final int id;
        String tuid, token, firebaseUid, nickname = "", avatarUrl = "", fcmToken = "", adExt = "";
        int coins, bonus;
        boolean paidEver;
        String vipType, vipStyle = "";
        int vipProductId, vipDay;
        long vipExpiry, lastSeen, offerStart;
        int signStreak;
        final List<String> signDays = new ArrayList<>();
        final Map<Integer, TreeSet<Integer>> unlocked = new HashMap<>();
        final Map<Integer, Long> favourites = new LinkedHashMap<>();
        final Map<Integer, History> history = new HashMap<>();
        final List<Record> coinRecords = new ArrayList<>();
        final List<Record> bonusRecords = new ArrayList<>();
        final Set<String> tasksDone = new HashSet<>();
        final Map<String, Integer> dailyCounts = new HashMap<>();

        User(Object lock, int id) {
            this.lock = lock;
            this.id = id;
        }

        boolean vipActive() {
            return vipType != null && vipExpiry > System.currentTimeMillis() / 1000;
        }

        boolean freeVip() {
            return vipActive() && "free".equals(vipStyle);
        }

        public int getId() { return id; }
        public String getTuid() { synchronized (lock) { return tuid; } }
        public String getToken() { synchronized (lock) { return token; } }
        public String getFirebaseUid() { synchronized (lock) { return firebaseUid; } }
        public String getNickname() { synchronized (lock) { return nickname; } }
        public String getFcmToken() { synchronized (lock) { return fcmToken; } }
        public String getAdExt() { synchronized (lock) { return adExt; } }
        public int getCoins() { synchronized (lock) { return coins; } }
        public int getBonus() { synchronized (lock) { return bonus; } }
        public boolean isPaidEver() { synchronized (lock) { return paidEver; } }
        public boolean isVip() { synchronized (lock) { return vipActive(); } }
        public String getVipStyle() { synchronized (lock) { return vipStyle; } }
        /** VIP end in Unix seconds, 0 when never VIP. */
        public long getVipExpiry() { synchronized (lock) { return vipExpiry; } }
        /** Time (Unix seconds) of the last heartbeat, 0 before any. */
        public long getLastSeen() { synchronized (lock) { return lastSeen; } }
        public int getSignStreak() { synchronized (lock) { return signStreak; } }
        /** Days signed in, as yyyy-MM-dd, oldest first. */
        public List<String> getSignDays() { synchronized (lock) { return new ArrayList<>(signDays); } }
        /** Unlocked (paid) episode numbers of one drama, ascending. */
        public List<Integer> getUnlocked(int sid) {
            synchronized (lock) {
                TreeSet<Integer> s = unlocked.get(sid);
                return s == null ? new ArrayList<Integer>() : new ArrayList<>(s);
            }
        }
        /** Favourite drama ids, newest first. */
        public List<Integer> getFavourites() {
            synchronized (lock) {
                List<Integer> l = new ArrayList<>(favourites.keySet());
                Collections.reverse(l);
                return l;
            }
        }
        /** Watch history, most recently updated first. */
        public List<History> getHistory() {
            synchronized (lock) {
                List<History> l = new ArrayList<>(history.values());
                Collections.sort(l, (a, b) -> Long.compare(b.seq, a.seq));
                return l;
            }
        }
        /** Coin ledger, newest first. */
        public List<Record> getCoinRecords() { synchronized (lock) { return newestFirst(coinRecords); } }
        /** Bonus ledger, newest first. */
        public List<Record> getBonusRecords() { synchronized (lock) { return newestFirst(bonusRecords); } }
        /** One-time tasks done (bind_third_account, open_push, first_pay ...). */
        public Set<String> getTasksDone() { synchronized (lock) { return new HashSet<>(tasksDone); } }
        /** Sets the balances, for tests that need a given balance. */
        public void setBalance(int coins, int bonus) {
            synchronized (lock) {
                this.coins = coins;
                this.bonus = bonus;
            }
        }

        /** Today's count of a daily task type (watch_short, watch_insert_ad). */
        public int getDailyCount(String type) {
            synchronized (lock) {
                Integer n = dailyCounts.get(Api.today() + ":" + type);
                return n == null ? 0 : n;
            }
        }
    }

    /** Last play position of one drama. Replaced, never changed. */
    public static final class History {
        final int sid, index;
        final long playTime, updatedAt, seq;

        History(int sid, int index, long playTime, long updatedAt, long seq) {
            this.sid = sid;
            this.index = index;
            this.playTime = playTime;
            this.updatedAt = updatedAt;
            this.seq = seq;
        }

        public int getSid() { return sid; }
        public int getIndex() { return index; }
        public long getPlayTime() { return playTime; }
        public long getUpdatedAt() { return updatedAt; }
    }

    /** One coin or bonus ledger row ("inc" or "dec"), times in Unix seconds. */
    public static final class Record {
        final long id, time, expire;
        final String title, type;
        final int num;

        Record(long id, String title, String type, int num, long time, long expire) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.num = num;
            this.time = time;
            this.expire = expire;
        }

        public String getTitle() { return title; }
        public String getType() { return type; }
        public int getNum() { return num; }
        public long getTime() { return time; }
        public long getExpire() { return expire; }
    }

    /** A top-up or subscription order. */
    public static final class Order {
        final String orderNum, type, productId, ext;
        final int uid;
        final long createdAt;
        String status = "pending", googleOrderId;

        Order(String orderNum, int uid, String type, String productId, String ext, long createdAt) {
            this.orderNum = orderNum;
            this.uid = uid;
            this.type = type;
            this.productId = productId;
            this.ext = ext;
            this.createdAt = createdAt;
        }

        public String getOrderNum() { return orderNum; }
        public int getUid() { return uid; }
        public String getType() { return type; }
        public String getProductId() { return productId; }
        public String getExt() { return ext; }
        public String getStatus() { return status; }
        public String getGoogleOrderId() { return googleOrderId; }
    }

    /** A reported event: path "report/event" (name = event) or "report/handle" (name = type). */
    public static final class Event {
        final String path, name, elementId, param;
        final Integer uid;
        final long time;

        Event(String path, String name, String elementId, String param, Integer uid, long time) {
            this.path = path;
            this.name = name;
            this.elementId = elementId;
            this.param = param;
            this.uid = uid;
            this.time = time;
        }

        public String getPath() { return path; }
        public String getName() { return name; }
        public String getElementId() { return elementId; }
        public String getParam() { return param; }
        /** The reporting user, or null when the call had no valid token. */
        public Integer getUid() { return uid; }
        public long getTime() { return time; }
    }

    final Map<Integer, User> byId = new LinkedHashMap<>();
    final Map<String, User> byTuid = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byFirebase = new HashMap<>();
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Event> events = new ArrayList<>();
    private long seq;
    private int nextId = 10001;

    long nextSeq() {
        return ++seq;
    }

    User newUser() {
        User u = new User(this, nextId++);
        byId.put(u.id, u);
        return u;
    }

    private static List<Record> newestFirst(List<Record> l) {
        List<Record> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    public synchronized List<User> users() { return new ArrayList<>(byId.values()); }
    public synchronized User user(int id) { return byId.get(id); }
    public synchronized User userByTuid(String tuid) { return byTuid.get(tuid); }
    public synchronized User userByToken(String token) { return byToken.get(token); }
    /** Orders in creation order. */
    public synchronized List<Order> orders() { return new ArrayList<>(orders.values()); }
    /** Reported events (report/event and report/handle), oldest first. */
    public synchronized List<Event> events() { return new ArrayList<>(events); }
    /** Session ids from app/activate, with the user id (0 when none). */
    public synchronized Map<String, Integer> sessions() { return new LinkedHashMap<>(sessions); }

    // ---- set from tests only: server-side events the app must cope with

    final Map<String, Integer> failures = new HashMap<>();

    /** The next n calls of this path (e.g. "/api/login/tuid") fail with code -3. */
    public synchronized void failNext(String path, int n) { failures.put(path, n); }

    /** The session of this token ends: calls with it get -1000 until the user logs in again. */
    public synchronized void expireToken(String token) { byToken.remove(token); }

    /** Calls from now on get code -4 (the caller's network is refused) while blocked. */
    public volatile boolean blockAll;
}
