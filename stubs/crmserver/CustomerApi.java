package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

/**
 * The stand-in's customer endpoints: adding, showing and updating a customer, moving one to the
 * black lists, filing or starring it, the customer's reminders and study data. Customers are kept
 * in CrmServer.customers in the shape of CustomerDesModel.DataBean, owned by the employee in
 * employeeId.
 */
class CustomerApi {

    private static final String[] FIELDS = {"realName", "weixinAccount", "sex", "character", "address",
            "marriage", "workPlace", "duty", "workPhone", "comment", "courseTypeSubclassName", "secondaryId"};

    private final CrmServer s;

    CustomerApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/call/save/customer", this::add);
        s.tokenRoute("api/record/quickOrder/verifyCustomer", this::quick);
        s.route("api/employeeCustomer/selectCustomer", this::select);
        s.tokenRoute("api/employeeCustomer/updateCustomer", this::update);
        s.tokenRoute("api/employeeCustomer/updateCS", this::updateCs);
        s.tokenRoute("api/employeeMessage/save", this::remind);
        s.route("api/seaCustomer/study/condition", this::condition);
        s.tokenRoute("api/orders/bfojCrm/list/watchCourse", this::watched);
    }

    JsonObject customerById(String id) {
        for (JsonObject c : s.customers) {
            if (id.equals(CrmServer.str(c, "id"))) {
                return c;
            }
        }
        return null;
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
        fill(c, call);
        c.addProperty("employeeId", call.employee.get("id").getAsString());
        c.addProperty("addtime", System.currentTimeMillis());
        if ("地推".equals(CrmServer.str(call.employee, "position"))) {
            // a ground promoter's customer waits to be handed out to the sales (PromotionApi)
            c.addProperty("promoterId", call.employee.get("id").getAsString());
            c.addProperty("promotionDelivery", 0);
        }
        s.customers.add(c);
        return CrmServer.ok(null);
    }

    /**
     * The customer step of a quick order (快速下单): adds the customer as add does and answers its
     * ids, name and mobile (QuickFirstModel) for the order step.
     */
    private JsonObject quick(CrmServer.Call call) {
        JsonObject answer = add(call);
        if (!"0".equals(CrmServer.str(answer, "status"))) {
            return answer;
        }
        JsonObject c = customerByMobile(call.param("mobile").replaceAll("\\s", ""));
        JsonObject data = new JsonObject();
        data.add("customerId", c.get("id"));
        data.add("employeeCostomerId", c.get("employeeCustomerId"));
        data.add("realname", c.get("realName"));
        data.add("mobile", c.get("mobile"));
        return CrmServer.ok(data);
    }

    /** Sets the customer's data from an add or update request. */
    private void fill(JsonObject c, CrmServer.Call call) {
        for (String field : FIELDS) {
            c.addProperty(field, call.param(field));
        }
        c.addProperty("birthday", call.param("birthDay"));
        c.addProperty("grade", call.param("grade").isEmpty() ? 0 : Integer.parseInt(call.param("grade")));
        c.addProperty("isPrivateFolder", call.param("isPrivateFolder").isEmpty() ? 0 : Integer.parseInt(call.param("isPrivateFolder")));
        c.addProperty("secondaryName", CatalogApi.secondaryName(s, call.param("secondaryId")));
    }

    /**
     * One customer with the time of the last follow-up (lasttime, ms) and how many days ago it was
     * (days); both are absent before the first follow-up.
     */
    private JsonObject select(CrmServer.Call call) {
        JsonObject c = customerById(call.param("customerId"));
        if (c == null) {
            return CrmServer.fail("客户不存在");
        }
        JsonObject out = c.deepCopy();
        long last = 0;
        for (JsonObject record : s.calls) {
            if (c.get("id").getAsString().equals(CrmServer.str(record, "customerId"))) {
                last = Math.max(last, record.get("addtime").getAsLong());
            }
        }
        if (last > 0) {
            LocalDate day = Instant.ofEpochMilli(last).atZone(ZoneId.systemDefault()).toLocalDate();
            out.addProperty("lasttime", String.valueOf(last));
            out.addProperty("days", String.valueOf(ChronoUnit.DAYS.between(day, LocalDate.now())));
        }
        return CrmServer.ok(out);
    }

    /** Changes one of the caller's customers; statustypes is kept when sent. */
    private JsonObject update(CrmServer.Call call) {
        JsonObject c = customerById(call.param("id"));
        if (c == null) {
            return CrmServer.fail("客户不存在");
        }
        if (!call.employee.get("id").getAsString().equals(CrmServer.str(c, "employeeId"))) {
            return CrmServer.fail("该客户不属于您");
        }
        fill(c, call);
        if (!call.param("statustypes").isEmpty()) {
            c.addProperty("statustypes", call.param("statustypes"));
        }
        return CrmServer.ok(null);
    }

    /**
     * Moves a customer (customerId) from the swipe menus of the lists: status 1 the black list, 5
     * the super black list, 2 filed (type 3 an empty number, 2 invalid, 1 removed from one's
     * customers), 4 starred (type the stars, 1 to 3, kept as its grade).
     */
    private JsonObject updateCs(CrmServer.Call call) {
        JsonObject c = customerById(call.param("customerId"));
        if (c == null) {
            return CrmServer.fail("客户不存在");
        }
        String status = call.param("status");
        String type = call.param("type");
        if (status.equals("2") && type.matches("[123]")) {
            c.addProperty("fileType", Integer.parseInt(type));
        } else if (status.equals("4") && type.matches("[123]")) {
            c.addProperty("grade", Integer.parseInt(type));
        } else if (!status.equals("1") && !status.equals("5")) {
            return CrmServer.fail("操作类型错误");
        }
        c.addProperty("status", Integer.parseInt(status));
        return CrmServer.ok(null);
    }

    /**
     * A reminder about a customer for the caller, kept as an employee message (status 5 opens the
     * customer); remindTime must be "yyyy-MM-dd HH:mm".
     */
    private JsonObject remind(CrmServer.Call call) {
        JsonObject c = customerById(call.param("customerId"));
        if (c == null) {
            return CrmServer.fail("客户不存在");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setLenient(false);
        try {
            format.parse(call.param("remindTime"));
        } catch (ParseException e) {
            return CrmServer.fail("提醒时间格式错误");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + (s.messages.size() + 1));
        m.addProperty("title", call.param("title"));
        m.addProperty("label", "客户提醒");
        m.addProperty("addtime", String.valueOf(System.currentTimeMillis()));
        m.addProperty("remindTime", call.param("remindTime"));
        m.addProperty("isRead", 0);
        m.addProperty("status", 5);
        m.add("customerId", c.get("id"));
        m.add("employeeCustomerId", c.get("employeeCustomerId"));
        m.addProperty("employeeId", call.employee.get("id").getAsString());
        s.messages.add(m);
        return CrmServer.ok(null);
    }

    /** The customer's study data: the study platform's, which the seed holds by mobile, else none yet. */
    private JsonObject condition(CrmServer.Call call) {
        JsonObject customer = customerById(call.param("customerId"));
        if (customer == null) {
            return CrmServer.fail("客户不存在");
        }
        JsonObject study = study(CrmServer.str(customer, "mobile"));
        if (study != null) {
            return CrmServer.ok(study.get("condition"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("isStudy", 0);
        data.addProperty("watchTime", 0);
        data.addProperty("exerciseCount", 0);
        return CrmServer.ok(data);
    }

    /** The course chapters a customer (by mobile) has watched on the study platform. */
    private JsonObject watched(CrmServer.Call call) {
        JsonObject study = study(call.param("mobile"));
        return CrmServer.ok(study == null ? new JsonArray() : study.get("watched"));
    }

    /** The study platform's records of a mobile, which the seed holds; null for a mobile it has none of. */
    private JsonObject study(String mobile) {
        JsonObject all = s.seed.getAsJsonObject("study");
        return all.has(mobile) ? all.getAsJsonObject(mobile) : null;
    }
}
