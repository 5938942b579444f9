/*
 * Drives the finance detail screen over orders made through the API, with the server status read
 * back after each action. Confirming the money moves a course order to status 2, and the confirmed
 * order then opens with no action buttons. A reject needs a non-blank reason, which sets status 7
 * and shows on the order detail screen. An order for a posted product goes to status 8 once the
 * money is confirmed and waits in the posting list. Posting it with an express number sets status
 * 6 and moves it to the handled tab. answerReason serves both the reject and the posting dialog,
 * which share the tag REJ.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.ui.activity.work.OrderFinanceActivity;
import com.ym.ggcrm.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FinanceDesActivityTest extends OrderTestBase {

    /** As the finance list (type 1, unprocessed tab) opens it. */
    private static FinanceDesActivity open(String id, int types) {
        // The second argument is built from types, so type 1 passes "1.1" and type 3 passes "3.1".
        FinanceDesActivity des = Robolectric.buildActivity(FinanceDesActivity.class,
                FinanceDesActivity.createIntent(RuntimeEnvironment.getApplication(), id, types + ".1", types)).setup().get();
        // The name stays empty until the order detail has loaded, so returning after this means
        // the buttons reflect the server's data.
        waitFor(() -> !text(des, R.id.tv_os_name).isEmpty());
        return des;
    }

    /** The list of a tab of 订单寄件, opened as WorkFragment's entry opens it. */
    private static RecyclerView postingTab(int tab) {
        OrderFinanceActivity posting = Robolectric.buildActivity(OrderFinanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFinanceActivity.class).putExtra("TYPE", 3)).setup().get();
        // Takes the pager's fragment at index tab and returns the finance list inside its view.
        return ((FragmentPagerAdapter) ((ViewPager) posting.findViewById(R.id.vp_finance)).getAdapter())
                .getItem(tab).getView().findViewById(R.id.rc_finance);
    }

    /** Types the reason into the dialog the reject button opened and confirms it. */
    private static void answerReason(FinanceDesActivity des, String reason) {
        // Runs pending tasks so the dialog fragment is attached before it is looked up by its tag.
        idle();
        View dialog = des.getSupportFragmentManager().findFragmentByTag("REJ").getView();
        ((TextView) dialog.findViewById(R.id.et_rejection_reason)).setText(reason);
        // Confirms the dialog with the reason now in its text field.
        dialog.findViewById(R.id.tv_rej_sure).performClick();
    }

    @Test
    public void financeConfirmsTheMoney() {
        register("13840000006", "pass123");
        String token = login("13840000006", "pass123");
        String id = order(token, "13841000006", "冯雪", "1", "5000");
        FinanceDesActivity des = open(id, 1);
        // An order whose money is not yet confirmed shows both the reject button and the confirm
        // button.
        assertEquals(View.VISIBLE, des.findViewById(R.id.tv_os_refund).getVisibility());
        assertEquals("确认收款", text(des, R.id.tv_os_balance));
        click(des, R.id.tv_os_balance);
        waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        OrderDesModel.DataBean stored = stored(token, id);
        // A confirmed course order is stored with status 2 and an operator name.
        assertEquals("2", stored.getStatus());
        assertEquals("张经理", stored.getOperatorName());

        // Reopening the confirmed order hides both buttons, so it cannot be confirmed or rejected
        // twice.
        FinanceDesActivity again = open(id, 1);
        assertEquals(View.GONE, again.findViewById(R.id.tv_os_balance).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_os_refund).getVisibility());
    }

    @Test
    public void rejectionNeedsAReasonAndShowsIt() {
        register("13840000007", "pass123");
        String token = login("13840000007", "pass123");
        String id = order(token, "13841000007", "陈晨", "1", "5000");
        FinanceDesActivity des = open(id, 1);
        click(des, R.id.tv_os_refund);
        // A reason of a single space counts as missing: the toast asks for a reason and the status
        // stays 0.
        answerReason(des, " ");
        waitFor(() -> "请输入驳回原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored(token, id).getStatus());

        click(des, R.id.tv_os_refund);
        answerReason(des, "凭证不清晰");
        waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected order is stored with status 7.
        assertEquals("7", stored(token, id).getStatus());
        // The order detail screen shows the stored rejection reason in a row that is visible only
        // for this case.
        OrderDesActivity order = Robolectric.buildActivity(OrderDesActivity.class,
                OrderDesActivity.createIntent(RuntimeEnvironment.getApplication(), id, "1")).setup().get();
        waitFor(() -> "凭证不清晰".equals(text(order, R.id.tv_reason)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_reason).getVisibility());
    }

    @Test
    public void productSentByPostWaitsForPostingAndIsPosted() {
        register("13840000009", "pass123");
        String token = login("13840000009", "pass123");
        // The flag is set before the order screen is built.
        SpUtils.put(RuntimeEnvironment.getApplication(), "ISAPP", "1");
        // A course order for another customer, used at the end to show that the handled tab lists
        // only posted orders.
        order(token, "13841000010", "蒋课", "1", "5000");
        // Built as the customer detail would pass it under "DATA": the id of a new customer with
        // its name and mobile.
        CustomerDesModel.DataBean data = new Gson().fromJson("{\"id\":\"" + customer(token, "13841000009", "蒋书")
                + "\",\"realName\":\"蒋书\",\"mobile\":\"13841000009\"}", CustomerDesModel.DataBean.class);
        OpenClassActivity ordering = Robolectric.buildActivity(OpenClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenClassActivity.class).putExtra("DATA", data)).setup().get();
        type(ordering, R.id.tv_oc_type, "全款");
        type(ordering, R.id.tv_oc_total_account, "198");
        type(ordering, R.id.tv_oc_account, "198");
        type(ordering, R.id.tv_oc_pay_type, "微信");
        // Choosing the book option makes the OTHER dialog list product categories, from which 资料
        // and then 复习资料 are picked.
        click(ordering, R.id.rb_book);
        pick(ordering, "OTHER", R.id.rv_major_root, "资料");
        pick(ordering, "OTHER", R.id.rv_major_child, "复习资料");
        click(ordering, R.id.tv_submit);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest order of the customer's mobile is the one just submitted.
        String id = newest(token, "13841000009");
        assertEquals("p11", stored(token, id).getProductId());
        // Confirming the money on this product order moves it to status 8 rather than the 2 a
        // course order gets.
        click(open(id, 1), R.id.tv_os_balance);
        waitFor(() -> "8".equals(stored(token, id).getStatus()));

        // Tab 0 of the posting screen lists orders waiting to be sent.
        RecyclerView waiting = postingTab(0);
        waitFor(() -> row(waiting, "蒋书") != null);
        // Opened with type 3, the same button reads 寄件 and its dialog takes the express number.
        FinanceDesActivity des = open(id, 3);
        assertEquals("寄件", text(des, R.id.tv_os_balance));
        click(des, R.id.tv_os_balance);
        // The express number goes into the same REJ dialog that a rejection reason uses.
        answerReason(des, "SF1234567");
        // the confirm above already left 确认成功 as the latest toast
        waitFor(() -> "6".equals(stored(token, id).getStatus()));
        // The number typed into the dialog is stored as the order's express number.
        assertEquals("SF1234567", stored(token, id).getExpressNumber());
        // 已处理 lists the posted order and not the course order
        RecyclerView handled = postingTab(1);
        waitFor(() -> row(handled, "蒋书") != null);
        assertNull(row(handled, "蒋课"));
    }
}
