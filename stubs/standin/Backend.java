// Stand-in for the app's backend (api/checkin/* and api/mine/*): check-ins, bindings, orders, servers, rooms and
// incomes kept in memory and computed from the requests; config from the "backend" key of /standin/genesis.json.
// An order is paid when Node holds the reported transfer of its coin to its recipient with vendorField MINE_<order_id>.
package standin;

import com.example.sgu.ark.crypto.identities.Address;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.bitcoinj.core.Sha256Hash;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class Backend implements HttpHandler {
    /** The backend's time; tests may set e.g. Clock.offset(Clock.systemUTC(), Duration.ofDays(1)). */
    public static Clock clock = Clock.systemUTC();

    private static final Duration DAY = Duration.ofDays(1);
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Node node;
    private final JsonObject cfg;
    private final ZoneId zone;
    private final DateTimeFormatter time;
    private final Random draws;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> langs = new HashMap<>();
    private final Map<String, CheckUser> checkUsers = new LinkedHashMap<>();
    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    private final List<Server> servers = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Room> rooms = new ArrayList<>();
    private final List<Log> logs = new ArrayList<>();

    static class CheckUser {
        String address, uuid, name, code, inviter;
        long score;
        int streak;
        LocalDate last;
    }

    static class Wallet {
        String address, uuid, name, code, inviter;
        Instant created, disasterStart;
        int lucky;
        Server reward;
    }

    static class Server {
        int id, pledge, run, months;
        String owner;
        Instant begin, end, paidUntil;
    }

    static class Order {
        String id, type, address, coin, recipient, tx;
        int months;
        Room room;
        boolean paid;
    }

    static class Room {
        int id, days, status;
        String name, owner;
        Instant created;
        final List<Member> members = new ArrayList<>();
    }

    static class Member {
        String address, name;
        long bet;
    }

    static class Log {
        String address, cn, en;
        long coin;
        boolean income;
        Instant at;
    }

    public Backend(Node node) {
        this.node = node;
        cfg = JsonParser.parseReader(new InputStreamReader(Backend.class.getResourceAsStream("/standin/genesis.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("backend");
        zone = ZoneId.of(cfg.get("zone").getAsString());
        time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zone);
        draws = new Random(cfg.get("draw_seed").getAsLong());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Instant now = clock.instant();
        advance(now);
        Map<String, String> p = params(ex);
        String r = ex.getRequestURI().getPath().replaceFirst("^/api/", "").replaceAll("/+$", "");
        boolean post = "POST".equals(ex.getRequestMethod());
        if (r.equals("mine/rule.png")) {
            send(ex, 200, "image/png", ruleImage());
            return;
        }
        Map<String, Object> out;
        if (r.equals("checkin/login")) {
            out = checkinLogin(p);
        } else if (r.equals("checkin/bind")) {
            out = checkinBind(p);
        } else if (r.equals("checkin/checkin")) {
            out = post ? checkin(p, now) : checkinStatus(p, now);
        } else if (r.equals("checkin/draw")) {
            out = draw(p);
        } else if (r.equals("mine/login")) {
            out = mineLogin(p);
        } else if (r.equals("mine/bind")) {
            out = mineBind(p, now);
        } else if (r.equals("mine/index")) {
            out = index(p, now, ex.getRequestHeaders().getFirst("Host"));
        } else if (r.equals("mine/server/buy/order") || r.equals("mine/server/renew/order")) {
            out = serverOrder(p, r.contains("buy") ? "buy" : "renew");
        } else if (r.equals("mine/server/deploy/order")) {
            out = deployOrder(p);
        } else if (r.equals("mine/server/buy") || r.equals("mine/server/deploy") || r.equals("mine/server/renew")) {
            out = pay(p, r.substring("mine/server/".length()), now);
        } else if (r.equals("mine/rooms")) {
            out = roomList(p, now);
        } else if (r.matches("mine/rooms/\\d+")) {
            out = roomDetail(p, room(r.split("/")[2]), now);
        } else if (r.matches("mine/rooms/\\d+/wallets")) {
            out = roomWallets(p, room(r.split("/")[2]));
        } else if (r.equals("mine/room/create")) {
            out = roomCreate(p, now);
        } else if (r.equals("mine/room/join/order")) {
            out = joinOrder(p);
        } else if (r.equals("mine/room/join")) {
            out = p.containsKey("order_id") ? pay(p, "join", now)
                    : reply(false, t(p.get("address"), "请先支付", "Payment required"), null);
        } else if (r.equals("mine/rank/income") || r.equals("mine/rank/invite")) {
            out = rank(p, r.endsWith("income"));
        } else {
            send(ex, 404, "application/json; charset=utf-8",
                    GSON.toJson(reply(false, "Not found", null)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    // ---- check-in

    private Map<String, Object> checkinLogin(Map<String, String> p) {
        String uuid = p.get("uuid");
        if (uuid == null) {
            return reply(false, "缺少设备号", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        CheckUser u = null;
        for (CheckUser c : checkUsers.values()) {
            if (c.uuid.equals(uuid)) {
                u = c;
            }
        }
        data.put("is_bind", u != null);
        data.put("address", u == null ? null : u.address);
        data.put("name", u == null ? null : u.name);
        return reply(true, "ok", data);
    }

    private Map<String, Object> checkinBind(Map<String, String> p) {
        String a = p.get("address");
        String uuid = p.get("uuid");
        String code = p.get("code");
        if (a == null || !Address.validate(a, Node.NETWORK) || uuid == null) {
            return reply(false, t(a, "钱包地址或设备号无效", "Invalid wallet address or device id"), null);
        }
        for (CheckUser c : checkUsers.values()) {
            if (c.uuid.equals(uuid) || c.address.equals(a)) {
                return reply(false, t(a, "该设备或钱包已绑定", "This device or wallet is already bound"), null);
            }
        }
        String inviter = code == null ? null : codes.get(code.toUpperCase());
        if (code != null && (inviter == null || !checkUsers.containsKey(inviter))) {
            return reply(false, t(a, "邀请码无效", "Invalid invitation code"), null);
        }
        CheckUser u = new CheckUser();
        u.address = a;
        u.uuid = uuid;
        u.name = p.getOrDefault("name", "");
        u.code = code(a);
        u.inviter = inviter;
        checkUsers.put(a, u);
        return reply(true, t(a, "绑定成功", "Bound successfully"), null);
    }

    private Map<String, Object> checkinStatus(Map<String, String> p, Instant now) {
        CheckUser u = checkUsers.get(p.get("address"));
        if (u == null) {
            return reply(false, t(p.get("address"), "钱包未绑定", "Wallet not bound"), null);
        }
        LocalDate today = LocalDate.ofInstant(now, zone);
        boolean going = today.equals(u.last) || today.minusDays(1).equals(u.last);
        List<Map<String, Object>> days = new ArrayList<>();
        JsonArray scores = cfg.getAsJsonArray("checkin_day_scores");
        for (int i = 0; i < scores.size(); i++) {
            days.add(map("day", i + 1, "score", scores.get(i).getAsLong()));
        }
        Map<String, Object> data = map("code", u.code, "progress", going ? u.streak : 0, "score", u.score,
                "is_checkin", today.equals(u.last));
        data.put("days", days);
        return reply(true, "ok", data);
    }

    private Map<String, Object> checkin(Map<String, String> p, Instant now) {
        CheckUser u = checkUsers.get(p.get("address"));
        if (u == null) {
            return reply(false, t(p.get("address"), "钱包未绑定", "Wallet not bound"), null);
        }
        LocalDate today = LocalDate.ofInstant(now, zone);
        if (today.equals(u.last)) {
            return reply(false, t(u.address, "今日已签到", "Already signed in today"), null);
        }
        u.streak = today.minusDays(1).equals(u.last) && u.streak < 7 ? u.streak + 1 : 1;
        u.last = today;
        long gain = cfg.getAsJsonArray("checkin_day_scores").get(u.streak - 1).getAsLong();
        u.score += gain;
        return reply(true, t(u.address, "签到成功，+" + gain + "积分", "Signed in, +" + gain + " points"), null);
    }

    /** Spends draw_cost points for one of draw_prizes (points), drawn from a Random seeded with draw_seed. */
    private Map<String, Object> draw(Map<String, String> p) {
        CheckUser u = checkUsers.get(p.get("address"));
        if (u == null) {
            return reply(false, t(p.get("address"), "钱包未绑定", "Wallet not bound"), null);
        }
        long cost = cfg.get("draw_cost").getAsLong();
        if (u.score < cost) {
            return reply(false, t(u.address, "积分不足", "Not enough points"), null);
        }
        JsonArray prizes = cfg.getAsJsonArray("draw_prizes");
        long prize = prizes.get(draws.nextInt(prizes.size())).getAsLong();
        u.score += prize - cost;
        return reply(true, t(u.address, "抽中" + prize + "积分", "You won " + prize + " points"),
                map("prize", prize, "score", u.score));
    }

    // ---- mining: binding and home page

    private Map<String, Object> mineLogin(Map<String, String> p) {
        String uuid = p.get("uuid");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Wallet w : wallets.values()) {
            if (w.uuid.equals(uuid)) {
                data.add(map("address", w.address, "name", w.name));
            }
        }
        return reply(uuid != null, uuid == null ? "缺少设备号" : "ok", data);
    }

    private Map<String, Object> mineBind(Map<String, String> p, Instant now) {
        String a = p.get("address");
        String uuid = p.get("uuid");
        String code = p.get("code");
        if (a == null || !Address.validate(a, Node.NETWORK) || uuid == null) {
            return reply(false, t(a, "钱包地址或设备号无效", "Invalid wallet address or device id"), null);
        }
        if (p.get("server_id") == null) {
            String inviter = code == null ? null : codes.get(code.toUpperCase());
            if (wallets.containsKey(a)) {
                return reply(false, t(a, "该钱包已绑定", "This wallet is already bound"), null);
            }
            if (code != null && (inviter == null || !wallets.containsKey(inviter))) {
                return reply(false, t(a, "邀请码无效", "Invalid invitation code"), null);
            }
            wallet(a, uuid, p.get("name"), now).inviter = inviter;
            return reply(true, t(a, "绑定成功", "Bound successfully"), null);
        }
        Wallet giver = null;
        for (Wallet w : wallets.values()) {
            if (w.reward != null && String.valueOf(w.reward.id).equals(p.get("server_id")) && w.uuid.equals(uuid)) {
                giver = w;
            }
        }
        if (giver == null) {
            return reply(false, t(a, "奖励服务器无效", "Invalid reward server"), null);
        }
        if (server(a) != null) {
            return reply(false, t(a, "该钱包已有服务器", "This wallet already has a server"), null);
        }
        if (!wallets.containsKey(a)) {
            wallet(a, uuid, p.get("name"), now);
        }
        giver.reward.owner = a;
        giver.reward = null;
        return reply(true, t(a, "关联成功", "Server associated"), null);
    }

    private Map<String, Object> index(Map<String, String> p, Instant now, String host) {
        String a = p.get("address");
        if (a != null && p.get("lang") != null) {
            langs.put(a, p.get("lang"));
        }
        String rule = cfg.get("rule_image_url").getAsString();
        Map<String, Object> config = map("server_prices", cfg.get("server_prices"), "room_days", cfg.get("room_days"),
                "server_pledge_price", cfg.get("server_pledge_price"),
                "rule_image_url", rule.startsWith("/") ? "http://" + host + rule : rule);
        Wallet w = wallets.get(a);
        Server s = server(a);
        Map<String, Object> server = null;
        if (s != null) {
            long left = s.end == null ? 0 : Math.max(0, (Duration.between(now, s.end).getSeconds() + 86399) / 86400);
            server = map("id", s.id, "ip", ip(s), "buy_status", 2, "pledge_status", s.pledge, "run_status", s.run,
                    "buy_months", s.months);
            server.putAll(map("begin_at", s.begin == null ? "" : time.format(s.begin),
                    "end_at", s.end == null ? "" : time.format(s.end), "left_days", left));
        }
        Map<String, Object> disaster = null;
        if (w != null && w.disasterStart != null) {
            disaster = map("left_days", disasterLeft(w, now), "progress", disasterProgress(w),
                    "expect_invite_num", cfg.get("disaster_invite_num").getAsInt());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0 && rows.size() < 50; i--) {
            Log l = logs.get(i);
            if (l.address.equals(a)) {
                rows.add(map("remark", "en".equals(langs.get(a)) ? l.en : l.cn, "created_at", time.format(l.at),
                        "coin", l.coin));
            }
        }
        Map<String, Object> wallet = map("server", server,
                "reward_server", w == null || w.reward == null ? null : map("id", String.valueOf(w.reward.id)),
                "disaster", disaster, "total_income", income(a));
        wallet.putAll(map("lucky_progress", w == null ? 0 : w.lucky, "task_progress",
                Math.min(100, 10 * invites(a, null)), "code", w == null ? "" : w.code, "logs", rows));
        return reply(true, "ok", map("config", config, "wallet", wallet));
    }

    // ---- mining: orders and payments

    private Map<String, Object> serverOrder(Map<String, String> p, String type) {
        String a = p.get("address");
        Server s = server(a);
        if (!wallets.containsKey(a)) {
            return reply(false, t(a, "钱包未绑定", "Wallet not bound"), null);
        }
        if (type.equals("buy") ? s != null : s == null || s.pledge != 2) {
            return reply(false, type.equals("buy") ? t(a, "已拥有服务器", "You already own a server")
                    : t(a, "服务器未部署", "The server is not deployed"), null);
        }
        for (JsonElement e : cfg.getAsJsonArray("server_prices")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("month").getAsString().equals(p.get("months"))) {
                if (!same(p.get("price"), row.get("price"))) {
                    return reply(false, t(a, "价格不符", "Price mismatch"), null);
                }
                return order(type, a, row.get("price").getAsString(), row.get("month").getAsInt(), null);
            }
        }
        return reply(false, t(a, "无效的月数", "Invalid number of months"), null);
    }

    private Map<String, Object> deployOrder(Map<String, String> p) {
        String a = p.get("address");
        Server s = server(a);
        if (s == null || s.pledge != 0) {
            return reply(false, t(a, "服务器无法部署", "The server cannot be deployed"), null);
        }
        if (!same(p.get("price"), cfg.get("server_pledge_price"))) {
            return reply(false, t(a, "价格不符", "Price mismatch"), null);
        }
        return order("deploy", a, cfg.get("server_pledge_price").getAsString(), 0, null);
    }

    private Map<String, Object> joinOrder(Map<String, String> p) {
        String a = p.get("address");
        Room room = room(p.get("id"));
        if (room == null || room.status != 0 || !canJoin(a)) {
            return reply(false, t(a, "无法加入该矿池", "You cannot join this room"), null);
        }
        BigDecimal coin;
        try {
            coin = new BigDecimal(p.get("coin"));
        } catch (RuntimeException e) {
            coin = BigDecimal.ZERO;
        }
        if (coin.signum() <= 0 || coin.stripTrailingZeros().scale() > 0) {
            return reply(false, t(a, "投入币数须为正整数", "The amount must be a whole number of coins"), null);
        }
        return order("join", a, coin.toBigInteger().toString(), 0, room);
    }

    private Map<String, Object> order(String type, String address, String coin, int months, Room room) {
        Order o = new Order();
        o.id = String.valueOf(1001 + orders.size());
        o.type = type;
        o.address = address;
        o.coin = coin;
        o.months = months;
        o.room = room;
        o.recipient = cfg.get("recipient").getAsString();
        orders.put(o.id, o);
        return reply(true, "ok", map("order_id", Integer.parseInt(o.id), "recipient", o.recipient,
                "coin", new BigDecimal(coin)));
    }

    /** A payment report: the order's transfer must be on the node; then the order's change is made. */
    private Map<String, Object> pay(Map<String, String> p, String type, Instant now) {
        String a = p.get("address");
        String tx = p.get("transaction_id");
        Order o = orders.get(p.get("order_id"));
        if (o == null || !o.type.equals(type) || !o.address.equals(a)) {
            return reply(false, t(a, "订单不存在", "Order not found"), null);
        }
        if (o.paid) {
            return reply(false, t(a, "订单已支付", "The order is already paid"), null);
        }
        for (Order other : orders.values()) {
            if (tx == null || tx.equals(other.tx)) {
                return reply(false, t(a, "交易号无效或已使用", "Missing or used transaction id"), null);
            }
        }
        long amount = (long) (Double.parseDouble(o.coin) * 100) * 1000000L;
        if (!node.hasTransfer(tx, o.recipient, amount, "MINE_" + o.id)) {
            return reply(false, t(a, "未找到付款交易", "The payment is not on the chain"), null);
        }
        Server s = server(a);
        if (type.equals("buy") ? s != null : type.equals("deploy") ? s == null || s.pledge != 0
                : type.equals("renew") ? s == null || s.pledge != 2 : o.room.status != 0 || !canJoin(a)) {
            return reply(false, t(a, "订单已失效", "The order is no longer valid"), null);
        }
        o.paid = true;
        o.tx = tx;
        if (type.equals("buy")) {
            s = new Server();
            s.id = servers.size() + 1;
            s.owner = a;
            s.months = o.months;
            servers.add(s);
        } else if (type.equals("deploy")) {
            s.pledge = 2;
            s.run = 1;
            s.begin = now;
            s.paidUntil = now;
            s.end = now.atZone(zone).plusMonths(s.months).toInstant();
        } else if (type.equals("renew")) {
            if (s.run == 0) {
                s.run = 1;
                s.paidUntil = now;
                s.end = now;
            }
            s.end = s.end.atZone(zone).plusMonths(o.months).toInstant();
            s.months += o.months;
        } else {
            Member m = new Member();
            m.address = a;
            m.name = wallets.get(a).name;
            m.bet = Long.parseLong(o.coin);
            o.room.members.add(m);
        }
        return reply(true, t(a, "支付成功", "Payment received"), null);
    }

    // ---- rooms and rankings

    private Map<String, Object> roomList(Map<String, String> p, Instant now) {
        String a = p.get("address");
        int page = number(p.get("page"), 1);
        int per = number(p.get("per_page"), 100);
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> open = new ArrayList<>();
        for (int i = rooms.size() - 1; i >= 0; i--) {
            Room room = rooms.get(i);
            if (member(room, a) != null) {
                mine.add(roomItem(room, a, now));
            } else if (room.status == 0) {
                open.add(roomItem(room, a, now));
            }
        }
        Server s = server(a);
        Map<String, Object> data = map("is_can_create", canJoin(a) && s != null && s.run == 1, "is_can_join", canJoin(a),
                "my_rooms", mine, "all_rooms", open.subList(Math.min(open.size(), (page - 1) * per),
                        Math.min(open.size(), page * per)));
        return reply(true, "ok", data);
    }

    private Map<String, Object> roomItem(Room room, String a, Instant now) {
        Instant recruitEnd = room.created.plusSeconds(cfg.get("room_recruit_seconds").getAsLong());
        Instant settle = recruitEnd.plus(DAY.multipliedBy(room.days));
        Map<String, Object> item = map("id", room.id, "name", room.name, "join_nums", room.members.size(),
                "recruit_time_left", room.status == 0 ? Duration.between(now, recruitEnd).getSeconds() : 0,
                "status", room.status, "join_status", member(room, a) == null ? 0 : 2);
        item.putAll(map("expect_income", (long) Math.floor(bets(room) * rate() * room.days),
                "is_owner", room.owner.equals(a) ? 1 : 0,
                "settle_days_left", room.status == 2 ? (Duration.between(now, settle).getSeconds() + 86399) / 86400 : 0));
        return item;
    }

    private Map<String, Object> roomDetail(Map<String, String> p, Room room, Instant now) {
        if (room == null) {
            return reply(false, t(p.get("address"), "矿池不存在", "No such room"), null);
        }
        Map<String, Object> data = roomItem(room, p.get("address"), now);
        data.putAll(map("owner_address", room.owner, "owner_name", wallets.get(room.owner).name, "days", room.days,
                "created_at", time.format(room.created), "total_bet", bets(room), "members_count", room.members.size()));
        return reply(true, "ok", data);
    }

    private Map<String, Object> roomWallets(Map<String, String> p, Room room) {
        List<Map<String, Object>> data = new ArrayList<>();
        int page = number(p.get("page"), 1);
        int per = number(p.get("per_page"), 10);
        List<Member> members = room == null ? new ArrayList<>() : room.members;
        for (int i = (page - 1) * per; i < Math.min(members.size(), page * per); i++) {
            Member m = members.get(i);
            Server s = server(m.address);
            data.add(map("address", m.address, "name", m.name, "is_owner", m.address.equals(room.owner) ? 1 : 0,
                    "role", s != null && s.pledge == 2 ? 1 : 0, "bet_coin", m.bet));
        }
        return reply(room != null, room == null ? t(p.get("address"), "矿池不存在", "No such room") : "ok", data);
    }

    private Map<String, Object> roomCreate(Map<String, String> p, Instant now) {
        String a = p.get("address");
        Server s = server(a);
        if (!canJoin(a) || s == null || s.run != 1) {
            return reply(false, t(a, "需要运行中的服务器，且不在进行中的矿池里", "You need a running server and no open room"), null);
        }
        String name = p.get("name") == null ? "" : p.get("name").trim();
        if (name.isEmpty()) {
            return reply(false, t(a, "请输入矿池名称", "Enter a room name"), null);
        }
        for (JsonElement e : cfg.getAsJsonArray("room_days")) {
            if (e.getAsJsonObject().get("day").getAsString().equals(p.get("days"))) {
                Room room = new Room();
                room.id = rooms.size() + 1;
                room.name = name;
                room.owner = a;
                room.days = e.getAsJsonObject().get("day").getAsInt();
                room.created = now;
                Member m = new Member();
                m.address = a;
                m.name = wallets.get(a).name;
                room.members.add(m);
                rooms.add(room);
                return reply(true, t(a, "矿池创建成功", "Room created"), null);
            }
        }
        return reply(false, t(a, "无效的天数", "Invalid number of days"), null);
    }

    /** Bound wallets by total income or by invited wallets, highest first; "mine" is the asker's place. */
    private Map<String, Object> rank(Map<String, String> p, boolean byIncome) {
        final Map<String, Long> value = new HashMap<>();
        for (Wallet w : wallets.values()) {
            value.put(w.address, byIncome ? income(w.address) : invites(w.address, null));
        }
        List<Wallet> ranked = new ArrayList<>(wallets.values());
        ranked.sort(Comparator.comparing((Wallet w) -> -value.get(w.address)));
        int page = number(p.get("page"), 1);
        int per = number(p.get("per_page"), 20);
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> mine = null;
        for (int i = 0; i < ranked.size(); i++) {
            Wallet w = ranked.get(i);
            if (i >= (page - 1) * per && i < page * per) {
                data.add(map("rank", i + 1, "address", w.address, "name", w.name, "value", value.get(w.address)));
            }
            if (w.address.equals(p.get("address"))) {
                mine = map("rank", i + 1, "value", value.get(w.address));
            }
        }
        Map<String, Object> out = reply(true, "ok", data);
        out.put("mine", mine);
        return out;
    }

    // ---- time: incomes, expiry and disasters, rooms, lucky value

    private void advance(Instant now) {
        for (Server s : servers) {
            if (s.run != 1) {
                continue;
            }
            Instant until = now.isBefore(s.end) ? now : s.end;
            while (!s.paidUntil.plus(DAY).isAfter(until)) {
                s.paidUntil = s.paidUntil.plus(DAY);
                log(s.owner, cfg.get("daily_server_income").getAsLong(), true, "服务器挖矿收益", "Server mining income", s.paidUntil);
            }
            if (!now.isBefore(s.end)) {
                s.run = 0;
                Wallet w = wallets.get(s.owner);
                if (w.disasterStart == null) {
                    w.disasterStart = s.end;
                }
            }
        }
        for (Wallet w : wallets.values()) {
            if (w.disasterStart != null && disasterProgress(w) >= 100) {
                w.disasterStart = null;
                Server s = server(w.address);
                if (s != null && s.pledge == 2 && s.run == 0) {
                    s.run = 1;
                    s.paidUntil = now;
                    s.end = now.plus(DAY.multipliedBy(cfg.get("disaster_days").getAsLong()));
                }
            } else if (w.disasterStart != null && disasterLeft(w, now) == 0) {
                w.disasterStart = null;
            }
        }
        for (Room room : rooms) {
            Instant recruitEnd = room.created.plusSeconds(cfg.get("room_recruit_seconds").getAsLong());
            Instant settle = recruitEnd.plus(DAY.multipliedBy(room.days));
            if (room.status == 0 && !now.isBefore(recruitEnd)) {
                room.status = room.members.size() >= cfg.get("room_min_participants").getAsInt() ? 2 : 1;
                for (Member m : room.members) {
                    if (room.status == 1 && m.bet > 0) {
                        log(m.address, m.bet, false, "矿池" + room.id + "招募失败，退还投入",
                                "Room " + room.id + " recruitment failed, refund", recruitEnd);
                    }
                }
            }
            if (room.status == 2 && !now.isBefore(settle)) {
                room.status = 3;
                for (Member m : room.members) {
                    long gain = (long) Math.floor(m.bet * rate() * room.days);
                    if (m.bet > 0) {
                        log(m.address, m.bet, false, "矿池" + room.id + "退还投入", "Room " + room.id + " bet returned", settle);
                    }
                    if (gain > 0) {
                        log(m.address, gain, true, "矿池" + room.id + "收益", "Room " + room.id + " income", settle);
                    }
                    Wallet w = wallets.get(m.address);
                    w.lucky = Math.min(100, w.lucky + cfg.get("lucky_per_room").getAsInt());
                    if (w.lucky == 100 && w.reward == null) {
                        w.lucky = 0;
                        w.reward = new Server();
                        w.reward.id = servers.size() + 1;
                        w.reward.months = cfg.getAsJsonArray("server_prices").get(0).getAsJsonObject().get("month").getAsInt();
                        servers.add(w.reward);
                    }
                }
            }
        }
    }

    private int disasterProgress(Wallet w) {
        return (int) Math.min(100, 100 * invites(w.address, w.disasterStart) / cfg.get("disaster_invite_num").getAsInt() / 10 * 10);
    }

    private long disasterLeft(Wallet w, Instant now) {
        return Math.max(0, cfg.get("disaster_days").getAsLong() - Duration.between(w.disasterStart, now).toDays());
    }

    // ---- helpers

    private Wallet wallet(String a, String uuid, String name, Instant now) {
        Wallet w = new Wallet();
        w.address = a;
        w.uuid = uuid;
        w.name = name == null ? "" : name;
        w.code = code(a);
        w.created = now;
        wallets.put(a, w);
        return w;
    }

    /** The address's own invitation code, the same for check-in and mining: 6 characters from its hash. */
    private String code(String address) {
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (e.getValue().equals(address)) {
                return e.getKey();
            }
        }
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int salt = 0; ; salt++) {
            byte[] h = Sha256Hash.hash((address + "#" + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder c = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                c.append(letters.charAt((h[i] & 0xff) % letters.length()));
            }
            if (!codes.containsKey(c.toString())) {
                codes.put(c.toString(), address);
                return c.toString();
            }
        }
    }

    private Server server(String owner) {
        for (Server s : servers) {
            if (owner != null && owner.equals(s.owner)) {
                return s;
            }
        }
        return null;
    }

    private static String ip(Server s) {
        return "10.0." + s.id / 256 + "." + s.id % 256;
    }

    private Room room(String id) {
        int i = number(id, 0);
        return i >= 1 && i <= rooms.size() ? rooms.get(i - 1) : null;
    }

    private static Member member(Room room, String a) {
        for (Member m : room.members) {
            if (m.address.equals(a)) {
                return m;
            }
        }
        return null;
    }

    /** A bound wallet that is in no recruiting or earning room may join (and, with a running server, create). */
    private boolean canJoin(String a) {
        if (!wallets.containsKey(a)) {
            return false;
        }
        for (Room room : rooms) {
            if ((room.status == 0 || room.status == 2) && member(room, a) != null) {
                return false;
            }
        }
        return true;
    }

    private static long bets(Room room) {
        long sum = 0;
        for (Member m : room.members) {
            sum += m.bet;
        }
        return sum;
    }

    private double rate() {
        return cfg.get("room_income_rate").getAsDouble();
    }

    private long income(String a) {
        long sum = 0;
        for (Log l : logs) {
            if (l.income && l.address.equals(a)) {
                sum += l.coin;
            }
        }
        return sum;
    }

    /** Wallets bound with a's code (since the given time, if any). */
    private long invites(String a, Instant since) {
        long n = 0;
        for (Wallet w : wallets.values()) {
            if (a != null && a.equals(w.inviter) && (since == null || !w.created.isBefore(since))) {
                n++;
            }
        }
        return n;
    }

    private void log(String address, long coin, boolean income, String cn, String en, Instant at) {
        Log l = new Log();
        l.address = address;
        l.coin = coin;
        l.income = income;
        l.cn = cn;
        l.en = en;
        l.at = at;
        logs.add(l);
    }

    private static boolean same(String given, JsonElement configured) {
        try {
            return new BigDecimal(given).compareTo(configured.getAsBigDecimal()) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int number(String s, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Messages follow the language the address last asked api/mine/index for; Chinese by default. */
    private String t(String address, String cn, String en) {
        return "en".equals(langs.get(address)) ? en : cn;
    }

    private static Map<String, Object> reply(boolean status, String message, Object data) {
        return map("status", status, "message", message, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Query and body parameters (form or JSON); "" and "null" count as missing. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            form(body, p);
        }
        form(ex.getRequestURI().getRawQuery(), p);
        p.values().removeIf(v -> v.isEmpty() || v.equals("null"));
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            p.putIfAbsent(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** The rules picture that config.rule_image_url points at: the "rules" lines drawn on white. */
    private byte[] ruleImage() throws IOException {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 22);
        FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
        // each rule wrapped at its spaces to the 660 px between the margins
        List<String> lines = new ArrayList<>();
        for (JsonElement rule : cfg.getAsJsonArray("rules")) {
            String line = "";
            for (String word : rule.getAsString().split(" ")) {
                if (!line.isEmpty() && metrics.stringWidth(line + " " + word) > 660) {
                    lines.add(line);
                    line = word;
                } else {
                    line = line.isEmpty() ? word : line + " " + word;
                }
            }
            lines.add(line);
        }
        BufferedImage img = new BufferedImage(720, 60 + 40 * lines.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.DARK_GRAY);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(lines.get(i), 30, 50 + 40 * i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
