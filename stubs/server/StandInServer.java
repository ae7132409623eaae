// Stand-in for the vendor's backend (not available): the app's HTTP endpoints and its WebSocket, kept in memory, on 127.0.0.1 only.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/*
 * Answers every path the app calls, in the JSON shapes of DataInfo/*: {code, message, data, ...},
 * code 0 ok, 1 refused, 2 token not valid. State (accounts, tokens, SMS codes, patients, devices,
 * bindings, messages, push settings, balance, trial, payments) lives in memory. SMS codes are only
 * logged; tests read them with smsCode(phone).
 *
 * What only the vendor's analysis can make comes from the data folder given to start(dataDir),
 * read at each request (all files optional):
 *   devices.json                     {"<sn>": {"online": bool, "deviceType": 0|1, "configWifiType": 0|1}}
 *                                    serials not listed are known when they are 6-20 letters or digits
 *                                    (offline, deviceType 0, configWifiType 0)
 *   version.json                     {"androidVersion": "1.0.1"}  (default "1.0.0")
 *   faq.json                         [{question, answer}], the FAQ (default none)
 *   <patientId>/day/<yyyy-MM-dd>.json   "data" of DAYREPORT (DayReportModel.DataBean); an optional
 *                                    "state" number in it is the day's state in DAYSLEEP (default 1)
 *   <patientId>/week/<yyyy-MM-dd>.json  "data" of WEEKREPORT ({list:[...]}), named by the week's first day
 *   <patientId>/month/<yyyy-MM>.json    "data" of MONTHREPORT
 *   <patientId>/realtime.json        "data" of a REALTIME frame (RealTimeModel.DataBean), the current readings
 *   <patientId>/messages.json        [{type, subType, name, content, reportTime, createTime}], copied into
 *                                    an account's messages when it binds that patient
 * "timemillis" is epoch millis, turned into a date in the JVM's default zone. No file: code 1.
 */
public class StandInServer {

    private final int httpPort;
    private final int wsPort;
    private HttpServer http;
    private WebSocketServer ws;
    private File data;
    private final Random random = new Random();

    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by phone
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone -> SMS code
    private final Map<Integer, Patient> patients = new LinkedHashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private int nextAccountId = 1;
    private int nextPatientId = 1;
    private int nextMsgId = 1;
    /** Tests: how long the WebSocket holds each handshake before answering (a slow server). */
    public volatile long handshakeDelay;

    static class Account {
        int id;
        String phone;
        int lastPatient;
        int balance;
        boolean trialUsed;
        boolean shareRewarded;
        long serviceSince;
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> payments = new ArrayList<>(); // newest first
    }

    static class Patient {
        int id;
        String sn;
        String name;
        String timezone;
        int sex;
        int stature;
        int weight;
        long brith;
        JsonObject pushConfig;
        final Map<Integer, Long> bound = new LinkedHashMap<>(); // account id -> bind time
    }

    static class Device {
        String sn;
        boolean online;
        int deviceType;
        int configWifiType;
        int flag;
        int patientId;
    }

    public StandInServer() {
        this(0, 0);
    }

    /** Ports 0 pick free ones. */
    public StandInServer(int httpPort, int wsPort) {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
    }

