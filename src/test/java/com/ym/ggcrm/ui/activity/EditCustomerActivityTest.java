/*
 * Drives the customer edit screen through Robolectric against the test server, once in add mode
 * and once in detail mode. The add test walks the save button's checks in order: a missing
 * category is rejected, then a missing name, and nothing is stored until both are given. A full
 * save then stores the name, category, major, star grade and owning employee. The detail test
 * opens a customer made through the API, checks that the fields are filled from the server, edits
 * the name and WeChat account, and checks the stored record. pickCategory does the round trip
 * through the category screen and hands its result back by hand.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ui.activity.sea.SeaCustomerStyleActivity;
import com.ym.ggcrm.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EditCustomerActivityTest extends CustomerTestBase {

    /** As CustomerFragment (add, mode 0) and the customer detail (mode 1) open it. */
    private static EditCustomerActivity open(int isAdd, String id, String ecId) {
        // Mode 0 is used with null ids to add a customer, and mode 1 with the server id and
        // employee-customer id to show one; setup() takes the activity through create, start and
        // resume.
        return Robolectric.buildActivity(EditCustomerActivity.class,
                EditCustomerActivity.createIntent(RuntimeEnvironment.getApplication(), isAdd, id, ecId)).setup().get();
    }


    /** Picks the first subcategory (高意向) in SeaCustomerStyleActivity and hands the result back. */
    private static void pickCategory(EditCustomerActivity edit) {
        click(edit, R.id.tv_style);
        // The style screen is built from the very intent the edit screen started, so it sees the
        // same extras and its result can be matched to that request.
        Intent request = nextStarted(edit);
        SeaCustomerStyleActivity styles = Robolectric.buildActivity(SeaCustomerStyleActivity.class, request).setup().get();
        RecyclerView categories = styles.findViewById(R.id.root_sea);
        // The category rows are bound after the list loads, so the holder at position 0 may not
        // exist right after setup.
        waitFor(() -> categories.findViewHolderForAdapterPosition(0) != null);
        // Taps position 0 of the nested subcategory list inside the first category row.
        clickRow(categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_sea_root), 0);
        // Picking a subcategory finishes the style screen with a result.
        assertTrue(styles.isFinishing());
        // Robolectric does not route the result between the two activities, so the style screen's
        // result code and intent are fed to the edit screen's onActivityResult here.
        shadowOf(edit).receiveResult(request, shadowOf(styles).getResultCode(), shadowOf(styles).getResultIntent());
    }

    @Test
    public void addNeedsACategoryAndStoresTheCustomer() {
        register("13860000001", "secret1");
        login("13860000001", "secret1");
        EditCustomerActivity edit = open(0, null, null);
        assertEquals("添加用户", text(edit, R.id.tv_toolbar_blue_name));
        type(edit, R.id.et_student_mobile, "13861000001");
        click(edit, R.id.tv_student_save);
        // The category check runs before any request is made, so the toast can be read at once.
        assertEquals("请选择客户分类", ShadowToast.getTextOfLatestToast());
        // Running pending tasks first means a request queued by the tap would already be recorded
        // when the next line checks.
        idle();
        assertFalse(server.requests.contains("POST /api/call/save/customer"));

        pickCategory(edit);
        assertEquals("高意向", text(edit, R.id.tv_style));
        click(edit, R.id.tv_student_save);
        // Only once a category is set does the save reach the name check.
        waitFor(() -> "请输入客户姓名".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected save leaves no customer under this mobile on the server.
        assertNull(server.customer("13861000001"));

        type(edit, R.id.et_student_name, "陈静");
        // The two-star button sets the grade that is stored as 2 below.
        click(edit, R.id.rb_two_star);
        click(edit, R.id.ll_customer_type);
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("MAJOR") != null);
        // Row index 1 of the major dialog's child list is the one shown as 自学考试.
        clickRow(edit.getSupportFragmentManager().findFragmentByTag("MAJOR").getView().findViewById(R.id.rv_major_child), 1);
        assertEquals("自学考试", text(edit, R.id.tv_major_value));
        click(edit, R.id.tv_student_save);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save closes the screen.
        assertTrue(edit.isFinishing());

        JsonObject stored = server.customer("13861000001");
        assertEquals("陈静", str(stored, "realName"));
        // k11 is the subcategory id stored for the 高意向 row picked above.
        assertEquals("k11", str(stored, "secondaryId"));
        assertEquals("自学考试", str(stored, "courseTypeSubclassName"));
        assertEquals(2, stored.get("grade").getAsInt());
        // The owner is the employeeId kept in SpUtils by the login.
        assertEquals(SpUtils.getString(edit, "employeeId", ""), str(stored, "employeeId"));
    }

    @Test
    public void detailsShowTheStoredCustomerAndSaveChanges() {
        register("13860000002", "secret1");
        String token = login("13860000002", "secret1");
        JsonObject customer = addCustomer(token, "13861000002", "林峰");
        // The ids come from the customer made through the API, so the screen loads that record
        // from the server.
        EditCustomerActivity edit = open(1, str(customer, "id"), str(customer, "employeeCustomerId"));
        // The fields fill only after the detail request returns, so the test waits on the name
        // before reading the rest.
        waitFor(() -> "林峰".equals(text(edit, R.id.et_student_name)));
        assertEquals("详细资料", text(edit, R.id.tv_toolbar_blue_name));
        assertEquals("13861000002", text(edit, R.id.et_student_mobile));
        // Category, major and one star match the defaults addCustomer stores.
        assertEquals("一般意向", text(edit, R.id.tv_style));
        assertEquals("雅思", text(edit, R.id.tv_major_value));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_one_star)).isChecked());

        type(edit, R.id.et_student_name, "林小峰");
        // Tapping this copies the mobile into the WeChat field, which is why weixinAccount is
        // stored as the mobile below.
        click(edit, R.id.tv_wx_phone);
        click(edit, R.id.tv_student_save);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.customer("13861000002");
        assertEquals("林小峰", str(stored, "realName"));
        assertEquals("13861000002", str(stored, "weixinAccount"));
        // Category and grade were not touched, so the save keeps k12 and grade 1.
        assertEquals("k12", str(stored, "secondaryId"));
        assertEquals(1, stored.get("grade").getAsInt());
    }
}
