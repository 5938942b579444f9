package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's notices, kept in CrmServer.notices: publishing one or saving it as a draft,
 * editing it, marking it read and who has read it. A public notice (types 1) goes to the whole
 * staff but its publisher, one of types 2 to the employees in its employeeList.
 */
class NoticeApi {

    private final CrmServer s;

    NoticeApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/employee/saveNotice", this::save);
        s.route("api/employee/updateNptice", this::update);
        s.tokenRoute("api/employee/updateRead", this::read);
        s.tokenRoute("api/employee/listNoticeRecord", this::readers);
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
        notice.addProperty("id", "n" + (s.notices.size() + 1));
        notice.add("employeeId", call.employee.get("id"));
        notice.add("employeeName", call.employee.get("name"));
        notice.addProperty("addtime", System.currentTimeMillis());
        notice.add("readIds", new JsonArray());
        s.notices.add(notice);
        return CrmServer.ok(null);
    }

    /** Replaces the texts, kind and readers of the notice of the given id. */
    private JsonObject update(CrmServer.Call call) {
        JsonObject notice = noticeById(call.param("id"));
        if (notice == null) {
            return CrmServer.fail("公告不存在");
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
}
