/*
 * Follows the balance payment of an order from its detail screen. It pays the balance, then edits
 * the amount within the unpaid limit. It also saves a completed order whose remarks change while
 * its balance, bank and amount stay. Orders are created and moved on through base class helpers,
 * and each result is read back from the server with stored rather than from the screens.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.ui.activity.order.CompleteOrderDesActivity;
import com.ym.ggcrm.ui.activity.order.EditBalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BalActivityTest extends OrderTestBase {

    /**
     * Returns the controller, not the activity, so a test can pause and resume the detail; a
     * non-empty name view means the order has loaded.
     */
    private static ActivityController<OrderDesActivity> openDetail(String id) {
        ActivityController<OrderDesActivity> controller = Robolectric.buildActivity(OrderDesActivity.class,
                OrderDesActivity.createIntent(RuntimeEnvironment.getApplication(), id, "1")).setup();
        waitFor(() -> !text(controller.get(), R.id.tv_os_name).isEmpty());
        return controller;
    }

    @Test
    public void balancePaidFromTheDetailThenEdited() {
        register("13840000004", "pass123");
        String token = login("13840000004", "pass123");
        String id = order(token, "13841000004", "吴桐", "2", "2000");
        step(token, id, "1");
        ActivityController<OrderDesActivity> detail = openDetail(id);
        OrderDesActivity des = detail.get();
        // After one step with "1", the detail offers the balance entry.
        assertEquals(View.VISIBLE, des.findViewById(R.id.tv_os_balance).getVisibility());

        click(des, R.id.tv_os_balance);
        BalActivity bal = Robolectric.buildActivity(BalActivity.class, nextStarted(des)).setup().get();
        waitFor(() -> "尾款 已缴纳2000.0元".equals(text(bal, R.id.tv_oc_type)));
        // With 2000.0 already paid, the auto button fills 3000.0, the sum the edit screen later
        // names as unpaid.
        click(bal, R.id.tv_auto);
        assertEquals("3000.0", text(bal, R.id.tv_oc_account));
        click(bal, R.id.tv_oc_bank);
        pick(bal, "BANK", R.id.rv_bank, "招商银行");
        type(bal, R.id.tv_oc_banktime, "2024-05-01 10:00");
        click(bal, R.id.tv_submit);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        OrderDesModel.DataBean stored = stored(token, id);
        assertEquals(3, stored.getMoneytypes());
        assertEquals(3000.0, stored.getSuborders().getFinalMoney(), 0);
        assertEquals("招商银行", stored.getSuborders().getSubBackCard());

        // The detail is paused and resumed before its amounts are read, so it shows the balance
        // just paid.
        detail.pause().resume();
        waitFor(() -> "3000.0".equals(text(des, R.id.tv_os_amounts)));
        click(des, R.id.tv_toolbar_blue_edit);
        EditBalActivity edit = Robolectric.buildActivity(EditBalActivity.class, nextStarted(des)).setup().get();
        waitFor(() -> "3000.0".equals(text(edit, R.id.tv_oc_account)));
        type(edit, R.id.tv_oc_account, "3500");
        click(edit, R.id.tv_submit);
        // The rule is 0 < amount ≤ 3000.0 unpaid: 3500 is refused with this toast, while 2500
        // below passes.
        waitFor(() -> "尾款金额须大于0且不超过未付金额3000.0".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.tv_oc_account, "2500");
        click(edit, R.id.tv_submit);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        stored = stored(token, id);
        assertEquals(2500.0, stored.getSuborders().getFinalMoney(), 0);
        // The transfer time typed on the first submission is kept by the edit, which did not set
        // it.
        assertEquals("2024-05-01 10:00", stored.getSuborders().getTransferTime());
    }

    @Test
    public void completedOrderSavedWithItsBalance() {
        register("13840000005", "pass123");
        String token = login("13840000005", "pass123");
        String id = order(token, "13841000005", "郑洁", "2", "2000");
        step(token, id, "1");
        payBalance(id, "3000");
        step(token, id, "1");
        OrderDesActivity des = openDetail(id).get();
        click(des, R.id.tv_toolbar_blue_edit);
        CompleteOrderDesActivity complete = Robolectric.buildActivity(CompleteOrderDesActivity.class,
                nextStarted(des)).setup().get();
        // The first remark field starts with 周末班, which the order already carries; the save button
        // on this screen uses the id tv_os_balance.
        waitFor(() -> "周末班".equals(text(complete, R.id.tv_os_remarks)));
        type(complete, R.id.tv_os_remarks, "已开班");
        type(complete, R.id.tv_os_remarkss, "尾款已到账");
        click(complete, R.id.tv_os_balance);
        waitFor(() -> "订单修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored record is awaited as well as the toast before its fields are asserted.
        waitFor(() -> "已开班".equals(stored(token, id).getRemark()));
        OrderDesModel.DataBean stored = stored(token, id);
        assertEquals("2", stored.getStatus());
        assertEquals("尾款已到账", stored.getSuborders().getRemark());
        assertEquals("招商银行", stored.getSuborders().getSubBackCard());
        assertEquals(3000.0, stored.getSuborders().getFinalMoney(), 0);
    }
}
