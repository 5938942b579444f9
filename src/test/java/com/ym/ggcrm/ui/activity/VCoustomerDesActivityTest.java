/*
 * Opens the customer detail screen for a customer created through the API and follows it through
 * its tabs and actions. Before the screen is built, the test saves a 65-second call on the server,
 * so the follow-up tab has a call log to show, and it copies the employee id into user_id. page()
 * selects a tab and waits for that fragment's view. opensWithCustomer() clicks an action and
 * returns the customer id carried in the started intent's DATA extra, so each action can be
 * checked against the same customer.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VCoustomerDesActivityTest extends CustomerTestBase {



    /** The tab's fragment once its view is made. */
    private static Fragment page(ViewPager pager, int index) {
        // Selecting the tab first lets the pager build the page; the fragment from the adapter is
        // then awaited until its view exists.
        pager.setCurrentItem(index);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null);
        return page;
    }

    /** The screen a click starts and the customer it is given. */
    private static String opensWithCustomer(VCoustomerDesActivity des, int id, Class<?> screen) {
        click(des, id);
        Intent started = nextStarted(des);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The extra is cast to the detail model, so a screen that passes another type fails the
        // test here with a ClassCastException.
        return ((CustomerDesModel.DataBean) started.getSerializableExtra("DATA")).getId();
    }

    @Test
    public void showsTheCustomerItsFollowUpsAndOpensItsActions() {
        register("13860000006", "secret1");
        String token = login("13860000006", "secret1");
        // The value is copied before the activity is built, so the screen finds user_id already
        // set when it loads.
        SpUtils.put(RuntimeEnvironment.getApplication(), "user_id", SpUtils.getString(RuntimeEnvironment.getApplication(), "employeeId", ""));
        JsonObject customer = addCustomer(token, "13861000006", "周敏");
        String id = str(customer, "id");
        CAllSaveBean call = new CAllSaveBean();
        call.setToken(token);
        call.setCustomerId(id);
        // A call time of 65 seconds is one minute and five seconds, which the call log shows as
        // 01:05 ahead of the call label checked below.
        call.setCallTime("65");
        assertEquals("0", api().callSave(call).blockingFirst().getStatus());

        VCoustomerDesActivity des = Robolectric.buildActivity(VCoustomerDesActivity.class, VCoustomerDesActivity.createIntent(
                RuntimeEnvironment.getApplication(), id, str(customer, "employeeCustomerId"), null)).setup().get();
        waitFor(() -> "周敏".equals(text(des, R.id.tv_toolbar_blue_name)));
        assertEquals("13861000006", text(des, R.id.tv_customer_vdes_phone));
        assertEquals("雅思", text(des, R.id.tv_customer_vdes_major));
        // The follow-up field ends with the today marker because the call was saved just before
        // the screen opened.
        assertTrue(text(des, R.id.tv_customer_vdes_follow).endsWith("(今天)"));
        assertEquals(View.VISIBLE, des.findViewById(R.id.rb).getVisibility());

        ViewPager pager = des.findViewById(R.id.vp_vdes_rg);
        Fragment remindTab = page(pager, 0);
        View log = remindTab.getView();
        waitFor(() -> texts(log).contains("01:05去电"));
        assertTrue(texts(log).contains("张经理\n"));

        log.findViewById(R.id.iv_own_remarks).performClick();
        waitFor(() -> remindTab.getChildFragmentManager().findFragmentByTag("REMARKS") != null);
        View remarks = remindTab.getChildFragmentManager().findFragmentByTag("REMARKS").getView();
        // Saving an empty note must be refused with a toast; the dialog is then opened a second
        // time.
        remarks.findViewById(R.id.tv_remarks_save).performClick();
        waitFor(() -> "请输入日志内容".equals(ShadowToast.getTextOfLatestToast()));
        log.findViewById(R.id.iv_own_remarks).performClick();
        // Waiting for a view different from the first one makes sure the note is typed into the
        // newly opened dialog, not the one used for the refusal.
        waitFor(() -> remindTab.getChildFragmentManager().findFragmentByTag("REMARKS") != null
                && remindTab.getChildFragmentManager().findFragmentByTag("REMARKS").getView() != remarks);
        View note = remindTab.getChildFragmentManager().findFragmentByTag("REMARKS").getView();
        ((TextView) note.findViewById(R.id.et_remarks)).setText("已沟通，下周回访");
        note.findViewById(R.id.tv_remarks_save).performClick();
        waitFor(() -> texts(log).contains("已沟通，下周回访"));
        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        query.put("page", "1");
        query.put("customerId", id);
        // Reading the own call records back shows the saved note at the top of the first page as a
        // record of type 1.
        assertEquals(1, api().callRecordOwn(query).blockingFirst().getData().get(0).getTypes());

        // The second tab shows the customer's details; the sex shown there comes from the customer
        // made by addCustomer.
        assertEquals("女", ((TextView) page(pager, 1).getView().findViewById(R.id.tv_student_sex)).getText().toString());

        assertEquals(id, opensWithCustomer(des, R.id.fl_customer_tx, RemindActivity.class));
        assertEquals(id, opensWithCustomer(des, R.id.fl_customer_order, OpenClassActivity.class));
        click(des, R.id.tv_toolbar_edit);
        Intent edit = nextStarted(des);
        assertEquals(EditCustomerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("ISADD", 0));
        assertEquals(id, edit.getStringExtra("ID"));

        // Turning auto-call on and granting CALL_PHONE makes the call button open a fragment
        // tagged local. Clicking its empty-state view must start a direct ACTION_CALL to the
        // customer's number.
        SpUtils.put(des, "auto_call", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(des, R.id.fl_customer_call);
        waitFor(() -> des.getSupportFragmentManager().findFragmentByTag("local") != null);
        des.getSupportFragmentManager().findFragmentByTag("local").getView().findViewById(R.id.tv_customer_empty).performClick();
        Intent dial = nextStarted(des);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13861000006", dial.getDataString());
    }
}
