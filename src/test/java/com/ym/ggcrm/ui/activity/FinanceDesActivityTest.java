package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.ui.activity.work.OrderFinanceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FinanceDesActivityTest extends OrderTestBase {

    /** As the finance list (type 1, unprocessed tab) opens it. */
    private static FinanceDesActivity open(String id, int types) {
        FinanceDesActivity des = Robolectric.buildActivity(FinanceDesActivity.class,
                FinanceDesActivity.createIntent(RuntimeEnvironment.getApplication(), id, types + ".1", types)).setup().get();
        waitFor(() -> !text(des, R.id.tv_os_name).isEmpty());
        return des;
    }

    /** Types the reason into the dialog the reject button opened and confirms it. */
    private static void answerReason(FinanceDesActivity des, String reason) {
        idle();
        View dialog = des.getSupportFragmentManager().findFragmentByTag("REJ").getView();
        ((TextView) dialog.findViewById(R.id.et_rejection_reason)).setText(reason);
        dialog.findViewById(R.id.tv_rej_sure).performClick();
    }

    @Test
    public void financeConfirmsTheMoney() {
        register("13840000006", "pass123");
        String token = login("13840000006", "pass123");
        String id = order(token, "13841000006", "冯雪", "1", "5000");
        FinanceDesActivity des = open(id, 1);
        assertEquals(View.VISIBLE, des.findViewById(R.id.tv_os_refund).getVisibility());
        assertEquals("确认收款", text(des, R.id.tv_os_balance));
        click(des, R.id.tv_os_balance);
        waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        OrderDesModel.DataBean stored = stored(token, id);
        assertEquals("2", stored.getStatus());
        assertEquals("张经理", stored.getOperatorName());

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
        answerReason(des, " ");
        waitFor(() -> "请输入驳回原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored(token, id).getStatus());

        click(des, R.id.tv_os_refund);
        answerReason(des, "凭证不清晰");
        waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7", stored(token, id).getStatus());
        OrderDesActivity order = Robolectric.buildActivity(OrderDesActivity.class,
                OrderDesActivity.createIntent(RuntimeEnvironment.getApplication(), id, "1")).setup().get();
        waitFor(() -> "凭证不清晰".equals(text(order, R.id.tv_reason)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_reason).getVisibility());
    }

    @Test
    public void productSentByPostWaitsForPostingAndIsPosted() {
        register("13840000009", "pass123");
        String token = login("13840000009", "pass123");
        String id = order(token, "13841000009", "蒋书", "1", "198", "p11", "复习资料", "3");
        click(open(id, 1), R.id.tv_os_balance);
        waitFor(() -> "8".equals(stored(token, id).getStatus()));

        // as WorkFragment's 订单寄件 entry opens it
        OrderFinanceActivity finance = Robolectric.buildActivity(OrderFinanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFinanceActivity.class).putExtra("TYPE", 3)).setup().get();
        RecyclerView waiting = ((FragmentPagerAdapter) ((ViewPager) finance.findViewById(R.id.vp_finance)).getAdapter())
                .getItem(0).getView().findViewById(R.id.rc_finance);
        waitFor(() -> row(waiting, "蒋书") != null);
        FinanceDesActivity des = open(id, 3);
        assertEquals("寄件", text(des, R.id.tv_os_balance));
        click(des, R.id.tv_os_balance);
        answerReason(des, "SF1234567");
        waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        OrderDesModel.DataBean stored = stored(token, id);
        assertEquals("6", stored.getStatus());
        assertEquals("SF1234567", stored.getExpressNumber());
    }
}
