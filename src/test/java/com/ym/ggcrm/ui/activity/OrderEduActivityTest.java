/*
 * Checks the education staff's screens against two full-payment orders, of which only one has had
 * its money confirmed. The unprocessed tab of the education order list shows only the confirmed
 * order. Tapping its row opens the finance detail with a visible 审核通过 button. The student
 * follow-up screen first lists both students, then narrows them by a name search, and shows the
 * chosen major and class in its filter labels.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ui.activity.work.OrderEduActivity;
import com.ym.ggcrm.ui.activity.work.TrackEduActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderEduActivityTest extends OrderTestBase {

    @Test
    public void ordersWaitingForTheCourseAndTheStudentsToFollowUp() {
        register("13890000010", "pass123");
        String token = login("13890000010", "pass123");
        String id = order(token, "13891000010", "林木", "1", "5000");
        // This order is left unconfirmed and serves as the one that must not be listed.
        order(token, "13891000011", "林森", "1", "5000");
        step(token, id, "1");
        // 教务订单, 未处理: only the order whose money finance has confirmed waits for its course
        OrderEduActivity edu = Robolectric.buildActivity(OrderEduActivity.class).setup().get();
        ViewPager pager = edu.findViewById(R.id.vp_finance);
        // The first page of the pager holds the unprocessed list.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = page.findViewById(R.id.rc_finance);
        waitFor(() -> row(list, "林木") != null);
        assertNull(row(list, "林森"));
        row(list, "林木").performClick();
        // The detail screen is built from the intent the row tap started, so it gets the same
        // order id and type.
        FinanceDesActivity des = Robolectric.buildActivity(FinanceDesActivity.class, nextStarted(edu)).setup().get();
        waitFor(() -> "林木".equals(text(des, R.id.tv_os_name)));
        assertEquals("审核通过", text(des, R.id.tv_os_balance));
        assertEquals(View.VISIBLE, des.findViewById(R.id.tv_os_balance).getVisibility());

        // 学员跟进: searched by name, then filtered by major and class
        TrackEduActivity track = Robolectric.buildActivity(TrackEduActivity.class).setup().get();
        RecyclerView students = track.findViewById(R.id.track_rv);
        // Before any search both students are listed, which makes the later check that 林森
        // disappears meaningful.
        waitFor(() -> row(students, "林森") != null);
        type(track, R.id.et_order_finance_search, "林木");
        click(track, R.id.iv_search_submit);
        // After the name search only the searched student remains.
        waitFor(() -> row(students, "林森") == null && row(students, "林木") != null);
        click(track, R.id.fl_course_type);
        // The MAJOR dialog's child list holds the majors, and picking one is reflected in the
        // filter label.
        pick(track, "MAJOR", R.id.rv_major_child, "成人高考");
        waitFor(() -> text(track, R.id.tv_sea_type).contains("成人高考"));
        click(track, R.id.fl_banci);
        // The EDU dialog lists the classes, and the chosen class name shows in the tag label.
        pick(track, "EDU", R.id.rv_class, "成考精品班");
        waitFor(() -> text(track, R.id.tv_track_tag).contains("成考精品班"));
    }
}
