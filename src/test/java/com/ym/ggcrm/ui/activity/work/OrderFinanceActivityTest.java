/*
 * Robolectric test of the finance confirmation list, opened with TYPE 1; its pager holds an open
 * tab and a handled tab, each with its own list. Two orders are placed, one full payment and one
 * deposit, and only the full one is moved on with step. After both tabs show their first pages, a
 * mobile prefix search leaves one order in each tab. Tapping the waiting order then opens the
 * finance detail with its id and TYPES 1.
 */
package com.ym.ggcrm.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ui.activity.FinanceDesActivity;
import com.ym.ggcrm.ui.activity.OrderTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OrderFinanceActivityTest extends OrderTestBase {

    @Test
    public void confirmListShowsOrdersByFinanceStateAndOpensOne() {
        register("13760000040", "pass123");
        String token = login("13760000040", "pass123");
        String confirmed = order(token, "13761000040", "卫东", "1", "5000");
        String waiting = order(token, "13761000041", "卫西", "2", "2000");
        // Only the full-payment order moves to state "1", which puts it in the handled tab.
        step(token, confirmed, "1");
        // as WorkFragment's 确认收款 entry opens it
        OrderFinanceActivity finance = Robolectric.buildActivity(OrderFinanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFinanceActivity.class).putExtra("TYPE", 1)).setup().get();
        ViewPager pager = finance.findViewById(R.id.vp_finance);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // Each tab's fragment is taken from the pager adapter, and both use the same list id
        // inside their own view.
        RecyclerView open = tabs.getItem(0).getView().findViewById(R.id.rc_finance);
        RecyclerView handled = tabs.getItem(1).getView().findViewById(R.id.rc_finance);
        // the first pages have come before the search, so their answers can't follow its own
        waitFor(() -> open.getAdapter().getItemCount() > 0 && handled.getAdapter().getItemCount() > 0);
        // "1376100004" is a prefix of both mobiles, so the search keeps both orders and only the
        // tab split sets them apart.
        type(finance, R.id.et_order_finance_search, "1376100004");
        click(finance, R.id.iv_search_submit);
        waitFor(() -> open.getAdapter().getItemCount() == 1 && handled.getAdapter().getItemCount() == 1);
        assertNull(row(open, "卫东"));
        // The order placed with type "2" shows as a deposit of 2000.0 paid by 微信.
        assertTrue(texts(row(open, "卫西")).contains("(定金)微信2000.0元"));
        assertTrue(texts(row(handled, "卫东")).contains("(全款)微信5000.0元"));
        row(open, "卫西").performClick();
        Intent detail = nextStarted(finance);
        assertEquals(FinanceDesActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(waiting, detail.getStringExtra("DATA"));
        // TYPES must arrive as the int 1; the default of 0 would show that it was missing.
        assertEquals(1, detail.getIntExtra("TYPES", 0));
    }
}
