/*
 * Exercises the points screens end to end against the test server: the balance and badges of
 * IntergralActivity, the income and spending tabs of IntergralDetailActivity, and exchanges in
 * IntergralExchangeActivity. Each test registers its own mobile number, so every account starts at
 * the balance of 500 the second test waits for. Screens reached by a click are built from the
 * intent the previous activity started, and page reads the view of a pager tab. balanceOnServer
 * asks the API directly, so the value on screen and the value the server stores are checked
 * separately.
 */
package com.ym.ggcrm.ui.activity.intergral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class IntergralTest extends ServerTestBase {


    /** The view of the pager's tab at the index. */
    private static View page(ViewPager pager, int index) {
        // The tab is selected first so the pager attaches its fragment; the view is then read from
        // the fragment the adapter returns for that index.
        pager.setCurrentItem(index);
        // Throws ClassCastException if the pager's adapter is not a support FragmentPagerAdapter.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** As StatisticsFragment opens it. */
    private static ActivityController<IntergralActivity> openPoints() {
        // setup runs create, start and resume, so the returned controller is already resumed; a
        // test pauses and resumes it to make the screen show a new balance.
        return Robolectric.buildActivity(IntergralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntergralActivity.class)).setup();
    }

    private static String balanceOnServer(String token) {
        // blockingFirst blocks until the first response arrives, so the balance is read without
        // any screen involved.
        return api().getIntegral(token).blockingFirst().data.employee.integral;
    }

    @Test
    public void balanceBadgesAndHistoryShown() {
        register("13820000001", "pass123");
        String token = login("13820000001", "pass123");
        // Spends 200 of the initial 500 through the API, which must answer status "0"; the screen
        // must then show 500 - 200 = 300.
        assertEquals("0", api().getConversion(token, "p1", "保温杯", 200).blockingFirst().getStatus());

        IntergralActivity points = openPoints().get();
        TextView balance = points.findViewById(R.id.tv_intergral);
        waitFor(() -> "300".equals(balance.getText().toString()));
        assertEquals("张经理", ((TextView) points.findViewById(R.id.tv_name)).getText().toString());
        View badges = points.findViewById(R.id.recyclerView);
        // Only the badge name is awaited; the exact strings then rely on texts separating each
        // text with a newline, here a badge name followed by its earned or not-earned label.
        waitFor(() -> texts(badges).contains("积分达人"));
        assertTrue(texts(badges).contains("初出茅庐\n已获得"));
        assertTrue(texts(badges).contains("积分达人\n未获得"));

        // The toolbar's edit button opens the detail screen, which is then built from the intent
        // it started.
        click(points, R.id.tv_toolbar_blue_edit);
        IntergralDetailActivity detail = Robolectric.buildActivity(IntergralDetailActivity.class,
                nextStarted(points)).setup().get();
        ViewPager pager = detail.findViewById(R.id.vp_rank_list);
        View income = page(pager, 0);
        // Tab 0 lists the initial +500 grant.
        waitFor(() -> texts(income).contains("+500"));
        assertTrue(texts(income).contains("初始积分"));
        View spending = page(pager, 1);
        // Tab 1 lists the -200 exchange and must not contain the initial grant.
        waitFor(() -> texts(spending).contains("-200"));
        assertTrue(texts(spending).contains("兑换保温杯"));
        assertTrue(!texts(spending).contains("初始积分"));
    }

    @Test
    public void exchangeSpendsPointsOnTheServerAndOnScreen() {
        register("13820000002", "pass123");
        String token = login("13820000002", "pass123");
        ActivityController<IntergralActivity> controller = openPoints();
        IntergralActivity points = controller.get();
        TextView balance = points.findViewById(R.id.tv_intergral);
        waitFor(() -> "500".equals(balance.getText().toString()));

        click(points, R.id.ll_exchange);
        IntergralExchangeActivity exchange = Robolectric.buildActivity(IntergralExchangeActivity.class,
                nextStarted(points)).setup().get();
        ViewPager pager = exchange.findViewById(R.id.vp_rank_list);
        ViewGroup prizes = (ViewGroup) page(pager, 0);
        waitFor(() -> texts(prizes).contains("保温杯"));
        // getChildAt(0) takes the first laid-out prize, which the exact text below requires to be
        // the cup.
        View cup = prizes.getChildAt(0);
        // Name, button, cost of 200 and the exchanged count, which is 0 before the click.
        assertTrue(texts(cup).contains("保温杯\n兑换\n200积分\n已兑换0份"));
        cup.findViewById(R.id.tv_exchange).performClick();
        waitFor(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server balance drops from 500 to 300 once the success toast has shown.
        assertEquals("300", balanceOnServer(token));

        // The exchanged tab lists the cup only, not the prize that was never exchanged.
        View exchanged = page(pager, 1);
        waitFor(() -> texts(exchanged).contains("保温杯"));
        assertTrue(!texts(exchanged).contains("蓝牙耳机"));

        exchange.finish();
        // The points screen showed 500 before the exchange; finishing the exchange screen and
        // pausing then resuming the points screen must bring it to 300.
        controller.pause().resume();
        waitFor(() -> "300".equals(balance.getText().toString()));
    }

    @Test
    public void exchangeBeyondTheBalanceIsRefused() {
        register("13820000003", "pass123");
        String token = login("13820000003", "pass123");
        // The exchange screen is opened directly here, without going through the points screen.
        IntergralExchangeActivity exchange = Robolectric.buildActivity(IntergralExchangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntergralExchangeActivity.class)).setup().get();
        ViewGroup prizes = (ViewGroup) page(exchange.findViewById(R.id.vp_rank_list), 0);
        waitFor(() -> texts(prizes).contains("蓝牙耳机"));
        // The second prize is refused for this account; afterwards the balance stays at 500 and
        // the exchanged-prize list read through the API is empty.
        prizes.getChildAt(1).findViewById(R.id.tv_exchange).performClick();
        waitFor(() -> "兑换失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500", balanceOnServer(token));
        assertTrue(api().listConversionPrize(token, 1, 0).blockingFirst().data.isEmpty());
    }
}
