/*
 * Hosts each work section fragment on its own in a bare activity and checks that every tile opens
 * the right screen with the right TYPE extra. A table row holding a fragment starts a new host
 * with that fragment. The rows after it that hold null reuse that host and its page. An employee
 * is registered and logged in first, so the sections have a session to load with.
 */
package com.ym.ggcrm.ui.fragment.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.ui.activity.DataActivity;
import com.ym.ggcrm.ui.activity.contract.ContractActivity;
import com.ym.ggcrm.ui.activity.daily.DailyHomeActivity;
import com.ym.ggcrm.ui.activity.data.PersonStaActivity;
import com.ym.ggcrm.ui.activity.drawback.DrawBackListActivity;
import com.ym.ggcrm.ui.activity.drawback.FinRefundActivity;
import com.ym.ggcrm.ui.activity.market.CardActivity;
import com.ym.ggcrm.ui.activity.market.FriendCricleActivity;
import com.ym.ggcrm.ui.activity.market.SalesSchoolActivity;
import com.ym.ggcrm.ui.activity.notice.NoticeListActivity;
import com.ym.ggcrm.ui.activity.sea.SeaCustomerRootActivity;
import com.ym.ggcrm.ui.activity.sign.SignMapActivity;
import com.ym.ggcrm.ui.activity.work.OperateActivity;
import com.ym.ggcrm.ui.activity.work.OrderEduActivity;
import com.ym.ggcrm.ui.activity.work.OrderFinanceActivity;
import com.ym.ggcrm.ui.activity.work.OrderSubmitActivity;
import com.ym.ggcrm.ui.activity.work.TrackEduActivity;
import com.ym.ggcrm.ui.activity.xs.QuickOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WorkSectionsTest extends ServerTestBase {

    @Test
    public void eachSectionsEntriesOpenTheirScreens() {
        register("13740000002", "secret1");
        login("13740000002", "secret1");
        // Rows are a fragment or null, a tile id, a screen class and the expected TYPE. The first
        // row must hold a fragment, since a null there would leave page unset.
        Object[][] entries = {
                {new XSFragment(), R.id.cl_xs_quick_order, QuickOrderActivity.class, 0},
                {null, R.id.cl_xs_order, OrderSubmitActivity.class, 0},
                {null, R.id.cl_xs_sea, SeaCustomerRootActivity.class, 0},
                {null, R.id.cl_xs_refund, DrawBackListActivity.class, 0},
                {null, R.id.cl_xs_contact, ContractActivity.class, 0},
                {null, R.id.cl_xs_sign, SignMapActivity.class, 0},
                {new YxFragment(), R.id.cl_yx_card, CardActivity.class, 0},
                {null, R.id.cl_yx_circle, FriendCricleActivity.class, 0},
                {null, R.id.cl_yx_school, SalesSchoolActivity.class, 0},
                {null, R.id.cl_notice, NoticeListActivity.class, 0},
                {null, R.id.cl_log, DailyHomeActivity.class, 0},
                {new JwFragment(), R.id.cl_jw_open_class, OrderEduActivity.class, 0},
                {null, R.id.cl_jw_follow, TrackEduActivity.class, 0},
                {new DataFragment(), R.id.cl_data_own, PersonStaActivity.class, 0},
                {null, R.id.cl_data_group, DataActivity.class, 1},
                {null, R.id.cl_data_operate, OperateActivity.class, 0},
                {new OrderFragment(), R.id.cl_cw_confirm, OrderFinanceActivity.class, 1},
                {null, R.id.cl_cw_refund, FinRefundActivity.class, 0},
                {null, R.id.cl_cw_complete, OrderFinanceActivity.class, 2},
                {null, R.id.cl_cw_delivery, OrderFinanceActivity.class, 3},
                {null, R.id.cl_cw_product, OrderFinanceActivity.class, 4}};
        FragmentActivity host = null;
        View page = null;
        for (Object[] entry : entries) {
            if (entry[0] != null) {
                host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                // commitNow attaches the fragment at once, so getView on the next line returns its
                // view.
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (XFragment) entry[0]).commitNow();
                page = ((XFragment) entry[0]).getView();
            }
            // tile is a new local on each pass, so the lambda below captures the current tile.
            View tile = page.findViewById((Integer) entry[1]);
            // the order steps show once the server's rights arrive
            waitFor(() -> tile.getVisibility() == View.VISIBLE);
            tile.performClick();
            // Intents are taken from the host of the current section, the one the tile's click
            // starts from.
            Intent started = nextStarted(host);
            assertEquals(((Class<?>) entry[2]).getName(), started.getComponent().getClassName());
            // getIntExtra falls back to 0, so rows expecting 0 also pass when the intent has no
            // TYPE.
            assertEquals(entry[3], started.getIntExtra("TYPE", 0));
        }
        // When this runs, page is the view of the last fragment in the table, the OrderFragment.
        assertEquals("订单寄件", ((TextView) page.findViewById(R.id.tv_xs_delivery_name)).getText().toString());
    }
}
