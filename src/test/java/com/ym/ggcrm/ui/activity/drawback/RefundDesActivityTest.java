/*
 * Tests the finance employee's refund detail screen: it shows a pending refund's fields, then
 * confirms the refund through two dialogs with a remark and an uploaded voucher, after which the
 * stored record is marked handled. Opening the same stale record again and confirming a second
 * time must be refused by the server, leaving that screen open. The record given to the screen is
 * built with Gson from the server's stored JSON, as the list would pass it.
 */
package com.ym.ggcrm.ui.activity.drawback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.RefundModel;
import com.ym.ggcrm.model.bean.SaveFundBean;
import com.ym.ggcrm.ui.activity.OrderTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RefundDesActivityTest extends OrderTestBase {

    /** As the refund list opens it, through Navigation, with the row's record. */
    private static RefundDesActivity open(RefundModel.DataBean refund) {
        // createIntent carries the row's record into the screen.
        return Robolectric.buildActivity(RefundDesActivity.class,
                RefundDesActivity.createIntent(RuntimeEnvironment.getApplication(), refund)).setup().get();
    }

    private static View dialog(RefundDesActivity des, String tag) {
        // Waits for both the fragment and its view, since a dialog fragment can be found by tag
        // before its view has been created.
        waitFor(() -> des.getSupportFragmentManager().findFragmentByTag(tag) != null
                && des.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return des.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Confirms the refund through both dialogs with a remark and a voucher picture. */
    private static void confirm(RefundDesActivity des, String remark) throws Exception {
        // The balance button opens the STATE dialog, and its confirm opens the ACTION dialog where
        // the remark and voucher are entered.
        click(des, R.id.tv_rd_balance);
        dialog(des, "STATE").findViewById(R.id.tv_rf_sure).performClick();
        View info = dialog(des, "ACTION");
        ((TextView) info.findViewById(R.id.et_refund_info)).setText(remark);
        ImageView voucher = info.findViewById(R.id.iv_refund_upload);
        Object before = voucher.getDrawable();
        voucher.performClick();
        Path file = Files.createTempFile("voucher", ".png");
        Files.write(file, new byte[]{4, 2});
        // The picture selector's reply is handed to the screen as the answer to the intent the
        // voucher click started.
        shadowOf(des).receiveResult(nextStarted(des), Activity.RESULT_OK,
                PictureSelector.resultOf(Collections.singletonList(file.toString())));
        // the uploaded picture replaces the upload mark
        waitFor(() -> voucher.getDrawable() != before);
        // Confirm is clicked only after the voucher has shown, so the request goes out with it.
        info.findViewById(R.id.tv_rf_sure).performClick();
    }


    @Test
    public void financeConfirmsARefundOnceItsVoucherIsUp() throws Exception {
        register("13890000050", "secret1");
        String token = login("13890000050", "secret1");
        String orderId = order(token, "13891000050", "秦岚", "1", "5000");
        SaveFundBean ask = new SaveFundBean();
        ask.setToken(token);
        ask.setCustomerId(server.customerId("13891000050"));
        ask.setOrdersId(orderId);
        ask.setRefundMoney("1500");
        ask.setRefundReason("时间冲突无法上课");
        ask.setPaytype("银行转账");
        assertEquals("0", api().saveRefund(ask).blockingFirst().getStatus());
        JsonObject stored = server.refundsOf("13890000050").get(0);
        // Gson maps the stored JSON onto the list's record type, so the screen starts from the
        // server's own data.
        RefundModel.DataBean refund = new Gson().fromJson(stored, RefundModel.DataBean.class);

        // the seed's finance employee
        login("13890000004", "123456");
        RefundDesActivity des = open(refund);
        assertEquals("秦岚", text(des, R.id.tv_rd_name));
        assertEquals("时间冲突无法上课", text(des, R.id.tv_reason_amount));
        assertEquals("1500", text(des, R.id.tv_rd_amount));
        // With no remark yet the screen shows 暂无 and hides the image, while the confirm button is
        // visible.
        assertEquals("暂无", text(des, R.id.tv_rd_remark));
        assertEquals(View.GONE, des.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.VISIBLE, des.findViewById(R.id.tv_rd_balance).getVisibility());
        confirm(des, "已原路退回");
        waitFor(des::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Status 2 marks a confirmed refund, with the remark and the voucher URL in the test
        // server's files area.
        assertEquals(2, stored.get("status").getAsInt());
        assertEquals("已原路退回", stored.get("confirmRemark").getAsString());
        assertTrue(stored.get("confirmImg").getAsString().startsWith(server.url() + "files/"));

        // the same record opened from a list not yet reloaded
        RefundDesActivity again = open(refund);
        confirm(again, "再次确认");
        waitFor(() -> "该退款已处理".equals(ShadowToast.getTextOfLatestToast()));
        // The second confirmation goes through the same dialogs, but the server refuses it, so the
        // activity does not finish.
        assertFalse(again.isFinishing());
    }
}
