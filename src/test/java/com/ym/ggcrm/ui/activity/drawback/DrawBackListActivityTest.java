/*
 * Exercises the sales side of refunds: adding one for an order through DrawBackActivity, seeing it
 * listed, filtering the list by day, and cancelling a pending refund only once. Orders come from
 * OrderTestBase helpers, each screen is built from the intent the previous one started, and
 * picture-picker results are fed back with receiveResult. The server's stored refund record is
 * read to check the submission and, in one case, edited in place to move the refund's add time.
 */
package com.ym.ggcrm.ui.activity.drawback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.bean.SaveFundBean;
import com.ym.ggcrm.ui.activity.OrderTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawBackListActivityTest extends OrderTestBase {

    /** As WorkFragment's 退款 entry opens it. */
    private static ActivityController<DrawBackListActivity> open() {
        // Returns the controller rather than the activity so a test can pause and resume the list
        // to make it reload.
        return Robolectric.buildActivity(DrawBackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DrawBackListActivity.class)).setup();
    }

    @Test
    public void refundAddedForAnOrderIsListedAndFilteredByDay() throws Exception {
        register("13760000020", "pass123");
        String token = login("13760000020", "pass123");
        // a deposit of 2000 paid for a class of 5000
        order(token, "13761000020", "郑好", "2", "2000");
        ActivityController<DrawBackListActivity> controller = open();
        DrawBackListActivity refunds = controller.get();
        RecyclerView list = refunds.findViewById(R.id.order_rv);
        click(refunds, R.id.iv_add_refund);
        DrawBackActivity add = Robolectric.buildActivity(DrawBackActivity.class, nextStarted(refunds)).setup().get();
        click(add, R.id.tv_drawback_order);
        // Asking for an order before a customer is chosen is refused with a toast, since orders
        // are picked per customer.
        assertEquals("请先选择客户", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_drawback_customer);
        // pick chooses the named row from the list of the dialog fragment tagged ADD.
        pick(add, "ADD", R.id.rv_class, "郑好");
        click(add, R.id.tv_drawback_order);
        pick(add, "ADD", R.id.rv_class, "成考精品班");
        assertEquals("成考精品班", text(add, R.id.tv_drawback_order));
        // what was paid
        assertEquals("2000.0", text(add, R.id.et_drawback_amount));
        // The prefilled paid amount can be overwritten: 1200 of the 2000 paid is asked back.
        type(add, R.id.et_drawback_amount, "1200");
        // the date picker and the wheel write the picked values into the fields
        type(add, R.id.tv_drawback_date, "2026-03-02");
        type(add, R.id.tv_drawback_paytype, "支付宝支付");
        type(add, R.id.tv_drawback_reason, "工作调动");
        ImageView voucher = add.findViewById(R.id.iv_upload_img);
        // The current drawable is kept so the wait below can tell, by identity, when the uploaded
        // voucher has replaced it.
        Object before = voucher.getDrawable();
        voucher.performClick();
        Path file = Files.createTempFile("refund", ".png");
        Files.write(file, new byte[]{1, 2});
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK,
                PictureSelector.resultOf(Collections.singletonList(file.toString())));
        waitFor(() -> voucher.getDrawable() != before);
        click(add, R.id.tv_drawable_submit);
        waitFor(add::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.refundsOf("13760000020").get(0);
        assertEquals("1200", stored.get("refundMoney").getAsString());
        assertEquals("2026-03-02", stored.get("refundTime").getAsString());
        assertEquals("支付宝支付", stored.get("paytype").getAsString());
        // The voucher URL must point into the test server's files area, showing the picture was
        // uploaded before the refund was submitted.
        assertTrue(stored.get("imgurl").getAsString().startsWith(server.url() + "files/"));

        // back on the list, which reloads
        controller.pause().resume();
        waitFor(() -> row(list, "郑好") != null);
        // The row shows the asked amount and the pending state.
        assertTrue(texts(row(list, "郑好")).contains("退款金额：1200"));
        assertTrue(texts(row(list, "郑好")).contains("申请中"));
        // asked for yesterday: not in the list from today on (the picker starts on today)
        stored.addProperty("addtime", String.valueOf(System.currentTimeMillis() - 24 * 3600 * 1000L));
        click(refunds, R.id.iv_date);
        ArrayList<View> confirm = new ArrayList<>();
        // The date picker dialog's confirm button is found by its text inside the dialog window,
        // then clicked to filter from today on.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // Yesterday's refund drops out, leaving the list empty.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // A second click on the date icon brings the row back, so the day filter toggles off.
        click(refunds, R.id.iv_date);
        waitFor(() -> row(list, "郑好") != null);
    }

    @Test
    public void refundCancelledOnceOnly() {
        register("13760000021", "pass123");
        String token = login("13760000021", "pass123");
        SaveFundBean ask = new SaveFundBean();
        ask.setToken(token);
        // order returns the new order's id, which the refund request needs along with the customer
        // id.
        ask.setOrdersId(order(token, "13761000021", "冯安", "1", "5000"));
        ask.setCustomerId(server.customerId("13761000021"));
        ask.setRefundMoney("800");
        ask.setRefundReason("重复报名");
        // "0" is the API's success status.
        assertEquals("0", api().saveRefund(ask).blockingFirst().getStatus());
        RecyclerView list = open().get().findViewById(R.id.order_rv);
        waitFor(() -> row(list, "冯安") != null);
        // The row view is kept so it can be clicked again after the list has reloaded.
        View pending = row(list, "冯安");
        pending.findViewById(R.id.tv_drawback_cancel).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> texts(row(list, "冯安")).contains("退款状态: 取消退款"));
        assertEquals(View.GONE, row(list, "冯安").findViewById(R.id.tv_drawback_cancel).getVisibility());
        // Status 1 is what the store records for a cancelled refund.
        assertEquals(1, server.refundsOf("13760000021").get(0).get("status").getAsInt());
        // the row as it was shown before the list reloaded
        pending.findViewById(R.id.tv_drawback_cancel).performClick();
        // The repeat cancel from the stale row reaches the server, which refuses it with 该退款已处理.
        waitFor(() -> "该退款已处理".equals(ShadowToast.getTextOfLatestToast()));
    }
}
