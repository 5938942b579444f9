package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's marketing endpoints: the activity cards, the record of an employee sharing one,
 * and the materials, which are the friend-circle posts with their pictures (issale "0") and the
 * sales school articles (issale "1"), each either for sharing (types "1") or internal (types "2"),
 * and the SMS templates to send customers. Cards, materials and templates come from the seed's
 * "cards", "materials" and "smsTemplates", newest first; their pictures are files of the seed.
 */
class MarketApi {

    /** Rows per page of the paged lists. */
    private static final int PAGE_SIZE = 10;

    private final CrmServer s;

    MarketApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/employeeMessage/list/activity", this::cards);
        s.route("api/message/record/employee/share", this::share);
        s.tokenRoute("api/employeeMessage/materialList", this::materials);
        s.tokenRoute("api/message/listMessages", call -> CrmServer.ok(s.seed.get("smsTemplates")));
    }

    /** One page (numbered from 1) of the items, or null when the page is not a number from 1. */
    private static JsonArray page(List<JsonObject> items, String page) {
        if (!page.matches("[1-9]\\d*")) {
            return null;
        }
        int from = (int) Math.min((Long.parseLong(page) - 1) * PAGE_SIZE, items.size());
        return CrmServer.array(items.subList(from, Math.min(from + PAGE_SIZE, items.size())));
    }

    private JsonObject card(String id) {
        for (JsonElement c : s.seed.getAsJsonArray("cards")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The activity cards in the shape of CardBean, with the pictures and the link on this server. */
    private JsonObject cards(CrmServer.Call call) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement c : s.seed.getAsJsonArray("cards")) {
            JsonObject card = c.getAsJsonObject().deepCopy();
            card.addProperty("imgUrl", s.fileUrl(card.get("imgUrl").getAsString()));
            card.addProperty("shareLogo", s.fileUrl(card.get("shareLogo").getAsString()));
            card.addProperty("linkurl", s.url() + "activity/" + card.get("id").getAsString());
            cards.add(card);
        }
        JsonArray page = page(cards, call.param("page"));
        return page == null ? CrmServer.fail("页码错误") : CrmServer.ok(page);
    }

    /** Records that an employee (by id) shared an activity card, with the name and mobile sent. */
    private JsonObject share(CrmServer.Call call) {
        JsonObject employee = null;
        for (JsonObject e : s.employees) {
            if (e.get("id").getAsString().equals(call.param("employeeId"))) {
                employee = e;
            }
        }
        if (employee == null) {
            return CrmServer.fail("员工不存在");
        }
        if (card(call.param("activityId")) == null) {
            return CrmServer.fail("活动不存在");
        }
        JsonObject share = new JsonObject();
        share.addProperty("employeeId", call.param("employeeId"));
        share.addProperty("activityId", call.param("activityId"));
        share.addProperty("realname", call.param("realname"));
        share.addProperty("mobile", call.param("mobile"));
        share.addProperty("addtime", System.currentTimeMillis());
        s.shares.add(share);
        return CrmServer.ok(null);
    }

    /**
     * The materials of one kind: posts in the shape of SourceBean (imageList left out when a post
     * has no pictures) or articles in the shape of SalesMessageBean.
     */
    private JsonObject materials(CrmServer.Call call) {
        if (!call.param("types").matches("[12]") || !call.param("issale").matches("[01]")) {
            return CrmServer.fail("参数错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : s.seed.getAsJsonArray("materials")) {
            JsonObject material = m.getAsJsonObject();
            if (!call.param("types").equals(CrmServer.str(material, "types"))
                    || !call.param("issale").equals(CrmServer.str(material, "issale"))) {
                continue;
            }
            JsonObject row = material.deepCopy();
            if (row.has("imageList")) {
                JsonArray images = new JsonArray();
                for (JsonElement name : material.getAsJsonArray("imageList")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("imgUrl", s.fileUrl(name.getAsString()));
                    images.add(image);
                }
                row.add("imageList", images);
            }
            rows.add(row);
        }
        JsonArray page = page(rows, call.param("page"));
        return page == null ? CrmServer.fail("页码错误") : CrmServer.ok(page);
    }
}
