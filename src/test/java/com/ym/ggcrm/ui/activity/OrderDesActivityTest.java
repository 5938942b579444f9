/*
 * Builds a deposit order step by step through the API and then checks the order detail screen and
 * the education screen. A 2000 deposit on the 5000 class is confirmed, a 3000 balance is paid by
 * bank transfer and confirmed too. The detail screen must then show the total, the deposit payment
 * type, the remark and one photo, plus a second-payment section with the balance and bank. Another
 * account then opens the course from the education screen, which stores status 3.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ym.ggcrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderDesActivityTest extends OrderTestBase {

    @Test
    public void orderWithBalanceShownAndCourseOpened() {
        register("13840000001", "pass123");
        String token = login("13840000001", "pass123");
        String id = order(token, "13841000001", "孙丽", "2", "2000");
        // The first finance step confirms the deposit before the balance is paid.
        step(token, id, "1");
        payBalance(id, "3000");
        // A second finance step confirms the balance payment.
        step(token, id, "1");

        Intent intent = OrderDesActivity.createIntent(RuntimeEnvironment.getApplication(), id, "1");
        OrderDesActivity des = Robolectric.buildActivity(OrderDesActivity.class, intent).setup().get();
        waitFor(() -> "孙丽".equals(text(des, R.id.tv_os_name)));
        assertEquals("13841000001", text(des, R.id.tv_os_phone));
        assertEquals("成考精品班", text(des, R.id.tv_os_class));
        // The class total of 5000 is shown as "5000.0".
        assertEquals("5000.0", text(des, R.id.tv_os_amounttype));
        assertEquals("定金", text(des, R.id.tv_os_paytype));
        assertEquals("周末班", text(des, R.id.tv_os_remarks));
        assertEquals(1, ((RecyclerView) des.findViewById(R.id.rv_order_photo_des)).getAdapter().getItemCount());
        // The second-payment section shows only because a balance was paid.
        assertEquals(View.VISIBLE, des.findViewById(R.id.cl_sconed).getVisibility());
        assertEquals("3000.0", text(des, R.id.tv_os_amounts));
        assertEquals("招商银行", text(des, R.id.tv_os_banks));

        // Switches the logged-in account before the education screen opens; the first account's
        // token is still used at the end to read the order.
        login("13840000099", "123456");
        EduDesActivity edu = Robolectric.buildActivity(EduDesActivity.class,
                EduDesActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // The button becomes visible only after the detail has loaded.
        waitFor(() -> edu.findViewById(R.id.tv_os_balance).getVisibility() == View.VISIBLE);
        assertEquals("确认开课", text(edu, R.id.tv_os_balance));
        click(edu, R.id.tv_os_balance);
        waitFor(() -> "开课成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opening the course stores status 3.
        assertEquals("3", stored(token, id).getStatus());
    }
}
