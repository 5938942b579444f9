/*
 * Checks that the change-password screen stays open on a wrong SMS code. With the real code it
 * finishes; after that the login API refuses the old password and the new one logs in.
 */
package com.ym.ggcrm.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.bean.LoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePwActivityTest extends ServerTestBase {

    @Test
    public void wrongCodeIsRefusedAndTheNewPasswordLogsIn() {
        register("13830000031", "oldpw12");
        login("13830000031", "oldpw12");
        ChangePwActivity change = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
        type(change, R.id.et_login_phone, "13830000031");
        click(change, R.id.tv_login_code);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The test expects 000000 to be refused; the real code is read from the server afterwards.
        type(change, R.id.et_login_code, "000000");
        type(change, R.id.et_login_pw, "newpw12");
        type(change, R.id.et_login_pw_again, "newpw12");
        click(change, R.id.tv_submit_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the screen open so the user can retry with the same inputs.
        assertFalse(change.isFinishing());

        // Only the code field is retyped; the new password typed earlier is still in both password
        // fields.
        type(change, R.id.et_login_code, server.smsCode("13830000031"));
        click(change, R.id.tv_submit_login);
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        LoginBean old = new LoginBean();
        old.setMobile("13830000031");
        old.setPassword("oldpw12");
        // The old password is tried through the API, not the screen, so only the server's answer
        // is checked.
        assertEquals("账号或密码错误", api().loginAction(old).blockingFirst().getMessage());
        login("13830000031", "newpw12");
    }
}
