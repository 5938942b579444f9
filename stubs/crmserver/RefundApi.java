package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in's refund endpoints. Refunds are kept in CrmServer.refunds; a refund is asked for
 * an order of one of the company's customers (status 0, 申请中), then cancelled by the one who
 * asked or by finance (status 1, 取消退款) or confirmed as paid back by finance (status 2, 退款成功),
 * who has the isconfirmMoney right of OrderApi. The lists page by PAGE_SIZE.
 */
class RefundApi {

    private static final int PAGE_SIZE = 10;

    private final CrmServer s;

    RefundApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/orders/refund/save", this::save);
        s.tokenRoute("api/orders/refund/update", this::update);
        s.tokenRoute("api/orders/refund/list", this::list);
        s.tokenRoute("api/record/list/customer", this::customers);
    }

    /**
     * The caller's refunds, or with a category finance's list of the company's: "1.1" those not yet
     * handled, "1.2" the handled ones, "1" all; searched by student name or mobile ("condition"),
     * asked for from a day on ("fromtime"), newest first (issort 1) or oldest first (2).
     */
    private JsonObject list(CrmServer.Call call) {
        String category = call.param("category");
        String condition = call.param("condition").trim();
        long from = 0;
        if (!call.param("fromtime").isEmpty()) {
            try {
                from = new SimpleDateFormat("yyyy-MM-dd").parse(call.param("fromtime")).getTime();
            } catch (ParseException e) {
                return CrmServer.fail("日期格式错误");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (int i = s.refunds.size() - 1; i >= 0; i--) {
            JsonObject r = s.refunds.get(i);
            boolean open = r.get("status").getAsInt() == 0;
            if (category.isEmpty() && !CrmServer.str(r, "employeeId").equals(CrmServer.str(call.employee, "id"))
                    || category.endsWith(".1") && !open || category.endsWith(".2") && open
                    || Long.parseLong(CrmServer.str(r, "addtime")) < from
                    || !condition.isEmpty() && !CrmServer.str(r, "realname").contains(condition)
                    && !CrmServer.str(r, "mobile").contains(condition)) {
                continue;
            }
            found.add(r);
        }
        if (call.param("issort").equals("2")) {
            Collections.reverse(found);
        }
        return CrmServer.ok(CrmServer.array(page(found, call.param("page"))));
    }

    private static List<JsonObject> page(List<JsonObject> all, String page) {
        int from = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE_SIZE;
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()));
    }

    /**
     * The caller's customers, each with its orders (RefundCustomerModel), to pick the order a
     * refund is asked for.
     */
    private JsonObject customers(CrmServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : s.customers) {
            if (!CrmServer.str(c, "employeeId").equals(CrmServer.str(call.employee, "id"))) {
                continue;
            }
            JsonArray orders = new JsonArray();
            for (JsonObject o : s.orders) {
                if (CrmServer.str(o, "customerId").equals(CrmServer.str(c, "id"))) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"id", "realname", "mobile", "productName", "payType", "money",
                            "accountTotal", "addtime"}) {
                        item.addProperty(field, CrmServer.str(o, field));
                    }
                    // 1: only the deposit is paid, which is then what may be refunded
                    item.addProperty("status", "2".equals(CrmServer.str(o, "moneytypes")) ? 1 : 0);
                    orders.add(item);
                }
            }
            JsonObject item = new JsonObject();
            item.add("customrId", c.get("id"));
            item.add("realname", c.get("realName"));
            item.add("list", orders);
            found.add(item);
        }
        return CrmServer.ok(CrmServer.array(page(found, call.param("page"))));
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

    /**
     * A refund not yet handled is cancelled (status "1") by the one who asked for it or by finance,
     * or confirmed by finance as paid back (status "2") with a remark and a picture.
     */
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
        boolean finance = OrderApi.right(call.employee, "isconfirmMoney") == 1;
        if ("1".equals(call.param("status"))) {
            if (!finance && !CrmServer.str(r, "employeeId").equals(CrmServer.str(call.employee, "id"))) {
                return CrmServer.fail("您不能取消该退款");
            }
            if (r.get("status").getAsInt() != 0) {
                return CrmServer.fail("该退款已处理");
            }
            r.addProperty("status", 1);
            return CrmServer.ok(null);
        }
        if (!"2".equals(call.param("status"))) {
            return CrmServer.fail("状态错误");
        }
        if (!finance) {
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
