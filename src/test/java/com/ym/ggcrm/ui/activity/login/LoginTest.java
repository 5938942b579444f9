/*
 * Covers registration, password login, SMS-code login and the forgotten-password flow against the
 * test server. Each test uses its own mobile number. Accounts needed before a screen opens are
 * created with register, while registerThenLogIn creates one through the register page of the
 * login pager. Success is detected by MainActivity being started. Failure is detected by the toast
 * text, by no activity being started and by an empty stored token. SMS codes are read back from
 * the server with smsCode after the send toast has appeared.
 */
package com.ym.ggcrm.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.bean.LoginBean;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // idle runs after setup, before any field is typed into.
        idle();
        return activity;
    }

    /**
     * Fills in mobile and password and submits; each caller waits for the outcome in its own way.
     */
    private void loginWithPassword(LoginActivity activity, String mobile, String password) {
        type(activity, R.id.et_login_phone, mobile);
        type(activity, R.id.et_login_pw, password);
        click(activity, R.id.tv_submit_login);
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.vp_login);
        // Page 1 of the login pager holds the registration form.
        pager.setCurrentItem(1);
        type(activity, R.id.et_register_company, "蓝海教育");
        type(activity, R.id.et_register_person, "周明");
        type(activity, R.id.et_register_phone, "13800000031");
        click(activity, R.id.tv_register_code);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server only after the send toast, when the send request has
        // been served.
        type(activity, R.id.et_register_code, server.smsCode("13800000031"));
        type(activity, R.id.et_register_pw, "pass123");
        click(activity, R.id.tv_submit_register);
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful registration moves the pager back to page 0, the login form that
        // loginWithPassword types into next.
        assertEquals(0, pager.getCurrentItem());

        loginWithPassword(activity, "13800000031", "pass123");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Preferences must hold a token plus the type and name of the registered manager.
        assertFalse(SpUtils.getString(activity, "user_token", "").isEmpty());
        assertEquals("经理", SpUtils.getString(activity, "user_type", ""));
        assertEquals("周明", SpUtils.getString(activity, "user_name", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        register("13800000032", "right12");
        LoginActivity activity = open();
        loginWithPassword(activity, "13800000032", "wrong12");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity may have been started after a wrong password.
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
        assertEquals("", SpUtils.getString(activity, "user_token", ""));
    }

    @Test
    public void codeLoginUsesTheSmsCode() {
        register("13800000033", "right12");
        LoginActivity activity = open();
        // After switching to code login, et_login_pw takes the SMS code, as the typing below
        // shows.
        click(activity, R.id.tv_userpw_login);
        type(activity, R.id.et_login_phone, "13800000033");
        click(activity, R.id.tv_login_code);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_login_pw, server.smsCode("13800000033"));
        click(activity, R.id.tv_submit_login);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsReplacedWithAnSmsCode() {
        register("13800000034", "oldpw12");
        ForgotPwActivity activity = Robolectric.buildActivity(ForgotPwActivity.class).setup().get();
        type(activity, R.id.et_login_phone, "13800000034");
        click(activity, R.id.tv_login_code);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_login_code, server.smsCode("13800000034"));

        // Clearing the recorded requests lets the test show that mismatched passwords are refused
        // without any request reaching the server.
        server.requests.clear();
        type(activity, R.id.et_login_pw, "newpw12");
        type(activity, R.id.et_login_pw_again, "newpw13");
        click(activity, R.id.tv_submit_login);
        // idle rather than waitFor: the mismatch toast is expected without a server round trip.
        idle();
        assertEquals("请确认两次输入密码是否一致", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        type(activity, R.id.et_login_pw_again, "newpw12");
        click(activity, R.id.tv_submit_login);
        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        LoginBean old = new LoginBean();
        old.setMobile("13800000034");
        old.setPassword("oldpw12");
        // The old password is checked through the API after the change has finished.
        assertEquals("账号或密码错误", api().loginAction(old).blockingFirst().getMessage());
        login("13800000034", "newpw12");
    }
}
