package crmserver;

import com.google.gson.JsonObject;

/**
 * The stand-in's endpoints of the settings screen: the company's phone lines to call through and
 * the employees' feedback.
 */
class SettingApi {

    private final CrmServer s;

    SettingApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/employee/listCompanyPhone", this::companyPhones);
        s.tokenRoute("api/employee/feedback", this::feedback);
    }

    /** The lines of seed.json, in the shape of ListCompanyModel.DataBean. */
    private JsonObject companyPhones(CrmServer.Call call) {
        return CrmServer.ok(s.seed.getAsJsonArray("companyPhones"));
    }

    private JsonObject feedback(CrmServer.Call call) {
        if (call.param("content").trim().isEmpty()) {
            return CrmServer.fail("请填写内容");
        }
        JsonObject f = new JsonObject();
        f.add("employeeId", call.employee.get("id"));
        f.addProperty("content", call.param("content"));
        f.addProperty("addtime", System.currentTimeMillis());
        s.feedback.add(f);
        return CrmServer.ok(null);
    }
}
