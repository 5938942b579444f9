package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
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

    /** Rows per page of api/statistics/list and of api/statistics/operational/datadetail. */
    private static final int PAGE_SIZE = 10;
    private static final int VALID_SECONDS = 60;
    /** Periods on the charts of the operations data: the chosen one and those before it. */
    private static final int POINTS = 7;
    /** The calendar unit of types "1" (day), "2" (month) and "3" (year) of the operations data. */
    private static final Map<String, Integer> UNITS = new HashMap<>();

    static {
        UNITS.put("1", Calendar.DAY_OF_MONTH);
        UNITS.put("2", Calendar.MONTH);
        UNITS.put("3", Calendar.YEAR);
    }

    private final CrmServer s;
    /** Month targets by "employeeId|yyyy-MM" or "team:teamId|yyyy-MM": targetMoney and addtime (ms). */
    private final Map<String, JsonObject> targets = new HashMap<>();

    StatisticsApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/record/call/saveAll", this::saveCalls);
        s.tokenRoute("api/statistics/single", this::single);
        s.tokenRoute("api/statistics/list", this::list);
        s.tokenRoute("api/employee/rank/single", this::rankSingle);
        s.tokenRoute("api/employee/rank/list", this::rankList);
        s.tokenRoute("api/employee/saveTarget", this::saveTarget);
        s.tokenRoute("api/employee/single/target", this::target);
        s.tokenRoute("api/employee/listRank", this::monthRank);
        s.tokenRoute("api/statistics/operational/typeNameData", this::typeNames);
        s.tokenRoute("api/statistics/operational/datadetail", this::orderDetail);
        s.tokenRoute("api/statistics/operational/data", this::operational);
        s.tokenRoute("api/statistics/operational/data/group", this::operationalTeams);
        s.route("api/statistics/operational/group/emplist", this::operationalMembers);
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
        int orders;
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

    // ---- month targets and the group data (DataActivity)

    /**
     * Sets the caller's target of this month or, with teamId, the team's, which only the team's
     * leader (teamLeader "1") may set; each is set once a month.
     */
    private JsonObject saveTarget(CrmServer.Call call) {
        Double money = number(call.param("targetMoney"));
        if (money == null || money <= 0) {
            return CrmServer.fail("请输入正确的目标金额");
        }
        String teamId = call.param("teamId");
        if (!teamId.isEmpty() && !(teamId.equals(CrmServer.str(call.employee, "teamId"))
                && "1".equals(CrmServer.str(call.employee, "teamLeader")))) {
            return CrmServer.fail("仅组长可设置小组目标");
        }
        String key = (teamId.isEmpty() ? CrmServer.str(call.employee, "id") : "team:" + teamId)
                + "|" + new SimpleDateFormat("yyyy-MM").format(new Date());
        if (targets.containsKey(key)) {
            return CrmServer.fail("本月目标已制定，每月只能填写一次");
        }
        JsonObject target = new JsonObject();
        target.addProperty("targetMoney", money);
        target.addProperty("addtime", System.currentTimeMillis());
        targets.put(key, target);
        return CrmServer.ok(null);
    }

    /**
     * The target, sales, orders and what is still missing in a month (OwnStatisticsModel): of the
     * caller or, with teamId, of the caller's team.
     */
    private JsonObject target(CrmServer.Call call) {
        String yearMonth = call.param("yearMonth");
        long[] month = span(yearMonth);
        if (month == null) {
            return CrmServer.fail("月份格式错误");
        }
        String teamId = call.param("teamId");
        if (!teamId.isEmpty() && !teamId.equals(CrmServer.str(call.employee, "teamId"))) {
            return CrmServer.fail("您不在该小组");
        }
        Figures f = teamId.isEmpty() ? figures(call.employee, month) : team(teamId, month);
        JsonObject target = targets.get(owner(f) + "|" + yearMonth);
        double goal = target == null ? 0 : target.get("targetMoney").getAsDouble();
        JsonObject data = new JsonObject();
        data.addProperty("targetMoney", goal);
        data.addProperty("finishMoney", f.account);
        data.addProperty("unfinishedMoney", amount(Math.max(0, goal - f.account)));
        data.addProperty("addtime", target == null ? 0 : target.get("addtime").getAsLong());
        data.addProperty("studentTotal", String.valueOf(f.orders));
        return CrmServer.ok(data);
    }

    /**
     * A month's sales with the targets (RankDataModel), best first: isteam 0 of the members of the
     * caller's team, 1 of the company's teams (the seed's).
     */
    private JsonObject monthRank(CrmServer.Call call) {
        String yearMonth = call.param("yearMonth");
        long[] month = span(yearMonth);
        if (month == null) {
            return CrmServer.fail("月份格式错误");
        }
        boolean teams = "1".equals(call.param("isteam"));
        String teamId = CrmServer.str(call.employee, "teamId");
        List<Figures> ranked = new ArrayList<>();
        if (teams) {
            for (JsonElement t : s.seed.getAsJsonArray("teams")) {
                ranked.add(team(t.getAsJsonObject().get("id").getAsString(), month));
            }
        } else if (teamId.isEmpty()) {
            return CrmServer.fail("您还没有加入小组");
        } else {
            for (JsonObject e : s.employees) {
                if (teamId.equals(CrmServer.str(e, "teamId"))) {
                    ranked.add(figures(e, month));
                }
            }
        }
        ranked.sort(Comparator.comparingDouble((Figures f) -> f.account).reversed());
        JsonArray rows = new JsonArray();
        for (Figures f : ranked) {
            JsonObject row = new JsonObject();
            if (teams) {
                row.addProperty("teamName", CrmServer.str(f.employee, "teamName"));
            } else {
                row.addProperty("employeeName", CrmServer.str(f.employee, "name"));
                row.addProperty("employeeImg", CrmServer.str(f.employee, "headImgUrl"));
            }
            JsonObject target = targets.get(owner(f) + "|" + yearMonth);
            row.addProperty("finishMoney", f.account);
            row.addProperty("targetMoney", target == null ? 0 : target.get("targetMoney").getAsDouble());
            boolean mine = teams ? teamId.equals(CrmServer.str(f.employee, "id")) : f.employee == call.employee;
            row.addProperty("isbelongme", mine ? "1" : "0");
            rows.add(row);
        }
        return CrmServer.ok(rows);
    }

    /**
     * How many orders of each course subclass were made in a month (TypeNameDataModel): by the
     * caller's team (isteam 1), else by the caller.
     */
    private JsonObject typeNames(CrmServer.Call call) {
        long[] month = span(call.param("yearMonth"));
        if (month == null) {
            return CrmServer.fail("月份格式错误");
        }
        String teamId = CrmServer.str(call.employee, "teamId");
        Set<String> ids = new HashSet<>();
        for (JsonObject e : s.employees) {
            if (e == call.employee || "1".equals(call.param("isteam")) && !teamId.isEmpty()
                    && teamId.equals(CrmServer.str(e, "teamId"))) {
                ids.add(CrmServer.str(e, "id"));
            }
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject o : s.orders) {
            long time = o.get("addtime").getAsLong();
            if (ids.contains(CrmServer.str(o, "employeeId")) && time >= month[0] && time < month[1]
                    && !OrderApi.cancelled(o)) {
                counts.merge(CrmServer.str(o, "courseTypeSubclassName"), 1, Integer::sum);
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("courseTypeSubclassName", c.getKey());
            row.addProperty("studentCount", c.getValue());
            rows.add(row);
        }
        return CrmServer.ok(rows);
    }

    /**
     * The company's orders of a day, month or year (dayMonthYearTime; all without one), of a
     * course subclass, an employee or a team, whose student's name or mobile holds condition:
     * their count and sum, and a page of them newest first (DataDetailModel).
     */
    private JsonObject orderDetail(CrmServer.Call call) {
        long[] period = call.param("dayMonthYearTime").isEmpty() ? new long[]{0, Long.MAX_VALUE}
                : span(call.param("dayMonthYearTime"));
        if (period == null) {
            return CrmServer.fail("时间格式错误");
        }
        String condition = call.param("condition").trim();
        String subclass = call.param("courseTypeSubclassName");
        String employeeId = call.param("employeeId");
        String teamId = call.param("teamId");
        List<JsonObject> found = new ArrayList<>();
        double sum = 0;
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            JsonObject o = s.orders.get(i);
            long time = o.get("addtime").getAsLong();
            JsonObject employee = employee(CrmServer.str(o, "employeeId"));
            if (time < period[0] || time >= period[1] || OrderApi.cancelled(o)
                    || !subclass.isEmpty() && !subclass.equals(CrmServer.str(o, "courseTypeSubclassName"))
                    || !employeeId.isEmpty() && !employeeId.equals(CrmServer.str(o, "employeeId"))
                    || !teamId.isEmpty() && (employee == null || !teamId.equals(CrmServer.str(employee, "teamId")))
                    || !CrmServer.str(o, "realname").contains(condition) && !CrmServer.str(o, "mobile").contains(condition)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("ordersId", CrmServer.str(o, "id"));
            row.addProperty("productName", CrmServer.str(o, "productName"));
            row.addProperty("accountTotal", amount(o.get("accountTotal").getAsDouble()));
            row.addProperty("employeeName", CrmServer.str(o, "employeeName"));
            if (o.has("operatorName")) {
                row.add("operatorName", o.get("operatorName"));
            }
            row.addProperty("addtime", time);
            row.addProperty("types", CrmServer.str(o, "types").isEmpty() ? "1" : CrmServer.str(o, "types"));
            found.add(row);
            sum += o.get("accountTotal").getAsDouble();
        }
        int page = call.param("page").matches("\\d+") ? Integer.parseInt(call.param("page")) : 1;
        int from = Math.min(Math.max(0, (page - 1) * PAGE_SIZE), found.size());
        JsonObject data = new JsonObject();
        data.addProperty("studentTotal", String.valueOf(found.size()));
        data.addProperty("accountTotal", amount(sum));
        data.add("maplist", CrmServer.array(found.subList(from, Math.min(from + PAGE_SIZE, found.size()))));
        return CrmServer.ok(data);
    }

    // ---- the company's operations data (OperateActivity), for employees with isdata "1"

    /**
     * The company's orders of the day, month or year (types "1", "2", "3") that holds yearMonthDay
     * (now without one) and of the POINTS - 1 before it (AllDataModel): each period's order count
     * and sales, the highest of each, and the chosen period's orders by major.
     */
    private JsonObject operational(CrmServer.Call call) {
        Integer unit = UNITS.get(call.param("types"));
        long[] given = call.param("yearMonthDay").isEmpty() ? new long[]{System.currentTimeMillis()}
                : span(call.param("yearMonthDay"));
        if (!"1".equals(CrmServer.str(call.employee, "isdata"))) {
            return CrmServer.fail("您没有查看运营数据的权限");
        }
        if (unit == null || given == null) {
            return CrmServer.fail("时间格式错误");
        }
        String[] field = {"dayTime", "yyyy-MM-dd", "monthTime", "yyyy-MM", "yearTime", "yyyy"};
        int f = 2 * (Integer.parseInt(call.param("types")) - 1);
        Calendar start = unitStart(unit, given[0]);
        start.add(unit, 1 - POINTS);
        JsonArray earnings = new JsonArray();
        Map<String, Integer> majors = new LinkedHashMap<>();
        int maxCount = 0;
        double maxMoney = 0;
        for (int i = 0; i < POINTS; i++) {
            long from = start.getTimeInMillis();
            start.add(unit, 1);
            int count = 0;
            double money = 0;
            for (JsonObject o : s.orders) {
                long time = o.get("addtime").getAsLong();
                if (time >= from && time < start.getTimeInMillis() && !OrderApi.cancelled(o)) {
                    count++;
                    money += o.get("accountTotal").getAsDouble();
                    if (i == POINTS - 1) {
                        majors.merge(CrmServer.str(o, "courseTypeSubclassName"), 1, Integer::sum);
                    }
                }
            }
            JsonObject point = new JsonObject();
            point.addProperty(field[f], new SimpleDateFormat(field[f + 1]).format(new Date(from)));
            point.addProperty("studentTotal", count);
            point.addProperty("accountTotal", money);
            earnings.add(point);
            maxCount = Math.max(maxCount, count);
            maxMoney = Math.max(maxMoney, money);
        }
        JsonArray types = new JsonArray();
        for (Map.Entry<String, Integer> m : majors.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("courseTypeSubclassName", m.getKey());
            row.addProperty("studentCount", m.getValue());
            types.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("typeNameList", types);
        data.add("earningsList", earnings);
        data.addProperty("maxStudentCount", maxCount);
        data.addProperty("maxEarnings", amount(maxMoney));
        return CrmServer.ok(data);
    }

    /**
     * The company's teams (the seed's) with their leaders, and their sales and order counts of
     * today, this month or this year (types "1", "2", "3"), sorted by issort (OperateModel).
     */
    private JsonObject operationalTeams(CrmServer.Call call) {
        long[] period = current(call.param("types"));
        if (!"1".equals(CrmServer.str(call.employee, "isdata"))) {
            return CrmServer.fail("您没有查看运营数据的权限");
        }
        if (period == null) {
            return CrmServer.fail("参数错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement t : s.seed.getAsJsonArray("teams")) {
            String teamId = t.getAsJsonObject().get("id").getAsString();
            Figures f = team(teamId, period);
            JsonObject row = new JsonObject();
            row.addProperty("teamId", teamId);
            row.add("teamName", t.getAsJsonObject().get("teamName"));
            row.addProperty("leaderName", "");
            for (JsonObject e : s.employees) {
                if (teamId.equals(CrmServer.str(e, "teamId")) && "1".equals(CrmServer.str(e, "teamLeader"))) {
                    row.addProperty("leaderName", CrmServer.str(e, "name"));
                }
            }
            row.addProperty("accountTotal", amount(f.account));
            row.addProperty("studentTotal", String.valueOf(f.orders));
            rows.add(row);
        }
        return CrmServer.ok(CrmServer.array(sorted(rows, call.param("issort"))));
    }

    /** The members of a team with their sales of the period of types, sorted by issort (EmpListModel). */
    private JsonObject operationalMembers(CrmServer.Call call) {
        long[] period = current(call.param("types"));
        if (period == null) {
            return CrmServer.fail("参数错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : s.employees) {
            if (!call.param("teamId").isEmpty() && call.param("teamId").equals(CrmServer.str(e, "teamId"))) {
                Figures f = figures(e, period);
                JsonObject row = new JsonObject();
                row.add("employeeId", e.get("id"));
                row.addProperty("empName", CrmServer.str(e, "name"));
                row.addProperty("empImgUrl", CrmServer.str(e, "headImgUrl"));
                row.addProperty("accountTotal", amount(f.account));
                row.addProperty("studentTotal", String.valueOf(f.orders));
                rows.add(row);
            }
        }
        return CrmServer.ok(CrmServer.array(sorted(rows, call.param("issort"))));
    }

    /**
     * The rows in the order issort names: "1" by sales, most first, "2" least first, "3" by order
     * count, most first, "4" least first; else as they are.
     */
    private static List<JsonObject> sorted(List<JsonObject> rows, String issort) {
        Comparator<JsonObject> bySales = Comparator.comparingDouble(r -> r.get("accountTotal").getAsDouble());
        Comparator<JsonObject> byCount = Comparator.comparingInt(r -> r.get("studentTotal").getAsInt());
        switch (issort) {
            case "1":
                rows.sort(bySales.reversed());
                break;
            case "2":
                rows.sort(bySales);
                break;
            case "3":
                rows.sort(byCount.reversed());
                break;
            case "4":
                rows.sort(byCount);
                break;
            default:
                break;
        }
        return rows;
    }

    /** [start, end) in ms of today, this month or this year (types "1", "2", "3"); null for others. */
    private static long[] current(String types) {
        Integer unit = UNITS.get(types);
        if (unit == null) {
            return null;
        }
        Calendar start = unitStart(unit, System.currentTimeMillis());
        Calendar end = (Calendar) start.clone();
        end.add(unit, 1);
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis()};
    }

    /** The start of the day, month or year (unit) that holds the time. */
    private static Calendar unitStart(int unit, long time) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(time);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (unit != Calendar.DAY_OF_MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (unit == Calendar.YEAR) {
            start.set(Calendar.MONTH, Calendar.JANUARY);
        }
        return start;
    }

    private JsonObject employee(String id) {
        for (JsonObject e : s.employees) {
            if (id.equals(CrmServer.str(e, "id"))) {
                return e;
            }
        }
        return null;
    }

    /** A team's figures over the period: its members' summed; the team's record (of the seed) as employee. */
    private Figures team(String teamId, long[] period) {
        JsonObject record = new JsonObject();
        for (JsonElement t : s.seed.getAsJsonArray("teams")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(teamId)) {
                record = t.getAsJsonObject();
            }
        }
        Figures team = new Figures(record);
        for (JsonObject e : s.employees) {
            if (teamId.equals(CrmServer.str(e, "teamId"))) {
                Figures f = figures(e, period);
                team.account += f.account;
                team.orders += f.orders;
            }
        }
        return team;
    }

    /** Whose target the figures are measured against: the employee's id, or "team:" and the team's. */
    private static String owner(Figures f) {
        return f.employee.has("teamName") ? "team:" + CrmServer.str(f.employee, "id") : CrmServer.str(f.employee, "id");
    }

    /** [start, end) in ms of a day "yyyy-MM-dd", a month "yyyy-MM" or a year "yyyy"; null for other text. */
    private static long[] span(String text) {
        String[] formats = {"yyyy", "yyyy-MM", "yyyy-MM-dd"};
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
        int part = text.split("-").length - 1;
        try {
            SimpleDateFormat format = new SimpleDateFormat(formats[Math.min(part, 2)]);
            format.setLenient(false);
            Calendar start = Calendar.getInstance();
            start.setTime(format.parse(text));
            Calendar end = (Calendar) start.clone();
            end.add(fields[Math.min(part, 2)], 1);
            return new long[]{start.getTimeInMillis(), end.getTimeInMillis()};
        } catch (ParseException e) {
            return null;
        }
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

    /**
     * An employee's figures of the day that holds the time, as a daily log shows them: the sales,
     * the place by sales among all employees and in the team (of those without a team, among
     * them), the valid calls and the call minutes.
     */
    JsonObject dayFigures(JsonObject employee, long time) {
        Calendar start = unitStart(Calendar.DAY_OF_MONTH, time);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        List<Figures> all = ranked(new long[]{start.getTimeInMillis(), end.getTimeInMillis()}, f -> 0);
        Figures me = null;
        List<Figures> team = new ArrayList<>();
        for (Figures f : all) {
            if (f.employee == employee) {
                me = f;
            }
            if (CrmServer.str(f.employee, "teamId").equals(CrmServer.str(employee, "teamId"))) {
                team.add(f);
            }
        }
        JsonObject figures = new JsonObject();
        figures.addProperty("accountTotal", amount(me.account));
        figures.addProperty("allRank", String.valueOf(place(all, me, f -> f.account)));
        figures.addProperty("groupRank", String.valueOf(place(team, me, f -> f.account)));
        figures.addProperty("validCallTotal", String.valueOf(me.valid));
        figures.addProperty("callTime", String.valueOf(me.minutes()));
        return figures;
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
            if (id.equals(CrmServer.str(o, "employeeId")) && time >= period[0] && time < period[1]
                    && !OrderApi.cancelled(o)) {
                f.account += o.get("accountTotal").getAsDouble();
                f.money += o.get("money").getAsDouble();
                String customer = CrmServer.str(o, "customerId");
                f.students.add(customer.isEmpty() ? CrmServer.str(o, "mobile") : customer);
                f.orders++;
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
