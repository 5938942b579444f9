package crmserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The stand-in's work tab: the counters over its entries, the caller's unread to-dos (the messages
 * about a customer, status 5, not yet read) and the caller's activity orders still to follow up.
 */
class WorkApi {

    private final CrmServer s;
    private final ActivityApi activities;

    WorkApi(CrmServer server, ActivityApi activities) {
        s = server;
        this.activities = activities;
        s.tokenRoute("api/employeeMessage/getCount", this::count);
    }

    /** count: the unread to-dos; data: the activity orders neither followed up nor overdue. */
    private JsonObject count(CrmServer.Call call) {
        int todos = 0;
        for (JsonObject m : s.messages) {
            if (CrmServer.str(m, "employeeId").equals(CrmServer.str(call.employee, "id"))
                    && m.get("status").getAsInt() == 5 && m.get("isRead").getAsInt() == 0) {
                todos++;
            }
        }
        JsonObject answer = CrmServer.ok(new JsonPrimitive(activities.untreated(call)));
        answer.addProperty("count", todos);
        return answer;
    }
}
