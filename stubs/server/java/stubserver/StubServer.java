/*
 * Stands in for the app's own HTTP backend (the "lockScreen/" API that the request classes in
 * com.telmevia.lock.network call; see API.md), which is not available. A small working server on
 * 127.0.0.1, keeping everything in memory: accounts with passwords, SMS codes (the SMS gateway is
 * stood in by printing each code on System.out), invite codes, daily sign-in, a lottery drawn from
 * the prize table, a points ledger by kind, addresses, stars and their images, messages, the
 * exchange-mall page, the FAQ page and placeholder images. Seed data: /server/seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String PREFIX = "/lockScreen/";
    private static final String[] ADDRESS_FIELDS = {"name", "phone", "area", "street",
            "detailedAddress", "postalcode", "isActivation"};

    static class User {
        int uid, ic, chances, catchScore, signDays, invitedBy, spent;
        long lastSign;
        String starId = "", mobile, pw, third, nickName, sex, birthday, hobbies;
        final List<long[]> ledger = new ArrayList<>(); // {kind, cents, day}
        final List<JsonObject> addresses = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(10000, msg);
        }
    }

    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final Random random = new Random();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> devices = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private int nextAddress = 1, nextOrder = 1;
    private String msg;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stub backend listening on " + s.base);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastSmsCode(String pnum) {
        return sms.get(pnum);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> p = params(ex);
        msg = "成功";
        int status = 200;
        String type = "text/html; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("images/")) {
                String name = path.substring(7);
                InputStream in = name.matches("[\\w.-]+") ? StubServer.class.getResourceAsStream("/server/images/" + name) : null;
                if (in == null) throw new Fail(404, "图片不存在");
                try (in) {
                    body = in.readAllBytes();
                }
                type = "image/png";
            } else if (path.equals("faq/faqView")) {
                StringBuilder b = new StringBuilder();
                for (JsonElement e : seed.getAsJsonArray("faq")) {
                    b.append("<p><b>").append(str(e, "q")).append("</b><br>").append(str(e, "a")).append("</p>");
                }
                body = page("常见问题", b.toString());
            } else if (path.equals("mall")) {
                body = page("积分商城", mall(p));
            } else {
                JsonObject data = api(path, ex.getRequestMethod().equals("POST"), p);
                body = envelope(0, msg, data);
                type = "application/json; charset=utf-8";
            }
        } catch (Fail f) {
            status = f.code == 404 ? 404 : 200;
            body = path.equals("mall") ? page("积分商城", f.getMessage()) : envelope(f.code, f.getMessage(), null);
            type = path.equals("mall") ? type : "application/json; charset=utf-8";
        } catch (IllegalArgumentException e) {
            body = envelope(10000, "参数错误", null);
            type = "application/json; charset=utf-8";
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = envelope(10001, "服务器内部错误", null);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JsonObject api(String path, boolean post, Map<String, String> p) {
        JsonObject d = new JsonObject();
        switch (path) {
            case "sendsms": {
                String pnum = p.get("pnum");
                if (pnum == null || !pnum.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(pnum, code);
                System.out.println("[SMS] " + pnum + ": 您的验证码是 " + code);
                return d;
            }
            case "checksms":
                if (p.get("vc") == null || !p.get("vc").equals(sms.get(p.get("pnum")))) throw new Fail("验证码错误");
                verified.add(p.get("pnum"));
                return d;
            case "updateUserByPhone":
                return post ? register(p) : invite(current(p), p.get("ic"));
            case "login":
                return login(p);
            case "userrepassword":
                return changePassword(p);
            case "updateUserInfo": {
                User u = current(p);
                u.nickName = p.getOrDefault("nickName", u.nickName);
                u.sex = p.getOrDefault("sex", u.sex);
                u.birthday = p.getOrDefault("birthday", u.birthday);
                u.hobbies = p.getOrDefault("hobbies", u.hobbies);
                return user(u, false);
            }
            case "getUserByDeviceId": {
                Integer uid = devices.get(p.get("device_id"));
                if (uid == null) throw new Fail("该设备没有登录过的用户");
                return user(users.get(uid), false);
            }
            case "getUserInfo":
                return user(current(p), false);
            case "sign":
                return sign(current(p));
            case "ernie":
                return ernie(current(p));
            case "getPrize":
                d.add("prizeList", seed.get("prizes"));
                return d;
            case "integralAnalysis": {
                User u = current(p);
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> k : seed.getAsJsonObject("kinds").entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("integralType", k.getValue().getAsString());
                    o.addProperty("integral", BigDecimal.valueOf(earned(u, Integer.parseInt(k.getKey()), false), 2));
                    o.addProperty("type", Integer.parseInt(k.getKey()));
                    list.add(o);
                }
                d.addProperty("allIntegral", yuan(earned(u, 0, false)));
                d.add("integralAnalysis", list);
                return d;
            }
            case "getNewMsg":
                d.add("resultList", seed.get("messages"));
                return d;
            case "getAllStar": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("stars")) {
                    JsonObject o = new JsonObject();
                    o.add("id", e.getAsJsonObject().get("id"));
                    o.addProperty("name", str(e, "name"));
                    o.addProperty("logUrl", base + "images/" + str(e, "logo"));
                    o.addProperty("imageCount", String.valueOf(e.getAsJsonObject().getAsJsonArray("images").size()));
                    list.add(o);
                }
                d.add("starList", list);
                return d;
            }
            case "getStarImageById": {
                JsonArray images = star(p.get("starId")).getAsJsonArray("images"), list = new JsonArray();
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                int page = Integer.parseInt(p.getOrDefault("page", p.getOrDefault("pageNum", "1")));
                if (size < 1 || page < 1) throw new Fail("参数错误");
                for (int i = (page - 1) * size; i < Math.min(images.size(), page * size); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("imageUrl", base + "images/" + images.get(i).getAsString());
                    list.add(o);
                }
                d.addProperty("pageNum", page);
                d.addProperty("totalPage", (images.size() + size - 1) / size);
                d.add("resultList", list);
                return d;
            }
            case "enableStar": {
                User u = current(p);
                String id = p.getOrDefault("starId", "");
                if (!id.isEmpty()) star(id);
                u.starId = id;
                return d;
            }
            case "lockScreen": {
                User u = current(p, false);
                JsonArray images = new JsonArray(), ads = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("stars")) {
                    String id = e.getAsJsonObject().get("id").getAsString();
                    if (u != null && !u.starId.isEmpty() && !u.starId.equals(id)) continue;
                    for (JsonElement i : e.getAsJsonObject().getAsJsonArray("images")) {
                        JsonObject o = new JsonObject();
                        o.addProperty("picUrl", base + "images/" + i.getAsString());
                        o.addProperty("type", id);
                        o.addProperty("probability", 1);
                        images.add(o);
                    }
                }
                for (JsonElement e : seed.getAsJsonArray("ads")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("picUrl", base + "images/" + str(e, "picUrl"));
                    o.addProperty("httpUrl", base + str(e, "httpUrl"));
                    ads.add(o);
                }
                d.addProperty("rewardIntegral", u == null ? BigDecimal.ZERO : BigDecimal.valueOf(earned(u, 0, true), 2));
                d.add("starImages", images);
                d.add("advertisements", ads);
                return d;
            }
            case "rightcatchnum": {
                User u = current(p);
                u.catchScore = Integer.parseInt(p.get("catch_score"));
                d.addProperty("catch_score", String.valueOf(u.catchScore));
                return d;
            }
            case "getDuibaFreeLoginUrl":
                d.addProperty("result", base + "mall?uid=" + current(p).uid);
                return d;
            case "getAddresseeList": {
                JsonArray list = new JsonArray();
                current(p).addresses.forEach(list::add);
                d.add("resultList", list);
                return d;
            }
            case "updateAddresseeById": {
                User u = current(p);
                JsonObject a;
                if (p.containsKey("addresseeId")) {
                    a = address(u, p.get("addresseeId"));
                } else {
                    a = new JsonObject();
                    a.addProperty("id", nextAddress++);
                    a.addProperty("isActivation", u.addresses.isEmpty() ? "Y" : "N");
                    u.addresses.add(a);
                }
                for (String k : ADDRESS_FIELDS) {
                    if (p.containsKey(k)) a.addProperty(k, p.get(k));
                }
                if ("Y".equals(p.get("isActivation"))) {
                    for (JsonObject o : u.addresses) o.addProperty("isActivation", o == a ? "Y" : "N");
                }
                msg = "保存成功";
                return d;
            }
            case "deleteAddresseeById": {
                User u = current(p);
                u.addresses.remove(address(u, p.get("addresseeId")));
                msg = "删除成功";
                return d;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private JsonObject register(Map<String, String> p) {
        String pnum = p.get("pnum"), pw = p.get("pw");
        if (pw == null || pw.isEmpty()) throw new Fail("密码不能为空");
        if (!verified.remove(pnum)) throw new Fail("请先验证手机号");
        User u = byMobile(pnum);
        boolean created = u == null;
        if (created) {
            u = newUser();
            u.mobile = pnum;
        }
        u.pw = pw;
        if (p.get("ic") != null && u.invitedBy == 0) {
            try {
                invite(u, p.get("ic"));
            } catch (Fail ignored) {
                // an unknown invite code does not stop the registration
            }
        }
        devices.put(device(p), u.uid);
        return user(u, created);
    }

    private JsonObject invite(User u, String ic) {
        User inviter = null;
        for (User x : users.values()) {
            if (String.valueOf(x.ic).equals(ic)) inviter = x;
        }
        if (inviter == null) throw new Fail("邀请码无效");
        if (inviter == u) throw new Fail("不能填写自己的邀请码");
        if (u.invitedBy != 0) throw new Fail("已经填写过邀请码");
        u.invitedBy = inviter.uid;
        credit(u, 5, seed.get("inviteCents").getAsInt());
        credit(inviter, 5, seed.get("inviteCents").getAsInt());
        return new JsonObject();
    }

    private JsonObject login(Map<String, String> p) {
        User u;
        boolean created = false;
        if (p.containsKey("chatsoftId")) {
            String key = p.get("chatsoftType") + ":" + p.get("chatsoftId");
            u = users.values().stream().filter(x -> key.equals(x.third)).findFirst().orElse(null);
            if (u == null) {
                created = true;
                u = newUser();
                u.third = key;
                u.nickName = p.get("nickName");
            }
        } else {
            u = byMobile(p.get("pnum"));
            if (u == null) throw new Fail("该手机号未注册");
            if (u.pw == null || !u.pw.equals(p.get("pw"))) throw new Fail("密码错误");
        }
        devices.put(device(p), u.uid);
        return user(u, created);
    }

    private JsonObject changePassword(Map<String, String> p) {
        String pnum = p.get("pnum"), pw = p.get("pw"), npw = p.get("npw");
        if (npw == null || npw.isEmpty()) throw new Fail("密码不能为空");
        User u;
        if (pnum != null && verified.contains(pnum)) {
            u = byMobile(pnum);
            if (u == null) throw new Fail("该手机号未注册");
            if (!npw.equals(pw)) throw new Fail("两次密码不一致");
            verified.remove(pnum);
        } else {
            u = pnum == null ? current(p) : byMobile(pnum);
            if (u == null || u.pw == null || !u.pw.equals(pw)) throw new Fail("原密码错误");
        }
        u.pw = npw;
        return user(u, false);
    }

    private JsonObject sign(User u) {
        long today = LocalDate.now().toEpochDay();
        if (u.lastSign == today) throw new Fail("今天已经签到过了");
        u.signDays = streak(u) + 1;
        u.lastSign = today;
        credit(u, 4, signCents(u.signDays));
        u.chances += seed.get("signChances").getAsInt();
        return user(u, false);
    }

    private JsonObject ernie(User u) {
        if (u.chances <= 0) throw new Fail("您的抽奖次数已用完");
        JsonArray prizes = seed.getAsJsonArray("prizes");
        int r = 0;
        for (JsonElement e : prizes) r += e.getAsJsonObject().get("probability").getAsInt();
        r = random.nextInt(r);
        JsonObject prize = null;
        for (JsonElement e : prizes) {
            prize = e.getAsJsonObject();
            if ((r -= prize.get("probability").getAsInt()) < 0) break;
        }
        u.chances--;
        if (prize.get("cents").getAsInt() > 0) credit(u, 3, prize.get("cents").getAsInt());
        JsonObject d = new JsonObject();
        for (String k : new String[]{"prizeAngle", "prizeLevel", "prizeName"}) d.add(k, prize.get(k));
        d.addProperty("orderId", nextOrder++);
        return d;
    }

    private String mall(Map<String, String> p) {
        User u = current(p);
        StringBuilder b = new StringBuilder();
        JsonObject wanted = null;
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            if (str(e, "id").equals(p.get("buy"))) wanted = e.getAsJsonObject();
        }
        if (wanted != null) {
            int cents = wanted.get("cents").getAsInt();
            boolean enough = earned(u, 0, false) - u.spent >= cents;
            if (enough) u.spent += cents;
            b.append("<p>").append(enough ? "兑换成功: " + str(wanted, "name") : "余额不足").append("</p>");
        }
        b.append("<p>可用余额: ").append(yuan(earned(u, 0, false) - u.spent)).append("元</p><ul>");
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            b.append("<li>").append(str(e, "name")).append(" ").append(yuan(e.getAsJsonObject().get("cents").getAsInt()))
                    .append("元 <a href=\"mall?uid=").append(u.uid).append("&buy=").append(str(e, "id")).append("\">兑换</a></li>");
        }
        return b.append("</ul>").toString();
    }

    private JsonObject user(User u, boolean created) {
        long today = LocalDate.now().toEpochDay();
        int all = earned(u, 0, false);
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("mobile", u.mobile);
        o.addProperty("nickName", u.nickName);
        o.addProperty("sex", u.sex);
        o.addProperty("birthday", u.birthday);
        o.addProperty("hobbies", u.hobbies);
        o.addProperty("ulevel", 1 + all / 10000);
        o.addProperty("total_score", yuan(all - u.spent));
        o.addProperty("today_score", yuan(earned(u, 0, true)));
        o.addProperty("allIntegral", yuan(all));
        o.addProperty("tomorrowScore", BigDecimal.valueOf(signCents(streak(u) + 1), 2));
        o.addProperty("catchScore", u.catchScore);
        o.addProperty("maxSignDay", streak(u));
        o.addProperty("isSign", u.lastSign == today ? "Y" : "N");
        o.addProperty("remainingLotteryNumber", String.valueOf(u.chances));
        o.addProperty("isFirstLogin", created ? "Y" : "N");
        o.addProperty("ic", u.ic);
        return o;
    }

    private User newUser() {
        User u = new User();
        u.uid = users.size() + 1;
        do {
            u.ic = 100000 + random.nextInt(900000);
        } while (users.values().stream().anyMatch(x -> x.ic == u.ic));
        u.chances = seed.get("newUserChances").getAsInt();
        users.put(u.uid, u);
        return u;
    }

    private User byMobile(String pnum) {
        return users.values().stream().filter(x -> x.mobile != null && x.mobile.equals(pnum)).findFirst().orElse(null);
    }

    private User current(Map<String, String> p) {
        return current(p, true);
    }

    /** The user of an explicit uid, else the one last logged in or registered on ps.device_id. */
    private User current(Map<String, String> p, boolean needed) {
        Integer uid = p.containsKey("uid") ? Integer.valueOf(p.get("uid")) : devices.get(device(p));
        User u = uid == null ? null : users.get(uid);
        if (u == null && needed) throw new Fail(10003, "请先登录");
        return u;
    }

    private static String device(Map<String, String> p) {
        try {
            return JsonParser.parseString(p.get("ps")).getAsJsonObject().get("device_id").getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private JsonObject star(String id) {
        for (JsonElement e : seed.getAsJsonArray("stars")) {
            if (str(e, "id").equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("明星不存在");
    }

    private static JsonObject address(User u, String id) {
        for (JsonObject a : u.addresses) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        throw new Fail("地址不存在");
    }

    private void credit(User u, int kind, int cents) {
        u.ledger.add(new long[]{kind, cents, LocalDate.now().toEpochDay()});
    }

    /** Cents earned of one kind (0: all kinds), optionally today only. */
    private static int earned(User u, int kind, boolean today) {
        long sum = 0;
        for (long[] e : u.ledger) {
            if ((kind == 0 || e[0] == kind) && (!today || e[2] == LocalDate.now().toEpochDay())) sum += e[1];
        }
        return (int) sum;
    }

    private static int streak(User u) {
        return u.lastSign >= LocalDate.now().toEpochDay() - 1 ? u.signDays : 0;
    }

    private int signCents(int day) {
        JsonArray a = seed.getAsJsonArray("signCents");
        return a.get(Math.min(day, a.size()) - 1).getAsInt();
    }

    private static String yuan(int cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    private static String str(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    private static byte[] envelope(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o.toString().getBytes(UTF_8);
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(UTF_8);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }
}
