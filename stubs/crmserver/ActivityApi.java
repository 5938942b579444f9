package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's promotion orders (api/orders/bfojCrm): the group buys (activity_type 0) and the
 * activity orders (1) that customers place in the company's shop through an employee's share, kept
 * in CrmServer.bfjOrders, and the employee's income and expense records computed from them. The
 * orders, their employees and their customers come from the seed's "groupBuying" (an order's time
 * is given in hours before the server started).
 * <p>
 * An order is followed up (isdeal 1) once its employee has written a record about its customer
 * since it came. An employee with the time limit (isLimit 1) has LIMIT_MS for that; an order not
 * followed up by then is overdue, and its overdueMoney is deducted. A group buy's commission
 * (money) is income.
 */
class ActivityApi {

    private static final int PAGE_SIZE = 10;
    private static final long LIMIT_MS = 48L * 3600 * 1000;

    private final CrmServer s;

    ActivityApi(CrmServer server) {
        s = server;
        JsonObject seed = s.seed.getAsJsonObject("groupBuying");
        for (JsonElement e : seed.getAsJsonArray("employees")) {
            s.employees.add(e.getAsJsonObject().deepCopy());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            long addtime = now - o.remove("hoursAgo").getAsLong() * 3600 * 1000;
            JsonObject c = new JsonObject();
            int n = s.customers.size() + 1;
            c.addProperty("id", "c" + n);
            c.addProperty("employeeCustomerId", "ec" + n);
            c.add("realName", o.get("realname"));
            c.add("mobile", o.get("mobile"));
            c.addProperty("courseTypeSubclassName", CrmServer.str(o, "courseTypeSubclassName"));
            c.add("employeeId", o.get("employeeId"));
            c.addProperty("grade", 0);
            c.addProperty("isPrivateFolder", 0);
            c.addProperty("addtime", addtime);
            s.customers.add(c);
            o.addProperty("id", "b" + (s.bfjOrders.size() + 1));
            o.add("customerId", c.get("id"));
            o.add("employeeCustomerId", c.get("employeeCustomerId"));
            o.addProperty("addtime", addtime);
            if (o.has("learnHoursAgo")) {
                o.addProperty("finalLearnTime", now - o.remove("learnHoursAgo").getAsLong() * 3600 * 1000);
            }
            o.addProperty("isunlock", 0);
            s.bfjOrders.add(o);
        }
        s.tokenRoute("api/orders/bfojCrm/single", this::single);
        s.tokenRoute("api/orders/bfojCrm/list", call -> list(call, 0));
        s.tokenRoute("api/orders/bfojCrm/select/unlockList", call -> list(call, 1));
        s.tokenRoute("api/orders/bfojCrm/listActivityLabel", this::labels);
        s.tokenRoute("api/orders/bfojCrm/list/bookHistory", this::records);
    }

    private static boolean limited(JsonObject employee) {
        return employee.has("isLimit") && employee.get("isLimit").getAsInt() == 1;
    }

    /** The caller's orders of one activity_type (-1 any), newest first. */
    private List<JsonObject> mine(CrmServer.Call call, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.bfjOrders) {
            if (o.get("employeeId").equals(call.employee.get("id"))
                    && (type < 0 || o.get("activity_type").getAsInt() == type)) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        return out;
    }

    /** The caller's activity orders still to follow up: neither followed up nor overdue. */
    int untreated(CrmServer.Call call) {
        int n = 0;
        for (JsonObject o : mine(call, 1)) {
            JsonObject row = row(o, call.employee);
            n += row.get("isdeal").getAsInt() == 0 && row.get("isoverdue").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }

    /** When the employee first wrote a record about the order's customer since it came; 0 never. */
    private long followedUp(JsonObject o) {
        long first = 0;
        for (JsonObject r : s.calls) {
            long at = r.get("addtime").getAsLong();
            if (CrmServer.str(r, "customerId").equals(CrmServer.str(o, "customerId"))
                    && r.get("employeeId").equals(o.get("employeeId"))
                    && at >= o.get("addtime").getAsLong() && (first == 0 || at < first)) {
                first = at;
            }
        }
        return first;
    }

    /** The order as the lists show it: followed up, overdue and the deadline. */
    private JsonObject row(JsonObject o, JsonObject employee) {
        JsonObject row = o.deepCopy();
        long first = followedUp(o);
        long deadline = o.get("addtime").getAsLong() + LIMIT_MS;
        boolean overdue = limited(employee) && deadline < System.currentTimeMillis() && (first == 0 || first > deadline);
        row.addProperty("isdeal", first == 0 ? 0 : 1);
        row.addProperty("isoverdue", overdue ? 1 : 0);
        row.addProperty("overdueTime", limited(employee) ? deadline : 0);
        row.addProperty("dealTime", first);
        // the names the group buy list reads
        row.add("userNickname", o.get("realname"));
        row.add("customerMobile", o.get("mobile"));
        if (o.has("listGroup")) {
            JsonArray members = new JsonArray();
            for (JsonElement m : o.getAsJsonArray("listGroup")) {
                JsonObject member = new JsonObject();
                member.addProperty("userImgurl", s.fileUrl(m.getAsJsonObject().get("userImgurl").getAsString()));
                members.add(member);
            }
            row.add("listGroup", members);
        }
        return row;
    }

    /**
     * One page of the caller's group buys (type 0) or activity orders (1): the overdue ones
     * (isoverdue 1), or else those not overdue that are followed up or not (isdeal), the followed
     * up ones of one day when searchTime (y-M-d) is given; count is the caller's time limit flag.
     */
    private JsonObject list(CrmServer.Call call, int type) {
        long[] day = null;
        if (!call.param("searchTime").isEmpty()) {
            try {
                long start = new SimpleDateFormat("yyyy-M-d").parse(call.param("searchTime")).getTime();
                day = new long[]{start, start + 24L * 3600 * 1000};
            } catch (ParseException e) {
                return CrmServer.fail("日期格式错误");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine(call, type)) {
            JsonObject row = row(o, call.employee);
            long dealt = row.get("dealTime").getAsLong();
            boolean match = call.param("isoverdue").equals("1")
                    ? row.get("isoverdue").getAsInt() == 1
                    : row.get("isoverdue").getAsInt() == 0 && row.get("isdeal").getAsString().equals(call.param("isdeal"));
            if (match && (day == null || dealt >= day[0] && dealt < day[1])) {
                rows.add(row);
            }
        }
        JsonObject answer = CrmServer.ok(CrmServer.array(page(rows, call.param("page"))));
        answer.addProperty("count", limited(call.employee) ? 1 : 0);
        return answer;
    }

    private static List<JsonObject> page(List<JsonObject> all, String page) {
        int from = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE_SIZE;
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()));
    }

