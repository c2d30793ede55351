// Stand-in for the app's backend (the merchant, coupon and card hosts the app calls): a small HTTP
// server that answers the endpoints the app uses from its own in-memory state, starting from
// seed.json beside this file. It routes on the request path only, so with the JVM properties
// http.proxyHost/http.proxyPort pointing at it, every http:// host the app names lands here; the API's https://
// calls come in through TlsTunnel (https.proxyHost/https.proxyPort).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer implements HttpHandler {

    /** How long a QR code (a give code or a member's use code) stays valid after its server time. */
    public static long QR_LIFETIME_MS = 60_000L;
    /** Largest difference allowed between the sorted, normalised pairwise distances of two stamps. */
    static final double STAMP_TOLERANCE = 0.1;
    static final String SEED = "stubs/server/backend/seed.json";
    static final String GAIN_PATH = "/ticket/gain/";
    static final int PAGE_SIZE = 20;
    static final int OK = 0, FAIL = 1, BAD_TOKEN = 2;

    private static BackendServer instance;

    static class Merchant {
        String id, username, password, email, name, logo, stampId, deviceCode = "";
        boolean frozen, stampFrozen;
        double[][] stamp;
        List<Template> templates = new ArrayList<>();
    }

    static class Template {
        String id, name, faceValue, desc;
        int type, maxPrinted, validDays;
        Merchant merchant;
    }

    static class Member {
        String uid, phone = "", password = "", name = "", headerImg = "", imei = "";
        int sex, unread;
        boolean anonymous;
    }

    static class Ticket {
        String id, code = "";
        Template template;
        Member owner;
        double value;
        boolean used;
        long validTime, created;
    }

    static class Record {
        String logId, recordNo, ticketCode, deviceCode = "", remark = "";
        int operate; // 1 use, 2 give
        Ticket ticket;
        double numerical;
        long time;
    }

    private final HttpServer http;
    private final TlsTunnel tls;
    private final Gson gson = new Gson();
    private final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, Template> templates = new LinkedHashMap<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();
    /** accessToken -> merchant or member. */
    private final Map<String, Object> tokens = new HashMap<>();
    /** templateId|deviceCode of a give opened by h5GetTargetTicket -> time it was opened. */
    private final Map<String, Long> pendingGives = new HashMap<>();
    /** templateId|deviceCode|serverTime of every give code already claimed. */
    private final Set<String> claimedCodes = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> mails = new ArrayList<>();
    private JsonObject version;
    private String versionPath;
    private long seq = 1000;

    public BackendServer(int port) throws IOException {
        loadSeed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        tls = new TlsTunnel(port(), executor);
    }

    /** Starts the server once on a free loopback port; later calls return the same instance. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** start(), then routes every http:// and https:// request of this JVM through the server, trusting its certificate. */
    public static synchronized BackendServer startWithProxy() {
        BackendServer server = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        System.setProperty("javax.net.ssl.trustStore", server.tls.store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", TlsTunnel.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    /** Back to the seed state, so that no test sees what another changed. */
    public synchronized void reset() throws IOException {
        merchants.clear();
        templates.clear();
        members.clear();
        tickets.clear();
        records.clear();
        tokens.clear();
        pendingGives.clear();
        claimedCodes.clear();
        images.clear();
        mails.clear();
        seq = 1000;
        loadSeed();
    }

    /** For tests: the merchant with that login gives only the listed templates of the seed (none when none is listed). */
    public synchronized void setTemplates(String username, String... templateIds) {
        for (Merchant m : merchants.values()) {
            if (m.username.equals(username)) {
                m.templates.clear();
                for (String id : templateIds) m.templates.add(templates.get(id));
            }
        }
    }

    /** For tests: freezes the account or the stamp of the merchant with that login. */
    public synchronized void freeze(String username, boolean account, boolean stamp) {
        for (Merchant m : merchants.values()) {
            if (m.username.equals(username)) {
                m.frozen = account;
                m.stampFrozen = stamp;
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int tlsPort() {
        return tls.port();
    }

    public void stop() throws IOException {
        http.stop(0);
        tls.stop();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on 127.0.0.1:" + server.port() + " (https CONNECT on " + server.tlsPort()
                + ", certificate in " + server.tls.store + ")");
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed() throws IOException {
        String text;
        File file = new File(SEED);
        if (file.isFile()) {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
                if (in == null) throw new IOException("seed not found: " + file.getAbsolutePath());
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject info = o.getAsJsonObject("info");
            JsonObject stamp = o.getAsJsonObject("stamp");
            Merchant m = new Merchant();
            m.id = s(info, "id");
            m.name = s(info, "merchantName");
            m.logo = s(info, "logo");
            if (!m.logo.isEmpty()) images.put(m.logo, png(m.id.hashCode()));
            m.username = s(o, "username");
            m.password = s(o, "password");
            m.email = s(o, "email");
            m.frozen = o.has("frozen") && o.get("frozen").getAsBoolean();
            m.stampId = s(stamp, "id");
            m.stampFrozen = stamp.has("frozen") && stamp.get("frozen").getAsBoolean();
            m.stamp = points(stamp.getAsJsonArray("points"));
            for (JsonElement te : o.getAsJsonArray("templates")) {
                JsonObject to = te.getAsJsonObject();
                Template t = new Template();
                t.id = s(to, "id");
                t.type = to.get("type").getAsInt();
                t.name = s(to, "ticketName");
                t.faceValue = s(to, "faceValue");
                t.desc = s(to, "desc");
                t.maxPrinted = to.has("maxPrinted") ? to.get("maxPrinted").getAsInt() : 0;
                t.validDays = to.get("validDays").getAsInt();
                t.merchant = m;
                m.templates.add(t);
                templates.put(t.id, t);
            }
            merchants.put(m.id, m);
        }
        for (JsonElement e : seed.getAsJsonArray("consumers")) {
            JsonObject o = e.getAsJsonObject();
            Member u = new Member();
            u.uid = s(o, "uid");
            u.phone = s(o, "phone");
            u.password = s(o, "password");
            u.name = s(o, "name");
            u.sex = o.get("sex").getAsInt();
            u.headerImg = s(o, "headerImg");
            if (!u.headerImg.isEmpty()) images.put(u.headerImg, png(u.uid.hashCode()));
            members.put(u.uid, u);
            if (o.has("tickets")) {
                for (JsonElement te : o.getAsJsonArray("tickets")) {
                    JsonObject to = te.getAsJsonObject();
                    newTicket(templates.get(s(to, "template")), u, num(s(to, "value")), System.currentTimeMillis());
                }
            }
        }
        version = seed.getAsJsonObject("version");
        versionPath = URI.create(s(version, "versionUrl")).getPath();
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals(versionPath)) {
                send(ex, 200, "application/vnd.android.package-archive",
                        ("stand-in package, versionCode " + s(version, "versionCode")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] img;
            synchronized (this) {
                img = images.get(path.replaceFirst("^/+", ""));
            }
            // an image path the stand-in holds nothing under falls through to the 404 below
            if (img != null) {
                boolean jpeg = img.length > 1 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
                send(ex, 200, jpeg ? "image/jpeg" : "image/png", img);
                return;
            }
            JsonObject p = params(ex, body);
            String token = ex.getRequestHeaders().getFirst("accessToken");
            JsonObject out;
            synchronized (this) {
                out = route(path, p, token == null ? "" : token.trim(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
            if (out == null) {
                System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> code " + out.get("code")
                    + (out.has("validResult") ? " validResult " + out.get("validResult") : ""));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** Query parameters, then a JSON or urlencoded body, in one object. */
    private static JsonObject params(HttpExchange ex, byte[] body) {
        JsonObject p = new JsonObject();
        addForm(p, ex.getRequestURI().getRawQuery());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length > 0 && !ct.startsWith("multipart/")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
            } else {
                addForm(p, text);
            }
        }
        return p;
    }

    private static void addForm(JsonObject p, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, JsonObject p, String token, String contentType, byte[] body) {
        if (path.startsWith(GAIN_PATH)) return claim(path.substring(GAIN_PATH.length()).split("/", -1), token);
        switch (path) {
            case "/merchantuser/login.do": return merchantLogin(p);
            case "/merchantuser/sendMail.do": return sendMail(p);
            case "/ticket/h5GetTicket.do": return h5GetTicket(token);
            case "/ticket/h5GetTargetTicket.do": return h5GetTargetTicket(p, token);
            case "/ticket/h5GetTicketStatus.do": return h5GetTicketStatus(p, token);
            case "/ticket/h5ThrowDesc.do": return setRemark(p, token, 2, "throwDesc");
            case "/ticket/h5UseDesc.do": return setRemark(p, token, 1, "useDesc");
            case "/ticket/h5UseTicket.do": return h5UseTicket(p, token);
            case "/ticket/useTicket.do": return useTicket(p, token);
            case "/ticket/singleTicket.do": return singleTicket(p, token);
            case "/version/getVersion.do": return getVersion();
            case "/recordM/recordList.do": return recordList(p, token);
            case "/customerM/customerList.do": return customerList(p, token);
            case "/user/checkHasTicket.do": return checkHasTicket(token);
            case "/user/login.do": return userLogin(p, token);
            case "/user/registe.do": return register(p, token);
            case "/user/resetPasswd.do": return resetPassword(p);
            case "/user/updatePasswd.do": return updatePassword(p, token);
            case "/user/perfectUserInfo.do": return perfectUserInfo(p, token);
            case "/user/userInfo.do": return userInfo(token);
            case "/user/uploadHeaderImg.do": return uploadHeaderImg(token, contentType, body);
            case "/user/idAuth.do": return idAuth(p);
            case "/msg/readableCount.do": return readableCount(token);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ merchant side

    private JsonObject merchantLogin(JsonObject p) {
        for (Merchant m : merchants.values()) {
            if (m.username.equals(s(p, "username")) && m.password.equals(s(p, "password"))) {
                m.deviceCode = s(p, "deviceCode");
                JsonObject r = ok("登录成功");
                r.addProperty("accessToken", issueToken(m));
                r.add("merchantinfo", merchantJson(m, null));
                return r;
            }
        }
        return fail(FAIL, "账号或密码错误");
    }

    private JsonObject sendMail(JsonObject p) {
        for (Merchant m : merchants.values()) {
            if (m.username.equals(s(p, "username"))) {
                mails.add(m.email + ": password reset for " + m.username);
                return ok("找回密码邮件已发送至您的注册邮箱,请查收");
            }
        }
        return fail(FAIL, "该账号不存在");
    }

    private JsonObject h5GetTicket(String token) {
        Merchant m = merchantOf(token);
        if (m == null) return badToken();
        JsonObject r = ok("成功");
        r.addProperty("chapterId", m.stampId);
        r.addProperty("hostName", m.name);
        JsonArray list = new JsonArray();
        if (m.frozen) {
            r.addProperty("validResult", 5);
        } else if (m.stampFrozen) {
            r.addProperty("validResult", 6);
        } else {
            r.addProperty("validResult", 0);
            for (Template t : m.templates) list.add(ticketJson(t, null));
        }
        r.add("ticketList", list);
        return r;
    }

    private JsonObject h5GetTargetTicket(JsonObject p, String token) {
        Merchant m = merchantOf(token);
        if (m == null) return badToken();
        Template t = templates.get(s(p, "ticketId"));
        if (t == null || t.merchant != m) return fail(FAIL, "卡券不存在");
        long now = System.currentTimeMillis();
        pendingGives.put(t.id + "|" + s(p, "deviceCode"), now);
        JsonObject r = ok("成功");
        r.addProperty("validResult", 0);
        r.addProperty("serverCurrentTime", now);
        return r;
    }

    /** GET CARD_GAIN_URL/type/ticketId/deviceCode/serverTime/value: a member takes the ticket a give code offers. */
    private JsonObject claim(String[] seg, String token) {
        if (seg.length < 5) return fail(FAIL, "二维码无效");
        Template t = templates.get(seg[1]);
        String key = seg[1] + "|" + seg[2];
        if (t == null || !seg[0].equals(String.valueOf(t.type)) || !pendingGives.containsKey(key)) {
            return fail(FAIL, "二维码无效");
        }
        long qrTime = (long) num(seg[3]);
        long now = System.currentTimeMillis();
        if (now - qrTime > QR_LIFETIME_MS) return fail(FAIL, "二维码已过期,请让商家刷新二维码");
        if (!claimedCodes.add(key + "|" + qrTime)) return fail(FAIL, "该二维码已被领取");
        Member u = memberOf(token);
        String issued = token;
        if (u == null) {
            u = newMember(true);
            issued = issueToken(u);
        }
        double value = t.type == 2 ? 1 : num(seg[4]);
        Ticket k = null;
        if (t.type >= 2 && t.type <= 5) { // printing, count, store and points cards add to the card held
            for (Ticket c : tickets.values()) {
                if (c.owner == u && c.template == t && !c.used && !(t.type == 2 && c.value >= t.maxPrinted)) k = c;
            }
        }
        if (k == null) {
            k = newTicket(t, u, value, now);
        } else {
            k.value += value;
        }
        Record rec = newRecord(2, k, value, now);
        rec.deviceCode = seg[2];
        u.unread++;
        JsonObject r = ok("领取成功");
        r.addProperty("accessToken", issued);
        r.addProperty("merchantName", t.merchant.name);
        r.add("ticket", ticketJson(t, k));
        return r;
    }

    private JsonObject h5GetTicketStatus(JsonObject p, String token) {
        Merchant m = merchantOf(token);
        if (m == null) return badToken();
        String templateId = s(p, "ticketId"), device = s(p, "deviceCode");
        long qrTime = (long) num(s(p, "serverCurrentTime"));
        if (!pendingGives.containsKey(templateId + "|" + device)) return fail(FAIL, "没有待领取的卡券");
        Record found = null;
        for (Record rec : records) {
            if (rec.operate == 2 && rec.ticket.template.id.equals(templateId) && rec.deviceCode.equals(device)
                    && rec.time >= qrTime) found = rec;
        }
        JsonObject r = ok("成功");
        if (found != null) {
            r.addProperty("validResult", 1);
            r.addProperty("ticketId", found.ticket.id);
            r.addProperty("recordNo", found.recordNo);
            r.addProperty("ticketCode", found.ticketCode);
            r.addProperty("logId", found.logId);
        } else if (r.get("serverCurrentTime").getAsLong() - qrTime > QR_LIFETIME_MS) {
            r.addProperty("validResult", 2);
        } else {
            r.addProperty("validResult", 0);
        }
        return r;
    }

    /** Stores a remark on one of this merchant's records: operate 2 (give) for h5ThrowDesc, 1 (use) for h5UseDesc. */
    private JsonObject setRemark(JsonObject p, String token, int operate, String field) {
        Merchant m = merchantOf(token);
        if (m == null) return badToken();
        for (Record rec : records) {
            if (rec.logId.equals(s(p, "logId")) && rec.operate == operate && rec.ticket.template.merchant == m) {
                rec.remark = s(p, field);
                return ok("备注已保存");
            }
        }
        return fail(FAIL, "记录不存在");
    }

    /** The merchant scans a member's QR code and uses that member's ticket. */
    private JsonObject h5UseTicket(JsonObject p, String token) {
        Merchant m = merchantOf(token);
        if (m == null) return badToken();
        Ticket k = tickets.get(s(p, "ticketId"));
        if (k == null || !k.owner.uid.equals(s(p, "senderId"))) return fail(FAIL, "卡券不存在");
        if (k.used) return fail(FAIL, "卡券已使用");
        if (m.frozen) return fail(FAIL, "商家账号已被冻结");
        JsonObject r = ok("成功");
        if (k.template.merchant != m) {
            r.addProperty("validResult", 2);
            r.addProperty("merchantName", k.template.merchant.name);
            return r;
        }
        if (r.get("serverCurrentTime").getAsLong() - (long) num(s(p, "serverCurrentTime")) > QR_LIFETIME_MS) {
            r.addProperty("validResult", 3);
            r.addProperty("desc", "卡券信息超时");
            return r;
        }
        return spend(k, num(s(p, "numerical")), r);
    }

    /** A member uses a ticket by pressing the merchant's stamp (five touch points) on the phone. */
    private JsonObject useTicket(JsonObject p, String token) {
        Member u = memberOf(token);
        if (u == null) return badToken();
        Ticket k = tickets.get(s(p, "ticketId"));
        if (k == null || k.owner != u) return fail(FAIL, "卡券不存在");
        if (k.used) return fail(FAIL, "卡券已使用");
        double[][] touch = p.has("coordinates") && p.get("coordinates").isJsonArray()
                ? points(p.getAsJsonArray("coordinates")) : new double[0][];
        Merchant stampOwner = null;
        List<Merchant> order = new ArrayList<>(merchants.values());
        order.remove(k.template.merchant);
        order.add(0, k.template.merchant);
        for (Merchant m : order) {
            if (sameShape(m.stamp, touch)) {
                stampOwner = m;
                break;
            }
        }
        JsonObject r = ok("成功");
        if (stampOwner == null) {
            r.addProperty("validResult", 1);
            r.addProperty("desc", "印章识别失败");
        } else if (stampOwner.frozen) {
            r.addProperty("validResult", 5);
        } else if (stampOwner.stampFrozen) {
            r.addProperty("validResult", 6);
        } else if (stampOwner != k.template.merchant) {
            r.addProperty("validResult", 2);
            r.addProperty("merchantName", k.template.merchant.name);
        } else {
            return spend(k, num(s(p, "numerical")), r);
        }
        return r;
    }

    /** Deducts from or uses up the ticket, keeps a use record and fills the success reply. */
    private JsonObject spend(Ticket k, double numerical, JsonObject r) {
        long now = r.get("serverCurrentTime").getAsLong();
        if (k.validTime < now) return fail(FAIL, "卡券已过期");
        double spent = 0;
        switch (k.template.type) {
            case 2:
                if (k.value < k.template.maxPrinted) return fail(FAIL, "印花未集满,不能兑换");
                k.used = true;
                break;
            case 3:
                if (k.value < 1) return fail(FAIL, "次数不足");
                spent = 1;
                k.value -= 1;
                k.used = k.value <= 0;
                break;
            case 4:
                if (numerical <= 0) return fail(FAIL, "请输入消费金额");
                if (numerical > k.value) return fail(FAIL, "余额不足,当前余额" + fmt(k.value) + "元");
                spent = numerical;
                k.value -= numerical;
                break;
            case 5:
                if (numerical <= 0) return fail(FAIL, "请输入使用积分");
                if (numerical > k.value) return fail(FAIL, "积分不足,当前积分" + fmt(k.value));
                spent = numerical;
                k.value -= numerical;
                break;
            default:
                k.used = true;
                break;
        }
        Record rec = newRecord(1, k, spent, now);
        k.owner.unread++;
        r.addProperty("validResult", 0);
        r.addProperty("recordNo", rec.recordNo);
        r.addProperty("ticketCode", rec.ticketCode);
        r.addProperty("ticketName", k.template.name);
        r.addProperty("merchantName", k.template.merchant.name);
        r.addProperty("logId", rec.logId);
        return r;
    }

    private JsonObject recordList(JsonObject p, String token) {
        Merchant m = merchantOf(token);
        if (m == null) return badToken();
        int operate = (int) num(s(p, "type"));
        List<JsonObject> all = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record rec = records.get(i);
            if (rec.operate != operate || rec.ticket.template.merchant != m) continue;
            JsonObject o = new JsonObject();
            o.addProperty("logId", rec.logId);
            o.addProperty("recordNo", rec.recordNo);
            o.addProperty("ticketCode", rec.ticketCode);
            o.addProperty("ticketId", rec.ticket.id);
            o.addProperty("ticketName", rec.ticket.template.name);
            o.addProperty("type", rec.ticket.template.type);
            o.addProperty("operate", rec.operate);
            o.addProperty("numerical", fmt(rec.numerical));
            o.addProperty("uid", rec.ticket.owner.uid);
            o.addProperty("userName", displayName(rec.ticket.owner));
            o.addProperty("remark", rec.remark);
            o.addProperty("dateCreate", rec.time);
            all.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("result", page(all, p));
        list.addProperty("totalCount", all.size());
        JsonObject r = ok("成功");
        r.add("recordList", list);
        return r;
    }

    private JsonObject customerList(JsonObject p, String token) {
        Merchant m = merchantOf(token);
        if (m == null) return badToken();
        Map<Member, List<Ticket>> byMember = new LinkedHashMap<>();
        for (Ticket k : tickets.values()) {
            if (k.template.merchant == m) byMember.computeIfAbsent(k.owner, x -> new ArrayList<>()).add(k);
        }
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<Member, List<Ticket>> e : byMember.entrySet()) {
            Member u = e.getKey();
            int held = 0, used = 0;
            long first = Long.MAX_VALUE;
            JsonObject customMap = new JsonObject();
            for (Ticket k : e.getValue()) {
                if (k.used) {
                    used++;
                } else {
                    held++;
                    customMap.addProperty(k.template.name, fmt(k.value));
                }
                first = Math.min(first, k.created);
            }
            JsonObject remarks = new JsonObject();
            remarks.addProperty("used", used);
            remarks.addProperty("device", u.anonymous ? 1 : 0);
            remarks.addProperty("first", 0);
            remarks.addProperty("number", e.getValue().size());
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("name", displayName(u));
            o.addProperty("headerImg", u.headerImg);
            o.addProperty("ticketCount", held);
            o.addProperty("status", u.anonymous ? 0 : 1);
            o.addProperty("shareStatus", 0);
            o.addProperty("isWeiXinUser", 0);
            o.addProperty("dateCreate", (int) (first / 1000));
            o.add("CustomerResultFirstRemarks", remarks);
            o.add("customMap", customMap);
            all.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("result", page(all, p));
        list.addProperty("totalCount", all.size());
        JsonObject r = ok("成功");
        r.add("customerList", list);
        return r;
    }

    private JsonObject getVersion() {
        JsonObject r = ok("成功");
        r.add("result", version.deepCopy());
        return r;
    }

    // ------------------------------------------------------------------ member side

    private JsonObject checkHasTicket(String token) {
        Member u = memberOf(token);
        boolean has = false;
        if (u != null && u.anonymous) {
            for (Ticket k : tickets.values()) has |= k.owner == u && !k.used;
        }
        JsonObject r = ok("成功");
        r.addProperty("backUp", has ? "1" : "0");
        return r;
    }

    private JsonObject userLogin(JsonObject p, String token) {
        Member u = byPhone(s(p, "phone"));
        if (u == null || !u.password.equals(s(p, "password"))) return fail(FAIL, "手机号或密码错误");
        u.imei = s(p, "imei");
        adoptDeviceWallet(u, token, u.imei);
        JsonObject r = ok("登录成功");
        r.addProperty("accessToken", issueToken(u));
        r.add("userInfo", userJson(u));
        return r;
    }

    private JsonObject register(JsonObject p, String token) {
        String phone = s(p, "phone");
        if (phone.isEmpty() || s(p, "password").isEmpty()) return fail(FAIL, "手机号和密码不能为空");
        if (byPhone(phone) != null) return fail(FAIL, "该手机号已注册");
        Member u = newMember(false);
        u.phone = phone;
        u.password = s(p, "password");
        u.imei = s(p, "imei");
        adoptDeviceWallet(u, token, u.imei);
        return ok("注册成功");
    }

    private JsonObject resetPassword(JsonObject p) {
        Member u = byPhone(s(p, "phone"));
        if (u == null) return fail(FAIL, "该手机号未注册");
        if (s(p, "password").isEmpty()) return fail(FAIL, "密码不能为空");
        u.password = s(p, "password");
        return ok("密码重置成功");
    }

    private JsonObject updatePassword(JsonObject p, String token) {
        Member u = memberOf(token);
        if (u == null || u.anonymous) return badToken();
        if (!u.password.equals(s(p, "oldPassword"))) return fail(FAIL, "原密码错误");
        u.password = s(p, "password");
        return ok("密码修改成功");
    }

    private JsonObject perfectUserInfo(JsonObject p, String token) {
        Member u = memberOf(token);
        if (u == null || u.anonymous) return badToken();
        u.name = s(p, "name");
        u.sex = (int) num(s(p, "sex"));
        if (!s(p, "headerImg").isEmpty()) u.headerImg = s(p, "headerImg");
        return ok("保存成功");
    }

    private JsonObject userInfo(String token) {
        Member u = memberOf(token);
        if (u == null) return badToken();
        JsonObject r = ok("成功");
        r.addProperty("accessToken", token);
        r.add("userInfo", userJson(u));
        return r;
    }

    private JsonObject uploadHeaderImg(String token, String contentType, byte[] body) {
        // the app's upload is not a Volley request: its token comes as the form field accessToken
        byte[] field = multipartPart(body, String.valueOf(contentType), "accessToken");
        Member u = memberOf(token.isEmpty() && field != null ? new String(field, StandardCharsets.UTF_8).trim() : token);
        if (u == null || u.anonymous) return badToken();
        byte[] img = multipartPart(body, String.valueOf(contentType), "image");
        if (img == null || img.length == 0) return fail(FAIL, "请选择图片");
        boolean jpeg = img.length > 1 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
        String path = "img/head/" + u.uid + "-" + (++seq) + (jpeg ? ".jpg" : ".png");
        images.put(path, img);
        u.headerImg = path;
        JsonObject r = ok("上传成功");
        r.addProperty("headerImg", path);
        return r;
    }

    /** A device's anonymous token: the anonymous member of that install (imei is the app's uuid). */
    private JsonObject idAuth(JsonObject p) {
        String imei = s(p, "imei");
        Member u = null;
        for (Member m : members.values()) {
            if (m.anonymous && !imei.isEmpty() && m.imei.equals(imei)) u = m;
        }
        if (u == null) {
            u = newMember(true);
            u.imei = imei;
        }
        JsonObject r = ok("成功");
        r.addProperty("accessToken", issueToken(u));
        return r;
    }

    private JsonObject readableCount(String token) {
        Member u = memberOf(token);
        if (u == null) return badToken();
        JsonObject r = ok("成功");
        r.addProperty("readableCount", u.unread);
        return r;
    }

    /** The merchant of one of the member's tickets, with the member's tickets of that merchant. */
    private JsonObject singleTicket(JsonObject p, String token) {
        Member u = memberOf(token);
        if (u == null) return badToken();
        Ticket k = tickets.get(s(p, "ticketId"));
        if (k == null || k.owner != u) return fail(FAIL, "卡券不存在");
        JsonObject r = ok("成功");
        if (!k.used) {
            List<Ticket> own = new ArrayList<>();
            for (Ticket c : tickets.values()) {
                if (c.owner == u && !c.used && c.template.merchant == k.template.merchant) own.add(c);
            }
            r.add("merchant", merchantJson(k.template.merchant, own));
        }
        return r;
    }

    /** Moves the tickets of the device's anonymous wallet (by token or install uuid) to the account. */
    private void adoptDeviceWallet(Member account, String token, String imei) {
        Set<Member> anon = new HashSet<>();
        Member byToken = memberOf(token);
        if (byToken != null && byToken.anonymous) anon.add(byToken);
        for (Member m : members.values()) {
            if (m.anonymous && !imei.isEmpty() && m.imei.equals(imei)) anon.add(m);
        }
        for (Member m : anon) {
            account.unread += m.unread;
            m.unread = 0;
        }
        for (Ticket k : tickets.values()) {
            if (anon.contains(k.owner)) k.owner = account;
        }
    }

    // ------------------------------------------------------------------ state helpers

    private String issueToken(Object who) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, who);
        return t;
    }

    private Merchant merchantOf(String token) {
        Object o = tokens.get(token);
        return o instanceof Merchant ? (Merchant) o : null;
    }

    private Member memberOf(String token) {
        Object o = tokens.get(token);
        return o instanceof Member ? (Member) o : null;
    }

    private Member byPhone(String phone) {
        for (Member u : members.values()) {
            if (!u.anonymous && u.phone.equals(phone)) return u;
        }
        return null;
    }

    private Member newMember(boolean anonymous) {
        Member u = new Member();
        u.uid = (anonymous ? "A" : "U") + (++seq);
        u.anonymous = anonymous;
        members.put(u.uid, u);
        return u;
    }

    private Ticket newTicket(Template t, Member owner, double value, long now) {
        Ticket k = new Ticket();
        k.id = "K" + (++seq);
        k.template = t;
        k.owner = owner;
        k.value = value;
        k.created = now;
        k.validTime = now + t.validDays * 86_400_000L;
        if (t.type == 1 || t.type == 6 || t.type == 7) k.code = String.format("%012d", (now * 31 + seq * 7919L) % 1_000_000_000_000L);
        tickets.put(k.id, k);
        return k;
    }

    private Record newRecord(int operate, Ticket k, double numerical, long now) {
        Record rec = new Record();
        rec.logId = String.valueOf(++seq);
        rec.recordNo = new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + rec.logId;
        rec.ticketCode = k.code;
        rec.operate = operate;
        rec.ticket = k;
        rec.numerical = numerical;
        rec.time = now;
        records.add(rec);
        return rec;
    }

    private static String displayName(Member u) {
        if (!u.name.isEmpty()) return u.name;
        return u.phone.isEmpty() ? "匿名用户" : u.phone;
    }

    private static JsonArray page(List<JsonObject> all, JsonObject p) {
        int index = Math.max(1, (int) num(s(p, "pageIndex")));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * PAGE_SIZE; i < Math.min(all.size(), index * PAGE_SIZE); i++) out.add(all.get(i));
        return out;
    }

    // ------------------------------------------------------------------ JSON shapes

    private static JsonObject ok(String desc) {
        JsonObject r = new JsonObject();
        r.addProperty("code", OK);
        r.addProperty("desc", desc);
        r.addProperty("serverCurrentTime", System.currentTimeMillis());
        return r;
    }

    private static JsonObject fail(int code, String desc) {
        JsonObject r = ok(desc);
        r.addProperty("code", code);
        return r;
    }

    private static JsonObject badToken() {
        return fail(BAD_TOKEN, "登录信息已失效,请重新登录");
    }

    private JsonObject merchantJson(Merchant m, List<Ticket> own) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("merchantName", m.name);
        JsonObject logo = new JsonObject();
        logo.addProperty("url", m.logo);
        o.add("logo", logo);
        if (own != null) {
            JsonArray list = new JsonArray();
            for (Ticket k : own) list.add(ticketJson(k.template, k));
            o.add("tickets", list);
        }
        return o;
    }

    /** A template (k == null) as the merchant gives it, or a member's ticket of that template. */
    private static JsonObject ticketJson(Template t, Ticket k) {
        long validTime = k != null ? k.validTime : System.currentTimeMillis() + t.validDays * 86_400_000L;
        JsonObject o = new JsonObject();
        o.addProperty("id", k != null ? k.id : t.id);
        o.addProperty("ticketId", t.id);
        o.addProperty("targetTicketId", k != null ? k.id : "");
        o.addProperty("merchantId", t.merchant.id);
        o.addProperty("merchantName", t.merchant.name);
        o.addProperty("ownerId", k != null ? k.owner.uid : t.merchant.id);
        o.addProperty("uid", k != null ? k.owner.uid : "");
        o.addProperty("ticketName", t.name);
        o.addProperty("type", t.type);
        o.addProperty("value", k != null ? fmt(k.value) : "");
        o.addProperty("faceValue", t.faceValue);
        o.addProperty("used", k != null && k.used ? "1" : "0");
        o.addProperty("maxPrinted", t.maxPrinted > 0 ? String.valueOf(t.maxPrinted) : "");
        o.addProperty("validTime", String.valueOf(validTime));
        o.addProperty("expTime", validTime);
        o.addProperty("validCount", k != null && t.type == 3 ? fmt(k.value) : "");
        o.addProperty("desc", t.desc);
        return o;
    }

    private static JsonObject userJson(Member u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("name", u.name);
        o.addProperty("phone", u.phone);
        o.addProperty("headerImg", u.headerImg);
        o.addProperty("sex", u.sex);
        o.addProperty("imei", u.imei);
        return o;
    }

    // ------------------------------------------------------------------ small utilities

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    /** Points given as [[x,y],...] (seed) or [{"x":..,"y":..},...] (the app's Point_Entity list). */
    private static double[][] points(JsonArray a) {
        double[][] pts = new double[a.size()][];
        for (int i = 0; i < a.size(); i++) {
            JsonElement e = a.get(i);
            if (e.isJsonArray()) {
                pts[i] = new double[] {e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()};
            } else {
                JsonObject o = e.getAsJsonObject();
                pts[i] = new double[] {num(s(o, "x")), num(s(o, "y"))};
            }
        }
        return pts;
    }

    /** The ten pairwise distances of five points, divided by their mean and sorted; null when degenerate. */
    private static double[] shape(double[][] pts) {
        if (pts == null || pts.length != 5) return null;
        double[] d = new double[10];
        double sum = 0;
        int n = 0;
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 5; j++) {
                d[n] = Math.hypot(pts[i][0] - pts[j][0], pts[i][1] - pts[j][1]);
                sum += d[n++];
            }
        }
        if (sum <= 1e-9) return null;
        for (int i = 0; i < 10; i++) d[i] /= sum / 10;
        Arrays.sort(d);
        return d;
    }

    /** Same stamp whatever its position, size or rotation on the screen. */
    static boolean sameShape(double[][] stamp, double[][] touch) {
        double[] a = shape(stamp), b = shape(touch);
        if (a == null || b == null) return false;
        for (int i = 0; i < 10; i++) {
            if (Math.abs(a[i] - b[i]) > STAMP_TOLERANCE) return false;
        }
        return true;
    }

    private static byte[] multipartPart(byte[] body, String contentType, String field) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headEnd = indexOf(body, blank, pos);
            if (headEnd < 0) return null;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) return null;
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + field + "\"")) return Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A 96x96 PNG: a coloured disc (colour from seed) on white. */
    static byte[] png(int seed) {
        int size = 96;
        int rgb = (seed & 0x7f7f7f) | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2.0 + 0.5, dy = y - size / 2.0 + 0.5;
                int c = dx * dx + dy * dy <= 44 * 44 ? rgb : 0xffffff;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        out.write(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
