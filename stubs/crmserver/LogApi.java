package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in's daily logs and the employees they (and notices) go to. The company's staff are
 * the employees in one of the seed's teams; logs are kept in CrmServer.logs.
 */
class LogApi {

    private final CrmServer s;
    private final StatisticsApi statistics;
    /** How many logs have been saved; ids count on from it, so a deletion frees none. */
    private int saved;

    LogApi(CrmServer server, StatisticsApi statistics) {
        s = server;
        this.statistics = statistics;
        s.tokenRoute("api/employee/log/saveOrUpdate", this::save);
        s.tokenRoute("api/employee/listTeamEmployee", this::teams);
        s.tokenRoute("api/employee/listLogEmployee", this::staff);
        s.tokenRoute("api/employee/log/list", this::list);
        s.route("api/employee/log/delete", this::delete);
    }

    /** An employee in the shape of EmpSelectListBean. */
    static JsonObject pick(JsonObject e) {
        JsonObject p = new JsonObject();
        p.add("id", e.get("id"));
        p.add("name", e.get("name"));
        if (e.has("headImgUrl")) {
            p.add("headImgUrl", e.get("headImgUrl"));
        }
        return p;
    }

    /** The company's staff: every employee in a team. */
    static List<JsonObject> staff(CrmServer s) {
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject e : s.employees) {
            if (!CrmServer.str(e, "teamId").isEmpty()) {
                staff.add(e);
            }
        }
        return staff;
    }

    static JsonObject employeeById(CrmServer s, String id) {
        for (JsonObject e : s.employees) {
            if (id.equals(CrmServer.str(e, "id"))) {
                return e;
            }
        }
        return null;
    }

    /** The chosen employees as EmpSelectListBeans, or null when an id is unknown. */
    static JsonArray picks(CrmServer s, Iterable<String> ids) {
        JsonArray picks = new JsonArray();
        for (String id : ids) {
            JsonObject e = employeeById(s, id);
            if (e == null) {
                return null;
            }
            picks.add(pick(e));
        }
        return picks;
    }

    /**
     * Saves a log (status "0") or a draft of it ("1") for the caller, or with an id replaces the
     * caller's log of that id. employeeIds are the readers, comma separated.
     */
    private JsonObject save(CrmServer.Call call) {
        if (call.param("finishWork").trim().isEmpty()) {
            return CrmServer.fail("请填写今日完成工作");
        }
        List<String> ids = new ArrayList<>();
        for (String id : call.param("employeeIds").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        JsonArray readers = picks(s, ids);
        if (readers == null) {
            return CrmServer.fail("指定人不存在");
        }
        JsonObject log = null;
        if (!call.param("id").isEmpty()) {
            for (JsonObject l : s.logs) {
                if (call.param("id").equals(CrmServer.str(l, "id")) && call.employee.get("id").equals(l.get("employeeId"))) {
                    log = l;
                }
            }
            if (log == null) {
                return CrmServer.fail("日志不存在");
            }
        } else {
            log = new JsonObject();
            log.addProperty("id", "l" + ++saved);
            log.add("employeeId", call.employee.get("id"));
            log.add("empName", call.employee.get("name"));
            log.addProperty("empImg", CrmServer.str(call.employee, "headImgUrl"));
            log.addProperty("addtime", System.currentTimeMillis());
            s.logs.add(log);
        }
        for (String field : new String[]{"finishWork", "unfinishWork", "coordinatedWork", "remark", "status"}) {
            log.addProperty(field, call.param(field));
        }
        log.addProperty("isretry", call.param("isretry").isEmpty() ? 0 : Integer.parseInt(call.param("isretry")));
        JsonElement images = call.body.get("imgList");
        log.add("imgList", images == null || images.isJsonNull() ? new JsonArray() : images);
        log.add("emplist", readers);
        return CrmServer.ok(null);
    }

    /** The seed's teams with their members, in the shape of ListTeamEmployeeModel.DataBean. */
    private JsonObject teams(CrmServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement t : s.seed.getAsJsonArray("teams")) {
            JsonObject team = t.getAsJsonObject();
            JsonArray members = new JsonArray();
            for (JsonObject e : staff(s)) {
                if (team.get("id").equals(e.get("teamId"))) {
                    members.add(pick(e));
                }
            }
            JsonObject item = new JsonObject();
            item.add("teamName", team.get("teamName"));
            item.add("list", members);
            data.add(item);
        }
        return CrmServer.ok(data);
    }

    /** The staff as one list; empname keeps those whose name contains it. */
    private JsonObject staff(CrmServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject e : staff(s)) {
            if (CrmServer.str(e, "name").contains(call.param("empname"))) {
                data.add(pick(e));
            }
        }
        return CrmServer.ok(data);
    }

    /**
     * One page, newest first, of the caller's logs (isMy "1") or everyone's, of the given status
     * ("0" sent, "1" drafts); startTime ("yyyy-MM-dd") keeps those written that day. Each comes
     * with its writer's figures of the day it was written.
     */
    private JsonObject list(CrmServer.Call call) {
        boolean mine = "1".equals(call.param("isMy"));
        String day = call.param("startTime");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.logs.size() - 1; i >= 0; i--) {
            JsonObject l = s.logs.get(i);
            if ((!mine || call.employee.get("id").equals(l.get("employeeId")))
                    && call.param("status").equals(CrmServer.str(l, "status"))
                    && (day.isEmpty() || day.equals(format.format(new Date(l.get("addtime").getAsLong()))))) {
                JsonObject row = l.deepCopy();
                JsonObject figures = statistics.dayFigures(employeeById(s, CrmServer.str(l, "employeeId")),
                        l.get("addtime").getAsLong());
                for (String field : figures.keySet()) {
                    row.add(field, figures.get(field));
                }
                rows.add(row);
            }
        }
        return CrmServer.ok(NoticeApi.page(rows, call.param("page")));
    }

    /** Deletes the log of the given id. */
    private JsonObject delete(CrmServer.Call call) {
        for (JsonObject l : s.logs) {
            if (call.param("id").equals(CrmServer.str(l, "id"))) {
                s.logs.remove(l);
                return CrmServer.ok(null);
            }
        }
        return CrmServer.fail("日志不存在");
    }
}
