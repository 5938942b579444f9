/*
 * Tests the splash screen on two paths. A new user agrees in the dialog tagged PRO; the splash
 * then starts login, having requested the image and version endpoints. A user with a saved login
 * and earlier agreement goes straight to the main screen. When the server reports a newer version,
 * a dialog tagged UPDATE appears. The server object's request log and version come from the base
 * class.
 */
package com.ym.ggcrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ym.ggcrm.model.entry.DayPhoneModel;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.login.LoginActivity;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.ProDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ym.greendao.gen.DayPhoneModelDao;

public class StartTest extends ServerTestBase {

    /**
     * Granted before each splash is built, so permission checks made during its creation find them
     * already held.
     */
    private static final String[] ASKED = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_NOTIFICATION_POLICY,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    private SplashActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    /** Agrees in the dialog, then lets the permission answer and the delayed update check run. */
    private void agreeAndWait(SplashActivity splash) {
        // Each link click is checked against the next started activity before the next click, so
        // the protocol and privacy intents cannot be mixed up.
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("PRO") != null);
        Fragment dialog = splash.getSupportFragmentManager().findFragmentByTag("PRO");
        assertTrue(dialog instanceof ProDialog);
        dialog.getView().findViewById(R.id.tv_yhxy).performClick();
        assertEquals(ProtocolActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        dialog.getView().findViewById(R.id.tv_yszc).performClick();
        Intent privacy = nextStarted(splash);
        assertEquals(YszcActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy screen is built from the exact intent the link started, as the app would
        // open it.
        YszcActivity policy = Robolectric.buildActivity(YszcActivity.class, privacy).setup().get();
        assertTrue(((TextView) policy.findViewById(R.id.tv_content)).getText().toString().startsWith("隐私政策"));
        dialog.getView().findViewById(R.id.tv_agree).performClick();
        // One second of looper time lets tasks posted with a delay of up to a second run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void newUserAgreesAndReachesLogin() {
        DayPhoneModelDao dayDao = App.getInstances().getDaoSession().getDayPhoneModelDao();
        // Dated far in the past so it belongs to an earlier day than the run's.
        dayDao.insert(new DayPhoneModel("13800000001", "2000-01-01"));

        SplashActivity splash = start();
        // yesterday's dialled numbers are gone
        assertTrue(dayDao.loadAll().isEmpty());
        agreeAndWait(splash);
        // peek leaves the intent queued, so nextStarted below still sees it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing is stored as the boolean agree, which the second test sets directly before its
        // splash is built.
        assertTrue(SpUtils.getBoolean(splash, "agree", false));
        assertTrue(server.requests.contains("GET /api/employee/getImage"));
        assertTrue(server.requests.contains("GET /api/employee/android/version"));
    }

    @Test
    public void savedLoginGoesStraightToMainAndNewerVersionPromptsUpdate() {
        register("13800000021", "secret1");
        login("13800000021", "secret1");
        SpUtils.put(RuntimeEnvironment.getApplication(), "agree", true);

        SplashActivity splash = start();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // The version is put back in finally, so a failed assertion does not leave version 2 in
        // place.
        server.setVersion(2);
        try {
            SplashActivity again = start();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The update dialog can be added after the delayed check, hence a wait on its tag
            // rather than a direct lookup.
            waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("UPDATE") != null);
            UpdateAppDialog update = (UpdateAppDialog) again.getSupportFragmentManager().findFragmentByTag("UPDATE");
            assertNotNull(update.getView().findViewById(R.id.tv_update_update));
        } finally {
            server.setVersion(1);
        }
    }
}
