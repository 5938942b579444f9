package crmserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the company's CRM server (ApiStores names it at http://crm.example/), which can't be
 * had here: a small in-memory HTTP server on 127.0.0.1 answering the endpoints of ApiStores that
 * the app's jobs call, with the JSON field names of the app's model classes and status "0" for
 * success. What the app can't create itself comes from seed.json beside this file.
 */
public class CrmServer {

    /** One endpoint: answers a call with the JSON object to send back. */
    interface Route {
        JsonObject answer(Call call);
    }

    /**
     * One request: its query parameters, its JSON body (or null), its raw body with its content type
     * and, when its token is known, the employee.
     */
    static class Call {
        final Map<String, String> query;
        final JsonObject body;
        byte[] raw = new byte[0];
        String contentType = "";
        JsonObject employee;

        Call(Map<String, String> query, JsonObject body) {
            this.query = query;
            this.body = body;
        }

        /** A parameter from the query, else from the JSON body; "" when absent. */
        String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (body != null && body.has(name) && !body.get(name).isJsonNull()) {
                return body.get(name).getAsString();
            }
            return "";
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> tokenRoutes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    final Gson gson = new Gson();
    final JsonObject seed;
    /** Employees: id, name, mobile, password (MD5), position, teamId and the feature flags of LoginModel. */
    final List<JsonObject> employees = new ArrayList<>();
    /** Customers, in the JSON shape of CustomerDesModel.DataBean plus employeeId, the owner ("" in the sea pool). */
    final List<JsonObject> customers = new ArrayList<>();
    /** Orders, in the shape of OrderDesModel.DataBean plus employeeId and customerId. */
    final List<JsonObject> orders = new ArrayList<>();
    /**
     * Call records, in the shape of CallRecordModel.DataBean (callTime in seconds, addtime in ms),
     * plus soundUrl once the recording is uploaded.
     */
    final List<JsonObject> calls = new ArrayList<>();
    /** Calls placed: employeeId, callee, line (the company line's path, "" the phone's) and addtime. */
    final List<JsonObject> callEvents = new ArrayList<>();
    /**
     * Notices and their drafts, in the shape of ListNoticeModel.DataBean plus employeeId (the
     * publisher), isRecall (1 a draft) and readIds (who has read it).
     */
    final List<JsonObject> notices = new ArrayList<>();
    /**
     * Daily logs and their drafts, in the shape of LogListModel.DataBean plus employeeId (the
     * writer), status ("1" a draft) and isretry.
     */
    final List<JsonObject> logs = new ArrayList<>();
    /**
     * Employee messages (to-dos and reminders), in the shape of DbModel.DataBean plus employeeId and,
     * for reminders, remindTime.
     */
    final List<JsonObject> messages = new ArrayList<>();
    /**
     * Refunds, in the shape of RefundModel.DataBean plus employeeId (who asked for it), customerId
     * and ordersId.
     */
    final List<JsonObject> refunds = new ArrayList<>();
    /** Feedback from the settings: employeeId, content and addtime (ms). */
    final List<JsonObject> feedback = new ArrayList<>();
    /**
     * The promotion orders of the company's shop (api/orders/bfojCrm): group buys (activity_type 0)
     * in the shape of GroupListModel.DataBean and activity orders (1) in that of
     * UnLockListModel.DataBean, with employeeId, the employee whose share brought them.
     */
    final List<JsonObject> bfjOrders = new ArrayList<>();
    /** Activity cards shared: employeeId, activityId, realname, mobile and addtime (ms). */
    final List<JsonObject> shares = new ArrayList<>();
    /** The last SMS code sent to each mobile. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** "METHOD /path" of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public CrmServer() throws IOException {
        seed = new JsonParser().parse(new InputStreamReader(resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("employees")) {
            employees.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("files")) {
            String name = e.getAsString();
            files.put("/files/" + name, readAll(resource("files/" + name)));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        new EmployeeApi(this);
        new CatalogApi(this);
        new CustomerApi(this);
        new SeaApi(this);
        new CallApi(this);
        new IntegralApi(this);
        new UploadApi(this);
        new SettingApi(this);
        StatisticsApi statistics = new StatisticsApi(this);
        new NoticeApi(this);
        new LogApi(this, statistics);
        new OrderApi(this);
        new MarketApi(this);
        ActivityApi activities = new ActivityApi(this);
        new SignApi(this);
        new PromotionApi(this);
        new RefundApi(this);
        new CustomerTabApi(this);
        new WorkApi(this, activities);
    }

    /** Starts on a free port and returns the base URL to give the app ("http://127.0.0.1:PORT/"). */
    public String start() {
        http.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to a mobile: what the user would read on the phone. */
    public String smsCode(String mobile) {
        synchronized (this) {
            return codes.get(mobile);
        }
    }

    /** The feedback texts an employee (by mobile) has sent, oldest first. */
    public synchronized List<String> feedbackOf(String mobile) {
        List<String> texts = new ArrayList<>();
        String id = employeeByMobile(mobile).get("id").getAsString();
        for (JsonObject f : feedback) {
            if (id.equals(f.get("employeeId").getAsString())) {
                texts.add(f.get("content").getAsString());
            }
        }
        return texts;
    }

    /** The notices (drafts too) an employee (by mobile) has saved, oldest first, as stored. */
    public synchronized List<JsonObject> noticesOf(String mobile) {
        return byEmployee(notices, mobile);
    }

    /** The daily logs (drafts too) an employee (by mobile) has saved, oldest first, as stored. */
    public synchronized List<JsonObject> logsOf(String mobile) {
        return byEmployee(logs, mobile);
    }

    private List<JsonObject> byEmployee(List<JsonObject> records, String mobile) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : records) {
            if (employeeByMobile(mobile).get("id").equals(r.get("employeeId"))) {
                found.add(r);
            }
        }
        return found;
    }

