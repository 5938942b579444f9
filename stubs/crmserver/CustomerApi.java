package crmserver;

import com.google.gson.JsonObject;

/**
 * The stand-in's customer endpoints. Customers are kept in CrmServer.customers in the shape of
 * CustomerDesModel.DataBean, owned by the employee in employeeId.
 */
class CustomerApi {

    private static final String[] FIELDS = {"realName", "weixinAccount", "sex", "character", "address",
            "marriage", "workPlace", "duty", "workPhone", "comment", "courseTypeSubclassName", "secondaryId"};

    private final CrmServer s;

    CustomerApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/call/save/customer", this::add);
    }

    JsonObject customerByMobile(String mobile) {
        for (JsonObject c : s.customers) {
            if (mobile.equals(CrmServer.str(c, "mobile"))) {
                return c;
            }
        }
        return null;
    }

    /** Adds a customer for the caller; a mobile already known to the company is refused. */
    private JsonObject add(CrmServer.Call call) {
        String mobile = call.param("mobile").replaceAll("\\s", "");
        if (!mobile.matches("1\\d{10}")) {
            return CrmServer.fail("请输入正确的手机号");
        }
        if (call.param("realName").isEmpty()) {
            return CrmServer.fail("请输入客户姓名");
        }
        if (customerByMobile(mobile) != null) {
            return CrmServer.fail("该客户已存在");
        }
        JsonObject c = new JsonObject();
        int n = s.customers.size() + 1;
        c.addProperty("id", "c" + n);
        c.addProperty("employeeCustomerId", "ec" + n);
        c.addProperty("mobile", mobile);
        for (String field : FIELDS) {
            c.addProperty(field, call.param(field));
        }
        c.addProperty("birthday", call.param("birthDay"));
        c.addProperty("grade", call.param("grade").isEmpty() ? 0 : Integer.parseInt(call.param("grade")));
        c.addProperty("isPrivateFolder", call.param("isPrivateFolder").isEmpty() ? 0 : Integer.parseInt(call.param("isPrivateFolder")));
        c.addProperty("secondaryName", CatalogApi.secondaryName(s, call.param("secondaryId")));
        c.addProperty("employeeId", call.employee.get("id").getAsString());
        c.addProperty("addtime", System.currentTimeMillis());
        s.customers.add(c);
        return CrmServer.ok(null);
    }
}
