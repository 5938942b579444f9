package com.ym.ggcrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.xqlib.utils.MD5;
import com.ym.ggcrm.api.ApiClient;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.model.LoginModel;
import com.ym.ggcrm.model.bean.AddCustomerBean;
import com.ym.ggcrm.model.bean.LoginBean;
import com.ym.ggcrm.utils.SpUtils;

import crmserver.CrmServer;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: one CRM stand-in server for the whole run, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * Static so one server serves every test in the run; the first test starts it.
     */
    protected static CrmServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new CrmServer();
            // start() returns the address that this property points the app's API client at.
            System.setProperty("ggcrm.api.url", server.start());
        }
        // Only the request log is reset; the server keeps whatever earlier tests stored, so tests
        // use their own mobiles.
        server.requests.clear();
    }

    /**
     * Runs the main looper until the condition holds: answers arrive from real io threads, and the
     * looper's clock moves on as the real one does, so delayed messages come due.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Moves the looper clock 10 ms and runs what came due; the sleep gives the io threads
            // real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        // Runs only messages already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ApiStores api() {
        // Builds a new service on each call.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    /** Sends an SMS code as the app does and returns what the phone would receive. */
    protected static String sendCode(String mobile, String types) {
        String now = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("types", types);
        params.put("timestamp", now);
        // The sign is the MD5 of the mobile followed by the same timestamp sent under "timestamp".
        params.put("sign", MD5.Md5(mobile + now));
        assertEquals("0", api().mobileCode(params).blockingFirst().getStatus());
        // Read from the server, since no phone gets an SMS.
        return server.smsCode(mobile);
    }

    /** Registers a company owner through the API, for tests whose job starts after registration. */
    protected static void register(String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("companyName", "测试公司");
        params.put("companyOwnerName", "张经理");
        params.put("mobile", mobile);
        // Type "1" asks for a registration code.
        params.put("code", sendCode(mobile, "1"));
        params.put("password", password);
        assertEquals("0", api().registerAction(params).blockingFirst().getStatus());
    }

    /** Logs in through the API and stores the login as VLoginFragment does; returns the token. */
    protected static String login(String mobile, String password) {
        LoginBean bean = new LoginBean();
        bean.setMobile(mobile);
        bean.setPassword(password);
        LoginModel model = api().loginAction(bean).blockingFirst();
        assertEquals("0", model.getStatus());
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Same keys as the app's own login, so screens opened afterwards find a logged-in user.
        SpUtils.put(context, "user_token", model.getData().getToken());
        SpUtils.put(context, "user_type", model.getData().getPosition());
        SpUtils.put(context, "employeeId", model.getData().getId());
        SpUtils.put(context, "user_name", model.getData().getName());
        // The count is stored as text.
        SpUtils.put(context, "is_group", model.getCount() + "");
        SpUtils.put(context, "isdata", model.getData().getIsdata());
        SpUtils.put(context, "isPromotion", model.getData().getIsPromotion());
        SpUtils.put(context, "is_notice", model.getData().getIsNotice());
        // The server sends an int; only 1 is stored as true.
        SpUtils.put(context, "isPrivateFolder", model.getData().getIsPrivateFolder() == 1);
        return model.getData().getToken();
    }

    /** Adds a customer as the customer screen does and returns the id the company gives it. */
    protected static String customer(String token, String mobile, String name) {
        AddCustomerBean bean = new AddCustomerBean();
        bean.setToken(token);
        bean.setMobile(mobile);
        bean.setRealName(name);
        assertEquals("0", api().customerAdd(bean).blockingFirst().getStatus());
        // The id is looked up by mobile, so each test's customers need their own mobiles.
        return server.customerId(mobile);
    }

    /** The texts shown in a view and its children, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Depth first: a view's text comes before its children's texts.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Runs the click listener at once, on the test thread.
        view.performClick();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the next started intent off the queue; null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