    public void start(File dataDir) throws IOException {
        data = dataDir;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        final CountDownLatch started = new CountDownLatch(1);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::serve);
        http.start();
        ws = new WebSocketServer(new InetSocketAddress(loopback, wsPort)) {
            @Override
            public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
                try {
                    Thread.sleep(handshakeDelay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
            }

            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                if (!handshake.getResourceDescriptor().startsWith("/webSocket/msg")) {
                    conn.close(1008, "not found");
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                conn.send(realtime(message).toString());
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.start();
        try {
            started.await(10, TimeUnit.SECONDS); // it binds on its own thread
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + ws.getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- read access for tests ----

    /** The last SMS code made for this phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized boolean tokenValid(String token) {
        return tokens.containsKey(token);
    }

    /** The stored alert settings of a patient ("config" of GET_PUSH_CONFIG), or null if never set. */
    public synchronized JsonObject pushConfig(int patientId) {
        Patient p = patients.get(patientId);
        return p == null || p.pushConfig == null ? null : p.pushConfig.deepCopy();
    }

    /** The patients bound to the account of this phone, as GETPATLIST lists them. */
    public synchronized JsonArray patients(String phone) {
        Account a = accounts.get(phone);
        return a == null ? new JsonArray() : patientList(a);
    }

    /** The current patient of the account of this phone (CHANGEPAT), 0 if none. */
    public synchronized int currentPatient(String phone) {
        Account a = accounts.get(phone);
        Patient p = a == null ? null : current(a);
        return p == null ? 0 : p.id;
    }

    /** The messages of the account of this phone, newest first. */
    public synchronized JsonArray messages(String phone) {
        JsonArray list = new JsonArray();
        Account a = accounts.get(phone);
        if (a != null) {
            for (JsonObject m : a.messages) {
                list.add(m.deepCopy());
            }
        }
        return list;
    }

    /** The flag SETFLAG/CLEARFLAG set on a device (1 set, 0 cleared), -1 for an unknown serial. */
    public synchronized int deviceFlag(String sn) {
        Device d = devices.get(sn);
        return d == null ? -1 : d.flag;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject q = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            reply = handle(ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("accessToken"), q);
        } catch (RuntimeException e) {
            reply = result(1, "参数错误");
        }
        byte[] out = (reply == null ? result(1, "not found") : reply).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized JsonObject handle(String path, String token, JsonObject q) {
        if (path.startsWith("/sms/get/code/")) {
            return getCode(path.substring("/sms/get/code/".length()));
        }
        if (path.equals("/user/login")) {
            return login(q);
        }
        if (path.equals("/get/appVersion")) {
            JsonElement v = readData("version.json");
            JsonObject r = result(0, "成功");
            r.addProperty("androidVersion", v != null ? v.getAsJsonObject().get("androidVersion").getAsString() : "1.0.0");
            return r;
        }
        Account a = token == null ? null : tokens.get(token);
        if (a == null) {
            return result(2, "登录已失效，请重新登录");
        }
        if (path.startsWith("/set/readed/")) {
            return setRead(a, path.substring("/set/readed/".length()));
        }
        if (path.startsWith("/get/push/config/")) {
            Patient p = boundPatient(a, path.substring("/get/push/config/".length()));
            if (p == null) {
                return result(1, "无此设备");
            }
            JsonObject d = new JsonObject();
            d.addProperty("patientId", p.id);
            d.add("config", p.pushConfig != null ? p.pushConfig.deepCopy() : defaultPushConfig(p));
            JsonObject r = ok(d);
            r.add("account", account(a, token));
            return r;
        }
        switch (path) {
            case "/user/out":
                tokens.remove(token);
                return result(0, "已退出");
            case "/user/change/tele":
                return changeTele(a, q);
            case "/get/patient": {
                JsonObject r = ok(patientList(a));
                r.add("account", account(a, token));
                return r;
            }
            case "/change/patient": {
                Patient p = boundPatient(a, str(q, "patientId"));
                if (p == null) {
                    return result(1, "无此设备");
                }
                a.lastPatient = p.id;
                return result(0, "切换成功");
            }
            case "/get/timezones": {
                JsonArray zones = new JsonArray();
                for (int h = -12; h <= 14; h++) {
                    zones.add(String.format("GMT%s%02d:00", h < 0 ? "-" : "+", Math.abs(h)));
                }
                return ok(zones);
            }
            case "/checkout/device":
                return checkDevice(a, str(q, "sn"));
            case "/add/device":
                return bindDevice(a, q);
            case "/editor/patient": {
                Patient p = boundPatient(a, str(q, "patientId"));
                if (p == null) {
                    return result(1, "无此设备");
                }
                setProfile(p, q);
                return result(0, "修改成功");
            }
            case "/unbind/device":
                return unbind(a, str(q, "patientId"));
            case "/bindSN":
                return bindPhone(a, q);
            case "/device/set/flag":
            case "/device/clear/flag": {
                Device d = device(str(q, "sn"));
                if (d == null) {
                    return result(1, "设备不存在");
                }
                d.flag = path.equals("/device/set/flag") ? 1 : 0;
                if (d.flag == 0) {
                    d.online = true; // cleared after the device joined the Wi-Fi
                }
                return result(0, "成功");
            }
            case "/set/push/config": {
                Patient p = boundPatient(a, str(q, "patientId"));
                if (p == null || !q.has("config") || !q.get("config").isJsonObject()) {
                    return result(1, "设置失败");
                }
                p.pushConfig = q.getAsJsonObject("config").deepCopy();
                return result(0, "设置成功");
            }
            case "/get/messagelist":
                return messageList(a, token, q);
            case "/del/message": {
                List<String> ids = new ArrayList<>();
                if (q.has("list") && q.get("list").isJsonArray()) {
                    for (JsonElement e : q.getAsJsonArray("list")) {
                        ids.add(e.getAsString());
                    }
                }
                Iterator<JsonObject> it = a.messages.iterator();
                while (it.hasNext()) {
                    if (ids.contains(it.next().get("id").getAsString())) {
                        it.remove();
                    }
                }
                return result(0, "删除成功");
            }
            case "/get/report/day/v5":
                return report(a, q, "day", "yyyy-MM-dd");
            case "/get/report/week/v5":
                return report(a, q, "week", "yyyy-MM-dd");
            case "/get/report/month/v5":
                return report(a, q, "month", "yyyy-MM");
            case "/get/report/state/for/month/v2":
                return dayStates(a, q);
            case "/get/faq":
                return faq();
            case "/prosessional/get/balance":
                return ok(new JsonPrimitive(a.balance));
            case "/prosessionalCount/get/paystatus":
                return ok(new JsonPrimitive(!a.trialUsed));
            case "/prosessionalCount/first/pay":
                if (a.trialUsed) {
                    return result(1, "您已领取过免费体验");
                }
                a.trialUsed = true;
                credit(a, 12, "免费领取体验");
                return result(0, "领取成功");
            case "/prosessionalCount/weixin/pay":
                return wxOrder(q);
            case "/prosessionalCount/get/detail":
                return payments(a, q);
            case "/prosessionalCount/get/shareurl": {
                JsonObject d = new JsonObject();
                d.addProperty("shareUrl", a.shareRewarded ? "" : httpUrl() + "/share/" + a.id);
                d.addProperty("slb", "5");
                return ok(d);
            }
            case "/prosessionalCount/sharesucess":
                if (a.shareRewarded) {
                    return result(1, "已领取过分享奖励");
                }
                a.shareRewarded = true;
                credit(a, 5, "分享奖励");
                return ok(new JsonPrimitive(true));
            default:
                return null;
        }
    }

    // ---- account ----

    private JsonObject getCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return result(1, "请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return result(0, "验证码已发送");
    }

    private boolean codeMatches(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private JsonObject login(JsonObject q) {
        String tele = str(q, "tele");
        if (!codeMatches(tele, str(q, "code"))) {
            return result(1, "验证码错误");
        }
        Account a = accountOf(tele);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        JsonObject r = ok(patientList(a));
        r.add("account", account(a, token));
        return r;
    }

    // new phone number: "tele" and the SMS "code" sent to it
    private JsonObject changeTele(Account a, JsonObject q) {
        String tele = str(q, "tele");
        if (!codeMatches(tele, str(q, "code"))) {
            return result(1, "验证码错误");
        }
        if (accounts.containsKey(tele)) {
            return result(1, "该手机号已注册");
        }
        accounts.remove(a.phone);
        a.phone = tele;
        accounts.put(tele, a);
        return result(0, "修改成功");
    }

    private Account accountOf(String phone) {
        Account a = accounts.get(phone);
        if (a == null) {
            a = new Account();
            a.id = nextAccountId++;
            a.phone = phone;
            accounts.put(phone, a);
        }
        return a;
    }

    private JsonObject account(Account a, String token) {
        Patient p = current(a);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("account", a.phone);
        o.addProperty("accessToken", token);
        o.addProperty("lastPatient", p == null ? 0 : p.id);
        o.addProperty("lastSn", p == null ? "" : p.sn);
        return o;
    }

    // ---- devices and patients ----

    /** A known serial: listed in devices.json, or 6-20 letters or digits. */
    private Device device(String sn) {
        Device d = sn == null ? null : devices.get(sn);
        if (d != null || sn == null) {
            return d;
        }
        JsonElement list = readData("devices.json");
        JsonObject seed = list != null && list.getAsJsonObject().has(sn) ? list.getAsJsonObject().getAsJsonObject(sn) : null;
        if (seed == null && !sn.matches("[A-Za-z0-9]{6,20}")) {
            return null;
        }
        d = new Device();
        d.sn = sn;
        if (seed != null) {
            d.online = seed.has("online") && seed.get("online").getAsBoolean();
            d.deviceType = seed.has("deviceType") ? seed.get("deviceType").getAsInt() : 0;
            d.configWifiType = seed.has("configWifiType") ? seed.get("configWifiType").getAsInt() : 0;
        }
        devices.put(sn, d);
        return d;
    }

    private String bindRefusal(Account a, Device d) {
        if (d == null) {
            return "设备号不存在，请核对后重试";
        }
        Patient p = patients.get(d.patientId);
        if (p != null && p.bound.containsKey(a.id)) {
            return "您已绑定该设备";
        }
        if (p != null && p.bound.size() >= 3) {
            return "此设备最多绑定3个手机号";
        }
        return null;
    }

    private JsonObject checkDevice(Account a, String sn) {
        Device d = device(sn);
        String refusal = bindRefusal(a, d);
        if (refusal != null) {
            return result(1, refusal);
        }
        Patient p = patients.get(d.patientId);
        JsonObject o = new JsonObject();
        o.addProperty("isonline", d.online);
        o.addProperty("configWifiType", d.configWifiType);
        o.addProperty("sex", p == null ? 1 : p.sex);
        if (p != null) {
            o.addProperty("name", p.name);
            o.addProperty("brith", p.brith);
            o.addProperty("stature", p.stature);
            o.addProperty("weight", p.weight);
            o.addProperty("timezone", p.timezone);
        }
        JsonObject r = ok(o);
        r.addProperty("message", p == null ? "设备可以绑定" : "该设备已有档案");
        return r;
    }

    private JsonObject bindDevice(Account a, JsonObject q) {
        Device d = device(str(q, "sn"));
        String refusal = bindRefusal(a, d);
        if (refusal != null) {
            return result(1, refusal);
        }
        Patient p = patients.get(d.patientId);
        if (p == null) {
            p = new Patient();
            p.id = nextPatientId++;
            p.sn = d.sn;
            patients.put(p.id, p);
            d.patientId = p.id;
        }
        setProfile(p, q);
        bind(a, p);
        a.lastPatient = p.id;
        return result(0, "绑定成功");
    }

    private void setProfile(Patient p, JsonObject q) {
        p.name = str(q, "name");
        p.sex = Integer.parseInt(str(q, "sex"));
        p.stature = (int) Math.round(Double.parseDouble(str(q, "stature")));
        p.weight = (int) Math.round(Double.parseDouble(str(q, "weight")));
        p.timezone = str(q, "timezone");
        p.brith = LocalDate.parse(str(q, "brithday")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private void bind(Account a, Patient p) {
        p.bound.put(a.id, System.currentTimeMillis());
        JsonElement seed = readData(p.id + "/messages.json");
        if (seed != null) {
            for (JsonElement e : seed.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("id", nextMsgId++);
                m.addProperty("state", 0);
                m.addProperty("patientId", p.id);
                a.messages.add(m);
            }
            a.messages.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
        }
    }

    private JsonObject unbind(Account a, String patientId) {
        Patient p = boundPatient(a, patientId);
        if (p == null) {
            return result(1, "无此设备");
        }
        p.bound.remove(a.id);
        Iterator<JsonObject> it = a.messages.iterator();
        while (it.hasNext()) {
            if (it.next().get("patientId").getAsInt() == p.id) {
                it.remove();
            }
        }
        if (a.lastPatient == p.id) {
            a.lastPatient = 0;
        }
        return result(0, "解绑成功");
    }

    // another phone for the device of a patient this account has bound; at most 3 phones a device
    private JsonObject bindPhone(Account a, JsonObject q) {
        Patient p = boundPatient(a, str(q, "patientId"));
        String tele = str(q, "tele");
        JsonObject r;
        if (p == null || !p.sn.equals(str(q, "sn"))) {
            r = result(1, "无此设备");
        } else if (tele == null || !tele.matches("1\\d{10}")) {
            r = result(1, "请输入正确的手机号");
        } else if (accounts.containsKey(tele) && p.bound.containsKey(accounts.get(tele).id)) {
            r = result(1, "该手机号已绑定此设备");
        } else if (p.bound.size() >= 3) {
            r = result(1, "此设备最多绑定3个手机号");
        } else {
            Account b = accountOf(tele);
            bind(b, p);
            if (b.lastPatient == 0) {
                b.lastPatient = p.id;
            }
            r = result(0, "绑定成功");
        }
        JsonArray phones = new JsonArray();
        if (p != null) {
            for (Account b : accounts.values()) {
                if (p.bound.containsKey(b.id)) {
                    phones.add(b.phone);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("phoneList", phones);
        r.add("data", d);
        return r;
    }

    private Patient boundPatient(Account a, String patientId) {
        try {
            Patient p = patients.get(Integer.parseInt(patientId));
            return p != null && p.bound.containsKey(a.id) ? p : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The account's chosen patient, else the first it has bound. */
    private Patient current(Account a) {
        Patient p = patients.get(a.lastPatient);
        if (p != null && p.bound.containsKey(a.id)) {
            return p;
        }
        for (Patient other : patients.values()) {
            if (other.bound.containsKey(a.id)) {
                return other;
            }
        }
        return null;
    }

    private JsonArray patientList(Account a) {
        JsonArray list = new JsonArray();
        for (Patient p : patients.values()) {
            if (!p.bound.containsKey(a.id)) {
                continue;
            }
            Device d = devices.get(p.sn);
            JsonObject o = new JsonObject();
            o.addProperty("patientId", p.id);
            o.addProperty("name", p.name);
            o.addProperty("sn", p.sn);
            o.addProperty("state", d.online ? 1 : 0);
            o.addProperty("bindTime", p.bound.get(a.id));
            o.addProperty("deviceType", d.deviceType);
            o.addProperty("configWifiType", d.configWifiType);
            // the alert service runs while the account has a balance
            o.addProperty("pushStatus", a.balance > 0 ? 1 : 0);
            o.addProperty("pushdate", a.balance > 0 ? (System.currentTimeMillis() - a.serviceSince) / 86400000L + 1 : 0);
            o.addProperty("sex", p.sex);
            o.addProperty("timezone", p.timezone);
            o.addProperty("brith", p.brith);
            o.addProperty("stature", p.stature);
            o.addProperty("weight", p.weight);
            list.add(o);
        }
        return list;
    }

    private JsonObject defaultPushConfig(Patient p) {
        JsonObject c = JsonParser.parseString("{startTime:'22:00', endTime:'07:00', online:1, onlineSms:1, onlineCall:0, onlineApp:1,"
                + " oneKeyAlarm:0, leaveBed:1, leaveBedTime:30, leaveBedSms:1, leaveBedCall:0, leaveBedApp:1,"
                + " goOnBed:0, goOnBedTime:'22:00', goOnBedDelayTime:30, goOnBedSms:0, goOnBedCall:0, goOnBedApp:0,"
                + " getUp:0, getUpTime:'07:00', getUpDelayTime:30, getUpSms:0, getUpCall:0, getUpApp:0}").getAsJsonObject();
        for (Account b : accounts.values()) {
            if (p.bound.containsKey(b.id)) {
                c.addProperty("telephone", b.phone);
                break;
            }
        }
        return c;
    }

    // ---- messages ----

    private JsonObject messageList(Account a, String token, JsonObject q) {
        int page = Math.max(1, Integer.parseInt(str(q, "startPage")));
        int size = Math.max(1, Integer.parseInt(str(q, "pageSize")));
        int n = a.messages.size();
        int unread = 0;
        for (JsonObject m : a.messages) {
            if (m.get("state").getAsInt() == 0) {
                unread++;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(n, page * size); i++) {
            list.add(a.messages.get(i).deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("lastPage", Math.max(1, (n + size - 1) / size));
        JsonObject r = ok(d);
        r.addProperty("message", String.valueOf(unread));
        r.add("account", account(a, token));
        return r;
    }

    // one id ("12") or a list ("[12, 15]")
    private JsonObject setRead(Account a, String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids.replace("[", "").replace("]", "").split(",")) {
            list.add(id.trim());
        }
        for (JsonObject m : a.messages) {
            if (list.contains(m.get("id").getAsString())) {
                m.addProperty("state", 1);
            }
        }
        return result(0, "成功");
    }

    // ---- reports from the data folder ----

    private LocalDate dateOf(JsonObject q) {
        return Instant.ofEpochMilli(Long.parseLong(str(q, "timemillis"))).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private JsonObject report(Account a, JsonObject q, String kind, String pattern) {
        Patient p = boundPatient(a, str(q, "patientId"));
        if (p == null) {
            return result(1, "无此设备");
        }
        LocalDate date = dateOf(q);
        String name = pattern.length() == 7 ? date.toString().substring(0, 7) : date.toString();
        JsonElement d = readData(p.id + "/" + kind + "/" + name + ".json");
        if (d == null) {
            return result(1, "暂无报告");
        }
        if (kind.equals("day")) {
            JsonObject o = d.getAsJsonObject();
            o.addProperty("patientId", p.id);
            o.addProperty("timeStamp", Long.parseLong(str(q, "timemillis")));
            o.addProperty("deviceType", devices.get(p.sn).deviceType);
        }
        return ok(d);
    }

    private JsonObject dayStates(Account a, JsonObject q) {
        Patient p = boundPatient(a, str(q, "patientId"));
        if (p == null) {
            return result(1, "无此设备");
        }
        LocalDate first = dateOf(q).withDayOfMonth(1);
        JsonArray list = new JsonArray();
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
            JsonElement d = readData(p.id + "/day/" + day + ".json");
            if (d != null) {
                JsonObject o = new JsonObject();
                o.addProperty("date", day.toString());
                o.addProperty("state", d.getAsJsonObject().has("state") ? d.getAsJsonObject().get("state").getAsInt() : 1);
                list.add(o);
            }
        }
        return ok(list);
    }

    // ---- WebSocket: {patientId, accessToken} -> current readings ----

    private synchronized JsonObject realtime(String frame) {
        JsonObject q;
        try {
            q = JsonParser.parseString(frame).getAsJsonObject();
        } catch (RuntimeException e) {
            return result(1, "参数错误");
        }
        Account a = tokens.get(str(q, "accessToken"));
        if (a == null) {
            return result(2, "登录已失效，请重新登录");
        }
        Patient p = boundPatient(a, str(q, "patientId"));
        JsonElement d = p == null ? null : readData(p.id + "/realtime.json");
        if (d == null) {
            return result(1, "设备离线");
        }
        return ok(d);
    }

    // ---- pay ----

    private void credit(Account a, int amount, String msg) {
        if (a.balance <= 0) {
            a.serviceSince = System.currentTimeMillis();
        }
        a.balance += amount;
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        o.addProperty("slc", String.valueOf(amount));
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        a.payments.add(0, o);
    }

    private JsonObject payments(Account a, JsonObject q) {
        int page = Math.max(1, Integer.parseInt(str(q, "startPage")));
        int size = Math.max(1, Integer.parseInt(str(q, "pageSize")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(a.payments.size(), page * size); i++) {
            list.add(a.payments.get(i).deepCopy());
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("isLastPage", page * size >= a.payments.size());
        return ok(d);
    }

    // WeChat pay order for tier 0/1/2 (12/50/88); paying happens in WeChat, which answers unpaid here
    private JsonObject wxOrder(JsonObject q) {
        String type = str(q, "type");
        if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
            return result(1, "充值类型错误");
        }
        JsonObject d = new JsonObject();
        // Here appid and partnerid are fixed strings and prepayid is a random one. A WeChat Pay
        // order's prepayid is issued by WeChat Pay when the order is placed with it.
        d.addProperty("appid", "standin_appid");
        d.addProperty("partnerid", "standin_partner");
        d.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        d.addProperty("noncestr", Long.toHexString(random.nextLong()));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("package", "Sign=WXPay");
        String signed = "appid=standin_appid&noncestr=" + d.get("noncestr").getAsString() + "&package=Sign=WXPay&partnerid=standin_partner&prepayid="
                + d.get("prepayid").getAsString() + "&timestamp=" + d.get("timestamp").getAsString();
        // The MD5 covers the six fields in key order with nothing appended. WeChat Pay's own
        // signing of these fields appends the merchant's API key before hashing.
        d.addProperty("sign", md5(signed).toUpperCase());
        return ok(d);
    }

    private JsonObject faq() {
        JsonElement list = readData("faq.json");
        return ok(list != null ? list : new JsonArray());
    }

    // ---- helpers ----

    private static JsonObject result(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = result(0, "成功");
        r.add("data", data);
        return r;
    }

    /** A request value as text (the app sends every value as a string), null when absent. */
    private static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A JSON file of the data folder, or null when there is none. */
    private JsonElement readData(String name) {
        File f = data == null ? null : new File(data, name);
        if (f == null || !f.isFile()) {
            return null;
        }
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs alone: args = data folder, [http port], [WebSocket port]. Prints the two URLs and runs until killed. */
    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(args.length > 1 ? Integer.parseInt(args[1]) : 0, args.length > 2 ? Integer.parseInt(args[2]) : 0);
        s.start(args.length > 0 ? new File(args[0]) : null);
        System.out.println("http: " + s.httpUrl());
        System.out.println("ws:   " + s.wsUrl());
    }
}
