/*
 * Stand-in for the app's HTTP servers, which can't be had here: the cloud service
 * (AppConstant.Macro_Cloud_Url), each community's server (http://{communityIP}/Village/BelranixAppService/...),
 * the door API (AppConstant.requestUrlString), the weather service (Activity_Main_Fragment.httpUrl), the update
 * server of the update SDK (intercom.update.url) and the images they hand out. One com.sun.net.httpserver on
 * 127.0.0.1 serves all of them and hands out its own host:port as every community's IP. State lives in memory; what only the property office or a device
 * produces comes from the seed file stub-server-seed.json; the office's own acts (approve or refuse a house,
 * reply to or handle a repair, publish a notice, publish a new app version) are the public methods below, also
 * reachable as GET /office/...
 */
package com.dalvavio.stub.server;

import com.belranix.contant.AppConstant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern PAGE = Pattern.compile("page/(\\d+)/pageSize/(\\d+)$");
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, JsonObject> communities = new LinkedHashMap<>();
    private final List<House> houses = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();       // phone -> last code sent to it
    private final Map<String, JsonObject> doorUsers = new HashMap<>(); // phone -> door-API account
    private int seq = 100;
    private JsonObject newestVersion;                                  // the app version the update server offers
    private final List<Integer> updateEvents = new ArrayList<>();     // usage events the update SDK reported

    /** A house bound to a phone, with the household data kept for it. */
    private static class House {
        String tel, communityId, number;    // number = the 10 digits building+unit+room the app sent
        JsonObject info;                     // the keys C2 hands out for it
        JsonArray family = new JsonArray(), visitors = new JsonArray(), repairs = new JsonArray(), modes = new JsonArray();
        Map<String, JsonArray> zones = new HashMap<>();
    }

    private StubServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("/stub-server-seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("communities"))
            communities.put(s(c.getAsJsonObject(), "communityId"), c.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet())
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        newestVersion = seed.getAsJsonObject("update");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** Starts a server on a free port and points the app at it (the four system properties, and AppConstant itself
     *  in case that class was already initialised in this class loader). */
    public static StubServer startForApp() throws IOException {
        StubServer server = start(0);
        System.setProperty("intercom.cloud.url", server.baseUrl() + "/AppService/");
        System.setProperty("intercom.village.url", server.baseUrl() + "/Village/AppService/");
        System.setProperty("intercom.door.url", server.baseUrl() + "/door/v1.api");
        System.setProperty("intercom.weather.url", server.baseUrl() + "/x3/weather");
        System.setProperty("intercom.update.url", server.baseUrl() + "/update");
        AppConstant.Macro_Cloud_Url = System.getProperty("intercom.cloud.url");
        AppConstant.Macro_Village_Url = System.getProperty("intercom.village.url");
        AppConstant.requestUrlString = System.getProperty("intercom.door.url");
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in servers at " + server.baseUrl() + "; start the app with -Dintercom.cloud.url="
                + server.baseUrl() + "/AppService/ -Dintercom.village.url=" + server.baseUrl() + "/Village/AppService/"
                + " -Dintercom.door.url=" + server.baseUrl() + "/door/v1.api -Dintercom.weather.url=" + server.baseUrl() + "/x3/weather"
                + " -Dintercom.update.url=" + server.baseUrl() + "/update");
    }

    public String hostPort() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + hostPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to this phone (sign-up/reset SMS, a visitor's SMS key, a door-API ident code), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** What the door API keeps for a phone (its passes, scan times, owner password), as JSON text, or null. */
    public synchronized String doorAccount(String phone) {
        JsonObject user = doorUsers.get(phone);
        return user == null ? null : user.toString();
    }

    /** Binds a house (building 4 + unit 2 + room 4 digits) of a community to a phone, waiting for review; returns its houseId. */
    public synchronized String bind(String phone, String communityId, String number) {
        JsonObject c = communities.get(communityId);
        if (c == null || number == null || !number.matches("\\d{10}") || find(phone, communityId, number) != null) return null;
        House h = new House();
        h.tel = phone;
        h.communityId = communityId;
        h.number = number;
        String b = number.substring(0, 4), u = number.substring(4, 6), r = number.substring(6);
        h.info = o("building", b, "doorNum", "01", "house", r, "houseId", String.valueOf(++seq),
                "houseName", b + "幢" + u + "单元" + r + "室", "review", "2", "unit", u);
        for (JsonElement m : seed.getAsJsonArray("securityModes")) {
            JsonObject mode = m.getAsJsonObject().deepCopy();
            mode.addProperty("securityTypeStatus", s(mode, "securityType").equals("1") ? "1" : "0");
            h.modes.add(mode);
            JsonArray zones = seed.getAsJsonArray("securityZones").deepCopy();
            for (JsonElement z : zones) z.getAsJsonObject().addProperty("securityStatus", "0");
            if (!s(mode, "securityType").equals("1")) h.zones.put(s(mode, "securityType"), zones);
        }
        houses.add(h);
        return s(h.info, "houseId");
    }

    /** The property office approves a house that phone applied for; returns its houseId, or null if there is none. */
    public synchronized String approve(String phone, String communityId, String number) {
        return review(phone, communityId, number, "1");
    }

    public synchronized String refuse(String phone, String communityId, String number) {
        return review(phone, communityId, number, "0");
    }

    /** The property office answers in a repair's chat. */
    public synchronized boolean reply(String repairId, String text) {
        JsonObject r = repair(null, repairId);
        if (r == null) return false;
        r.getAsJsonArray("repair").add(o("sender", "0", "dataType", "0", "data", text));
        return true;
    }

    /** The property office marks a repair handled, with who did it and what was done. */
    public synchronized boolean handle(String repairId, String serviceMan, String detail) {
        JsonObject r = repair(null, repairId);
        if (r == null) return false;
        r.add("solveType", j("0"));
        r.add("serviceDate", j(now("yyyy-MM-dd HH:mm")));
        r.add("serviceMan", j(serviceMan));
        r.add("serciceDetail", j(detail));
        return true;
    }

    /** The property office publishes a notice to a community (newest first); returns its cmessageId. */
    public synchronized String publish(String communityId, String title, String content) {
        String id = String.valueOf(++seq);
        communities.get(communityId).getAsJsonArray("notices").asList().add(0, o("cmessageId", id, "title", title,
                "time", now("yyyy-MM-dd HH:mm"), "sender", s(communities.get(communityId), "communityName") + "物业", "cMessageContent", content));
        return id;
    }

    /** The maker publishes a new version of the app on the update server; returns its download address. */
    public synchronized String publishVersion(int versionCode, String versionName) {
        newestVersion = o("versionCode", new JsonPrimitive(versionCode), "versionName", versionName);
        return download(versionName);
    }

    /** The usage events (such as 13, install declined) that the update SDK has reported, in order. */
    public synchronized List<Integer> updateEvents() {
        return new ArrayList<>(updateEvents);
    }

    private String download(String versionName) {
        return baseUrl() + "/update/intercom-" + versionName + ".apk";
    }

    private String review(String phone, String communityId, String number, String review) {
        House h = find(phone, communityId, number);
        if (h == null) return null;
        h.info.addProperty("review", review);
        return s(h.info, "houseId");
    }

    private House find(String phone, String communityId, String number) {
        for (House h : houses)
            if (h.tel.equals(phone) && h.communityId.equals(communityId) && h.number.equals(number)) return h;
        return null;
    }

    private House house(String communityId, String houseId) {
        for (House h : houses)
            if (h.communityId.equals(communityId) && s(h.info, "houseId").equals(houseId)) return h;
        return null;
    }

    private JsonObject repair(House in, String repairId) {
        for (House h : houses)
            for (JsonElement r : h.repairs)
                if ((in == null || in == h) && s(r.getAsJsonObject(), "repairId").equals(repairId)) return r.getAsJsonObject();
        return null;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object answer;
        try {
            JsonObject in = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            synchronized (this) {
                answer = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), in);
            }
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer == null ? env("404", "没有该接口") : answer).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String method, String path, Map<String, String> q, JsonObject in) {
        String rest = path.replaceAll("^/+|/+$", "");
        String[] p = rest.split("/");
        if (p[0].equals("files") && p.length == 2) return files.get(p[1]);
        if (rest.equals("x3/weather")) {
            JsonElement w = seed.getAsJsonObject("weather").get(String.valueOf(q.get("cityid")));
            JsonArray list = new JsonArray();
            list.add(w != null ? w : o("status", "unknown city"));
            return o("HeWeather data service 3.0", list);
        }
        if (rest.equals("door/v1.api") && method.equals("POST")) return door(in);
        if (rest.equals("update/newest")) {
            JsonObject v = newestVersion.deepCopy();
            v.addProperty("downloadUrl", download(s(v, "versionName")));
            return v;
        }
        if (rest.equals("update/events") && method.equals("POST")) {
            for (JsonElement type : in.getAsJsonArray("events")) updateEvents.add(type.getAsInt());
            return o("code", new JsonPrimitive(10000));
        }
        if (p[0].equals("office")) return office(p[p.length - 1], q);
        if (rest.equals("AppService/securityCode") && method.equals("POST")) return securityCode(in);
        if (p[0].equals("AppService") && p.length >= 4 && p[1].equals("tel")) return cloud(p);
        if (!p[0].equals("Village") || p.length < 5 || !p[2].equals("tel") || !p[4].equals("community")) return null;
        String tel = p[3];
        if (p.length == 5 && method.equals("POST")) {          // V1 bind a house
            String number = s(in, "house");
            if (!communities.containsKey(s(in, "communityId"))) return env("1", "社区不存在");
            if (number == null || !number.matches("\\d{10}")) return env("1", "房屋号码格式错误");
            return bind(tel, s(in, "communityId"), number) == null ? env("1", "该房屋已添加")
                    : env("0", "设置成功");
        }
        JsonObject c = p.length > 5 ? communities.get(p[5]) : null;
        if (c == null) return null;
        String sub = String.join("/", Arrays.copyOfRange(p, 6, p.length));
        if (sub.equals("repairType")) return list("repairType", c.getAsJsonArray("repairTypes"));
        if (sub.equals("communityTel")) return list("phone", c.getAsJsonArray("phones"));
        if (sub.startsWith("apply/") && method.equals("POST")) {  // V14, V15 a visitor's key
            House h = house(p[5], s(in, "house"));
            boolean sms = sub.equals("apply/SMS");
            if (h == null) return env(sms ? "1" : "10004", "房屋不存在");
            if (sms && (s(in, "securityCode") == null || s(in, "visitTel") == null)) return env("1", "信息不完整");
            JsonObject v = o("visitor", s(in, "visitor"), "visitorTime", s(in, "visitTime"), "type", sms ? "1" : "2",
                    "sqCode", sms ? s(in, "securityCode") : (s(in, "qrCode") == null ? "" : s(in, "qrCode")));
            v.add(sms ? "visitTel" : "building", j(sms ? s(in, "visitTel") : s(in, "building")));
            if (!sms) v.add("unit", j(s(in, "unit")));
            h.visitors.asList().add(0, v);
            if (sms) codes.put(s(in, "visitTel"), s(in, "securityCode"));
            return sms ? env("0", "已经发送") : env("10002", "申请成功");
        }
        if (p.length < 8 || !p[6].equals("house")) return null;
        House h = house(p[5], p[7]);
        if (h == null) return env("1", "房屋不存在");
        return village(method, String.join("/", Arrays.copyOfRange(p, 8, p.length)), c, h, in);
    }

    private Object cloud(String[] p) {
        String tel = p[2];
        if (p.length == 4 && p[3].equals("community")) {        // C2 the phone's communities and houses
            Map<String, JsonObject> grouped = new LinkedHashMap<>();
            for (House h : houses) {
                if (!h.tel.equals(tel)) continue;
                JsonObject c = communities.get(h.communityId);
                grouped.computeIfAbsent(h.communityId, k -> o("areaCode", s(c, "areaCode"), "communityId", k,
                        "communityImage", baseUrl() + "/files/" + s(c, "communityImage"), "communityName", s(c, "communityName"),
                        "communityNum", s(c, "communityNum"), "houses", new JsonArray()))
                        .getAsJsonArray("houses").add(h.info);
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : grouped.values()) list.add(o("community", c.toString()));
            return env(list.size() == 0 ? "1" : "0", list.size() == 0 ? "暂无数据" : "获取数据成功", o("communitys", list));
        }
        if (p.length == 6 && p[3].equals("communityId") && p[5].equals("ip"))   // C3
            return communities.containsKey(p[4]) ? env("0", "获取数据成功", o("communityIP", hostPort()))
                    : env("1", "暂无数据");
        if (p.length == 11 && p[3].equals("province")) {       // C4 communities of a town
            JsonArray list = new JsonArray();
            for (JsonObject c : communities.values())
                if (s(c, "province").equals(p[4]) && s(c, "city").equals(p[6]) && s(c, "county").equals(p[8]) && s(c, "town").equals(p[10]))
                    list.add(o("communityName", s(c, "communityName"), "communityId", s(c, "communityId"), "communityIP", hostPort()));
            return list.size() == 0 ? env("1", "暂无数据", list) : env("0", "获取数据成功", list);
        }
        return null;
    }

    /** What the seed keeps under that name for the house ("communityId/house number"); none, an empty list. */
    private JsonArray ofHouse(String name, House h) {
        JsonElement list = seed.getAsJsonObject(name).get(h.communityId + "/" + h.number);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private Object village(String method, String sub, JsonObject c, House h, JsonObject in) {
        Matcher page = PAGE.matcher(sub);
        String what = page.find() ? sub.substring(0, page.start()) : sub;
        if (method.equals("GET") && what.equals("cMessage/")) return list("cmessages", page(c.getAsJsonArray("notices"), page));
        if (method.equals("GET") && what.startsWith("cMessage/")) {
            for (JsonElement n : c.getAsJsonArray("notices"))
                if (s(n.getAsJsonObject(), "cmessageId").equals(what.substring(9)))
                    return env("0", "获取数据成功", o("cMessageContent", s(n.getAsJsonObject(), "cMessageContent")));
            return env("1", "暂无数据");
        }
        if (what.equals("alarm/")) return list("alarm", page(ofHouse("alarms", h), page));
        if (what.equals("call/")) {
            JsonArray calls = ofHouse("calls", h).deepCopy();
            for (JsonElement e : calls)
                e.getAsJsonObject().addProperty("vistorImage", baseUrl() + "/files/" + s(e.getAsJsonObject(), "vistorImage"));
            return list("call", page(calls, page));
        }
        if (what.equals("visitor/")) return list("visitors", page(h.visitors, page));
        if (what.equals("repair/response/")) return list("repairs", page(h.repairs, page));
        if (what.equals("repairHistory/")) return list("history", page(h.repairs, page));
        if (what.equals("repair") && method.equals("POST")) return postRepair(c, h, in);
        if (what.matches("repairId/[^/]+/repairHistory")) {
            JsonObject r = repair(h, what.split("/")[1]);
            return r == null ? env("1", "暂无数据") : env("0", "获取数据成功", o("serviceDate", s(r, "serviceDate"),
                    "date", s(r, "date"), "serviceMan", s(r, "serviceMan"), "serciceDetail", s(r, "serciceDetail")));
        }
        if (what.equals("security")) return list("security", h.modes);
        if (what.matches("security/securityType/[1-4]")) {
            String n = what.substring(what.length() - 1);
            if (method.equals("GET")) return list("security", h.zones.getOrDefault(n, new JsonArray()));
            if (in.has("securityAreaId")) {                       // V11 (b) switch or rename a zone
                for (JsonElement z : h.zones.getOrDefault(n, new JsonArray()))
                    if (s(z.getAsJsonObject(), "securityAreaId").equals(s(in, "securityAreaId"))) {
                        if (s(in, "securityArea") != null) z.getAsJsonObject().addProperty("securityArea", s(in, "securityArea"));
                        if (s(in, "securityStatus") != null) z.getAsJsonObject().addProperty("securityStatus", s(in, "securityStatus"));
                        return env("10004", "设置成功");
                    }
                return env("1", "防区不存在");
            }
            if (!"1".equals(s(in, "securityTypeStatus"))) return env("1", "参数错误");
            for (JsonElement m : h.modes)                         // V11 (a) switch the mode
                m.getAsJsonObject().addProperty("securityTypeStatus", s(m.getAsJsonObject(), "securityType").equals(n) ? "1" : "0");
            return env("10004", "设置成功");
        }
        if (what.equals("family") && method.equals("GET")) return list("familys", h.family);
        if (what.equals("family") && method.equals("POST")) {
            if (s(in, "name") == null || s(in, "aTel") == null) return env("1", "信息不完整");
            for (JsonElement f : h.family)
                if (s(f.getAsJsonObject(), "tel").equals(s(in, "aTel"))) return env("1", "该成员已存在");
            h.family.add(o("familyId", String.valueOf(++seq), "name", s(in, "name"), "tel", s(in, "aTel"),
                    "password", s(in, "password") == null ? "" : s(in, "password")));
            return env("0", "添加成功");
        }
        if (what.startsWith("family/")) {
            for (int i = 0; i < h.family.size(); i++) {
                JsonObject f = h.family.get(i).getAsJsonObject();
                if (!s(f, "familyId").equals(what.substring(7))) continue;
                if (method.equals("DELETE")) {
                    h.family.remove(i);
                    return env("0", "删除成功");
                }
                for (String k : new String[]{"name", "password"}) if (s(in, k) != null) f.addProperty(k, s(in, k));
                if (s(in, "aTel") != null) f.addProperty("tel", s(in, "aTel"));
                return env("0", "更新成功");
            }
            return env("1", "成员不存在");
        }
        return null;
    }

    /** V6: repairId -1 opens a repair; any other id adds the owner's chat line (text, or a base64 PNG kept as a file). */
    private JsonObject postRepair(JsonObject c, House h, JsonObject in) {
        String id = s(in, "repairId");
        if ("-1".equals(id)) {
            String type = s(in, "repairTypeName");
            boolean known = false;
            for (JsonElement t : c.getAsJsonArray("repairTypes"))
                known |= s(t.getAsJsonObject(), "repairTypeName").equals(type);
            if (!known) return env("10004", "没有该报修类型");
            id = String.valueOf(++seq);
            h.repairs.asList().add(0, o("repairId", id, "date", now("yyyy-MM-dd HH:mm"), "repairTypeName", type, "solveType", "1",
                    "serviceDate", "", "serviceMan", "", "serciceDetail", "", "repair", new JsonArray()));
            return env("10002", "报修成功", o("repairId", id));
        }
        JsonObject r = repair(h, id);
        String data = s(in, "data");
        if (r == null || data == null || data.isEmpty()) return env("10004", r == null ? "报修单不存在" : "内容为空");
        if ("1".equals(s(in, "dataType"))) {
            String name = "repair-" + id + "-" + (++seq) + ".png";
            try {
                files.put(name, Base64.getMimeDecoder().decode(data));
            } catch (IllegalArgumentException e) {
                return env("10004", "图片无法解码");
            }
            data = baseUrl() + "/files/" + name;
        }
        r.getAsJsonArray("repair").add(o("sender", "1", "dataType", "1".equals(s(in, "dataType")) ? "1" : "0", "data", data));
        return env("上传成功", "上传成功", o("repairId", id));
    }

    /** §4 door API: one URL, the method named by "method", its arguments a JSON string under "data". */
    private JsonObject door(JsonObject in) {
        String method = s(in, "method");
        JsonElement raw = in.get("data");
        JsonObject d = raw == null ? new JsonObject()
                : raw.isJsonObject() ? raw.getAsJsonObject() : JsonParser.parseString(raw.getAsString()).getAsJsonObject();
        String phone = s(d, "phone");
        if ("DelDoorPass".equals(method)) {
            for (JsonObject user : doorUsers.values()) {
                JsonArray passes = user.getAsJsonArray("passes");
                for (int i = 0; i < passes.size(); i++)
                    if (s(passes.get(i).getAsJsonObject(), "id").equals(s(d, "id"))) {
                        passes.remove(i);
                        return o("code", "0", "message", "ok");
                    }
            }
            return o("code", "-1", "message", "没有该密钥");
        }
        if (phone == null || phone.isEmpty()) return o("code", "-1", "message", "手机号码为空");
        JsonObject user = doorUsers.computeIfAbsent(phone, k -> o("passes", new JsonArray()));
        switch (String.valueOf(method)) {
            case "AddKey":
                user.getAsJsonArray("passes").add(o("id", String.valueOf(++seq), "phone", phone,
                        "key_bluetooth", s(d, "key_bluetooth"), "validdate", s(d, "validdate")));
                return o("code", "0", "message", "ok");
            case "AddQc": {
                String valid;
                try {
                    valid = "1".equals(s(d, "qctype")) ? now("yyyy/MM/dd") + " 23:59:59" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                            .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(d, "validdate")));
                } catch (Exception e) {
                    return o("code", "-1", "message", "有效期格式错误");
                }
                JsonObject qc = o("createTime", now("yyyy/MM/dd HH:mm:ss"), "validDate", valid,
                        "qcContent", String.format("%016X", random.nextLong()));
                JsonObject pass = qc.deepCopy();
                for (String k : new String[]{"phone", "key_bluetooth", "qctype", "validdate"}) pass.add(k, j(s(d, k)));
                pass.addProperty("id", String.valueOf(++seq));
                user.getAsJsonArray("passes").add(pass);
                return o("code", "0", "message", "ok", "data", qc.toString());
            }
            case "UpdateScanTime":
                if (s(d, "scantime") == null || s(d, "scanwaittime") == null) return o("code", "-1", "message", "参数不完整");
                user.addProperty("scantime", s(d, "scantime"));
                user.addProperty("scanwaittime", s(d, "scanwaittime"));
                return o("code", "0", "message", "ok");
            case "GetIdentCode":
                codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                user.addProperty("identcode", codes.get(phone));
                return o("code", "0", "message", "ok");
            case "UpdateOwnerPass":
                if (!user.has("identcode") || !s(user, "identcode").equals(s(d, "identcode")))
                    return o("code", "-1", "message", "验证码错误");
                if (s(d, "newpass") == null || s(d, "newpass").isEmpty()) return o("code", "-1", "message", "密码为空");
                user.addProperty("password", s(d, "newpass"));
                user.remove("identcode");
                return o("code", "0", "message", "ok");
            default:
                return o("code", "-1", "message", "没有该方法");
        }
    }

    /** GET /office/{approve|refuse|reply|handle|publish|publishVersion|code}?...: the property office's acts, for a server run on its own. */
    private JsonObject office(String act, Map<String, String> q) {
        Object done = act.equals("approve") ? approve(q.get("tel"), q.get("communityId"), q.get("house"))
                : act.equals("refuse") ? refuse(q.get("tel"), q.get("communityId"), q.get("house"))
                : act.equals("reply") ? (Object) (reply(q.get("repairId"), q.get("text")) ? "ok" : null)
                : act.equals("handle") ? (Object) (handle(q.get("repairId"), q.get("serviceMan"), q.get("detail")) ? "ok" : null)
                : act.equals("publish") ? publish(q.get("communityId"), q.get("title"), q.get("content"))
                : act.equals("publishVersion") ? publishVersion(Integer.parseInt(q.get("versionCode")), q.get("versionName"))
                : act.equals("code") ? lastCode(q.get("tel")) : null;
        return done == null ? env("1", "没有找到") : env("0", "ok", o("result", String.valueOf(done)));
    }

    /** C1: a sign-up or reset code sent to the phone (and handed back, as the app checks it itself). */
    private JsonObject securityCode(JsonObject in) {
        String tel = s(in, "tel");
        if (tel == null || tel.isEmpty()) return env("1", "手机号码为空");
        codes.put(tel, String.valueOf(100000 + random.nextInt(900000)));
        return env("0", "验证码已发送", o("securityCode", codes.get(tel)));
    }

    private static JsonArray page(JsonArray all, Matcher m) {
        int page = Integer.parseInt(m.group(1)), size = Integer.parseInt(m.group(2));
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), page * size + size); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject list(String key, JsonArray items) {
        return env("0", "获取数据成功", o(key, items));
    }

    private static JsonObject env(String code, String message) {
        return env(code, message, new JsonObject());
    }

    private static JsonObject env(String code, String message, JsonElement info) {
        return o("code", code, "message", message, "info", info);
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : j((String) kv[i + 1]));
        return o;
    }

    private static JsonElement j(String v) {
        return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v);
    }

    /** A value as text (numbers too), or null when absent. */
    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&"))
                q.put(URLDecoder.decode(kv.replaceAll("=.*", ""), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.contains("=") ? kv.substring(kv.indexOf('=') + 1) : "", StandardCharsets.UTF_8));
        return q;
    }
}
