// Stand-in for the app's fleet backend: the JSON "servlet" calls (Eup_*_SOAP), the SOAP 1.2 service
// Soap_App.asmx, the Retrofit cloud-DVR GET, the web pages under /app/, DVR media and snapshots.
// Every reply is computed from this instance's copy of fleet.json; only 127.0.0.1 is served.
package stubs.backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class BackendServer {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern REL = Pattern.compile("@(-?\\d+)(?:d (.+)|m)"), COOKIE = Pattern.compile("ASP\\.NET_SessionId=([\\w-]+)");
    static final Gson G = new Gson();
    private final HttpServer http;
    private final JsonObject db;
    // servlet SESSION_ID, SOAP SID and SOAP cookie -> customer (an empty object: cookie not logged in)
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    static class Fail extends RuntimeException { Fail(String m) { super(m); } }

    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }

    private BackendServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("fleet.json"), StandardCharsets.UTF_8)) {
            db = prep(JsonParser.parseReader(r)).getAsJsonObject();
        }
        db.getAsJsonObject("defaults").entrySet().forEach(d -> rows(d.getKey()).forEach(o -> d.getValue().getAsJsonObject().entrySet()
                .forEach(e -> { if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy()); })));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; }));
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }
    /** This instance's live data (what the app saved is visible here). */
    public JsonObject data() { return db; }

    public static void main(String[] a) throws Exception {
        System.out.println("backend stand-in at " + start(a.length > 0 ? Integer.parseInt(a[0]) : 8088).baseUrl());
        new CountDownLatch(1).await();
    }

    // "cols"/"rows" tables become arrays of objects; "@-1d 08:00:00" / "@-5m" become times relative to now.
    static JsonElement prep(JsonElement e) {
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(prep(x))); return a; }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject(), r = new JsonObject();
            if (!o.has("cols")) { o.entrySet().forEach(m -> r.add(m.getKey(), prep(m.getValue()))); return r; }
            JsonArray a = new JsonArray(), c = o.getAsJsonArray("cols");
            for (JsonElement row : o.getAsJsonArray("rows")) {
                JsonObject t = new JsonObject();
                for (int i = 0; i < c.size(); i++) t.add(c.get(i).getAsString(), prep(row.getAsJsonArray().get(i)));
                a.add(t);
            }
            return a;
        }
        Matcher m = REL.matcher(e.isJsonPrimitive() ? e.getAsString() : "");
        if (!m.matches()) return e;
        long n = Long.parseLong(m.group(1));
        return new JsonPrimitive(m.group(2) == null ? LocalDateTime.now().plusMinutes(n).withNano(0).format(F) : LocalDate.now().plusDays(n) + " " + m.group(2));
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String p = x.getRequestURI().getPath(), lp = p.toLowerCase(), body = read(x.getRequestBody());
            if (p.matches("/Eup_\\w+_SOAP/Eup_\\w+_SOAP")) {
                String q = param(x.getRequestURI().getRawQuery());
                send(x, "application/json; charset=utf-8", servlet(JsonParser.parseString(q != null ? q : param(body)).getAsJsonObject()));
            } else if (lp.endsWith(".asmx")) soap(x, body);
            else if (p.startsWith("/app/")) send(x, "text/html; charset=utf-8", "<html><body><h1>" + p + "</h1></body></html>");
            else if (p.startsWith("/media/")) send(x, "video/mp4", p.endsWith(".m3u8") ? "#EXTM3U\n#EXT-X-ENDLIST\n" : "stub media " + p);
            else if (lp.endsWith(".jpg") || lp.endsWith(".png")) send(x, 200, "image/png", Base64.getDecoder().decode(PNG));
            else send(x, 404, "text/plain", "not found".getBytes());
        } catch (Exception e) {
            send(x, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }

    static String param(String s) throws UnsupportedEncodingException {
        if (s != null) for (String kv : s.split("&")) if (kv.startsWith("Param=")) return URLDecoder.decode(kv.substring(6), "UTF-8");
        return null;
    }

    private void send(HttpExchange x, String type, String text) throws IOException {
        StringBuilder b = new StringBuilder();
        for (char ch : text.replace("$BASE", baseUrl()).replace("$HOST", "127.0.0.1:" + port()).replace("$PNG", PNG).toCharArray())
            b.append(ch < 128 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch)); // JSON escapes: no charset guesswork
        send(x, 200, type, b.toString().getBytes(StandardCharsets.US_ASCII));
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    // ---- JSON "servlet" calls: {"status":"1","result":"[...]","SESSION_ID":..} or {"status":"0","error":..}
    private synchronized String servlet(JsonObject q) {
        String m = s(q, "MethodName"), sid = s(q, "SESSION_ID");
        JsonObject r = new JsonObject();
        try {
            JsonObject c = null;
            if (m.equals("Login")) sessions.put(sid = UUID.randomUUID().toString(), c = login(q));
            else if (!m.equals("Version") && (c = who(q, sessions.get(sid))) == null) throw new Fail("Session Timeout");
            JsonArray a = call(m, q, c);
            r.addProperty("status", "1");
            if (m.equals("GetPlaybackCloudDvrDownloadURL")) r.add("result", a); else r.addProperty("result", a.toString());
            if (!sid.isEmpty()) r.addProperty("SESSION_ID", sid);
        } catch (Fail f) {
            r.addProperty("status", "0");
            r.addProperty("error", f.getMessage());
        }
        return r.toString();
    }

    private JsonArray call(String m, JsonObject q, JsonObject c) {
        String u = s(q, "Car_Unicode"), team = s(q, "Team_ID");
        switch (m) {
            case "Version": return one("HostName", "127.0.0.1");
            case "Login": return arr(Stream.of(pick(c, "Cust_IMID", "Cust_ID", "Team_ID", "Cust_Name", "Cust_Disable", "Cust_CloseAd", "Cust_PID", "Cust_EupMsg", "Cust_Msg", "Tr_ID")));
            case "GetCustomerSetting": return one("Cust_Option", f(c, "Cust_Option"));
            case "GetLimitQuerySetting": return arr(Stream.of(fe(c, "limit")).filter(Objects::nonNull));
            case "GetCarData": case "GetCarTempertureIO": return arr(cars(c, team));
            case "GetAllSubCustInfo": return arr(rows("customers").filter(o -> s(o, "Cust_PID").equals(s(main(c), "Cust_ID")) && (c == main(c) || o == c))
                    .map(o -> pick(o, "Team_ID", "Cust_ID", "Cust_Name", "Cust_IMID")));
            case "GetChannelInfo": return arr(rows("cameras").filter(o -> ids(cars(c, team)).contains(s(o, "Car_Unicode"))));
            case "Get3GDVRDeviceInfo": return arr(rows("dvr").filter(o -> ids(cars(c, team)).contains(s(o, "Car_Unicode"))));
            case "GetLocTarget": return arr(rows("places").filter(o -> s(o, "Cust_ID").equals(s(main(c), "Cust_ID"))));
            case "GetForbiddenLineData": return arr(rows("lines").filter(o -> s(o, "ID").equals(s(q, "Line_ID"))));
            case "GetCarStatus": return arr(cars(c, team).filter(o -> u.isEmpty() || ids(Stream.of(o)).contains(u)).map(o -> status(s(o, "Car_Unicode"))));
            case "GetHistoryTrack": return arr(track(s(car(c, u), "Car_Unicode"), q));
            case "GetCarTodayStatis": {
                String d = LocalDate.now().toString(), id = s(car(c, u), "Car_Unicode");
                JsonObject day = obj("StartTime", d + " 00:00:00", "EndTime", d + " 23:59:59");
                List<JsonObject> t = track(id, day).collect(Collectors.toList()), e = ev(id, day);
                return one("Normal", count(t, "CarStatus", "0"), "TurnOff", count(t, "CarStatus", "3"), "Stay_Long", count(e, "Kind", "stay"),
                        "Over_Speed", count(e, "Kind", "speed"), "TotalMiles", fmt(km(t)));
            }
            case "GetAllAbnormalStatis": return arr(cars(c, team).map(o -> {
                List<JsonObject> e = ev(s(o, "Car_Unicode"), q);
                return e.isEmpty() ? null : obj("Car_Unicode", s(o, "Car_Unicode"), "Total", "" + e.size(), "OverSpeedCount", count(e, "Kind", "speed"),
                        "TmpAbnormalCount", count(e, "Kind", "temp"), "StayTooLongCount", count(e, "Kind", "stay"));
            }).filter(Objects::nonNull));
            case "GetAllAbnormalDetail": return arr(cars(c, team).filter(o -> !ids(cars(c, team)).contains(u) || ids(Stream.of(o)).contains(u)).map(o -> {
                List<JsonObject> e = ev(s(o, "Car_Unicode"), q);
                return e.isEmpty() ? null : obj("Car_Unicode", s(o, "Car_Unicode"), "OverSpeedList", kind(e, "speed"), "StayTooLongList", kind(e, "stay"),
                        "TemperatureAbnormalList", kind(e, "temp"));
            }).filter(Objects::nonNull));
            case "GetAbnormalEventNotCloseExist": {
                Set<String> ids = ids(cars(c, ""));
                return one("exist", rows("events").anyMatch(e -> ids.contains(s(e, "Car_Unicode")) && !e.get("Closed").getAsBoolean()));
            }
            case "GetMileStatis": return arr(cars(c, team).filter(o -> u.isEmpty() || u.equals("ALL") || ids(Stream.of(o)).contains(u)).map(o -> {
                double km = km(track(s(o, "Car_Unicode"), q).collect(Collectors.toList())), l = km / o.get("KmPerL").getAsDouble();
                JsonArray p = db.getAsJsonArray("oilPrice");
                int t = q.has("OilType") ? Math.max(0, Math.min(q.get("OilType").getAsInt(), p.size() - 1)) : 0;
                return obj("Car_Unicode", s(o, "Car_Unicode"), "Miles", km, "StartTime", s(q, "StartTime"), "EndTime", s(q, "EndTime"),
                        "Fuel_Consumption", fmt(l), "FuelCost", fmt(l * p.get(t).getAsDouble()));
            }));
            case "GetPaymentInfo": case "GetPaymentPaidList":
                return arr(bills(c).filter(o -> o.get("IsPaid").getAsBoolean() == m.equals("GetPaymentPaidList")));
            case "UpdatePaymentStatus": {
                List<String> ids = new ArrayList<>();
                q.getAsJsonArray("QUID").forEach(e -> ids.add(e.getAsString()));
                List<JsonObject> hit = bills(c).filter(o -> ids.contains(s(o, "QUID"))).collect(Collectors.toList());
                hit.forEach(o -> { o.addProperty("IsPaid", true); o.addProperty("CollectDate", norm(s(q, "PayDate"))); o.add("PayType", q.get("PayType")); });
                return one("UpdateResult", hit.isEmpty() ? "FAIL" : "SUCCESS");
            }
            case "UpdateCustomerCustNamePw":
                if (!s(c, "Password").equals(s(q, "Cust_PW"))) throw new Fail("Password Error");
                c.addProperty("Password", s(q, "New_PW"));
                if (!s(q, "New_Name").isEmpty()) c.addProperty("Cust_Name", s(q, "New_Name"));
                return new JsonArray();
            case "GetCheckPaymentPassword": return one("Status", f(c, "Cust_BillingPW").equals(s(q, "Cust_BillingPW")));
            case "UpdatePaymentPassword": main(c).addProperty("Cust_BillingPW", s(q, "Cust_BillingPW")); return one("Status", true);
            case "InsertCustBrowseRecord": store("browse", q); return new JsonArray();
            case "InsertComd": store("comds", q); return one("InsertResult", "SUCCESS");
            case "AddCustService": store("services", q); return one("UpdateStatus", "SUCCESS");
            case "UpdateNoticeRemindForApp": case "UpdateNoticeSettingForApp": {
                JsonObject n = rows("notices").filter(o -> s(o, "DeviceID").equals(s(q, "DeviceID"))).findFirst().orElseGet(() -> store("notices", new JsonObject()));
                store(null, q).entrySet().forEach(e -> n.add(e.getKey(), e.getValue()));
                return one("UpdateStatus", "SUCCESS");
            }
            case "GetBonusInfo": {
                String d = norm(s(q, "Date"));
                return one("Count", rows("bonusNews").filter(o -> s(o, "Date").compareTo(d) > 0).count(),
                        "IsIntroduced", rows("comds").anyMatch(o -> s(o, "Cust_IMID").equals(f(c, "Cust_IMID"))));
            }
            case "GetProductNotice": {
                JsonObject p = rows("products").reduce((a, b) -> b).orElseThrow(() -> new Fail("No Product")).deepCopy();
                p.add("Product_ID", p.get("ProductID"));
                p.add("ImageApp_ID", p.get("ProductAppPictureID"));
                return arr(Stream.of(p));
            }
            case "GetProductRecommend": return arr(rows("products"));
            case "GetProductImage": return arr(rows("pictures").filter(o -> s(o, "PictureID").equals(s(q, "PictureID"))));
            case "GetDVR_HSStream": {
                car(c, u);
                String ch = s(q, "Channel");
                if (!s(q, "DVR_Type").equals("5108"))
                    return one("channel", arr(Stream.of(obj("rtmp_uri", "rtmp://$HOST/live/" + u + "_" + ch, "HLS", "$BASE/media/live_" + u + "_" + ch + ".m3u8"))));
                JsonObject o = new JsonObject();
                for (String k : (ch + "," + s(q, "CamerbMapping")).split(",")) if (!k.isEmpty()) o.addProperty(k, "rtsp://$HOST/live/" + u + "/" + k);
                return one("channel", o);
            }
            case "GetCloudDvrDownloadList": return one("DownloadList", arr(clips(c, u).filter(o -> span(s(o, "StartTime"), s(o, "EndTime"), q))));
            case "GetCloudDvrPlayURL": {
                JsonObject k = clip(c, u, s(q, "NEWKEY"));
                return one("Status", "OK", "Message", "", "VideoURL", media(k, ".mp4"), "AudioURL", media(k, ".aac"));
            }
            case "GetCloudDvrDownloadURL": {
                List<JsonObject> k = new ArrayList<>();
                q.getAsJsonArray("FileList").forEach(e -> k.add(clip(c, u, s(e.getAsJsonObject(), "KEY1"))));
                return arr(k.stream().map(o -> obj("AV_Status", "READY", "Status", "OK", "Message", "", "AV_URL", media(o, ".mp4"))));
            }
            case "GetPlaybackCloudDvrDownloadURL": {
                LocalDateTime a = t(s(q, "StartTime")).plusSeconds(q.get("SEEK").getAsLong()), b = a.plusSeconds(q.get("DURATION").getAsLong());
                int n = q.get("ChannelNum").getAsInt();
                return arr(clips(c, u).filter(o -> {
                    int h = o.get("Channel").getAsInt();
                    return (n == -1 ? h <= 4 : n == -2 ? h > 4 : h == n) && t(s(o, "StartTime")).isBefore(b) && t(s(o, "EndTime")).isAfter(a);
                }).map(o -> { // the clips' times come back in UTC: the app (at UTC+8) adds the 8 h back
                    LocalDateTime cs = t(s(o, "StartTime")), ce = t(s(o, "EndTime")), from = cs.isAfter(a) ? cs : a, to = ce.isBefore(b) ? ce : b;
                    return obj("FileID", o.get("FileID"), "FileIDStr", s(o, "FileID"), "StartTime", cs.minusHours(8).format(F), "EndTime", ce.minusHours(8).format(F),
                            "FileName", s(o, "KEY1") + ".mp4", "Channel", o.get("Channel"), "HasAudio", o.get("HasAudio"), "AvUrl", media(o, ".mp4"),
                            "Seek", Duration.between(cs, from).getSeconds(), "Duration", Duration.between(from, to).getSeconds(), "AvStatus", "READY", "KEY1", s(o, "KEY1"));
                }));
            }
            default: throw new Fail("Method Not Exist");
        }
    }

    // ---- SOAP 1.2: <METHOD xmlns=ns><param>v</param>..</METHOD> -> <METHODResult>{"status":"OK","results":"[..]"}</METHODResult>
    private void soap(HttpExchange x, String body) throws Exception {
        DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
        df.setNamespaceAware(true);
        Node n = df.newDocumentBuilder().parse(new InputSource(new StringReader(body))).getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
        while (n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
        String m = n.getLocalName(), r;
        JsonObject q = new JsonObject();
        for (Node k = n.getFirstChild(); k != null; k = k.getNextSibling())
            if (k.getNodeType() == Node.ELEMENT_NODE) q.addProperty(k.getLocalName(), k.getTextContent());
        Matcher ck = COOKIE.matcher(String.valueOf(x.getRequestHeaders().getFirst("Cookie")));
        String cookie = ck.find() && sessions.containsKey(ck.group(1)) ? ck.group(1) : null;
        if (cookie == null) {
            sessions.put(cookie = UUID.randomUUID().toString(), new JsonObject());
            // The JDK would send "Set-cookie"; WebService_Main matches only "Set-Cookie"/"set-cookie", so the line is written here.
            Headers h = x.getResponseHeaders();
            h.add("X-Stub", "1");
            h.get("X-Stub").set(0, "1\r\nSet-Cookie: ASP.NET_SessionId=" + cookie + "; path=/; HttpOnly");
        }
        try { r = ws(m, q, cookie); } catch (Fail f) { r = obj("status", f.getMessage()).toString(); }
        send(x, "application/soap+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body><" + m
                + "Response xmlns=\"http://soapserver.example/CTMSSOAP/\"><" + m + "Result>" + r.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + m + "Result></" + m + "Response></soap12:Body></soap12:Envelope>");
    }

    private synchronized String ws(String m, JsonObject q, String cookie) {
        JsonObject c = sessions.get(s(q, "SID"));
        if (c == null || !c.has("Cust_ID")) c = sessions.get(cookie);
        if (!c.has("Cust_ID")) c = who(q, null);
        if (m.equals("wsLogin") || m.equals("wsLoginApp")) {
            c = login(m.equals("wsLogin") ? q : JsonParser.parseString(s(q, "login")).getAsJsonObject());
            String sid = UUID.randomUUID().toString();
            sessions.put(sid, c);
            sessions.put(cookie, c);
            JsonObject o = pick(c, "Team_ID", "Cust_ID", "Cust_IMID", "Cust_Name", "Version", "Cust_CloseAd", "Type", "Cust_Msg", "Cust_EupMsg");
            o.addProperty("SID", sid);
            o.add("Options", fe(c, "Cust_Option"));
            return ok(m.substring(2), arr(Stream.of(o)));
        }
        if (m.equals("wsGetCarStatusImage")) return ok("GetCarStatusImage", db.get("carStatusImage"));
        if (c == null) throw new Fail("SESSIONTIMEOUT");
        JsonObject cu = c;
        switch (m) {
            case "wsGetCarData_custid": return ok("GetCarData", arr(cars(c, s(q, "Team_ID")).map(o -> {
                String d = s(o, "DVR_Type");
                return obj("Car_NumDriver", s(o, "Car_Number") + "," + s(o, "Car_Driver"), "CM_Unicode", s(o, "Car_Unicode"), "Car_Style", s(o, "Car_Style"),
                        "Car_DriverTel", s(o, "Car_DriverTel"), "Car_DriverTel2", s(o, "Car_DriverTel2"), "DVR_Type", d, "Car_3GDVRID", s(o, "Car_3GDVRID"),
                        "PlayerType", d.equals("false") ? "0" : d.equals("5004") ? "1" : d.startsWith("9") ? "2" : "3", "LT_ID", s(o, "LocAreaID_Main"));
            })));
            case "wsGetAllLocArea": return ok("GetAllLocArea", arr(rows("areas").filter(o -> s(o, "Cust_ID").equals(s(main(cu), "Cust_ID")))));
            case "wsGetRangeLocArea": return ok("GetRangeLocArea", arr(rows("areas").filter(o -> s(o, "Cust_ID").equals(s(main(cu), "Cust_ID"))
                    && within(o, "GISX", q, "NE_GISX", "SE_GISX") && within(o, "GISY", q, "NW_GISY", "SW_GISY"))));
            case "wsGetAppGCMCustSet": return ok("GetAppGCMCustSet", arr(Stream.of(fe(c, "gcm"))));
            case "wsSetAppGCMCustSet":
                c.add("gcm", obj("UnusualOptions", s(q, "UnusualOptions"), "TimeRemind", s(q, "TimeRemind")));
                return ok(null, null);
            default: throw new Fail("NODATA");
        }
    }

    private String ok(String key, JsonElement v) {
        if (v != null && v.isJsonArray() && v.getAsJsonArray().size() == 0) throw new Fail("NODATA");
        JsonObject r = new JsonObject();
        if (key != null) r.addProperty(key, v.isJsonPrimitive() ? v.getAsString() : v.toString());
        return obj("status", "OK", "results", "[" + r + "]").toString();
    }

    // ---- data helpers
    private Stream<JsonObject> rows(String t) {
        return StreamSupport.stream(db.getAsJsonArray(t).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private JsonObject login(JsonObject q) {
        JsonObject c = rows("customers").filter(o -> s(o, "CoName").equalsIgnoreCase(s(q, "CoName")) && s(o, "Account").equalsIgnoreCase(s(q, "Account")))
                .findFirst().orElseThrow(() -> new Fail("Account Not Exist"));
        if (!s(c, "Password").equals(s(q, "Password"))) throw new Fail("Password Error");
        if (fe(c, "Expired").getAsBoolean()) throw new Fail("Account Expired");
        return c;
    }

    // The session's customer, else the one the request's identity fields name.
    private JsonObject who(JsonObject q, JsonObject c) {
        if (c != null && c.has("Cust_ID")) return c;
        return rows("customers").filter(o -> is(q, "Cust_ID", s(o, "Cust_ID")) || is(q, "Cust_IMID", f(o, "Cust_IMID")) || is(q, "Cust_ID", f(o, "Cust_IMID"))
                || is(q, "Team_ID", s(o, "Team_ID")) || is(q, "team_ID", s(o, "Team_ID"))).findFirst().orElse(null);
    }

    private JsonObject main(JsonObject c) {
        return s(c, "Cust_PID").isEmpty() ? c : rows("customers").filter(o -> s(o, "Cust_ID").equals(s(c, "Cust_PID"))).findFirst().orElse(c);
    }

    // A customer field: its own, else its main account's, else custDefaults.
    private JsonElement fe(JsonObject c, String k) {
        return c.has(k) ? c.get(k) : main(c).has(k) ? main(c).get(k) : db.getAsJsonObject("custDefaults").get(k);
    }

    private String f(JsonObject c, String k) { JsonElement e = fe(c, k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

    private JsonObject pick(JsonObject c, String... ks) {
        JsonObject o = new JsonObject();
        for (String k : ks) o.add(k, fe(c, k));
        return o;
    }

    // A main account sees all its cars, a sub-account its team's; a team other than the main one narrows that.
    private Stream<JsonObject> cars(JsonObject c, String team) {
        JsonObject m = main(c);
        return rows("cars").filter(o -> s(o, "Cust_ID").equals(s(m, "Cust_ID")) && (c == m || s(o, "Team_ID").equals(s(c, "Team_ID")))
                && (team.isEmpty() || team.equals("null") || team.equals(s(m, "Team_ID")) || s(o, "Team_ID").equals(team)));
    }

    private JsonObject car(JsonObject c, String u) {
        return cars(c, "").filter(o -> ids(Stream.of(o)).contains(u)).findFirst().orElseThrow(() -> new Fail("Car Not Exist"));
    }

    static Set<String> ids(Stream<JsonObject> cars) {
        return cars.flatMap(o -> Stream.of(s(o, "Car_Unicode"), s(o, "Dvr_Unicode"))).filter(v -> !v.isEmpty()).collect(Collectors.toSet());
    }

    private JsonObject status(String u) {
        JsonObject o = rows("status").filter(x -> s(x, "Car_Unicode").equals(u)).findFirst().orElseThrow(() -> new Fail("No Status")).deepCopy();
        long n = Duration.between(t(s(o, "StatusSince")), LocalDateTime.now()).toMinutes();
        JsonObject l = db.getAsJsonObject("labels");
        o.addProperty("StatusKeepTime", (n >= 60 ? n / 60 + " " + s(l, "onehour") + " " : "") + n % 60 + " " + s(l, "minutes"));
        return o;
    }

    private Stream<JsonObject> track(String u, JsonObject q) {
        return rows("tracks").filter(o -> s(o, "Car_Unicode").equals(u) && span(s(o, "Log_DTime"), s(o, "Log_DTime"), q));
    }

    private List<JsonObject> ev(String u, JsonObject q) {
        return rows("events").filter(o -> s(o, "Car_Unicode").equals(u) && span(s(o, "Time"), s(o, "Time"), q)).collect(Collectors.toList());
    }

    static JsonArray kind(List<JsonObject> e, String k) { return arr(e.stream().filter(o -> s(o, "Kind").equals(k))); }

    static String count(List<JsonObject> l, String k, String v) { return "" + l.stream().filter(o -> s(o, k).equals(v)).count(); }

    static double km(List<JsonObject> t) {
        return t.isEmpty() ? 0 : Math.round(10 * (Double.parseDouble(s(t.get(t.size() - 1), "Mile")) - Double.parseDouble(s(t.get(0), "Mile")))) / 10.0;
    }

    private Stream<JsonObject> bills(JsonObject c) { return rows("bills").filter(o -> s(o, "Cust_IMID").equals(f(c, "Cust_IMID"))); }

    private Stream<JsonObject> clips(JsonObject c, String u) {
        Set<String> ids = ids(Stream.of(car(c, u)));
        return rows("clips").filter(o -> ids.contains(s(o, "Car_Unicode")));
    }

    private JsonObject clip(JsonObject c, String u, String key) {
        return clips(c, u).filter(o -> s(o, "KEY1").equals(key)).findFirst().orElseThrow(() -> new Fail("File Not Exist"));
    }

    static String media(JsonObject clip, String ext) { return "$BASE/media/" + s(clip, "KEY1") + ext; }

    // Adds the request (less MethodName, SESSION_ID) to table t; t null: copy only.
    private JsonObject store(String t, JsonObject q) {
        JsonObject o = q.deepCopy();
        o.remove("MethodName");
        o.remove("SESSION_ID");
        if (t != null) db.getAsJsonArray(t).add(o);
        return o;
    }

    static boolean within(JsonObject o, String k, JsonObject q, String a, String b) {
        long v = Long.parseLong(s(o, k)), x = Long.parseLong(s(q, a)), y = Long.parseLong(s(q, b));
        return v >= Math.min(x, y) && v <= Math.max(x, y);
    }

    // [from, to] meets the request's StartTime..EndTime (either may be empty).
    static boolean span(String from, String to, JsonObject q) {
        String a = norm(s(q, "StartTime")), b = norm(s(q, "EndTime"));
        return (a.isEmpty() || norm(to).compareTo(a) >= 0) && (b.isEmpty() || norm(from).compareTo(b) <= 0);
    }

    // Any "y-M-d h:m:s" (unpadded, '/' or '-') as yyyy-MM-dd HH:mm:ss.
    static String norm(String t) {
        String[] d = t.trim().split("\\D+");
        if (d.length < 3 || d[0].isEmpty()) return t.trim();
        int[] v = new int[6];
        for (int i = 0; i < 6 && i < d.length; i++) v[i] = Integer.parseInt(d[i]);
        return String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d:%02d", v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    static LocalDateTime t(String s) { return LocalDateTime.parse(norm(s), F); }

    static String fmt(double d) { return String.format(Locale.ROOT, "%.1f", d); }

    static boolean is(JsonObject q, String k, String v) { return !s(q, k).isEmpty() && s(q, k).equals(v); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray one(Object... kv) { return arr(Stream.of(obj(kv))); }

    static JsonArray arr(Stream<? extends JsonElement> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }
}
