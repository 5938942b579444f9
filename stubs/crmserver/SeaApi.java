package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's sea (public pool) endpoints: the customer categories, the pool customers of a
 * subcategory, and claiming one or a batch of them. Pool customers are the CrmServer.customers with
 * employeeId "", the seed's "seaCustomers" to begin with; claiming one makes the caller its owner.
 */
class SeaApi {

    /** Rows per page of the pool list. */
    private static final int PAGE_SIZE = 10;

    private final CrmServer s;

    SeaApi(CrmServer server) {
        s = server;
        for (JsonElement e : s.seed.getAsJsonArray("seaCustomers")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int n = s.customers.size() + 1;
            c.addProperty("id", "c" + n);
            c.addProperty("employeeCustomerId", "ec" + n);
            c.addProperty("secondaryName", CatalogApi.secondaryName(s, c.get("secondaryId").getAsString()));
            c.addProperty("grade", 0);
            c.addProperty("isPrivateFolder", 0);
            c.addProperty("employeeId", "");
            c.addProperty("addtime", System.currentTimeMillis());
            s.customers.add(c);
        }
        s.tokenRoute("api/seaCustomer/selectCategoryList", call -> CrmServer.ok(s.seed.get("categories")));
        s.tokenRoute("api/seaCustomer/getCategory", this::categories);
        s.tokenRoute("api/seaCustomer/getSubCategory", this::subCategories);
        s.tokenRoute("api/seaCustomer/list", this::list);
        s.tokenRoute("api/seaCustomer/acquire", this::acquire);
        s.tokenRoute("api/seaCustomer/selectConfig", this::config);
        s.tokenRoute("api/seaCustomer/multi/acquire", this::acquireMany);
    }

    private JsonObject categories(CrmServer.Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            JsonObject item = new JsonObject();
            item.add("id", e.getAsJsonObject().get("id"));
            item.add("categoryName", e.getAsJsonObject().get("categoryName"));
            out.add(item);
        }
        return CrmServer.ok(out);
    }

    /** The subcategories of a category, each with how many customers of it are in the pool. */
    private JsonObject subCategories(CrmServer.Call call) {
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(call.param("categoryId"))) {
                JsonArray out = new JsonArray();
                for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("secondaries")) {
                    JsonObject item = sub.getAsJsonObject().deepCopy();
                    item.addProperty("count", pool(item.get("id").getAsString(), "", "", "").size());
                    out.add(item);
                }
                return CrmServer.ok(out);
            }
        }
        return CrmServer.fail("分类不存在");
    }

    /**
     * The pool customers of a subcategory whose name or mobile holds the condition, of a course and
     * at an address; an empty filter takes all.
     */
    private List<JsonObject> pool(String secondaryId, String condition, String course, String address) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.customers) {
            if (CrmServer.str(c, "employeeId").isEmpty()
                    && (secondaryId.isEmpty() || secondaryId.equals(CrmServer.str(c, "secondaryId")))
                    && (CrmServer.str(c, "realName").contains(condition) || CrmServer.str(c, "mobile").contains(condition))
                    && (course.isEmpty() || course.equals(CrmServer.str(c, "courseTypeSubclassName")))
                    && CrmServer.str(c, "address").contains(address)) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject list(CrmServer.Call call) {
        List<JsonObject> rows = pool(call.param("secondaryId"), call.param("condition"), "", "");
        int from = Math.min((Integer.parseInt(call.param("page")) - 1) * PAGE_SIZE, rows.size());
        return CrmServer.ok(CrmServer.array(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
    }

    private JsonObject acquire(CrmServer.Call call) {
        for (JsonObject c : s.customers) {
            if (c.get("id").getAsString().equals(call.param("customerId"))) {
                if (!CrmServer.str(c, "employeeId").isEmpty()) {
                    return CrmServer.fail("该客户已被领取");
                }
                c.addProperty("employeeId", call.employee.get("id").getAsString());
                return CrmServer.ok(null);
            }
        }
        return CrmServer.fail("客户不存在");
    }

    /**
     * How many pool customers one claim may take (count, the seed's "seaLimit"), with the names of
     * the other products of the kind in "types" (data).
     */
    private JsonObject config(CrmServer.Call call) {
        JsonArray names = new JsonArray();
        JsonArray groups = s.seed.getAsJsonObject("products").getAsJsonArray(call.param("types"));
        if (groups != null) {
            for (JsonElement group : groups) {
                names.addAll(group.getAsJsonObject().getAsJsonArray("list"));
            }
        }
        JsonObject answer = CrmServer.ok(names);
        answer.add("count", s.seed.get("seaLimit"));
        return answer;
    }

    /** Claims up to count (a multiple of 10, at most the limit) pool customers of the filters. */
    private JsonObject acquireMany(CrmServer.Call call) {
        int count = Integer.parseInt(call.param("count"));
        if (count <= 0 || count % 10 != 0) {
            return CrmServer.fail("领取数量须为10的倍数");
        }
        if (count > s.seed.get("seaLimit").getAsInt()) {
            return CrmServer.fail("超过最大领取数");
        }
        List<JsonObject> rows = pool(call.param("secondaryId"), call.param("condition"),
                call.param("courseTypeSubclassName"), call.param("address"));
        if (rows.isEmpty()) {
            return CrmServer.fail("公海暂无可领取的客户");
        }
        for (JsonObject c : rows.subList(0, Math.min(count, rows.size()))) {
            c.addProperty("employeeId", call.employee.get("id").getAsString());
        }
        return CrmServer.ok(null);
    }
}
