package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The stand-in's points endpoints: an employee's balance and badges, the prizes, exchanging points
 * for a prize, the exchange records and the points history. Every employee starts with the seed's
 * starting balance (recorded as an income in the history) and the balance lives on the employee as
 * "integral"; prizes and badges come from the seed's "integral" section.
 */
class IntegralApi {

    /** Rows per page of the paged lists. */
    private static final int PAGE_SIZE = 10;

    private final CrmServer s;
    /** Points history, in the shape of InterDetailBean: status "1" an income, "2" a spending. */
    private final List<JsonObject> history = new ArrayList<>();
    /** Exchanges, in the shape of PrizeBean: isuse 0 until the prize is handed over. */
    private final List<JsonObject> conversions = new ArrayList<>();

    IntegralApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/integral/getIntegral", this::integral);
        s.tokenRoute("api/integral/listEmployeeIntegralInstall", this::prizes);
        s.tokenRoute("api/integral/getConversion", this::exchange);
        s.tokenRoute("api/integral/listConversionPrize", this::conversions);
        s.tokenRoute("api/integral/listIntegralHistory", this::history);
    }

    private JsonObject seed() {
        return s.seed.getAsJsonObject("integral");
    }

    /** The employee's balance; the first look gives the starting balance and records it. */
    private int balance(JsonObject employee) {
        if (!employee.has("integral")) {
            int start = seed().get("start").getAsInt();
            employee.addProperty("integral", start);
            record(employee, start, "初始积分", "1");
        }
        return employee.get("integral").getAsInt();
    }

    private void record(JsonObject employee, int integral, String remark, String status) {
        JsonObject h = new JsonObject();
        h.addProperty("id", "h" + (history.size() + 1));
        h.addProperty("employeeId", employee.get("id").getAsString());
        h.addProperty("integral", integral);
        h.addProperty("remark", remark);
        h.addProperty("status", status);
        h.addProperty("addtime", System.currentTimeMillis());
        history.add(h);
    }

    private static boolean owns(JsonObject item, JsonObject employee) {
        return item.get("employeeId").getAsString().equals(employee.get("id").getAsString());
    }

    /** One page (numbered from 1) of the items. */
    private static JsonArray page(List<JsonObject> items, String page) {
        int from = Math.min((Integer.parseInt(page) - 1) * PAGE_SIZE, items.size());
        return CrmServer.array(items.subList(from, Math.min(from + PAGE_SIZE, items.size())));
    }

    /**
     * The balance with the name and head image, and the seed's badges: a badge is got once the
     * points ever earned reach its target.
     */
    private JsonObject integral(CrmServer.Call call) {
        JsonObject e = call.employee;
        JsonObject employee = new JsonObject();
        employee.add("id", e.get("id"));
        employee.addProperty("integral", String.valueOf(balance(e)));
        employee.add("name", e.get("name"));
        if (e.has("headImage")) {
            employee.add("headImage", e.get("headImage"));
        }
        int earned = 0;
        for (JsonObject h : history) {
            if (owns(h, e) && "1".equals(h.get("status").getAsString())) {
                earned += h.get("integral").getAsInt();
            }
        }
        JsonArray badges = new JsonArray();
        for (JsonElement b : seed().getAsJsonArray("badges")) {
            JsonObject badge = b.getAsJsonObject().deepCopy();
            badge.addProperty("badgeImage", s.fileUrl(badge.get("badgeImage").getAsString()));
            badge.addProperty("isget", earned >= badge.get("target").getAsInt());
            badges.add(badge);
        }
        JsonObject data = new JsonObject();
        data.add("badgeList", badges);
        data.add("employee", employee);
        return CrmServer.ok(data);
    }

    private int exchangedCount(JsonObject employee, String prizeId) {
        int count = 0;
        for (JsonObject c : conversions) {
            if (owns(c, employee) && prizeId.equals(c.get("prizeId").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** The prizes to exchange points for, each with how many the caller has exchanged. */
    private JsonObject prizes(CrmServer.Call call) {
        List<JsonObject> prizes = new ArrayList<>();
        for (JsonElement p : seed().getAsJsonArray("prizes")) {
            JsonObject prize = p.getAsJsonObject().deepCopy();
            prize.addProperty("prizeId", prize.get("id").getAsString());
            prize.addProperty("changeCount", exchangedCount(call.employee, prize.get("id").getAsString()));
            prizes.add(prize);
        }
        return CrmServer.ok(page(prizes, call.param("page")));
    }

    /** Spends the prize's points (as the server prices it) when the balance covers them. */
    private JsonObject exchange(CrmServer.Call call) {
        JsonObject prize = null;
        for (JsonElement p : seed().getAsJsonArray("prizes")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(call.param("prizeId"))) {
                prize = p.getAsJsonObject();
            }
        }
        if (prize == null) {
            return CrmServer.fail("奖品不存在");
        }
        JsonObject e = call.employee;
        int price = prize.get("integral").getAsInt();
        int balance = balance(e);
        if (price > balance) {
            return CrmServer.fail("积分不足，当前积分" + balance);
        }
        e.addProperty("integral", balance - price);
        String name = prize.get("prizeName").getAsString();
        record(e, price, "兑换" + name, "2");
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.addProperty("id", "c" + (conversions.size() + 1));
        c.add("employeeId", e.get("id"));
        c.add("prizeId", prize.get("id"));
        c.addProperty("prizeName", name);
        c.addProperty("integral", price);
        c.addProperty("changeCount", 1);
        c.addProperty("isuse", 0);
        c.addProperty("addtime", now);
        c.addProperty("updatetime", now);
        conversions.add(c);
        return CrmServer.ok(null);
    }

    /** The caller's exchanges with the given isuse, newest first. */
    private JsonObject conversions(CrmServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = conversions.size() - 1; i >= 0; i--) {
            JsonObject c = conversions.get(i);
            if (owns(c, call.employee) && call.param("isuse").equals(c.get("isuse").getAsString())) {
                mine.add(c);
            }
        }
        return CrmServer.ok(page(mine, call.param("page")));
    }

    /**
     * The caller's history of one status, newest first: within the month ("2019-3") when given,
     * else between startTime and endTime ("2019-3-1", both days included) when given.
     */
    private JsonObject history(CrmServer.Call call) {
        balance(call.employee);
        String month = call.param("month");
        String start = call.param("startTime");
        String end = call.param("endTime");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject h = history.get(i);
            if (!owns(h, call.employee) || !call.param("status").equals(h.get("status").getAsString())) {
                continue;
            }
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(h.get("addtime").getAsLong());
            String day = at.get(Calendar.YEAR) + "-" + (at.get(Calendar.MONTH) + 1);
            if (!month.isEmpty() && !month.equals(day)) {
                continue;
            }
            day += "-" + at.get(Calendar.DAY_OF_MONTH);
            if (!start.isEmpty() && (dayNumber(day) < dayNumber(start) || dayNumber(day) > dayNumber(end))) {
                continue;
            }
            rows.add(h);
        }
        return CrmServer.ok(page(rows, call.param("page")));
    }

    /** "2019-3-9" as 20190309, for comparing days. */
    private static int dayNumber(String day) {
        String[] parts = day.split("-");
        return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100
                + Integer.parseInt(parts[2]);
    }
}
