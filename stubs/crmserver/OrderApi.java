package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in's order endpoints. Orders are kept in CrmServer.orders in the shape of
 * OrderDesModel.DataBean plus employeeId and customerId, with the balance sub-order inside
 * ("suborders"). An order goes through these statuses:
 * <ul>
 * <li>"0" submitted, waiting for finance to confirm the money (again after an edit);</li>
 * <li>"1" deposit confirmed, the balance still owed; a balance payment makes moneytypes 3 and
 * waits for finance again;</li>
 * <li>"2" paid in full, waiting for the course to open; "3" course opened; "5" completed;</li>
 * <li>"8" paid in full for a product sent by post (the seed's "postedProducts"), waiting to be
 * posted; "6" posted (with the express number);</li>
 * <li>"4" cancelled by its sales person while waiting for finance (the app asks for it as status "2");</li>
 * <li>"7" rejected with a reason (the app asks for it as status "4"), editable by the sales.</li>
 * </ul>
 * Who may take a step is the caller's right: isconfirmMoney (finance), iscomplete (review and
 * completion), isdelivery (posting) and openCourse (opening courses); an employee record may set
 * them, a 经理 has them all.
 */
class OrderApi {

    private static final int PAGE_SIZE = 10;
    private static final String[] TEXTS = {"realname", "mobile", "address", "workPlace", "payType",
            "actualMoney", "bankCard", "transferTime", "exchangeTime", "remark", "remark1", "remark2",
            "courseTypeSubclassName", "productId", "productName", "types", "ordersGroup"};
    /** The names of the statuses "0" to "8" as the lists show them. */
    private static final String[] STATUS_NAMES = {"待确认收款", "已收定金", "待开课", "已开课", "已取消", "已完成",
            "已寄件", "已驳回", "待寄件"};
    private static final String[] SUB_TEXTS = {"payType", "exchangeTime", "transferTime", "subBackCard",
            "subActualMoney", "remark"};

    private final CrmServer s;
    /** Ids of the course chapters unlocked for a customer ("orderId-chapter"). */
    private final Set<String> unlocked = new HashSet<>();

    OrderApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/record/orders/save", this::save);
        s.tokenRoute("api/record/orders/single", this::single);
        s.tokenRoute("api/record/orders/updateOrders", this::update);
        s.tokenRoute("api/record/orders/updateLock", this::lock);
        s.tokenRoute("api/record/orders/update", this::step);
        s.tokenRoute("api/record/orders/list", this::list);
        s.tokenRoute("api/record/orders/listgroup", call -> CrmServer.ok(s.seed.get("orderGroups")));
        s.route("api/record/suborders/save", this::saveBalance);
        s.route("api/record/orders/updateSubRecord", this::updateBalance);
        s.tokenRoute("api/course/list", this::courses);
        s.tokenRoute("api/employeeCustomer/list", this::track);
        s.tokenRoute("api/orders/bfojCrm/list/unlockCourse", this::chapters);
        s.route("api/orders/bfojCrm/updateUnlock", this::unlock);
        s.route("api/orders/update/contract", this::updateContract);
        s.tokenRoute("api/orders/list/contract", this::contracts);
    }

    private JsonObject order(String id) {
        for (JsonObject o : s.orders) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** 1 when the employee has the right, by its record or as a 经理; else 0. */
    static int right(JsonObject employee, String name) {
        if (employee.has(name)) {
            return employee.get(name).getAsInt();
        }
        return "经理".equals(CrmServer.str(employee, "position")) ? 1 : 0;
    }

    /** Copies the text fields, sums, pictures and contract the app sends onto the order. */
    private JsonObject fill(JsonObject o, JsonObject body) {
        for (String field : TEXTS) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                o.addProperty(field, body.get(field).getAsString());
            }
        }
        double total = number(CrmServer.str(body, "accountTotal"));
        double money = number(CrmServer.str(body, "money"));
        if (Double.isNaN(total) || total <= 0) {
            return CrmServer.fail("请输入正确的订单总额");
        }
        if (Double.isNaN(money) || money <= 0 || money > total) {
            return CrmServer.fail("本次金额须大于0且不超过订单总额");
        }
        if (CrmServer.str(o, "productName").isEmpty()) {
            return CrmServer.fail("请选择课程或产品");
        }
        o.addProperty("accountTotal", total);
        o.addProperty("money", money);
        double discounts = number(CrmServer.str(body, "discounts"));
        if (!Double.isNaN(discounts)) {
            o.addProperty("discounts", discounts);
        }
        String moneytypes = CrmServer.str(body, "moneytypes");
        if (!moneytypes.isEmpty()) {
            o.addProperty("moneytypes", Integer.parseInt(moneytypes));
        }
        if (body.has("imageList")) {
            o.add("imageList", body.get("imageList"));
        }
        if (body.has("co") && body.get("co").isJsonObject()) {
            JsonObject in = body.getAsJsonObject("co");
            try {
                // a day, or a day and time as the order screens' picker writes it
                new SimpleDateFormat("yyyy-MM-dd").parse(CrmServer.str(in, "startTime"));
                new SimpleDateFormat("yyyy-MM-dd").parse(CrmServer.str(in, "endtime"));
            } catch (ParseException e) {
                return CrmServer.fail("请选择合同起止日期");
            }
            JsonObject co = new JsonObject();
            co.addProperty("id", in.has("id") ? CrmServer.str(in, "id") : "co" + o.get("id").getAsString());
            co.addProperty("title", CrmServer.str(in, "title"));
            co.addProperty("numberNo", CrmServer.str(in, "numberNo"));
            co.addProperty("starttime", CrmServer.str(in, "startTime"));
            co.addProperty("endtime", CrmServer.str(in, "endtime"));
            co.addProperty("remark", CrmServer.str(in, "remark"));
            co.add("contractImageList", in.has("contractImageList") ? in.get("contractImageList") : new JsonArray());
            o.add("co", co);
        }
        return null;
    }

    /** A new order of the caller for one of the company's customers (开班 / 填写订单). */
    private JsonObject save(CrmServer.Call call) {
        JsonObject customer = null;
        for (JsonObject c : s.customers) {
            if (CrmServer.str(c, "id").equals(call.param("customerId"))) {
                customer = c;
            }
        }
        if (customer == null) {
            return CrmServer.fail("客户不存在");
        }
        if (call.param("realname").trim().isEmpty()) {
            return CrmServer.fail("请输入学员姓名");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", "o" + (s.orders.size() + 1));
        JsonObject refused = fill(o, call.body);
        if (refused != null) {
            return refused;
        }
        o.addProperty("status", "0");
        o.addProperty("addtime", System.currentTimeMillis());
        o.addProperty("employeeId", call.employee.get("id").getAsString());
        o.addProperty("employeeName", CrmServer.str(call.employee, "name"));
        o.addProperty("employeeMobile", CrmServer.str(call.employee, "mobile"));
        o.addProperty("customerId", customer.get("id").getAsString());
        s.orders.add(o);
        return CrmServer.ok(null);
    }

    /**
     * One order as the caller sees it: the rights of the caller and the name of the step the
     * caller may take now (none when there is no such step).
     */
    private JsonObject single(CrmServer.Call call) {
        JsonObject stored = order(call.param("ordersId"));
        if (stored == null) {
            return CrmServer.fail("订单不存在");
        }
        JsonObject o = stored.deepCopy();
        for (String name : new String[]{"isconfirmMoney", "iscomplete", "isdelivery", "openCourse"}) {
            o.addProperty(name, right(call.employee, name));
        }
        String status = o.get("status").getAsString();
        String button = null;
        if (right(call.employee, "isconfirmMoney") == 1 && pendingMoney(o)) {
            button = "确认收款";
        } else if (right(call.employee, "iscomplete") == 1 && status.equals("2")) {
            button = "审核通过";
        } else if (right(call.employee, "iscomplete") == 1 && status.equals("3")) {
            button = "完成";
        } else if (right(call.employee, "isdelivery") == 1 && status.equals("8")) {
            button = "寄件";
        }
        if (button != null) {
            o.addProperty("buttonName", button);
        }
        return CrmServer.ok(o);
    }

    private static boolean pendingMoney(JsonObject o) {
        String status = o.get("status").getAsString();
        return status.equals("0") || status.equals("1") && o.get("moneytypes").getAsInt() == 3;
    }

    /** The sales' change of an order (修改订单, 已完成订单); status "0" sends it to finance again. */
    private JsonObject update(CrmServer.Call call) {
        JsonObject o = order(call.param("id"));
        if (o == null) {
            return CrmServer.fail("订单不存在");
        }
        JsonObject copy = o.deepCopy();
        JsonObject refused = fill(copy, call.body);
        if (refused != null) {
            return refused;
        }
        if (call.param("status").equals("0")) {
            copy.addProperty("status", "0");
            copy.remove("rejectionReason");
        }
        s.orders.set(s.orders.indexOf(o), copy);
        return CrmServer.ok(null);
    }

    private JsonObject lock(CrmServer.Call call) {
        JsonObject o = order(call.param("orderId"));
        if (o == null) {
            return CrmServer.fail("订单不存在");
        }
        o.addProperty("islock", number(call.param("islock")));
        return CrmServer.ok(null);
    }

    /**
     * A step of the order by finance, review or posting: "1" confirms the money, "3" passes the
     * review (opens the course), "5" completes, "6" posts with an express number and "4" rejects
     * with a reason; "2" is its own sales person's cancel of an order still waiting for finance.
     */
    private JsonObject step(CrmServer.Call call) {
        JsonObject o = order(call.param("id"));
        if (o == null) {
            return CrmServer.fail("订单不存在");
        }
        String status = o.get("status").getAsString();
        JsonObject e = call.employee;
        switch (call.param("status")) {
            case "1":
                if (right(e, "isconfirmMoney") == 0 || !pendingMoney(o)) {
                    return CrmServer.fail("当前订单不能确认收款");
                }
                o.addProperty("status", o.get("moneytypes").getAsInt() == 2 ? "1" : posted(o) ? "8" : "2");
                break;
            case "2":
                if (!CrmServer.str(o, "employeeId").equals(CrmServer.str(e, "id")) || !status.equals("0")) {
                    return CrmServer.fail("当前订单不能取消");
                }
                o.addProperty("status", "4");
                break;
            case "3":
                if (right(e, "iscomplete") == 0 && right(e, "openCourse") == 0 || !status.equals("2")) {
                    return CrmServer.fail("当前订单不能开课");
                }
                o.addProperty("status", "3");
                break;
            case "5":
                if (right(e, "iscomplete") == 0 || !status.equals("3")) {
                    return CrmServer.fail("当前订单不能完成");
                }
                o.addProperty("status", "5");
                break;
            case "6":
                if (right(e, "isdelivery") == 0 || !status.equals("8")) {
                    return CrmServer.fail("当前订单不能寄件");
                }
                if (call.param("expressNumber").trim().isEmpty()) {
                    return CrmServer.fail("请输入快递单号");
                }
                o.addProperty("status", "6");
                o.addProperty("expressNumber", call.param("expressNumber").trim());
                break;
            case "4":
                if (right(e, "isconfirmMoney") == 0 || !pendingMoney(o)) {
                    return CrmServer.fail("当前订单不能驳回");
                }
                if (call.param("rejectionReason").trim().isEmpty()) {
                    return CrmServer.fail("请输入驳回原因");
                }
                o.addProperty("status", "7");
                o.addProperty("rejectionReason", call.param("rejectionReason").trim());
                break;
            default:
                return CrmServer.fail("状态错误");
        }
        o.addProperty("operatorName", CrmServer.str(e, "name"));
        return CrmServer.ok(null);
    }

    /** Whether the order's product is one sent by post. */
    private boolean posted(JsonObject o) {
        for (JsonElement id : s.seed.getAsJsonArray("postedProducts")) {
            if (id.getAsString().equals(CrmServer.str(o, "productId"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether an order waits for the step of a list type (1 finance, 2 courses, 3 posting, 4 completion). */
    private static boolean pending(JsonObject o, String type) {
        String status = o.get("status").getAsString();
        switch (type) {
            case "1":
                return pendingMoney(o);
            case "2":
                return status.equals("1") || status.equals("2");
            case "3":
                return status.equals("8");
            default:
                return status.equals("3");
        }
    }

    /**
     * Whether an order went through the step of a list type: its money confirmed (1), its course
     * opened (2), posted (3) or completed (4).
     */
    private static boolean passed(JsonObject o, String type) {
        String status = o.get("status").getAsString();
        switch (type) {
            case "1":
                return status.matches("[123568]") && !pendingMoney(o);
            case "2":
                return status.equals("3") || status.equals("5");
            case "3":
                return status.equals("6");
            default:
                return status.equals("5");
        }
    }

    /** Whether the order was cancelled by its sales person, so that no figure counts it. */
    static boolean cancelled(JsonObject o) {
        return o.get("status").getAsString().equals("4");
    }

    /**
     * The company's orders for a list type: category "T.1" those waiting for its step, "T.2" those
     * that went through it, "T" all; without a type, the caller's own orders (订单提交); searched by
     * student name or mobile ("condition"), from a day on ("fromtime"), newest first (issort 1) or
     * oldest first (2), PAGE_SIZE a page, each with the name of its status.
     */
    private JsonObject list(CrmServer.Call call) {
        String type = call.param("types");
        String category = call.param("category");
        String condition = call.param("condition").trim();
        long from = 0;
        if (!call.param("fromtime").isEmpty()) {
            try {
                from = new SimpleDateFormat("yyyy-MM-dd").parse(call.param("fromtime")).getTime();
            } catch (ParseException ex) {
                return CrmServer.fail("日期格式错误");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        // newest first also among orders of the same millisecond
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            JsonObject o = s.orders.get(i);
            if (category.endsWith(".1") && !pending(o, type) || category.endsWith(".2") && !passed(o, type)
                    || type.isEmpty() && !CrmServer.str(o, "employeeId").equals(CrmServer.str(call.employee, "id"))
                    || o.get("addtime").getAsLong() < from
                    || !condition.isEmpty() && !CrmServer.str(o, "realname").contains(condition)
                    && !CrmServer.str(o, "mobile").contains(condition)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "types", "status", "moneytypes", "addtime", "realname", "mobile",
                    "courseTypeSubclassName", "productName", "payType", "remark"}) {
                if (o.has(field)) {
                    item.add(field, o.get(field));
                }
            }
            item.addProperty("money", CrmServer.str(o, "money"));
            item.addProperty("statusName", STATUS_NAMES[o.get("status").getAsInt()]);
            found.add(item);
        }
        found.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        if (call.param("issort").equals("2")) {
            java.util.Collections.reverse(found);
        }
        return CrmServer.ok(CrmServer.array(page(found, call.param("page"))));
    }

    private static List<JsonObject> page(List<JsonObject> all, String page) {
        int from = (Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * PAGE_SIZE;
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()));
    }

    /**
     * The balance of an order whose deposit finance has confirmed, paid as one sub-order: the
     * order becomes moneytypes 3 and waits for finance again.
     */
    private JsonObject saveBalance(CrmServer.Call call) {
        JsonObject o = order(call.param("ordersId"));
        if (o == null) {
            return CrmServer.fail("订单不存在");
        }
        if (!o.get("status").getAsString().equals("1") || o.get("moneytypes").getAsInt() != 2) {
            return CrmServer.fail("当前订单不能补交尾款");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("id", "sub" + o.get("id").getAsString());
        JsonObject refused = fillBalance(o, sub, call.body);
        if (refused != null) {
            return refused;
        }
        o.add("suborders", sub);
        o.addProperty("moneytypes", 3);
        return CrmServer.ok(null);
    }

    /** A change of the balance payment (修改尾款, 已完成订单): the record sent replaces the stored one. */
    private JsonObject updateBalance(CrmServer.Call call) {
        JsonObject o = order(call.param("ordersId"));
        if (o == null || !o.has("suborders")
                || !CrmServer.str(o.getAsJsonObject("suborders"), "id").equals(call.param("id"))) {
            return CrmServer.fail("尾款记录不存在");
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("id", call.param("id"));
        JsonObject refused = fillBalance(o, sub, call.body);
        if (refused != null) {
            return refused;
        }
        o.add("suborders", sub);
        return CrmServer.ok(null);
    }

    /** The balance may not be more than what the order still owes (total less the deposit). */
    private JsonObject fillBalance(JsonObject o, JsonObject sub, JsonObject body) {
        double finalMoney = number(CrmServer.str(body, "finalMoney"));
        double owed = o.get("accountTotal").getAsDouble() - o.get("money").getAsDouble();
        if (Double.isNaN(finalMoney) || finalMoney <= 0 || finalMoney > owed) {
            return CrmServer.fail("尾款金额须大于0且不超过未付金额" + owed);
        }
        sub.addProperty("finalMoney", finalMoney);
        for (String field : SUB_TEXTS) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                sub.addProperty(field, body.get(field).getAsString());
            }
        }
        sub.add("subImgList", body.has("subImgList") ? body.get("subImgList") : new JsonArray());
        return null;
    }

    /**
     * A change of a contract, the co of an order (EditContractBean): a title and the start and
     * end days ("yyyy-MM-dd"), the end not before the start.
     */
    private JsonObject updateContract(CrmServer.Call call) {
        JsonObject co = null;
        for (JsonObject o : s.orders) {
            if (o.has("co") && CrmServer.str(o.getAsJsonObject("co"), "id").equals(call.param("id"))) {
                co = o.getAsJsonObject("co");
            }
        }
        if (co == null) {
            return CrmServer.fail("合同不存在");
        }
        if (call.param("title").trim().isEmpty()) {
            return CrmServer.fail("请输入合同标题");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setLenient(false);
        try {
            if (day.parse(call.param("endtime")).before(day.parse(call.param("startTime")))) {
                return CrmServer.fail("合同结束日期不能早于开始日期");
            }
        } catch (ParseException e) {
            return CrmServer.fail("请选择合同起止日期");
        }
        co.addProperty("title", call.param("title").trim());
        co.addProperty("numberNo", call.param("numberNo"));
        co.addProperty("starttime", call.param("startTime"));
        co.addProperty("endtime", call.param("endtime"));
        co.addProperty("remark", call.param("remark"));
        return CrmServer.ok(null);
    }

    /**
     * The contracts of the caller's orders (ContractItemModel, the days as timestamps): searched by
     * title, number or student ("condition"), starting on or after a day ("fromtime"), newest order
     * first (issort 1) or oldest first (2), PAGE_SIZE a page.
     */
    private JsonObject contracts(CrmServer.Call call) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String condition = call.param("condition").trim();
        List<JsonObject> found = new ArrayList<>();
        try {
            long from = call.param("fromtime").isEmpty() ? Long.MIN_VALUE : day.parse(call.param("fromtime")).getTime();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                JsonObject o = s.orders.get(i);
                if (!o.has("co") || !CrmServer.str(o, "employeeId").equals(CrmServer.str(call.employee, "id"))) {
                    continue;
                }
                JsonObject co = o.getAsJsonObject("co");
                long start = day.parse(CrmServer.str(co, "starttime")).getTime();
                if (start < from || !condition.isEmpty() && !(CrmServer.str(co, "title") + "\n" + CrmServer.str(co, "numberNo")
                        + "\n" + CrmServer.str(o, "realname")).contains(condition)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "title", "numberNo", "remark"}) {
                    item.add(field, co.get(field));
                }
                item.addProperty("startTime", String.valueOf(start));
                item.addProperty("endtime", String.valueOf(day.parse(CrmServer.str(co, "endtime")).getTime()));
                item.addProperty("addtime", o.get("addtime").getAsString());
                item.addProperty("realname", CrmServer.str(o, "realname"));
                found.add(item);
            }
        } catch (ParseException e) {
            return CrmServer.fail("日期格式错误");
        }
        if (call.param("issort").equals("2")) {
            java.util.Collections.reverse(found);
        }
        return CrmServer.ok(CrmServer.array(page(found, call.param("page"))));
    }

    /** The courses of a major: classes (types 1) or materials (types 2). */
    private JsonObject courses(CrmServer.Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("types").getAsString().equals(call.param("types"))
                    && course.get("courseTypeSubclassName").getAsString().equals(call.param("courseTypeSubclassName"))) {
                JsonObject item = new JsonObject();
                item.add("id", course.get("id"));
                item.add("name", course.get("name"));
                out.add(item);
            }
        }
        return out.size() == 0 ? CrmServer.fail("当前专业暂无课程") : CrmServer.ok(out);
    }

    /**
     * The students to follow up: one line per order, by class (productId), major and student
     * name or mobile, newest first.
     */
    private JsonObject track(CrmServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            JsonObject o = s.orders.get(i);
            String condition = call.param("condition").trim();
            if (!call.param("productId").isEmpty() && !call.param("productId").equals(CrmServer.str(o, "productId"))
                    || !call.param("courseTypeSubclassName").isEmpty()
                    && !call.param("courseTypeSubclassName").equals(CrmServer.str(o, "courseTypeSubclassName"))
                    || !condition.isEmpty() && !CrmServer.str(o, "realname").contains(condition)
                    && !CrmServer.str(o, "mobile").contains(condition)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", o.get("id"));
            item.add("customerId", o.get("customerId"));
            item.addProperty("realName", CrmServer.str(o, "realname"));
            item.addProperty("courseTypeSubclassName", CrmServer.str(o, "courseTypeSubclassName"));
            item.addProperty("productName", CrmServer.str(o, "productName"));
            item.addProperty("lasttime", o.get("addtime").getAsString());
            found.add(item);
        }
        return CrmServer.ok(CrmServer.array(page(found, call.param("page"))));
    }

    /** The chapters of the courses a customer (by mobile) has ordered, with their unlock state. */
    private JsonObject chapters(CrmServer.Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject o : s.orders) {
            if (!CrmServer.str(o, "mobile").equals(call.param("mobile"))) {
                continue;
            }
            for (JsonElement e : s.seed.getAsJsonArray("courses")) {
                JsonObject course = e.getAsJsonObject();
                if (!course.get("id").getAsString().equals(CrmServer.str(o, "productId"))) {
                    continue;
                }
                JsonArray names = course.getAsJsonArray("chapters");
                for (int i = 0; i < names.size(); i++) {
                    JsonObject item = new JsonObject();
                    String id = o.get("id").getAsString() + "-" + (i + 1);
                    item.addProperty("id", id);
                    item.addProperty("courseTypeCubclassName", course.get("name").getAsString());
                    item.addProperty("courseChapterName", names.get(i).getAsString());
                    item.addProperty("isunlock", unlocked.contains(id) ? 1 : 0);
                    out.add(item);
                }
            }
        }
        return CrmServer.ok(out);
    }

    /** Unlocks a chapter of an order's course, or the course of a promotion order (by its id). */
    private JsonObject unlock(CrmServer.Call call) {
        String id = call.param("id");
        for (JsonObject o : s.bfjOrders) {
            if (o.get("id").getAsString().equals(id)) {
                if (o.get("isunlock").getAsInt() == 1) {
                    return CrmServer.fail("当前已解锁");
                }
                o.addProperty("isunlock", 1);
                return CrmServer.ok(null);
            }
        }
        int dash = id.lastIndexOf('-');
        if (dash < 0 || order(id.substring(0, dash)) == null) {
            return CrmServer.fail("课程不存在");
        }
        if (!unlocked.add(id)) {
            return CrmServer.fail("当前已解锁");
        }
        return CrmServer.ok(null);
    }

}
