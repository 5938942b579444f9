/*
 * Robolectric test of the quick-order screen, which holds a customer step and an order step as
 * tagged fragments, with the order step hidden until a customer is saved. The test fills in the
 * customer and picks a category through the style screen, whose result it feeds back. It then
 * saves and checks the stored customer. Next it shows the order step refuses a class before a
 * major, and refuses to submit without a class, storing nothing and staying open. Finally it picks
 * a major and a class and submits, which closes the screen and stores the order.
 */
package com.ym.ggcrm.ui.activity.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.OrderListModel;
import com.ym.ggcrm.ui.activity.OrderTestBase;
import com.ym.ggcrm.ui.activity.sea.SeaCustomerStyleActivity;
import com.ym.ggcrm.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QuickOrderActivityTest extends OrderTestBase {

    private static void set(View step, int id, String text) {
        ((TextView) step.findViewById(id)).setText(text);
    }

    /** Waits for the dialog the step shows with the tag and taps the row of its list showing the text. */
    private static void pick(Fragment step, String tag, int listId, String text) {
        // The wait covers both the dialog fragment and a row with the text, because the dialog's
        // list fills only after its request answers.
        waitFor(() -> step.getChildFragmentManager().findFragmentByTag(tag) != null
                && row(step.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(listId), text) != null);
        row(step.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(listId), text).performClick();
        // Running pending work lets the picked value reach the step before the caller's next tap.
        idle();
    }

    /**
     * The orders are queried by token alone, so the result covers every order of this user.
     */
    private static List<OrderListModel.DataBean> orders(String token) {
        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        return api().getOrder(query).blockingFirst().getData();
    }

    @Test
    public void newCustomerAndItsOrderStoredOnceAMajorAndClassArePicked() {
        register("13760000001", "pass123");
        String token = login("13760000001", "pass123");
        SpUtils.put(RuntimeEnvironment.getApplication(), "ISAPP", "1");
        // as WorkFragment's 快速下单 entry opens it
        QuickOrderActivity quick = Robolectric.buildActivity(QuickOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickOrderActivity.class)).setup().get();
        Fragment customerStep = quick.getSupportFragmentManager().findFragmentByTag("quickCustomerFragment");
        Fragment orderStep = quick.getSupportFragmentManager().findFragmentByTag("quickOrderFragment");
        View customer = customerStep.getView();
        // The order step starts hidden and is expected to appear only after the customer is saved.
        assertTrue(orderStep.isHidden());

        set(customer, R.id.et_student_name, "周宁");
        set(customer, R.id.et_student_mobile, "13761000001");
        customer.findViewById(R.id.tv_style).performClick();
        Intent request = nextStarted(quick);
        // The style screen is built from the intent the quick screen started, so it receives the
        // same extras the app would send.
        SeaCustomerStyleActivity styles = Robolectric.buildActivity(SeaCustomerStyleActivity.class, request).setup().get();
        RecyclerView categories = styles.findViewById(R.id.root_sea);
        waitFor(() -> categories.findViewHolderForAdapterPosition(0) != null);
        RecyclerView secondaries = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_sea_root);
        waitFor(() -> secondaries.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first subcategory sets the style screen's result. Its code and intent are
        // handed back with receiveResult, as returning from that screen would do.
        secondaries.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(quick).receiveResult(request, shadowOf(styles).getResultCode(), shadowOf(styles).getResultIntent());
        customer.findViewById(R.id.tv_student_save).performClick();
        // Waiting for the order step to show ensures the customer save has completed before the
        // server is queried.
        waitFor(() -> !orderStep.isHidden());
        JsonObject stored = server.customer("13761000001");
        assertEquals("周宁", stored.get("realName").getAsString());
        // k11 is the first subcategory's id, the same one the pool category test opens.
        assertEquals("k11", stored.get("secondaryId").getAsString());

        // the order step has the new customer; without a major there is no class to pick
        View order = orderStep.getView();
        // The order step carries over the saved customer's name and mobile.
        assertEquals("周宁", ((TextView) order.findViewById(R.id.et_student_name)).getText().toString());
        assertEquals("13761000001", ((TextView) order.findViewById(R.id.et_phone_name)).getText().toString());
        order.findViewById(R.id.ll_class_root).performClick();
        assertEquals("请先选择专业", ShadowToast.getTextOfLatestToast());
        set(order, R.id.tv_oc_type, "全款");
        set(order, R.id.tv_oc_total_account, "3000");
        set(order, R.id.tv_oc_account, "3000");
        set(order, R.id.tv_oc_pay_type, "微信");
        order.findViewById(R.id.tv_submit).performClick();
        // With no class picked, the submit is refused by toast instead of being sent.
        waitFor(() -> "请选择课程或产品".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(orders(token).isEmpty());
        // The screen stays open after the refusal, so the user can still correct the order.
        assertFalse(quick.isFinishing());

        order.findViewById(R.id.ll_major_root).performClick();
        pick(orderStep, "MAJOR", R.id.rv_major_child, "成人高考");
        order.findViewById(R.id.ll_class_root).performClick();
        pick(orderStep, "COURSE", R.id.rv_course, "成考精品班");
        order.findViewById(R.id.tv_submit).performClick();
        // A successful submit finishes the screen, and the toast is read only after that.
        waitFor(quick::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        OrderListModel.DataBean saved = orders(token).get(0);
        assertEquals("周宁", saved.getRealname());
        assertEquals("成考精品班", saved.getProductName());
        // The 全款 label set on the type view is stored as moneytypes 1.
        assertEquals(1, saved.getMoneytypes());
        assertEquals("13761000001", saved.getMobile());
    }
}
