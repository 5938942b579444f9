/*
 * Drives MainActivity against the test server, with each test logged in under its own number. The
 * first test waits for the banner dialog and checks that its image request points at the server's
 * banner file. It then taps through to WebUrlActivity and switches the bottom tabs to see which
 * page the pager shows. The second test posts RankDialogBean events on the default EventBus and
 * checks that tag "0" and tag "1" each add a rank dialog fragment under a different tag.
 */
package com.ym.ggcrm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.prinevo.xqlib.model.RankDialogBean;
import com.prinevo.xqlib.widget.NoTouchViewPager;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.widget.CustomDialog;
import com.ym.ggcrm.widget.dialog.ManagerRankDialog;
import com.ym.ggcrm.widget.dialog.RankDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void bannerOpensItsLinkAndTabsSwitchPages() {
        login("13900000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner appears only some time after setup, so the test waits until the latest dialog
        // is a CustomDialog before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        // the banner shows the server's image, not the splash bundled with the app
        Object request = banner.findViewById(R.id.iv_img).getTag();
        // The image view's tag is read by reflection for its "model" field, which must be the
        // banner path under the server's base url.
        assertEquals(server.url() + "files/banner.png", ReflectionHelpers.getField(request, "model"));
        // Tapping the go button must start WebUrlActivity with type "2" and the link as string
        // extras, and must dismiss the banner.
        banner.findViewById(R.id.tv_go).performClick();
        Intent web = nextStarted(main);
        assertEquals(WebUrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("2", web.getStringExtra("type"));
        assertEquals("http://127.0.0.1/activity", web.getStringExtra("url"));
        assertTrue(!banner.isShowing());

        // Checking a radio button is what moves the pager: statistics maps to page 2 and work to
        // page 1, so this order also shows it moving back to a lower page.
        NoTouchViewPager pager = main.findViewById(R.id.v_vp);
        ((RadioButton) main.findViewById(R.id.rb_main_statistics)).setChecked(true);
        assertEquals(2, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.rb_main_work)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void rankEventsOpenTheRankDialogs() {
        login("13900000002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Gson gson = new Gson();
        // Gson builds the event from JSON so only its tag is set; idle lets the subscriber run and
        // commit the fragment before the fragment manager is queried.
        EventBus.getDefault().post(gson.fromJson("{\"tag\":\"0\"}", RankDialogBean.class));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("RANK") instanceof RankDialog);
        // Tag "1" must give a different dialog class under its own tag, "MANAGER", so the two
        // cases are checked independently.
        EventBus.getDefault().post(gson.fromJson("{\"tag\":\"1\"}", RankDialogBean.class));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MANAGER") instanceof ManagerRankDialog);
    }
}