    /**
     * The caller's income (types 1: a group buy's commission, at the order's time) and expense
     * (types 2: an overdue order's overdueMoney, at its deadline) records, newest first.
     */
    private List<JsonObject> history(CrmServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine(call, -1)) {
            JsonObject row = row(o, call.employee);
            if (o.has("money")) {
                out.add(record(row, 1, o.get("money").getAsString(), o.get("addtime").getAsLong()));
            }
            if (row.get("isoverdue").getAsInt() == 1) {
                out.add(record(row, 2, o.get("overdueMoney").getAsString(), row.get("overdueTime").getAsLong()));
            }
        }
        out.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        return out;
    }

    private static JsonObject record(JsonObject row, int types, String money, long time) {
        JsonObject r = new JsonObject();
        for (String field : new String[]{"activity_type", "activity_name", "userNickname", "mobile", "productName",
                "productPrice", "comment", "isgroup", "groupCount", "groupName"}) {
            if (row.has(field)) {
                r.add(field, row.get(field));
            }
        }
        r.addProperty("types", types);
        r.addProperty("money", money);
        r.addProperty("addtime", time);
        r.addProperty("overdueTime", types == 2 ? time : 0);
        return r;
    }

    private static double sum(List<JsonObject> records, int types) {
        double total = 0;
        for (JsonObject r : records) {
            if (r.get("types").getAsInt() == types) {
                total += Double.parseDouble(r.get("money").getAsString());
            }
        }
        return total;
    }

    /**
     * The caller's shop: name, head picture, areas, total income and deductions, a message about
     * the overdue orders; count is the caller's time limit flag.
     */
    private JsonObject single(CrmServer.Call call) {
        JsonObject e = call.employee;
        List<JsonObject> records = history(call);
        int overdue = 0;
        for (JsonObject r : records) {
            overdue += r.get("types").getAsInt() == 2 ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("empname", CrmServer.str(e, "name"));
        data.addProperty("empImgurl", CrmServer.str(e, "headImgUrl"));
        data.add("listAddress", e.has("areas") ? e.get("areas") : new JsonArray());
        data.addProperty("allTotal", String.format("%.2f", sum(records, 1)));
        data.addProperty("deductTotal", String.format("%.2f", sum(records, 2)));
        if (overdue > 0) {
            data.addProperty("message", "您有" + overdue + "笔订单已逾期，共扣除" + String.format("%.2f", sum(records, 2)) + "元");
        }
        JsonObject answer = CrmServer.ok(data);
        answer.addProperty("count", limited(e) ? 1 : 0);
        return answer;
    }

    /** The names of the activities of the caller's activity orders. */
    private JsonObject labels(CrmServer.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject o : mine(call, 1)) {
            if (!out.contains(o.get("activity_name"))) {
                out.add(o.get("activity_name"));
            }
        }
        return CrmServer.ok(out);
    }

    /**
     * One page of the caller's records: income or expense (types 1, 2; all when absent), of one
     * activity_type (activityType; all when absent) and one activity (activityLabel; all when
     * absent or 全部, the picker's first choice).
     */
    private JsonObject records(CrmServer.Call call) {
        String label = call.param("activityLabel");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : history(call)) {
            if ((call.param("types").isEmpty() || call.param("types").equals(r.get("types").getAsString()))
                    && (call.param("activityType").isEmpty() || call.param("activityType").equals(r.get("activity_type").getAsString()))
                    && (label.isEmpty() || label.equals("全部") || label.equals(CrmServer.str(r, "activity_name")))) {
                rows.add(r);
            }
        }
        return CrmServer.ok(CrmServer.array(page(rows, call.param("page"))));
    }
}
