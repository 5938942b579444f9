/*
 * Follows an order from entry to course unlock. A newly registered user creates a customer on the
 * server and opens OpenClassActivity with that customer as the "DATA" extra. The user fills in the
 * payment fields and submits once with no course, to see the refusal toast. After a major and a
 * class are picked, the second submit succeeds, and the stored order is fetched through the API by
 * the customer's mobile and checked field by field. LockCourseActivity is then opened for the same
 * mobile, one chapter is unlocked, and the server's unlock list is checked.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.prinevo.xqlib.model.UnlockCourseModel;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.ui.activity.actdata.LockCourseActivity;
import com.ym.ggcrm.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OpenClassActivityTest extends OrderTestBase {

    @Test
    public void classOrderedThenCourseUnlocked() {
        register("13840000008", "pass123");
        String token = login("13840000008", "pass123");
        // The "ISAPP" flag goes into the app's preferences before the screen is built, so it is
        // already in place when the screen starts.
        SpUtils.put(RuntimeEnvironment.getApplication(), "ISAPP", "1");
        String mobile = "13841000008";
        String customerId = customer(token, mobile, "王可");
        // The bean gets only id, realName and mobile; the student name field must be filled from
        // realName, as asserted below.
        CustomerDesModel.DataBean data = new Gson().fromJson(
                "{\"id\":\"" + customerId + "\",\"realName\":\"王可\",\"mobile\":\"" + mobile + "\"}", CustomerDesModel.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenClassActivity.class).putExtra("DATA", data);
        OpenClassActivity open = Robolectric.buildActivity(OpenClassActivity.class, intent).setup().get();
        assertEquals("王可", text(open, R.id.et_student_name));

        type(open, R.id.tv_oc_type, "全款");
        type(open, R.id.tv_oc_total_account, "5000");
        type(open, R.id.tv_oc_account, "5000");
        type(open, R.id.tv_oc_pay_type, "微信");
        click(open, R.id.tv_submit);
        // Every payment field is filled but no course or product is chosen, so this first submit
        // must be refused with a toast and not sent.
        waitFor(() -> "请选择课程或产品".equals(ShadowToast.getTextOfLatestToast()));
        click(open, R.id.ll_major_root);
        // The major is chosen in the "MAJOR" dialog before the class picker is opened.
        pick(open, "MAJOR", R.id.rv_major_child, "成人高考");
        click(open, R.id.ll_class_root);
        // the class is tapped just after the other tab was chosen, before that tab's list arrives
        waitFor(() -> open.getSupportFragmentManager().findFragmentByTag("COURSE") != null
                && row(open.getSupportFragmentManager().findFragmentByTag("COURSE").getView().findViewById(R.id.rv_course), "成考精品班") != null);
        View course = open.getSupportFragmentManager().findFragmentByTag("COURSE").getView();
        ((RadioButton) course.findViewById(R.id.rb_ck)).setChecked(true);
        row(course.findViewById(R.id.rv_course), "成考精品班").performClick();
        click(open, R.id.tv_submit);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The order is looked up with types 1, category 1 and the customer's mobile as condition;
        // the first result is taken as the new order.
        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        query.put("types", "1");
        query.put("category", "1");
        query.put("condition", mobile);
        String id = api().getOrder(query).blockingFirst().getData().get(0).getId();
        OrderDesModel.DataBean stored = stored(token, id);
        // The stored order must carry the chosen class as product name, types "1", money type 1
        // and status "0".
        assertEquals("成考精品班", stored.getProductName());
        assertEquals("1", stored.getTypes());
        assertEquals(1, stored.getMoneytypes());
        assertEquals("0", stored.getStatus());

        LockCourseActivity lock = Robolectric.buildActivity(LockCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LockCourseActivity.class).putExtra("MOBILE", mobile)).setup().get();
        RecyclerView courses = lock.findViewById(R.id.rc_finance);
        // The chapters come from the server later, so the test waits for the row before tapping
        // its lock action.
        waitFor(() -> row(courses, "第一章 高等数学") != null);
        row(courses, "第一章 高等数学").findViewById(R.id.tv_des_lock_action).performClick();
        waitFor(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the success toast, the row's own text must change, which shows that the list was
        // refreshed.
        waitFor(() -> texts(row(courses, "第一章 高等数学")).contains("已解锁"));
        List<UnlockCourseModel.DataBean> unlocks = api().unlockCourses(mobile, token).blockingFirst().getData();
        // Only the first course is unlocked on the server and the second stays at 0, so one tap
        // unlocks exactly one course.
        assertEquals(1, unlocks.get(0).getIsunlock());
        assertEquals(0, unlocks.get(1).getIsunlock());
    }
}
