package crmserver;

import com.google.gson.JsonObject;

/**
 * The stand-in's refund endpoints. Refunds are kept in CrmServer.refunds; a refund is asked for
 * an order of one of the company's customers (status 0, 申请中) and confirmed as paid back by
 * finance (status 2, 退款成功), who has the isconfirmMoney right of OrderApi.
 */
class RefundApi {

    private final CrmServer s;

    RefundApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/orders/refund/save", this::save);
        s.tokenRoute("api/orders/refund/update", this::update);
    }

    /** A refund of an order (SaveFundBean) of at most what was paid for it. */
    private JsonObject save(CrmServer.Call call) {
        JsonObject order = null;
        for (JsonObject o : s.orders) {
            if (CrmServer.str(o, "id").equals(call.param("ordersId"))
                    && CrmServer.str(o, "customerId").equals(call.param("customerId"))) {
                order = o;
            }
        }
        JsonObject customer = null;
        for (JsonObject c : s.customers) {
            if (CrmServer.str(c, "id").equals(call.param("customerId"))) {
                customer = c;
            }
        }
        if (order == null || customer == null) {
            return CrmServer.fail("订单不存在");
        }
        double paid = order.get("money").getAsDouble() + (order.has("suborders")
                ? order.getAsJsonObject("suborders").get("finalMoney").getAsDouble() : 0);
        double money;
        try {
            money = Double.parseDouble(call.param("refundMoney").trim());
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0 || money > paid) {
            return CrmServer.fail("退款金额须大于0且不超过已付金额" + paid);
        }
        if (call.param("refundReason").trim().isEmpty()) {
            return CrmServer.fail("请输入退款原因");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", "rf" + (s.refunds.size() + 1));
        r.addProperty("realname", CrmServer.str(customer, "realName"));
        r.addProperty("mobile", CrmServer.str(customer, "mobile"));
        r.addProperty("workPlace", CrmServer.str(customer, "workPlace"));
        r.addProperty("refundMoney", call.param("refundMoney").trim());
        for (String field : new String[]{"refundReason", "paytype", "remark", "imgurl", "refundTime"}) {
            r.addProperty(field, call.param(field));
        }
        r.addProperty("addtime", String.valueOf(System.currentTimeMillis()));
        r.addProperty("status", 0);
        r.addProperty("employeeId", CrmServer.str(call.employee, "id"));
        r.addProperty("customerId", CrmServer.str(customer, "id"));
        r.addProperty("ordersId", CrmServer.str(order, "id"));
        s.refunds.add(r);
        return CrmServer.ok(null);
    }

    /** Finance confirms a refund asked for as paid back (status "2"), with a remark and a picture. */
    private JsonObject update(CrmServer.Call call) {
        JsonObject r = null;
        for (JsonObject each : s.refunds) {
            if (CrmServer.str(each, "id").equals(call.param("id"))) {
                r = each;
            }
        }
        if (r == null) {
            return CrmServer.fail("退款记录不存在");
        }
        if (!"2".equals(call.param("status"))) {
            return CrmServer.fail("状态错误");
        }
        if (OrderApi.right(call.employee, "isconfirmMoney") == 0) {
            return CrmServer.fail("您没有确认退款的权限");
        }
        if (r.get("status").getAsInt() != 0) {
            return CrmServer.fail("该退款已处理");
        }
        r.addProperty("status", 2);
        r.addProperty("confirmRemark", call.param("confirmRemark"));
        r.addProperty("confirmImg", call.param("confirmImg"));
        r.addProperty("operatorName", CrmServer.str(call.employee, "name"));
        return CrmServer.ok(null);
    }
}
