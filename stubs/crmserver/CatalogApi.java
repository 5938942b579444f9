package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's catalogues, which the app only reads: course types (majors), products, banks and
 * the customer categories with how many of the caller's customers are in each.
 */
class CatalogApi {

    private final CrmServer s;

    CatalogApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/course/types/list", call -> CrmServer.ok(s.seed.get("majors")));
        s.tokenRoute("api/record/getBankCardList", call -> CrmServer.ok(s.seed.get("banks")));
        s.tokenRoute("api/seaCustomer/selectSystem", this::products);
        s.tokenRoute("api/employeeCustomer/listPrimary", this::primary);
        s.tokenRoute("api/employeeCustomer/listSecondary", this::secondary);
    }

    /** The product groups of one kind ("types" 1 for the quick order, 2 for opening a class). */
    private JsonObject products(CrmServer.Call call) {
        JsonArray groups = s.seed.getAsJsonObject("products").getAsJsonArray(call.param("types"));
        return groups == null ? CrmServer.fail("类型错误") : CrmServer.ok(groups);
    }

    private JsonObject primary(CrmServer.Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            JsonObject primary = e.getAsJsonObject();
            int count = 0;
            for (JsonElement sub : primary.getAsJsonArray("secondaries")) {
                count += countIn(call.employee, sub.getAsJsonObject().get("id").getAsString());
            }
            JsonObject item = new JsonObject();
            item.add("id", primary.get("id"));
            item.add("categoryName", primary.get("categoryName"));
            item.addProperty("count", String.valueOf(count));
            out.add(item);
        }
        return CrmServer.ok(out);
    }

    private JsonObject secondary(CrmServer.Call call) {
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            JsonObject primary = e.getAsJsonObject();
            if (primary.get("id").getAsString().equals(call.param("primaryId"))) {
                JsonArray out = new JsonArray();
                for (JsonElement sub : primary.getAsJsonArray("secondaries")) {
                    JsonObject item = sub.getAsJsonObject().deepCopy();
                    item.addProperty("count", String.valueOf(countIn(call.employee, item.get("id").getAsString())));
                    out.add(item);
                }
                return CrmServer.ok(out);
            }
        }
        return CrmServer.fail("分类不存在");
    }

    private int countIn(JsonObject employee, String secondaryId) {
        int count = 0;
        for (JsonObject c : s.customers) {
            if (secondaryId.equals(CrmServer.str(c, "secondaryId"))
                    && employee.get("id").getAsString().equals(CrmServer.str(c, "employeeId"))) {
                count++;
            }
        }
        return count;
    }

    /** The name of a secondary customer category, or "" when there is none of that id. */
    static String secondaryName(CrmServer s, String secondaryId) {
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("secondaries")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(secondaryId)) {
                    return sub.getAsJsonObject().get("categorySecondaryName").getAsString();
                }
            }
        }
        return "";
    }
}
