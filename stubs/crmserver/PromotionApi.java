package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The stand-in's promotion endpoints (绩效中心, 地推数据). A customer a ground promoter (position
 * 地推) adds is a promotion customer: CustomerApi gives it promoterId and promotionDelivery 0. An
 * employee with isPromotion "1" hands such customers out to the sales, one to one employee or a
 * count of those not yet handed out to several; a customer handed out (promotionDelivery 1, with
 * its deliveryTime) belongs to the employee it went to. The promoter earns the seed's
 * "promotionRatio" of each order of the customer.
 */
class PromotionApi {

    /** Rows per page of api/promotion/listPromotionCustomer. */
    private static final int PAGE_SIZE = 10;

    private final CrmServer s;

    PromotionApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/promotion/listPromotionEmployee", this::employees);
        s.tokenRoute("api/promotion/listPromotionCustomer", this::customers);
        s.tokenRoute("api/promotion/getCustomer", this::customer);
        s.tokenRoute("api/promotion/payoutCustomer", this::payout);
        s.tokenRoute("api/promotion/getPromotionRank", this::rank);
    }

    /** isPromotion 1: the sales, whom customers are handed out to; 0: the ground promoters (EmployeeProModel). */
    private JsonObject employees(CrmServer.Call call) {
        String position = "1".equals(call.param("isPromotion")) ? "销售" : "地推";
        JsonArray out = new JsonArray();
        for (JsonObject e : s.employees) {
            if (position.equals(CrmServer.str(e, "position"))) {
                JsonObject item = new JsonObject();
                item.add("id", e.get("id"));
                item.add("name", e.get("name"));
                out.add(item);
            }
        }
        return CrmServer.ok(out);
    }

    private List<JsonObject> promoted(boolean waitingOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.customers) {
            if (c.has("promoterId") && (!waitingOnly || c.get("promotionDelivery").getAsInt() == 0)) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * All promotion customers (countAll), those not handed out yet (residueCount) and a page of
     * those of the filters, oldest first (PromotionModel): isdelivery "0" not handed out, "1"
     * handed out; employeeId handed out to that employee; status "1" with orders, "0" without;
     * condition in the name or mobile. A filter left out takes all.
     */
    private JsonObject customers(CrmServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : promoted(false)) {
            String ordered = orders(c).isEmpty() ? "0" : "1";
            if ((call.param("isdelivery").isEmpty() || call.param("isdelivery").equals(CrmServer.str(c, "promotionDelivery")))
                    && (call.param("employeeId").isEmpty() || call.param("employeeId").equals(CrmServer.str(c, "employeeId")))
                    && (call.param("status").isEmpty() || call.param("status").equals(ordered))
                    && (CrmServer.str(c, "realName").contains(call.param("condition"))
                    || CrmServer.str(c, "mobile").contains(call.param("condition")))) {
                found.add(c);
            }
        }
        int page = call.param("page").matches("\\d+") ? Integer.parseInt(call.param("page")) : 1;
        int from = Math.min(Math.max(0, (page - 1) * PAGE_SIZE), found.size());
        JsonArray list = new JsonArray();
        for (JsonObject c : found.subList(from, Math.min(from + PAGE_SIZE, found.size()))) {
            JsonObject item = c.deepCopy();
            item.addProperty("employeeName", sales(c));
            item.addProperty("status", orders(c).isEmpty() ? 0 : 1);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("countAll", String.valueOf(promoted(false).size()));
        data.addProperty("residueCount", String.valueOf(promoted(true).size()));
        data.add("list", list);
        return CrmServer.ok(data);
    }

    /** One customer with the last follow-up, who has it, and its orders with the promoter's share (DtCustomerDesModel). */
    private JsonObject customer(CrmServer.Call call) {
        JsonObject c = null;
        for (JsonObject each : s.customers) {
            if (CrmServer.str(each, "id").equals(call.param("customerId"))) {
                c = each;
            }
        }
        if (c == null) {
            return CrmServer.fail("客户不存在");
        }
        List<JsonObject> orders = orders(c);
        JsonObject sea = new JsonObject();
        for (String field : new String[]{"realName", "courseTypeSubclassName", "mobile", "addtime", "deliveryTime"}) {
            if (c.has(field)) {
                sea.add(field, c.get(field));
            }
        }
        sea.addProperty("status", orders.isEmpty() ? 0 : 1);
        sea.addProperty("employeeName", sales(c));
        long last = 0;
        for (JsonObject record : s.calls) {
            if (c.get("id").equals(record.get("customerId"))) {
                last = Math.max(last, record.get("addtime").getAsLong());
            }
        }
        if (last > 0) {
            LocalDate day = Instant.ofEpochMilli(last).atZone(ZoneId.systemDefault()).toLocalDate();
            sea.addProperty("lastTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(last)));
            sea.addProperty("days", String.valueOf(ChronoUnit.DAYS.between(day, LocalDate.now())));
        }
        double ratio = c.has("promoterId") ? s.seed.get("promotionRatio").getAsDouble() : 0;
        JsonArray records = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject record = new JsonObject();
            double total = o.get("accountTotal").getAsDouble();
            record.add("addtime", o.get("addtime"));
            record.addProperty("productName", CrmServer.str(o, "productName"));
            record.addProperty("employeeName", CrmServer.str(o, "employeeName"));
            record.addProperty("accountTotal", money(total));
            record.addProperty("promotionRatio", money(total * ratio));
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("seaCustomer", sea);
        data.add("ordersRecordList", records);
        return CrmServer.ok(data);
    }

    /**
     * Hands customers out (PayCustomerBean): types "1" the promotion customer customerId to
     * employeeId, "2" payoutCount of those not handed out yet, oldest first, in turn to the
     * employees of employeeIdList.
     */
    private JsonObject payout(CrmServer.Call call) {
        if (!"1".equals(CrmServer.str(call.employee, "isPromotion"))) {
            return CrmServer.fail("您没有派发客户的权限");
        }
        List<JsonObject> to = new ArrayList<>();
        JsonArray ids = new JsonArray();
        if ("1".equals(call.param("types"))) {
            ids.add(call.param("employeeId"));
        } else if (call.body.has("employeeIdList") && call.body.get("employeeIdList").isJsonArray()) {
            ids = call.body.getAsJsonArray("employeeIdList");
        }
        for (JsonElement id : ids) {
            JsonObject e = employee(id.getAsString());
            if (e == null) {
                return CrmServer.fail("销售人员不存在");
            }
            to.add(e);
        }
        if (to.isEmpty()) {
            return CrmServer.fail("请选择将要派发的销售人员");
        }
        List<JsonObject> customers = new ArrayList<>();
        if ("1".equals(call.param("types"))) {
            for (JsonObject c : promoted(false)) {
                if (CrmServer.str(c, "id").equals(call.param("customerId"))) {
                    customers.add(c);
                }
            }
            if (customers.isEmpty()) {
                return CrmServer.fail("客户不存在");
            }
            if (customers.get(0).get("promotionDelivery").getAsInt() == 1) {
                return CrmServer.fail("该客户已派发");
            }
        } else {
            List<JsonObject> waiting = promoted(true);
            String count = call.param("payoutCount");
            if (!count.matches("\\d+") || Integer.parseInt(count) == 0) {
                return CrmServer.fail("请输入派发数量");
            }
            if (Integer.parseInt(count) > waiting.size()) {
                return CrmServer.fail("可派发数量不足，当前剩余" + waiting.size());
            }
            customers = waiting.subList(0, Integer.parseInt(count));
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < customers.size(); i++) {
            JsonObject c = customers.get(i);
            c.add("employeeId", to.get(i % to.size()).get("id"));
            c.addProperty("promotionDelivery", 1);
            c.addProperty("deliveryTime", now);
        }
        return CrmServer.ok(null);
    }

    /**
     * A page of the employees promotion customers were handed out to (PromotionRankModel): how
     * many they got (countAll), how many of those have orders (turnover), the orders' sum
     * (moneyAll) and the share that ordered in percent (ratio); status "1" by the share, else by
     * the sum, most first.
     */
    private JsonObject rank(CrmServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : s.employees) {
            int got = 0;
            int ordered = 0;
            double sum = 0;
            for (JsonObject c : promoted(false)) {
                if (c.get("promotionDelivery").getAsInt() == 1 && e.get("id").equals(c.get("employeeId"))) {
                    got++;
                    ordered += orders(c).isEmpty() ? 0 : 1;
                    for (JsonObject o : orders(c)) {
                        sum += o.get("accountTotal").getAsDouble();
                    }
                }
            }
            if (got > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("name", CrmServer.str(e, "name"));
                row.addProperty("headImgUrl", CrmServer.str(e, "headImgUrl"));
                row.addProperty("countAll", String.valueOf(got));
                row.addProperty("turnover", String.valueOf(ordered));
                row.addProperty("moneyAll", money(sum));
                row.addProperty("ratio", money(ordered * 100.0 / got));
                rows.add(row);
            }
        }
        String by = "1".equals(call.param("status")) ? "ratio" : "moneyAll";
        rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get(by).getAsDouble()).reversed());
        int page = call.param("page").matches("\\d+") ? Integer.parseInt(call.param("page")) : 1;
        int from = Math.min(Math.max(0, (page - 1) * PAGE_SIZE), rows.size());
        return CrmServer.ok(CrmServer.array(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
    }

    /** The customer's orders, of which a cancelled one counts in no figure. */
    private List<JsonObject> orders(JsonObject customer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.orders) {
            if (customer.get("id").equals(o.get("customerId")) && !OrderApi.cancelled(o)) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject employee(String id) {
        for (JsonObject e : s.employees) {
            if (CrmServer.str(e, "id").equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** The name of the sales person a customer was handed out to; "" while it is not. */
    private String sales(JsonObject c) {
        return "1".equals(CrmServer.str(c, "promotionDelivery")) ? name(CrmServer.str(c, "employeeId")) : "";
    }

    private String name(String employeeId) {
        JsonObject e = employee(employeeId);
        return e == null ? "" : CrmServer.str(e, "name");
    }

    /** An amount as text: "1200" for whole numbers, else "1200.5". */
    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value)
                : String.valueOf(Math.round(value * 100) / 100.0);
    }
}
