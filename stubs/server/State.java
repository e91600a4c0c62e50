// Stand-in for the app's backend: the in-memory state behind it (users by token, welfare types and
// products, product queues ("sessions") with their ranking, exchange orders, draws, addresses).
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class State {
    public static final long HOUR = 3600_000L;
    /** How long a session runs; floors per time window (08:00, 16:00, 00:00). */
    public static final long SESSION_MILLIS = 72 * HOUR;
    public static final int WINDOW_FLOORS = 10;
    /** Fragments from draws stay valid this long. */
    public static final long FRAGMENT_MILLIS = 7 * 24 * HOUR;
    /** A raffle pool period runs this long; then every ticket put in is drawn. */
    public static final long RAFFLE_MILLIS = 24 * HOUR;
    public static final int RAFFLE_PRODUCTS = 4;
    /** Clock-ins a day and clocked-in days that earn a free choice (the app's Constant.CLOCK_IN_*). */
    public static final int CLOCK_IN_TIMES = 12, CLOCK_IN_DAYS = 10;
    /** Card fragments one card takes. */
    public static final int CARD_FRAGMENTS = 9;
    /** Where the images it names lie; BackendServer serves them, on the address each request came to. */
    public static final String IMAGES = "/images/";

    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, User> accounts = new HashMap<>();
    public final List<Type> types = new ArrayList<>();
    public final List<Type> skinTypes = new ArrayList<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    /** The session now open per product id. */
    public final Map<Integer, Session> current = new HashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<String> feedback = new ArrayList<>();
    /** Redeem codes and their coins; a redeemed code moves to redeemedCodes (code to uid). */
    public final Map<String, Integer> codes = new LinkedHashMap<>();
    public final Map<String, Integer> redeemedCodes = new HashMap<>();
    public final Random random = new Random();
    /** The barrage pictures config/randomImg picks ten from, and how often it was asked. */
    public int barrageImages = 30, barrageAsks;
    /** The raffle pool's open period. */
    public Raffle raffle;
    int nextRaffle = 1;
    int nextUid = 100001, nextSession = 1, nextOrder = 1, nextAddress = 1, nextCard = 1, nextBatch = 1;

    public State() {
        String[][] t = {{"1", "推荐"}, {"2", "数码"}, {"3", "美妆"}, {"4", "零食"}, {"5", "热门"}};
        for (String[] a : t) types.add(new Type(Integer.parseInt(a[0]), a[1]));
        skinTypes.add(new Type(11, "王者荣耀"));
        skinTypes.add(new Type(12, "和平精英"));
        product(1, "60点券", 6000, 1, 2, true);
        product(2, "蓝牙耳机", 12000, 2, 1, true);
        product(3, "充电宝", 8000, 2, 1, false);
        product(4, "口红", 9000, 3, 3, true);
        product(5, "面膜", 5000, 3, 1, false);
        product(6, "坚果礼盒", 3000, 4, 1, false);
        product(7, "辣条大礼包", 1500, 4, 1, false);
        product(20, "王者荣耀传说皮肤", 20000, 11, 8, true);
        product(21, "和平精英套装", 18000, 12, 9, false);
        product(22, "王者荣耀史诗皮肤", 10000, 11, 8, false);
        codes.put("JB888", 888);
        codes.put("JB2000", 2000);
        codes.put("NEW500", 500);
    }

    private void product(int pid, String name, int amount, int typeId, int type, boolean hot) {
        Product p = new Product();
        p.id = String.valueOf(pid);
        p.pid = pid;
        p.name = name;
        p.amount = amount;
        p.price = amount / 100.0;
        p.typeId = typeId;
        p.type = type;
        p.isHot = hot;
        p.img = IMAGES + "product/" + pid + ".png";
        p.desc1 = name;
        products.put(pid, p);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public LocalDate today() {
        return LocalDate.now();
    }

    /** Key of the time window now: 00:00-08:00, 08:00-16:00, 16:00-24:00. */
    public String window() {
        LocalDateTime t = LocalDateTime.now(ZoneId.systemDefault());
        return t.toLocalDate() + "#" + (t.getHour() / 8);
    }

    public User login(String platform, String account, String name, String iconUrl) {
        String key = platform + ":" + account;
        User u = accounts.get(key);
        if (u == null) {
            u = new User();
            u.uid = nextUid++;
            u.platform = platform;
            u.name = name == null || name.isEmpty() ? "用户" + u.uid : name;
            u.iconUrl = iconUrl == null || iconUrl.isEmpty() ? IMAGES + "avatar/" + u.uid + ".png" : iconUrl;
            u.token = java.util.UUID.randomUUID().toString().replace("-", "");
            // a new user starts with one sprint card
            u.cards.add(new Card(nextCard++));
            accounts.put(key, u);
            tokens.put(u.token, u);
        }
        return u;
    }

    /** The open session of a product; a new one starts when the last has ended. */
    public Session session(int pid) {
        Session s = current.get(pid);
        if (s == null || now() >= s.endAt) {
            s = new Session();
            s.id = nextSession++;
            s.pid = pid;
            s.num = String.format("%d%03d", pid, s.id);
            s.startAt = now();
            s.endAt = s.startAt + SESSION_MILLIS;
            Random r = new Random(s.id * 7919L);
            for (int i = 0; i < 12; i++) {
                Bot b = new Bot();
                b.id = 900000 + s.id * 100 + i;
                b.name = "用户" + (1 + r.nextInt(9)) + "**" + r.nextInt(10);
                b.img = IMAGES + "avatar/b" + (i + 1) + ".png";
                b.base = 3 + r.nextInt(38);
                b.rate = r.nextInt(16) / 10.0;
                s.bots.add(b);
            }
            current.put(pid, s);
        }
        return s;
    }

    public int status(Order o) {
        if (o.stage >= 4) return o.stage;
        if (now() < o.session.endAt) return 1;
        return o.received ? 3 : 2;
    }

    /** Refills builds at the start of each time window of a running order. */
    public void refresh(Order o) {
        String w = window();
        if (!w.equals(o.window) && status(o) == 1) {
            o.window = w;
            o.takeCount = 1;
            o.limit = WINDOW_FLOORS - 1;
        }
    }

    /** Bots and the orders of a session, most floors first. */
    public List<Entry> ranking(Session s) {
        long t = Math.min(now(), s.endAt);
        List<Entry> list = new ArrayList<>();
        for (Bot b : s.bots) {
            list.add(new Entry(b.id, b.name, b.img, b.base + (int) (b.rate * (t - s.startAt) / HOUR), null));
        }
        for (Order o : orders.values()) {
            if (o.session == s) list.add(new Entry(o.user.uid, o.user.name, o.user.iconUrl, o.count, o));
        }
        list.sort(Comparator.comparingInt((Entry e) -> -e.count).thenComparing(e -> e.order == null));
        return list;
    }

    public int position(Order o) {
        List<Entry> list = ranking(o.session);
        for (int i = 0; i < list.size(); i++) if (list.get(i).order == o) return i + 1;
        return list.size();
    }

    public Pool pool(User u, int pid, String cType) {
        return u.pools.computeIfAbsent(pid + ":" + cType, k -> {
            Pool p = new Pool();
            p.pid = pid;
            p.cType = cType;
            return p;
        });
    }

    /** The open raffle period; an ended one is drawn first: each ticket wins one prize. */
    public Raffle raffle() {
        if (raffle == null || now() >= raffle.endAt) {
            if (raffle != null) {
                for (RaffleItem it : raffle.items) {
                    for (Map.Entry<User, Integer> t : it.tickets.entrySet()) {
                        for (int k = 0; k < t.getValue(); k++) rafflePrize(t.getKey(), it.product);
                    }
                }
            }
            Raffle r = new Raffle();
            r.id = nextRaffle++;
            r.endAt = now() + RAFFLE_MILLIS;
            for (Product p : raffleProducts(r.id)) {
                RaffleItem it = new RaffleItem();
                it.id = r.id * 100 + r.items.size() + 1;
                it.product = p;
                r.items.add(it);
            }
            raffle = r;
        }
        return raffle;
    }

    /** The products of a raffle period, in turn from the catalogue. */
    public List<Product> raffleProducts(int period) {
        List<Product> all = new ArrayList<>(products.values());
        List<Product> list = new ArrayList<>();
        for (int k = 0; k < RAFFLE_PRODUCTS; k++) list.add(all.get(((period - 1) * RAFFLE_PRODUCTS + k) % all.size()));
        return list;
    }

    /**
     * Prize types as the app shows them: 1 66 coins, 2 2 activity points, 3 128 coins, 4 5 points,
     * 5 20 points, 6 488 coins, 7 a sprint card, 8 the product (a won order to confirm).
     */
    private void rafflePrize(User u, Product p) {
        int[] weights = {30, 25, 15, 12, 8, 4, 5, 1};
        int roll = random.nextInt(100), type = 1;
        while (roll >= weights[type - 1]) roll -= weights[type++ - 1];
        switch (type) {
            case 1: u.integral += 66; break;
            case 2: u.active += 2; break;
            case 3: u.integral += 128; break;
            case 4: u.active += 5; break;
            case 5: u.active += 20; break;
            case 6: u.integral += 488; break;
            case 7: u.cards.add(new Card(nextCard++)); break;
            default: {
                Session s = new Session();
                s.id = nextSession++;
                s.pid = p.pid;
                s.num = String.format("%d%03d", p.pid, s.id);
                s.startAt = s.endAt = now();
                Order o = new Order();
                o.id = nextOrder++;
                o.user = u;
                o.product = p;
                o.type = p.type;
                o.session = s;
                o.orderNo = String.format("NO%08d", o.id);
                o.stage = 4;
                orders.put(o.id, o);
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", type);
        record.put("productImg", p.img);
        record.put("productName", p.name);
        u.raffleRecords.add(0, record);
    }

    public static String cType(int type) {
        return type == 8 ? "2" : type == 9 ? "3" : "1";
    }

    public static class Type {
        public int id;
        public String title;

        Type(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** Field names as the app's Product entity has them. */
    public static class Product {
        public String id, name, img, desc1, remarks;
        public int pid, amount, typeId, type;
        public double price;
        public boolean isHot;
    }

    public static class User {
        public int uid;
        public String name, iconUrl, token, platform;
        public double integral;
        public int active;
        public int signDays, freeChoice;
        public LocalDate lastSign;
        public boolean ticketRight;
        /** The one-line game's pending last-level reward: the status-7 exchange alone spends it. */
        public boolean oneLineReward;
        public final List<Card> cards = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
        public final Map<String, Pool> pools = new LinkedHashMap<>();
        public final List<String> scoreTypesOnce = new ArrayList<>();
        /** Customer-service messages: type, status (1 submitted), content, createDate. */
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final List<Map<String, Object>> raffleRecords = new ArrayList<>();
        /** How many of raffleRecords (the oldest) were shown as a draw's prizes. */
        public int raffleShown;
        /** Collected cards, card fragments, and the day each once-a-day card task was done. */
        public int collectCards, cardFragments;
        public final Map<Integer, LocalDate> cardTasks = new HashMap<>();
        public final List<Map<String, Object>> cardRecords = new ArrayList<>();
        /** Clocked-in days, and today's clock-ins (of clockDate). */
        public int clockDays, clockTimes;
        public LocalDate clockDate;
    }

    public static class Card {
        public int id;
        public boolean used;

        Card(int id) {
            this.id = id;
        }
    }

    public static class Address {
        public int id;
        public String name, telephone, address;
        public boolean isDefault;
    }

    public static class Session {
        public int id, pid;
        public String num;
        public long startAt, endAt;
        public final List<Bot> bots = new ArrayList<>();
    }

    public static class Bot {
        public int id, base;
        public String name, img;
        public double rate;
    }

    public static class Entry {
        public final int id, count;
        public final String name, img;
        public final Order order;

        Entry(int id, String name, String img, int count, Order order) {
            this.id = id;
            this.name = name;
            this.img = img;
            this.count = count;
            this.order = order;
        }
    }

    /** One user's place in a session's queue, and the exchange order it becomes. */
    public static class Order {
        public int id, type, count, takeCount, limit, addressId, accountType;
        /** 0 while queued; 4 won (order to confirm), 5 delivering, 6 finished. */
        public int stage;
        public boolean received, cardUsed, prize20;
        public String window, remarks = "", account = "", orderNo;
        public long lastActive;
        public User user;
        public Product product;
        public Session session;
        public final Map<String, String> skin = new LinkedHashMap<>();
        public final List<Map<String, Object>> helpers = new ArrayList<>();
    }

    public static class Raffle {
        public int id;
        public long endAt;
        public final List<RaffleItem> items = new ArrayList<>();
    }

    /** A product of a raffle period and the tickets each user put in for it. */
    public static class RaffleItem {
        public int id;
        public Product product;
        public final Map<User, Integer> tickets = new LinkedHashMap<>();
    }

    /** Draw chances and fragments of one user for one product (and its cType). */
    public static class Pool {
        public int pid, count, queueId, type;
        public String cType;
        public long expireAt, updatedAt;
        /** Set when fragments ran out of time; the next draw reports it once. */
        public boolean timedOut;
        public final TreeMap<String, Integer> fragments = new TreeMap<>();
        public final List<Map<String, Object>> records = new ArrayList<>();
        public final Map<Integer, Map<String, Integer>> expired = new LinkedHashMap<>();
    }
}
