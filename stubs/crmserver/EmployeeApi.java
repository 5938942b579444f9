package crmserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The stand-in's employee endpoints: SMS codes, registration, login, password reset and change,
 * the employee's own data, the start images and the app version.
 */
class EmployeeApi {

    /** The rights of the order steps: the flag, the field of its name and the name. */
    private static final String[][] RIGHTS = {{"isconfirmMoney", "confirmMoneyName", "确认收款"},
            {"iscomplete", "completeName", "开课审核"}, {"isdelivery", "deliveryName", "订单寄件"},
            {"isproduct", "productName", "订单完成"}};

    private final CrmServer s;

    EmployeeApi(CrmServer server) {
        s = server;
        s.route("api/sms/sendmobile", this::sendCode);
        s.route("api/employee/register", this::register);
        s.route("api/employee/login", this::login);
        s.route("api/employee/update", this::update);
        s.tokenRoute("api/employee/single", this::single);
        s.route("api/employee/getImage", this::image);
        s.route("api/employee/android/version", this::version);
    }

    /** types "1" sends a registration code to a new mobile, "2" a login or reset code to a known one. */
    private JsonObject sendCode(CrmServer.Call call) {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return CrmServer.fail("请输入正确的手机号");
        }
        if (!CrmServer.md5(mobile + call.param("timestamp")).equals(call.param("sign"))) {
            return CrmServer.fail("签名错误");
        }
        boolean known = s.employeeByMobile(mobile) != null;
        if ("1".equals(call.param("types")) && known) {
            return CrmServer.fail("该手机号已注册");
        }
        if (!"1".equals(call.param("types")) && !known) {
            return CrmServer.fail("该手机号未注册");
        }
        s.codes.put(mobile, s.newCode());
        return CrmServer.ok(null);
    }

    private boolean codeMatches(String mobile, String code) {
        return !code.isEmpty() && code.equals(s.codes.get(mobile));
    }

    /** A registration makes a company (its id "c" and the owner's id) and its owner: a manager with every feature on. */
    private JsonObject register(CrmServer.Call call) {
        String mobile = call.param("mobile");
        if (call.param("companyName").isEmpty() || call.param("companyOwnerName").isEmpty()) {
            return CrmServer.fail("请填写公司名称和负责人");
        }
        if (s.employeeByMobile(mobile) != null) {
            return CrmServer.fail("该手机号已注册");
        }
        if (!codeMatches(mobile, call.param("code"))) {
            return CrmServer.fail("验证码错误");
        }
        if (call.param("password").length() < 6) {
            return CrmServer.fail("密码至少6位");
        }
        s.codes.remove(mobile);
        JsonObject e = new JsonObject();
        e.addProperty("id", "e" + (s.employees.size() + 1));
        e.addProperty("name", call.param("companyOwnerName"));
        e.addProperty("companyName", call.param("companyName"));
        e.addProperty("companyId", "c" + e.get("id").getAsString());
        e.addProperty("mobile", mobile);
        e.addProperty("password", CrmServer.md5(call.param("password")));
        e.addProperty("position", "经理");
        e.addProperty("isGroup", 1);
        for (String flag : new String[]{"isapp", "isNotice", "isdata", "isrecord", "isPromotion"}) {
            e.addProperty(flag, "1");
        }
        e.addProperty("isPrivateFolder", 1);
        e.addProperty("isInternet", 0);
        e.addProperty("isrank", 1);
        s.employees.add(e);
        return CrmServer.ok(null);
    }

    /** Logs in with the password or with the SMS code; count carries the group flag. */
    private JsonObject login(CrmServer.Call call) {
        JsonObject e = s.employeeByMobile(call.param("mobile"));
        String password = call.param("password");
        boolean passed = e != null && (password.isEmpty()
                ? codeMatches(call.param("mobile"), call.param("verification"))
                : CrmServer.md5(password).equals(e.get("password").getAsString()));
        if (!passed) {
            return CrmServer.fail(password.isEmpty() ? "验证码错误" : "账号或密码错误");
        }
        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "name", "position", "isapp", "isNotice", "isdata",
                "isPrivateFolder", "isInternet", "isrecord", "isPromotion", "linkurl", "dialPhone",
                "courseTypeSubclassName"}) {
            if (e.has(field)) {
                data.add(field, e.get(field));
            }
        }
        data.addProperty("token", s.newToken(e));
        JsonObject answer = CrmServer.ok(data);
        answer.addProperty("count", e.has("isGroup") ? e.get("isGroup").getAsInt() : 0);
        return answer;
    }

    /**
     * Without a token: the forgotten-password reset, checked by the SMS code. With one: a password
     * change, checked by a code sent to the employee's own mobile, or else the fields the body
     * carries are stored on the employee.
     */
    private JsonObject update(CrmServer.Call call) {
        if (call.param("token").isEmpty()) {
            return setPassword(s.employeeByMobile(call.param("mobile")), call);
        }
        JsonObject e = s.tokens.get(call.param("token"));
        if (e == null) {
            return CrmServer.fail("登录已失效，请重新登录");
        }
        if (!call.param("password").isEmpty()) {
            return setPassword(call.param("mobile").equals(e.get("mobile").getAsString()) ? e : null, call);
        }
        if (call.body.has("name") && call.param("name").isEmpty()) {
            return CrmServer.fail("用户名不能为空");
        }
        if (call.body.has("dialPhone") && !call.param("dialPhone").matches("1\\d{10}")) {
            return CrmServer.fail("请输入正确的手机号");
        }
        for (String field : new String[]{"name", "duty", "weixinId", "weixinUrl", "headImgUrl", "workAddress",
                "linkurl", "dialPhone", "isInternet", "isPrivateFolder"}) {
            if (call.body.has(field)) {
                e.add(field, call.body.get(field));
            }
        }
        return CrmServer.ok(null);
    }

    private JsonObject setPassword(JsonObject e, CrmServer.Call call) {
        if (e == null || !codeMatches(call.param("mobile"), call.param("verification"))) {
            return CrmServer.fail("验证码错误");
        }
        if (call.param("password").length() < 6) {
            return CrmServer.fail("密码至少6位");
        }
        s.codes.remove(call.param("mobile"));
        e.addProperty("password", CrmServer.md5(call.param("password")));
        return CrmServer.ok(null);
    }

    /**
     * The caller's own data in the shape of UserInfoModel.DataBean, with the company (the one its
     * registration made, else the seed's) and the rights; count carries the group flag.
     */
    private JsonObject single(CrmServer.Call call) {
        JsonObject data = new JsonObject();
        for (String field : new String[]{"name", "position", "duty", "mobile", "headImgUrl", "weixinId",
                "weixinUrl", "workAddress", "teamId", "teamLeader", "dialPhone", "linkurl", "isInternet", "isPrivateFolder",
                "isrecord", "isNotice", "isPromotion", "isrank"}) {
            if (call.employee.has(field)) {
                data.add(field, call.employee.get(field));
            }
        }
        data.addProperty("companyId", call.employee.has("companyId") ? CrmServer.str(call.employee, "companyId")
                : s.seed.get("companyId").getAsString());
        // the order steps the employee may take (OrderApi's rights), named as the work tab shows them
        for (String[] right : RIGHTS) {
            data.addProperty(right[0], OrderApi.right(call.employee, right[0]));
            data.addProperty(right[1], right[2]);
        }
        JsonObject answer = CrmServer.ok(data);
        answer.addProperty("count", call.employee.has("isGroup") ? call.employee.get("isGroup").getAsInt() : 0);
        return answer;
    }

    /** status "1" is the splash image, "2" the banner of the main screen. */
    private JsonObject image(CrmServer.Call call) {
        JsonObject image = s.seed.getAsJsonObject("images").getAsJsonObject(call.param("status"));
        if (image == null) {
            return CrmServer.fail("没有图片");
        }
        JsonObject data = image.deepCopy();
        data.addProperty("imgUrl", s.fileUrl(image.get("imgUrl").getAsString()));
        return CrmServer.ok(data);
    }

    /**
     * count 1 and the APK's address when the seed's version is newer than the app's code, else
     * status "1", which AppUpdateModel reads as up to date.
     */
    private JsonObject version(CrmServer.Call call) {
        JsonObject version = s.seed.getAsJsonObject("version");
        if (version.get("code").getAsInt() <= Integer.parseInt(call.param("code"))) {
            return CrmServer.fail("当前已是最新版本");
        }
        JsonObject answer = CrmServer.ok(new JsonPrimitive(s.fileUrl(version.get("apk").getAsString())));
        answer.addProperty("count", 1);
        return answer;
    }
}
