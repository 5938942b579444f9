package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The stand-in's customer tab: the caller's customers as its pages list them (the tasks, the
 * starred, all of one's own, the private folder), searched by name or mobile and filtered, the
 * months customers came in, and the employee's messages (to-dos and system messages), listed and
 * marked read. A customer is one's own while its employeeId is the caller's and it is not on a
 * black list (status 1 or 5) nor filed (status 2). The task categories are CatalogApi's.
 */
class CustomerTabApi {

    /** Rows per page of the customer lists. */
    private static final int PAGE_SIZE = 20;
    /** Rows per page of the messages. */
    private static final int MESSAGE_PAGE_SIZE = 10;
    private static final long DAY = 24 * 3600 * 1000L;

    private final CrmServer s;

    CustomerTabApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/employeeCustomer/select", this::list);
        s.tokenRoute("api/employeeCustomer/getYearList", this::months);
        s.tokenRoute("api/employeeMessage/select", this::messages);
        s.route("api/employeeMessage/updateRead", this::read);
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The call records about a customer. */
    private List<JsonObject> calls(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.calls) {
            if (c.get("id").getAsString().equals(CrmServer.str(r, "customerId"))) {
                out.add(r);
            }
        }
        return out;
    }

    private boolean mine(JsonObject c, JsonObject employee) {
        return employee.get("id").getAsString().equals(CrmServer.str(c, "employeeId"))
                && !CrmServer.str(c, "status").matches("[125]");
    }

    private static int grade(JsonObject c) {
        return c.has("grade") ? c.get("grade").getAsInt() : 0;
    }

    /**
     * One page, newest first, of the caller's customers: of the private folder (isPrivateFolder 1,
     * for an employee who has one), else of status 3 (of the stars in grade) or 7 (all), each
     * filtered by category (secondaryId), name or mobile (condition), majors
     * (courseTypeSubclassName, see majors), address, the day it came (times: 1 today, 2 yesterday,
     * 3 the day before, 4 from startTime to endTime, "yyyy-MM-dd"), its month (month, "yyyy-MM")
     * and its calls (isdial: 0 none yet, 1 one answered, 2 none answered).
     */
    private JsonObject list(CrmServer.Call call) {
        boolean folder = call.param("isPrivateFolder").equals("1");
        if (folder && !CrmServer.str(call.employee, "isPrivateFolder").equals("1")) {
            return CrmServer.fail("您没有开通私人文件夹");
        }
        LocalDate since = null;
        LocalDate until = null;
        LocalDate today = LocalDate.now();
        switch (call.param("times")) {
            case "1":
            case "2":
            case "3":
                since = today.minusDays(Integer.parseInt(call.param("times")) - 1);
                until = since;
                break;
            case "4":
                try {
                    since = LocalDate.parse(call.param("startTime"));
                    until = LocalDate.parse(call.param("endTime"));
                } catch (DateTimeParseException e) {
                    return CrmServer.fail("请选择开始和结束日期");
                }
                break;
            default:
                break;
        }
        String grade = call.param("status").equals("3") ? call.param("grade") : "";
        String condition = call.param("condition");
        List<String> majors = call.param("courseTypeSubclassName").isEmpty() ? null
                : majors(call.param("courseTypeSubclassName"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.customers.size() - 1; i >= 0; i--) {
            JsonObject c = s.customers.get(i);
            if (!mine(c, call.employee)) {
                continue;
            }
            LocalDate added = day(c.get("addtime").getAsLong());
            List<JsonObject> calls = calls(c);
            boolean answered = false;
            for (JsonObject r : calls) {
                answered |= r.get("callTime").getAsInt() > 0;
            }
            String dial = calls.isEmpty() ? "0" : answered ? "1" : "2";
            if ((!folder || CrmServer.str(c, "isPrivateFolder").equals("1"))
                    && (grade.isEmpty() || grade.equals(String.valueOf(grade(c))))
                    && (call.param("secondaryId").isEmpty() || call.param("secondaryId").equals(CrmServer.str(c, "secondaryId")))
                    && (CrmServer.str(c, "realName").contains(condition) || CrmServer.str(c, "mobile").contains(condition))
                    && (majors == null || majors.contains(CrmServer.str(c, "courseTypeSubclassName")))
                    && CrmServer.str(c, "address").contains(call.param("address"))
                    && (since == null || !added.isBefore(since) && !added.isAfter(until))
                    && (call.param("month").isEmpty() || call.param("month").equals(added.toString().substring(0, 7)))
                    && (call.param("isdial").isEmpty() || call.param("isdial").equals(dial))) {
                rows.add(row(c, calls));
            }
        }
        int from = Math.min((Integer.parseInt(call.param("page")) - 1) * PAGE_SIZE, rows.size());
        return CrmServer.ok(CrmServer.array(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
    }

    /**
     * The majors named (", " between them), a course type (学历教育, ...) standing for each of its
     * majors, as the filter offers the types.
     */
    private List<String> majors(String names) {
        List<String> out = new ArrayList<>();
        for (String name : names.split(",\\s*")) {
            out.add(name);
            for (JsonElement type : s.seed.getAsJsonArray("majors")) {
                if (name.equals(type.getAsJsonObject().get("courseTypeName").getAsString())) {
                    for (JsonElement sub : type.getAsJsonObject().getAsJsonArray("sublist")) {
                        out.add(sub.getAsJsonObject().get("courseTypeSubclassName").getAsString());
                    }
                }
            }
        }
        return out;
    }

    /**
     * A customer as CustomerModel.DataBean: id is its employee-customer id; the last follow-up
     * (lasttime, ms, with days ago; days "" before the first), the calls of the last 10 days, and
     * whether it is a student (has an order).
     */
    private JsonObject row(JsonObject c, List<JsonObject> calls) {
        JsonObject r = new JsonObject();
        r.add("id", c.get("employeeCustomerId"));
        r.add("customerId", c.get("id"));
        for (String field : new String[]{"realName", "mobile", "courseTypeSubclassName"}) {
            r.addProperty(field, CrmServer.str(c, field));
        }
        r.addProperty("grade", grade(c));
        r.addProperty("status", CrmServer.str(c, "status").isEmpty() ? 3 : c.get("status").getAsInt());
        long last = 0;
        int recent = 0;
        for (JsonObject call : calls) {
            long time = call.get("addtime").getAsLong();
            last = Math.max(last, time);
            if (time > System.currentTimeMillis() - 10 * DAY) {
                recent++;
            }
        }
        r.addProperty("isdial", calls.isEmpty() ? "0" : "1");
        r.addProperty("days", last == 0 ? "" : String.valueOf(LocalDate.now().toEpochDay() - day(last).toEpochDay()));
        if (last > 0) {
            r.addProperty("lasttime", String.valueOf(last));
        }
        r.addProperty("callCount", String.valueOf(recent));
        boolean student = false;
        for (JsonObject o : s.orders) {
            student |= c.get("id").getAsString().equals(CrmServer.str(o, "customerId"));
        }
        r.addProperty("isStudent", student ? "1" : "0");
        return r;
    }

    /** The years, newest first, with their months ("MM") in which the caller's customers came. */
    private JsonObject months(CrmServer.Call call) {
        Map<String, TreeSet<String>> years = new LinkedHashMap<>();
        TreeSet<String> all = new TreeSet<>();
        for (JsonObject c : s.customers) {
            if (mine(c, call.employee)) {
                all.add(day(c.get("addtime").getAsLong()).format(DateTimeFormatter.ofPattern("yyyy-MM")));
            }
        }
        for (String month : all.descendingSet()) {
            years.computeIfAbsent(month.substring(0, 4), y -> new TreeSet<>()).add(month.substring(5));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, TreeSet<String>> year : years.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("year", year.getKey());
            JsonArray months = new JsonArray();
            for (String month : year.getValue().descendingSet()) {
                months.add(month);
            }
            item.add("monthList", months);
            out.add(item);
        }
        return CrmServer.ok(out);
    }

    /**
     * One page, newest first, of the caller's messages of a kind (isdo: 1 the to-dos, those about
     * a customer; 0 the system messages; 3 or none all) and of a day (time, "yyyy-MM-dd").
     */
    private JsonObject messages(CrmServer.Call call) {
        String isdo = call.param("isdo");
        if (!isdo.matches("[013]?")) {
            return CrmServer.fail("消息类型错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            JsonObject m = s.messages.get(i);
            boolean todo = m.get("status").getAsInt() == 5;
            if (call.employee.get("id").getAsString().equals(CrmServer.str(m, "employeeId"))
                    && (!isdo.equals("1") || todo) && (!isdo.equals("0") || !todo)
                    && (call.param("time").isEmpty()
                    || call.param("time").equals(day(Long.parseLong(CrmServer.str(m, "addtime"))).toString()))) {
                rows.add(m);
            }
        }
        int from = Math.min((Integer.parseInt(call.param("page")) - 1) * MESSAGE_PAGE_SIZE, rows.size());
        return CrmServer.ok(CrmServer.array(rows.subList(from, Math.min(from + MESSAGE_PAGE_SIZE, rows.size()))));
    }

    /** Marks a message read: done with. */
    private JsonObject read(CrmServer.Call call) {
        for (JsonObject m : s.messages) {
            if (m.get("id").getAsString().equals(call.param("messageId"))) {
                m.addProperty("isRead", 1);
                return CrmServer.ok(null);
            }
        }
        return CrmServer.fail("消息不存在");
    }
}
