/*
 * Drives the settings screen against the test server through Robolectric. Each test registers and
 * logs in an employee, opens the screen with open(), then clicks entries and checks the toasts,
 * the started intents and what the server stored. dialog() waits for a prompt fragment by its tag,
 * and bindNetPhone() and opens() build on it and on the base class's click() and nextStarted().
 * The login has to come first, because open() waits until the username field has been filled from
 * the server.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ym.ggcrm.App;
import com.ym.ggcrm.DayRecodeActivity;
import com.ym.ggcrm.ProtocolActivity;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.UpdateAppDialog;
import com.ym.ggcrm.YszcActivity;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.login.ChangePwActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ym.greendao.gen.DayPhoneModelDao;

public class SettingActivityTest extends ServerTestBase {

    private static SettingActivity open() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Setup alone does not guarantee the profile is on screen, so the username text is
        // awaited. Returning earlier would let assertions read an empty field.
        waitFor(() -> text(settings, R.id.tv_set_username).length() > 0);
        return settings;
    }


    /** Clicks the view and returns the class name of the screen it starts. */
    private static String opens(SettingActivity settings, int id) {
        click(settings, id);
        // Only the target class name is compared, so any extras the started intent carries go
        // unchecked here.
        return nextStarted(settings).getComponent().getClassName();
    }

    private static View dialog(SettingActivity settings, String tag) {
        // Waiting before the lookup lets a dialog that is committed after the click returns still
        // be found under its tag.
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return settings.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void bindNetPhone(SettingActivity settings, String mobile) {
        click(settings, R.id.ll_net_phone);
        // The prompt tagged NET is the text dialog opened by the net-phone entry; the number is
        // typed into its field and then confirmed.
        View prompt = dialog(settings, "NET");
        ((TextView) prompt.findViewById(R.id.et_rejection_reason)).setText(mobile);
        prompt.findViewById(R.id.tv_rej_sure).performClick();
    }

    @Test
    public void entriesSaveTheLinkSettingsAndOpenTheirScreens() {
        register("13830000011", "secret1");
        String token = login("13830000011", "secret1");
        SettingActivity settings = open();
        assertEquals("张经理", text(settings, R.id.tv_set_username));
        assertTrue(text(settings, R.id.tv_set_version).startsWith("v"));

        // Both calls go through the same prompt. The four-digit number must produce the refusal
        // toast before the eleven-digit one is tried and shown.
        bindNetPhone(settings, "1383");
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        bindNetPhone(settings, "13830000012");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13830000012", text(settings, R.id.tv_set_net));

        click(settings, R.id.ll_net_route);
        // The route wheel is confirmed without scrolling, so its first entry is kept. That entry
        // shows on screen and is stored with the link URL checked below.
        dialog(settings, "ROUNT").findViewById(R.id.tv_wheel_right).performClick();
        waitFor(() -> "线路一".equals(text(settings, R.id.tv_set_net_rote)));
        // Reading the profile back from the server shows that both the phone and the route were
        // saved, not only displayed.
        UserInfoModel.DataBean stored = api().userInfo(token).blockingFirst().getData();
        assertEquals("13830000012", stored.getDialPhone());
        assertEquals("api/paas/line1/call", stored.getLinkurl());

        assertEquals(ProtocolActivity.class.getName(), opens(settings, R.id.tv_set_xieyi));
        assertEquals(YszcActivity.class.getName(), opens(settings, R.id.tv_set_yinsi));
        assertEquals(FeedbackActivity.class.getName(), opens(settings, R.id.tv_fankui));
        assertEquals(ChangePwActivity.class.getName(), opens(settings, R.id.tv_set_pw_temp));
        assertEquals(DayRecodeActivity.class.getName(), opens(settings, R.id.tv_day_recode));

        Switch autoCall = settings.findViewById(R.id.switch_call);
        // Setting the pressed state first makes the click look like a user's touch to any listener
        // that checks isPressed().
        autoCall.setPressed(true);
        autoCall.performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        // Turning the switch on restarts the main screen and must also set the stored internet
        // flag to 1.
        assertEquals(1, api().userInfo(token).blockingFirst().getData().getIsInternet());
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() {
        register("13830000013", "secret1");
        login("13830000013", "secret1");
        SettingActivity settings = open();
        click(settings, R.id.tv_set_check);
        waitFor(() -> "当前最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // While the server reports version 1, no fragment tagged UPDATE is added.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("UPDATE"));

        // Raising the server's version makes the same check offer the update dialog. The finally
        // block puts it back, so later tests see version 1 whether or not the wait succeeds.
        server.setVersion(2);
        try {
            click(settings, R.id.tv_set_check);
            waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("UPDATE") instanceof UpdateAppDialog);
        } finally {
            server.setVersion(1);
        }
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() {
        register("13830000014", "secret1");
        login("13830000014", "secret1");
        DayPhoneModelDao dialled = App.getInstances().getDaoSession().getDayPhoneModelDao();
        // A dialled number is stored in the local database so the test can show that logout
        // empties it too.
        dialled.insert(new DayPhoneModel("13830000015", "2020-01-01"));
        SettingActivity settings = open();
        click(settings, R.id.tv_exit_login);
        dialog(settings, "LOGOUT").findViewById(R.id.tv_callend_sure).performClick();

        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The clear-task flag drops the back stack, so Back from the login screen cannot return to
        // settings.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // An empty token afterwards shows that the saved login was removed from preferences.
        assertEquals("", SpUtils.getString(settings, "user_token", ""));
        assertTrue(dialled.loadAll().isEmpty());
        assertTrue(settings.isFinishing());
    }
}
