package crmserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's call records (follow-ups): saving a call or a written note about a customer, the
 * records of a customer or of the caller, and adding the note of a record. They are kept in
 * CrmServer.calls in the shape of CallRecordModel.DataBean, newest last.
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
}
