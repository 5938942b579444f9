package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToDoubleFunction;

/**
 * The stand-in's statistics endpoints: storing call records and orders as the app sends them, and
 * the figures and ranks computed from them for the company's employees (the seed's and the
 * registered ones). Only call records of types 0 are calls (types 1 is a written follow-up); a
 * call is valid from VALID_SECONDS on, and a call to a customer the employee has called before
 * is a return visit. An order's accountTotal is its sales amount, its money the earnest paid.
 */
class StatisticsApi {

    /** Rows per page of api/statistics/list. */
    private static final int PAGE_SIZE = 10;
    private static final int VALID_SECONDS = 60;

    private final CrmServer s;

    StatisticsApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/record/call/saveAll", this::saveCalls);
        s.tokenRoute("api/statistics/single", this::single);
        s.tokenRoute("api/statistics/list", this::list);
        s.tokenRoute("api/employee/rank/single", this::rankSingle);
        s.tokenRoute("api/employee/rank/list", this::rankList);
    }

    /** One employee's figures over a period. */
    private static class Figures {
        final JsonObject employee;
        int calls;
        int valid;
        int visits;
        long seconds;
        double account;
        double money;
        final Set<String> students = new HashSet<>();

        Figures(JsonObject employee) {
            this.employee = employee;
        }

        double minutes() {
            return Math.round(seconds / 6.0) / 10.0;
        }
    }

    // ---- storing

    /**
     * Local call records uploaded at once (AllCallRecordBean), matched to customers by mobile; a
     * record of another number is named by its ec.
     */
    private JsonObject saveCalls(CrmServer.Call call) {
        JsonArray list = call.body.getAsJsonArray("crList");
        if (list == null || list.size() == 0) {
            return CrmServer.fail("没有可上传的通话记录");
        }
        for (JsonElement e : list) {
            JsonObject record = e.getAsJsonObject();
            Long time = time(CrmServer.str(record, "startTime"));
            if (time == null) {
                return CrmServer.fail("通话时间格式错误");
            }
            JsonObject customer = customer("mobile", CrmServer.str(record, "mobile"));
            String customerId = customer == null ? "" : CrmServer.str(customer, "id");
            JsonObject stored = storeCall(call.employee, customer, customerId, CrmServer.str(record, "callTime"),
                    0, "", time);
            stored.addProperty("customerMobile", CrmServer.str(record, "mobile"));
            if (customer == null && record.has("ec")) {
                // a number that is no customer yet goes by the name given after the call
                stored.addProperty("customerName", CrmServer.str(record.getAsJsonObject("ec"), "realName"));
            }
        }
        return CrmServer.ok(null);
    }

    private JsonObject storeCall(JsonObject employee, JsonObject customer, String customerId, String seconds,
            int types, String remark, long time) {
        JsonObject record = new JsonObject();
        record.addProperty("id", "cr" + (s.calls.size() + 1));
        record.addProperty("customerId", customerId);
        record.addProperty("customerName", customer == null ? "" : CrmServer.str(customer, "realName"));
        record.addProperty("customerMobile", customer == null ? "" : CrmServer.str(customer, "mobile"));
        record.addProperty("employeeId", CrmServer.str(employee, "id"));
        record.addProperty("employeeName", CrmServer.str(employee, "name"));
        record.addProperty("remark", remark);
        record.addProperty("types", types);
        record.addProperty("callTime", seconds.matches("\\d+") ? Integer.parseInt(seconds) : 0);
        record.addProperty("addtime", time);
        s.calls.add(record);
        return record;
    }

    // ---- figures

    /** The caller's figures of today and of this month (StatisticsModel). */
    private JsonObject single(CrmServer.Call call) {
        Figures day = figures(call.employee, period("1"));
        Figures month = figures(call.employee, period("2"));
        JsonObject data = new JsonObject();
        data.addProperty("dayCallTotal", String.valueOf(day.calls));
        data.addProperty("dayCallTime", String.valueOf(day.minutes()));
        data.addProperty("dayVisitTotal", String.valueOf(day.visits));
        data.addProperty("dayEarnestTotal", amount(day.money));
        data.addProperty("monthCallTotal", String.valueOf(month.calls));
        data.addProperty("monthCallTime", String.valueOf(month.minutes()));
        data.addProperty("monthStudentTotal", String.valueOf(month.students.size()));
        data.addProperty("monthEarnestTotal", amount(month.money));
        return CrmServer.ok(data);
    }

    /**
     * One page of the employees ranked over time ("1" today, "4" yesterday, "5" the day before,
     * "2" this month): issort "1" by sales amount, "2" by call time (StatisticsRankModel).
     */
    private JsonObject list(CrmServer.Call call) {
        long[] period = period(call.param("time"));
        if (period == null || !call.param("issort").matches("[12]")) {
            return CrmServer.fail("参数错误");
        }
        List<Figures> ranked = ranked(period, "1".equals(call.param("issort")) ? f -> f.account : f -> f.seconds);
        int page = call.param("page").matches("\\d+") ? Integer.parseInt(call.param("page")) : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(ranked.size(), page * PAGE_SIZE); i++) {
            Figures f = ranked.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", CrmServer.str(f.employee, "id"));
            row.addProperty("employeeId", CrmServer.str(f.employee, "id"));
            row.addProperty("realname", CrmServer.str(f.employee, "name"));
            row.addProperty("headImgUrl", CrmServer.str(f.employee, "headImgUrl"));
            row.addProperty("accountTotal", f.account);
            row.addProperty("earnestTotal", amount(f.money));
            row.addProperty("studentTotal", String.valueOf(f.students.size()));
            row.addProperty("callTotal", f.calls);
            row.addProperty("validCallTotal", f.valid);
            row.addProperty("callTime", f.minutes());
            row.addProperty("visitTotal", String.valueOf(f.visits));
            // no targets are set here (targetMoney stays 0): 3 hides the marks of the call targets
            row.addProperty("timeTarget", 3);
            row.addProperty("vtotalTarget", 3);
            row.addProperty("totalTarget", 3);
            rows.add(row);
        }
        JsonObject answer = CrmServer.ok(rows);
        answer.addProperty("count", ranked.size());
        return answer;
    }

    /** This month's ranks of the caller and of the caller's team by valid calls and by sales (RankSingleModel). */
    private JsonObject rankSingle(CrmServer.Call call) {
        long[] month = period("2");
        List<Figures> all = ranked(month, f -> 0); // every employee, unsorted
        Figures me = null;
        for (Figures f : all) {
            if (f.employee == call.employee) {
                me = f;
            }
        }
        JsonObject emp = new JsonObject();
        emp.addProperty("employeeName", CrmServer.str(me.employee, "name"));
        emp.addProperty("employeeImg", CrmServer.str(me.employee, "headImgUrl"));
        emp.addProperty("times", "本月");
        emp.addProperty("raningCount", String.valueOf(all.size()));
        rank(emp, all, me, f -> f.valid, "valid", "个有效通话");
        rank(emp, all, me, f -> f.account, "income", "元销售额");
        emp.addProperty("validCount", String.valueOf(me.valid));
        emp.addProperty("incomeTotal", amount(me.account));
        emp.addProperty("finishIncome", amount(me.account));
        emp.addProperty("targetIncome", "0");

        JsonObject data = new JsonObject();
        data.add("empVo", emp);
        String teamId = CrmServer.str(call.employee, "teamId");
        if (!teamId.isEmpty()) {
            data.add("teamVo", teamVo(all, me, teamId));
        }
        return CrmServer.ok(data);
    }

    /** The team card: the teams (of the seed) ranked by their members' sums, and the caller's place in the team. */
    private JsonObject teamVo(List<Figures> all, Figures me, String teamId) {
        Map<String, Figures> teams = new LinkedHashMap<>();
        List<Figures> members = new ArrayList<>();
        for (Figures f : all) {
            String id = CrmServer.str(f.employee, "teamId");
            if (id.isEmpty()) {
                continue;
            }
            Figures t = teams.computeIfAbsent(id, k -> new Figures(new JsonObject()));
            t.valid += f.valid;
            t.account += f.account;
            if (id.equals(teamId)) {
                members.add(f);
            }
        }
        List<Figures> ranked = new ArrayList<>(teams.values());
        Figures mine = teams.get(teamId);
        JsonObject team = new JsonObject();
        String name = null;
        for (JsonElement t : s.seed.getAsJsonArray("teams")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(teamId)) {
                name = t.getAsJsonObject().get("teamName").getAsString();
            }
        }
        team.addProperty("teamName", name);
        team.addProperty("times", "本月");
        team.addProperty("raningCount", String.valueOf(ranked.size()));
        team.addProperty("myTeamCount", String.valueOf(members.size()));
        rank(team, ranked, mine, f -> f.valid, "valid", "个有效通话");
        rank(team, ranked, mine, f -> f.account, "income", "元销售额");
        team.add("teamTrick", team.remove("validTrick"));
        team.remove("incomeTrick");
        team.addProperty("myTeamValidRanking", String.valueOf(place(members, me, f -> f.valid)));
        team.addProperty("myTeamIncomeRanking", String.valueOf(place(members, me, f -> f.account)));
        team.addProperty("validCount", String.valueOf(mine.valid));
        team.addProperty("incomeTotal", amount(mine.account));
        team.addProperty("finishIncome", amount(mine.account));
        return team;
    }

    /** This month's valid calls and sales of every employee, each list best first (ManagerModel); managers only. */
    private JsonObject rankList(CrmServer.Call call) {
        if (!"经理".equals(CrmServer.str(call.employee, "position"))) {
            return CrmServer.fail("仅经理可查看员工排名");
        }
        long[] month = period("2");
        JsonArray valid = new JsonArray();
        for (Figures f : ranked(month, f -> f.valid)) {
            JsonObject row = new JsonObject();
            row.addProperty("employeeName", CrmServer.str(f.employee, "name"));
            row.addProperty("validCallTotal", String.valueOf(f.valid));
            valid.add(row);
        }
        JsonArray account = new JsonArray();
        for (Figures f : ranked(month, f -> f.account)) {
            JsonObject row = new JsonObject();
            row.addProperty("employeeName", CrmServer.str(f.employee, "name"));
            row.addProperty("accountTotal", amount(f.account));
            account.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("validCallList", valid);
        data.add("accountTotalList", account);
        return CrmServer.ok(data);
    }

    /**
     * Sets PREFIXRanking (shared by ties), PREFIXIntegral (3, 2, 1 points for the first three
     * places with a figure above 0, else 0) and PREFIXTrick (what is missing to the place above).
     */
    private static void rank(JsonObject card, List<Figures> all, Figures me, ToDoubleFunction<Figures> by,
            String prefix, String unit) {
        double mine = by.applyAsDouble(me);
        int place = place(all, me, by);
        Double above = null;
        for (Figures f : all) {
            double value = by.applyAsDouble(f);
            if (value > mine && (above == null || value < above)) {
                above = value;
            }
        }
        card.addProperty(prefix + "Ranking", String.valueOf(place));
        card.addProperty(prefix + "Integral", mine > 0 && place <= 3 ? 4 - place : 0);
        card.addProperty(prefix + "Trick", above == null ? "继续保持，再接再厉"
                : "距上一名还差" + amount(above - mine) + unit);
    }

    /** 1 + how many have more. */
    private static int place(List<Figures> all, Figures me, ToDoubleFunction<Figures> by) {
        int place = 1;
        for (Figures f : all) {
            if (by.applyAsDouble(f) > by.applyAsDouble(me)) {
                place++;
            }
        }
        return place;
    }

    /** Every employee's figures over the period, best first by the given figure (ties keep the employees' order). */
    private List<Figures> ranked(long[] period, ToDoubleFunction<Figures> by) {
        List<Figures> all = new ArrayList<>();
        for (JsonObject e : s.employees) {
            all.add(figures(e, period));
        }
        all.sort(Comparator.comparingDouble(by).reversed());
        return all;
    }

    private Figures figures(JsonObject employee, long[] period) {
        Figures f = new Figures(employee);
        String id = CrmServer.str(employee, "id");
        for (JsonObject c : s.calls) {
            long time = c.get("addtime").getAsLong();
            if (!id.equals(CrmServer.str(c, "employeeId")) || c.get("types").getAsInt() != 0
                    || time < period[0] || time >= period[1]) {
                continue;
            }
            int seconds = c.get("callTime").getAsInt();
            f.calls++;
            f.seconds += seconds;
            if (seconds >= VALID_SECONDS) {
                f.valid++;
            }
            if (calledBefore(c)) {
                f.visits++;
            }
        }
        for (JsonObject o : s.orders) {
            long time = o.get("addtime").getAsLong();
            if (id.equals(CrmServer.str(o, "employeeId")) && time >= period[0] && time < period[1]) {
                f.account += o.get("accountTotal").getAsDouble();
                f.money += o.get("money").getAsDouble();
                String customer = CrmServer.str(o, "customerId");
                f.students.add(customer.isEmpty() ? CrmServer.str(o, "mobile") : customer);
            }
        }
        return f;
    }

    /**
     * Whether the employee called the same customer (by id, else mobile) before this call; of
     * calls at the same time the one stored first came first.
     */
    private boolean calledBefore(JsonObject call) {
        String key = customerKey(call);
        long time = call.get("addtime").getAsLong();
        boolean storedBefore = true;
        for (JsonObject c : s.calls) {
            if (c == call) {
                storedBefore = false;
            } else if (!key.isEmpty() && c.get("types").getAsInt() == 0 && key.equals(customerKey(c))
                    && CrmServer.str(c, "employeeId").equals(CrmServer.str(call, "employeeId"))) {
                long other = c.get("addtime").getAsLong();
                if (other < time || storedBefore && other == time) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String customerKey(JsonObject call) {
        String id = CrmServer.str(call, "customerId");
        return id.isEmpty() ? CrmServer.str(call, "customerMobile") : id;
    }

    /** [start, end) in ms of time "1" today, "4" yesterday, "5" the day before or "2" this month; null for others. */
    private static long[] period(String time) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        switch (time) {
            case "1":
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case "4":
                start.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case "5":
                start.add(Calendar.DAY_OF_MONTH, -2);
                end.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case "2":
                start.set(Calendar.DAY_OF_MONTH, 1);
                end = (Calendar) start.clone();
                end.add(Calendar.MONTH, 1);
                break;
            default:
                return null;
        }
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis()};
    }

    /** ms of a "yyyy-MM-dd HH:mm:ss" time, now when empty, null when malformed. */
    /** A time "yyyy-MM-dd HH:mm:ss" in ms; now when empty, null when not such a time. */
    static Long time(String text) {
        if (text.isEmpty()) {
            return System.currentTimeMillis();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setLenient(false);
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private JsonObject customer(String field, String value) {
        for (JsonObject c : s.customers) {
            if (!value.isEmpty() && value.equals(CrmServer.str(c, field))) {
                return c;
            }
        }
        return null;
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An amount as text: "1200" for whole numbers, else "1200.5". */
    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value)
                : String.valueOf(Math.round(value * 100) / 100.0);
    }
}
