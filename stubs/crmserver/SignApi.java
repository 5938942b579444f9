package crmserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in's sign-ins: an employee signs in at the place the phone located, with a remark and
 * a picture when given. The first sign-in of a day is the start of work (type "1"), the later ones
 * its end (type "2"). Kept in the shape of SignInBean plus type and realname.
 */
class SignApi {

    private static final int PAGE_SIZE = 10;

    private final CrmServer s;
    private final List<JsonObject> signs = new ArrayList<>();

    SignApi(CrmServer server) {
        s = server;
        s.tokenRoute("api/signIn/getType", this::type);
        s.tokenRoute("api/signIn/savesignIn", this::save);
        s.tokenRoute("api/signIn/listSignIn", this::list);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** The employee's sign-ins of a day (yyyy-MM-dd; every day when ""), newest first. */
    private List<JsonObject> of(JsonObject employee, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = signs.size() - 1; i >= 0; i--) {
            JsonObject sign = signs.get(i);
            if (sign.get("employeeId").equals(employee.get("id"))
                    && (day.isEmpty() || day.equals(day(sign.get("signInTime").getAsLong())))) {
                out.add(sign);
            }
        }
        return out;
    }

    /** data is the type of the caller's next sign-in today, count how many there were today. */
    private JsonObject type(CrmServer.Call call) {
        int today = of(call.employee, day(System.currentTimeMillis())).size();
        JsonObject answer = CrmServer.ok(new JsonPrimitive(today == 0 ? "1" : "2"));
        answer.addProperty("count", String.valueOf(today));
        return answer;
    }

    private JsonObject save(CrmServer.Call call) {
        if (call.param("signInPlace").trim().isEmpty()) {
            return CrmServer.fail("未获取到签到地点");
        }
        if (!call.param("type").equals("1") && !call.param("type").equals("2")) {
            return CrmServer.fail("签到类型错误");
        }
        long now = System.currentTimeMillis();
        long time = call.param("signInTime").isEmpty() ? 0 : Long.parseLong(call.param("signInTime"));
        JsonObject sign = new JsonObject();
        sign.addProperty("id", "sg" + (signs.size() + 1));
        sign.add("employeeId", call.employee.get("id"));
        sign.addProperty("realname", CrmServer.str(call.employee, "name"));
        sign.addProperty("type", call.param("type"));
        sign.addProperty("signInPlace", call.param("signInPlace").trim());
        sign.addProperty("remark", call.param("remark"));
        if (!call.param("imgUrl").isEmpty()) {
            sign.addProperty("imgUrl", call.param("imgUrl"));
        }
        sign.addProperty("signInTime", time > 0 ? time : now);
        sign.addProperty("addtime", now);
        signs.add(sign);
        return CrmServer.ok(null);
    }

    /** One page of the caller's sign-ins of a day (time, yyyy-MM-dd; all when ""); count is their number. */
    private JsonObject list(CrmServer.Call call) {
        List<JsonObject> rows = of(call.employee, call.param("time"));
        int from = Math.min((Math.max(1, Integer.parseInt(call.param("page"))) - 1) * PAGE_SIZE, rows.size());
        JsonObject answer = CrmServer.ok(CrmServer.array(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
        answer.addProperty("count", String.valueOf(rows.size()));
        return answer;
    }
}
