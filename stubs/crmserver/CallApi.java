package crmserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's calls and call records (follow-ups): saving a call or a written note about a
 * customer, the records of a customer or of the caller, adding the note of a record, a record's
 * recording, and placing calls: the check of a number before it is called, the events of calls
 * placed through the phone (line "") or a company line of the seed's companyPhones. Records are
 * kept in CrmServer.calls in the shape of CallRecordModel.DataBean, events in CrmServer.callEvents,
 * newest last.
 */
class CallApi {

    /** Rows per page of the record list. */
    private static final int PAGE_SIZE = 10;

    private final CrmServer s;

    CallApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/record/call/save", this::save);
        s.tokenRoute("api/record/call/list", this::list);
        s.route("api/record/call/update", this::update);
        s.route("api/record/sound/upload", this::sound);
        s.tokenRoute("api/call/exist", this::exist);
        s.tokenRoute("api/paas/callevent", call -> event(call, "", call.param("callee")));
        for (JsonElement line : s.seed.getAsJsonArray("companyPhones")) {
            String url = line.getAsJsonObject().get("linkurl").getAsString();
            s.tokenRoute(url, call -> netCall(call, url));
        }
    }

    /**
     * Records a call (types 0, callTime in seconds, 0 when not connected; startTime, when given, is
     * when it took place) or a written note (types 1, which needs its text); data is the record's id.
     */
    private JsonObject save(CrmServer.Call call) {
        JsonObject customer = null;
        for (JsonObject c : s.customers) {
            if (c.get("id").getAsString().equals(call.param("customerId"))) {
                customer = c;
            }
        }
        if (customer == null) {
            return CrmServer.fail("客户不存在");
        }
        Long time = StatisticsApi.time(call.param("startTime"));
        if (time == null) {
            return CrmServer.fail("通话时间格式错误");
        }
        int types = call.param("types").isEmpty() ? 0 : Integer.parseInt(call.param("types"));
        if (types == 1 && call.param("remark").trim().isEmpty()) {
            return CrmServer.fail("请输入日志内容");
        }
        JsonObject e = call.employee;
        JsonObject r = new JsonObject();
        String id = "r" + (s.calls.size() + 1);
        r.addProperty("id", id);
        r.add("customerId", customer.get("id"));
        r.add("customerName", customer.get("realName"));
        r.add("customerMobile", customer.get("mobile"));
        r.addProperty("employeeCostomerId", call.param("employeeCostomerId"));
        r.add("employeeId", e.get("id"));
        r.add("employeeName", e.get("name"));
        r.addProperty("headImgUrl", CrmServer.str(e, "headImgUrl"));
        r.addProperty("identity", CrmServer.str(e, "position"));
        r.addProperty("remark", call.param("remark"));
        r.addProperty("types", types);
        r.addProperty("callTime", call.param("callTime").isEmpty() ? 0 : Integer.parseInt(call.param("callTime")));
        r.addProperty("addtime", time);
        s.calls.add(r);
        return CrmServer.ok(new JsonPrimitive(id));
    }

    /**
     * One page, newest first, of a customer's records (customerId) or else of the caller's own whose
     * customer name or mobile holds the condition.
     */
    private JsonObject list(CrmServer.Call call) {
        String customerId = call.param("customerId");
        String condition = call.param("condition");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.calls.size() - 1; i >= 0; i--) {
            JsonObject r = s.calls.get(i);
            boolean match = customerId.isEmpty()
                    ? r.get("employeeId").equals(call.employee.get("id"))
                    && (CrmServer.str(r, "customerName").contains(condition) || CrmServer.str(r, "customerMobile").contains(condition))
                    : customerId.equals(CrmServer.str(r, "customerId"));
            if (match) {
                rows.add(r);
            }
        }
        int from = Math.min((Integer.parseInt(call.param("page")) - 1) * PAGE_SIZE, rows.size());
        return CrmServer.ok(CrmServer.array(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
    }

    /** Writes the note of a record. */
    private JsonObject update(CrmServer.Call call) {
        if (call.param("remark").trim().isEmpty()) {
            return CrmServer.fail("请输入日志内容");
        }
        for (JsonObject r : s.calls) {
            if (r.get("id").getAsString().equals(call.param("id"))) {
                r.addProperty("remark", call.param("remark"));
                return CrmServer.ok(null);
            }
        }
        return CrmServer.fail("记录不存在");
    }

    /** Keeps the recording of a record (a multipart "file"); the record's soundUrl serves it back. */
    private JsonObject sound(CrmServer.Call call) {
        for (JsonObject r : s.calls) {
            if (r.get("id").getAsString().equals(call.param("id"))) {
                List<String> urls = UploadApi.store(s, call);
                if (urls.isEmpty()) {
                    return CrmServer.fail("请选择录音文件");
                }
                r.addProperty("soundUrl", urls.get(0));
                return CrmServer.ok(null);
            }
        }
        return CrmServer.fail("记录不存在");
    }

    /**
     * Whether a number may be called: a mobile, and none of a customer put on the black list
     * (status 1) or the super black list (status 5).
     */
    private JsonObject exist(CrmServer.Call call) {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return CrmServer.fail("请检查手机号是否准确");
        }
        JsonObject customer = s.customer(mobile);
        String status = customer == null ? "" : CrmServer.str(customer, "status");
        if (status.equals("1") || status.equals("5")) {
            return CrmServer.fail("该号码已加入黑名单");
        }
        return CrmServer.ok(new JsonObject());
    }

    /** A call through a company line: the line rings the caller's bound phone, then the number. */
    private JsonObject netCall(CrmServer.Call call, String line) {
        if (!CrmServer.str(call.employee, "dialPhone").matches("1\\d{10}")) {
            return CrmServer.fail("请先绑定拨号手机");
        }
        return event(call, line, call.param("called"));
    }

    /** Records that the caller called the number, through the line ("" the phone's own). */
    private JsonObject event(CrmServer.Call call, String line, String callee) {
        if (!callee.matches("1\\d{10}")) {
            return CrmServer.fail("请检查手机号是否准确");
        }
        JsonObject e = new JsonObject();
        e.add("employeeId", call.employee.get("id"));
        e.addProperty("callee", callee);
        e.addProperty("line", line);
        e.addProperty("addtime", System.currentTimeMillis());
        s.callEvents.add(e);
        return CrmServer.ok(null);
    }
}
