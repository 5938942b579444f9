package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's notices, kept in CrmServer.notices: publishing one or saving it as a draft,
 * editing, recalling or deleting it, listing them, marking one read and who has read it. A public
 * notice (types 1) goes to the whole staff but its publisher, one of types 2 to the employees in
 * its employeeList.
 */
class NoticeApi {

    /** Rows per page of the notice and log lists. */
    static final int PAGE_SIZE = 10;

    private final CrmServer s;
    /** How many notices have been saved; ids count on from it, so a deletion frees none. */
    private int saved;

    NoticeApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/employee/saveNotice", this::save);
        s.route("api/employee/updateNptice", this::update);
        s.tokenRoute("api/employee/updateRead", this::read);
        s.tokenRoute("api/employee/listNoticeRecord", this::readers);
        s.tokenRoute("api/employee/listNotice", this::list);
        s.tokenRoute("api/employee/deleteNotice", this::delete);
    }

    /** One page (numbered from 1) of the items. */
    static JsonArray page(List<JsonObject> items, String page) {
        int number = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        int from = Math.min((number - 1) * PAGE_SIZE, items.size());
        return CrmServer.array(items.subList(from, Math.min(from + PAGE_SIZE, items.size())));
    }

    private JsonObject noticeById(String id) {
        for (JsonObject n : s.notices) {
            if (id.equals(CrmServer.str(n, "id"))) {
                return n;
            }
        }
        return null;
    }

    /** A new notice of the caller; isRecall 1 keeps it as a draft. */
    private JsonObject save(CrmServer.Call call) {
        JsonObject notice = new JsonObject();
        JsonObject refused = fill(notice, call);
        if (refused != null) {
            return refused;
        }
        notice.addProperty("id", "n" + ++saved);
        notice.add("employeeId", call.employee.get("id"));
        notice.add("employeeName", call.employee.get("name"));
        notice.addProperty("addtime", System.currentTimeMillis());
        notice.add("readIds", new JsonArray());
        s.notices.add(notice);
        return CrmServer.ok(null);
    }

    /**
     * Replaces the texts, kind and readers of the notice of the given id; a body without a title is
     * the list's recall, which only takes the notice back to its publisher's drafts.
     */
    private JsonObject update(CrmServer.Call call) {
        JsonObject notice = noticeById(call.param("id"));
        if (notice == null) {
            return CrmServer.fail("公告不存在");
        }
        if (!call.body.has("title")) {
            notice.addProperty("isRecall", 1);
            return CrmServer.ok(null);
        }
        JsonObject refused = fill(notice, call);
        return refused != null ? refused : CrmServer.ok(null);
    }

    /**
     * Sets what the body of a save or update carries on the notice, or leaves it and answers the
     * refusal when a published notice lacks its title or content, or one for chosen employees names
     * none or unknown ones.
     */
    private JsonObject fill(JsonObject notice, CrmServer.Call call) {
        boolean draft = "1".equals(call.param("isRecall"));
        if (!draft && call.param("title").trim().isEmpty()) {
            return CrmServer.fail("请输入公告标题");
        }
        if (!draft && call.param("content").trim().isEmpty()) {
            return CrmServer.fail("请输入公告内容");
        }
        List<String> ids = new ArrayList<>();
        if ("2".equals(call.param("types")) && call.body.has("employeeIdList")) {
            for (JsonElement id : call.body.getAsJsonArray("employeeIdList")) {
                ids.add(id.getAsString());
            }
        }
        if ("2".equals(call.param("types")) && ids.isEmpty() && !draft) {
            return CrmServer.fail("请选择指定人");
        }
        JsonArray readers = LogApi.picks(s, ids);
        if (readers == null) {
            return CrmServer.fail("指定人不存在");
        }
        notice.addProperty("title", call.param("title"));
        notice.addProperty("content", call.param("content"));
        notice.addProperty("types", "2".equals(call.param("types")) ? 2 : 1);
        notice.addProperty("isRecall", draft ? 1 : 0);
        notice.add("employeeList", readers);
        return null;
    }

    /** The caller has read the notice. */
    private JsonObject read(CrmServer.Call call) {
        JsonObject notice = noticeById(call.param("noticeId"));
        if (notice == null) {
            return CrmServer.fail("公告不存在");
        }
        JsonArray readIds = notice.getAsJsonArray("readIds");
        if (!readIds.contains(call.employee.get("id"))) {
            readIds.add(call.employee.get("id"));
        }
        return CrmServer.ok(null);
    }

    /** Everyone the notice goes to, in the shape of ListNoticeReadModel.DataBean. */
    private JsonObject readers(CrmServer.Call call) {
        JsonObject notice = noticeById(call.param("noticeId"));
        if (notice == null) {
            return CrmServer.fail("公告不存在");
        }
        List<JsonObject> to = new ArrayList<>();
        if (notice.get("types").getAsInt() == 2) {
            for (JsonElement p : notice.getAsJsonArray("employeeList")) {
                to.add(LogApi.employeeById(s, p.getAsJsonObject().get("id").getAsString()));
            }
        } else {
            for (JsonObject e : LogApi.staff(s)) {
                if (!e.get("id").equals(notice.get("employeeId"))) {
                    to.add(e);
                }
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject e : to) {
            JsonObject row = new JsonObject();
            if (e.has("headImgUrl")) {
                row.add("headImgUrl", e.get("headImgUrl"));
            }
            row.add("employeeName", e.get("name"));
            row.addProperty("isRead", notice.getAsJsonArray("readIds").contains(e.get("id")) ? 1 : 0);
            data.add(row);
        }
        return CrmServer.ok(data);
    }

    /**
     * One page, newest first, of the caller's drafts (isRecall "1") or else of the published
     * notices the caller wrote or that go to the caller; condition keeps those whose title or
     * content holds it. Each row tells whether the caller has read it (isRead) and wrote it
     * (myNotice).
     */
    private JsonObject list(CrmServer.Call call) {
        boolean drafts = "1".equals(call.param("isRecall"));
        JsonElement me = call.employee.get("id");
        String condition = call.param("condition");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.notices.size() - 1; i >= 0; i--) {
            JsonObject n = s.notices.get(i);
            boolean mine = me.equals(n.get("employeeId"));
            boolean draft = n.get("isRecall").getAsInt() == 1;
            boolean shown = drafts ? mine && draft : !draft && (mine || goesTo(n, call.employee));
            if (shown && (CrmServer.str(n, "title").contains(condition) || CrmServer.str(n, "content").contains(condition))) {
                JsonObject row = n.deepCopy();
                row.remove("readIds");
                row.addProperty("isRead", n.getAsJsonArray("readIds").contains(me) ? 1 : 0);
                row.addProperty("myNotice", mine ? 1 : 0);
                rows.add(row);
            }
        }
        return CrmServer.ok(page(rows, call.param("page")));
    }

    /** Whether a notice goes to the employee: a public one to the staff, else to those it names. */
    private static boolean goesTo(JsonObject notice, JsonObject employee) {
        if (notice.get("types").getAsInt() != 2) {
            return !CrmServer.str(employee, "teamId").isEmpty() && !employee.get("id").equals(notice.get("employeeId"));
        }
        for (JsonElement p : notice.getAsJsonArray("employeeList")) {
            if (employee.get("id").equals(p.getAsJsonObject().get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Deletes a notice or draft of the caller's. */
    private JsonObject delete(CrmServer.Call call) {
        JsonObject notice = noticeById(call.param("noticeId"));
        if (notice == null || !call.employee.get("id").equals(notice.get("employeeId"))) {
            return CrmServer.fail("公告不存在");
        }
        s.notices.remove(notice);
        return CrmServer.ok(null);
    }
}