    /** Copies of the call records an employee (by mobile) has made, oldest first, as stored. */
    public synchronized List<JsonObject> callsOf(String mobile) {
        return copies(byEmployee(calls, mobile));
    }

    /** Copies of the calls an employee (by mobile) has placed, oldest first. */
    public synchronized List<JsonObject> callEventsOf(String mobile) {
        return copies(byEmployee(callEvents, mobile));
    }

    private static List<JsonObject> copies(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            out.add(r.deepCopy());
        }
        return out;
    }

    /** The refunds an employee (by mobile) has asked for, oldest first, as stored. */
    public synchronized List<JsonObject> refundsOf(String mobile) {
        return byEmployee(refunds, mobile);
    }

    /** The id of the customer with this mobile, or null: what the app has from the customer list. */
    public synchronized String customerId(String mobile) {
        JsonObject c = customer(mobile);
        return c == null ? null : c.get("id").getAsString();
    }

    /** A copy of the stored customer of a mobile, or null. */
    public synchronized JsonObject customer(String mobile) {
        for (JsonObject c : customers) {
            if (mobile.equals(str(c, "mobile"))) {
                return c.deepCopy();
            }
        }
        return null;
    }

    /** Copies of the messages (reminders included) of an employee (by mobile), oldest first. */
    public synchronized List<JsonObject> messagesOf(String mobile) {
        List<JsonObject> out = new ArrayList<>();
        String id = employeeByMobile(mobile).get("id").getAsString();
        for (JsonObject m : messages) {
            if (id.equals(str(m, "employeeId"))) {
                out.add(m.deepCopy());
            }
        }
        return out;
    }

    /** The ids of the activity cards an employee (by mobile) has shared, oldest first. */
    public synchronized List<String> sharesOf(String mobile) {
        List<String> ids = new ArrayList<>();
        String id = employeeByMobile(mobile).get("id").getAsString();
        for (JsonObject share : shares) {
            if (id.equals(share.get("employeeId").getAsString())) {
                ids.add(share.get("activityId").getAsString());
            }
        }
        return ids;
    }

    /** Sets the version code of the newest app, which the update check compares with. */
    public synchronized void setVersion(int code) {
        seed.getAsJsonObject("version").addProperty("code", code);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** An endpoint that needs the token of a logged-in employee. */
    void tokenRoute(String path, Route route) {
        tokenRoutes.put(path, route);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("message", "成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", message);
        return answer;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    String newToken(JsonObject employee) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, employee);
        return token;
    }

    JsonObject employeeByMobile(String mobile) {
        for (JsonObject e : employees) {
            if (mobile.equals(e.get("mobile").getAsString())) {
                return e;
            }
        }
        return null;
    }

    /** A file of the seed as an absolute URL of this server. */
    String fileUrl(String name) {
        return url() + "files/" + name;
    }

    /** Keeps the bytes as a file of this server and returns its absolute URL. */
    String addFile(String name, byte[] bytes) {
        files.put("/files/" + name, bytes);
        return fileUrl(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (files.containsKey(path)) {
            out = files.get(path);
            type = "image/png";
        } else {
            String key = path.substring(1);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            JsonObject body = null;
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (raw.length > 0 && contentType != null && contentType.startsWith("application/json")) {
                body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            Call call = new Call(query, body);
            call.raw = raw;
            call.contentType = contentType == null ? "" : contentType;
            JsonObject answer;
            synchronized (this) {
                try {
                    if (routes.containsKey(key)) {
                        answer = routes.get(key).answer(call);
                    } else if (tokenRoutes.containsKey(key)) {
                        call.employee = tokens.get(call.param("token"));
                        answer = call.employee == null ? fail("登录已失效，请重新登录") : tokenRoutes.get(key).answer(call);
                    } else {
                        answer = null;
                    }
                } catch (RuntimeException e) {
                    // a request the stand-in can't read still gets an answer, and the fault shows
                    e.printStackTrace();
                    code = 500;
                    answer = fail("服务器错误");
                }
            }
            if (answer == null) {
                code = 404;
                out = new byte[0];
            } else {
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = CrmServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing resource crmserver/" + name);
        }
        return in;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** A field of a record as a String; "" when absent or null. */
    static String str(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}
