/*
 * Exercises the customer tab's pages on the main screen against the test server. Each test first
 * registers an employee with two customers whose mobiles are built from the employee's own, so
 * tests do not share data. Helpers then switch to the 我的 list or walk the task categories down to
 * a sub-category. The tests cover listing and opening a customer, starring from the task list, the
 * major and month filter popup, and search by name or mobile, with and without a match.
 */
package com.ym.ggcrm.ui.fragment.home;

import static com.ym.ggcrm.CustomerTab.page;
import static com.ym.ggcrm.CustomerTab.waitForNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.CustomerTab;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.StatsRecords;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.activity.EditCustomerActivity;
import com.ym.ggcrm.ui.activity.VCoustomerDesActivity;
import com.ym.ggcrm.ui.fragment.customer.CustomerMyFragment;
import com.ym.ggcrm.ui.fragment.customer.CustomerStarFragment;
import com.ym.ggcrm.ui.fragment.customer.TaskFragment;
import com.ym.ggcrm.widget.ButtomDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CustomerFragmentTest extends ServerTestBase {

    private MainActivity main;

    /**
     * Logs in a new employee with a task customer (一般意向, 雅思, no stars, mobile 13771000 and the
     * employee's last three digits) and a two-star one of 初级会计 added later (those digits plus 500).
     */
    private void customers(String mobile) {
        register(mobile, "secret1");
        String token = login(mobile, "secret1");
        // substring(8) keeps the last three digits. For a mobile ending in 001, n is 1, so the two
        // customers get 13771000001 and 13771000501.
        int n = Integer.parseInt(mobile.substring(8));
        CustomerTab.add(token, String.valueOf(13771000000L + n), "周敏", "k12", "雅思", 0, 0);
        CustomerTab.add(token, String.valueOf(13771000500L + n), "吴迪", "", "初级会计", 2, 0);
        main = CustomerTab.open();
    }

    /** The list of 我的, once it shows both customers. */
    private RecyclerView mine() {
        click(main, R.id.rb_customer_my);
        RecyclerView list = page(main, CustomerMyFragment.class).getView().findViewById(R.id.rv_customer);
        // The names are given in the order the rows are expected in, with the customer added
        // second coming first.
        waitForNames(list, "吴迪", "周敏");
        return list;
    }

    private static View laidOut(RecyclerView list, int position) {
        // Rows get a view holder only once they are laid out, so this waits before reading one; a
        // null holder would throw on the next line.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The tasks of 意向客户-一般意向, opened from the categories, once they show 周敏. */
    private RecyclerView tasks() {
        click(main, R.id.rb_customer_task);
        View tasks = page(main, TaskFragment.class).getView();
        RecyclerView categories = tasks.findViewById(R.id.rv_task_data);
        // One customer falls under this category, hence the count in brackets.
        assertEquals("意向客户(1)", text(laidOut(categories, 0), R.id.iv_sea_root_tag));
        laidOut(categories, 0).performClick();
        // Tapping the category expands it into a nested list. Waiting for two children makes sure
        // the second one, clicked next, exists.
        waitFor(() -> ((RecyclerView) laidOut(categories, 0).findViewById(R.id.rv_sea_root)).getChildCount() == 2);
        laidOut(laidOut(categories, 0).findViewById(R.id.rv_sea_root), 1).performClick();
        assertEquals("意向客户-一般意向", ((TextView) tasks.findViewById(R.id.tv_task_value)).getText().toString());
        RecyclerView list = tasks.findViewById(R.id.rv_task_content);
        waitForNames(list, "周敏");
        return list;
    }

    @Test
    public void thePagesListTheStoredCustomersAndOpenThem() {
        customers("13770000001");
        tasks();

        click(main, R.id.rb_customer_star);
        View stars = page(main, CustomerStarFragment.class).getView();
        stars.findViewById(R.id.rg_customer_star_two).performClick();
        waitForNames(stars.findViewById(R.id.customer_star_rv), "吴迪");

        RecyclerView list = mine();
        // Row 1 is the customer added first, so the detail intent must carry that customer's ids.
        laidOut(list, 1).performClick();
        Intent detail = nextStarted(main);
        assertEquals(VCoustomerDesActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.customerId("13771000001"), detail.getStringExtra("ID"));
        assertEquals(server.customer("13771000001").get("employeeCustomerId").getAsString(), detail.getStringExtra("EC_ID"));

        click(main, R.id.iv_customer_black);
        Intent add = nextStarted(main);
        assertEquals(EditCustomerActivity.class.getName(), add.getComponent().getClassName());
        // The default of -1 makes an intent without ISADD fail rather than pass as 0.
        assertEquals(0, add.getIntExtra("ISADD", -1));
    }

    @Test
    public void aTaskStarredShowsOnTheStarredPage() {
        customers("13770000005");
        click(main, R.id.rb_customer_star);
        View stars = page(main, CustomerStarFragment.class).getView();
        stars.findViewById(R.id.rg_customer_star_three).performClick();
        // No customer has three stars yet, so the page is expected to hide its list.
        waitFor(() -> stars.findViewById(R.id.refreshLayout).getVisibility() == View.GONE);

        RecyclerView tasks = tasks();
        ArrayList<View> item = new ArrayList<>();
        laidOut(tasks, 0).findViewsWithText(item, "标记星级", View.FIND_VIEWS_WITH_TEXT);
        ((View) item.get(0).getParent()).performClick();
        FragmentManager dialogs = page(main, TaskFragment.class).getChildFragmentManager();
        waitFor(() -> dialogs.findFragmentByTag("STAR") != null && dialogs.findFragmentByTag("STAR").getView() != null);
        dialogs.findFragmentByTag("STAR").getView().findViewById(R.id.tv_customer_star_three).performClick();
        waitForNames(tasks);
        assertEquals(3, server.customer("13771000005").get("grade").getAsInt());
        waitForNames(stars.findViewById(R.id.customer_star_rv), "周敏");
        // The star page keeps the view it had before, so the same refreshLayout turns visible once
        // it has a row.
        assertEquals(View.VISIBLE, stars.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void theFilterNarrowsTheListToAMajorTypeInTheMonthPicked() {
        customers("13770000002");
        RecyclerView list = mine();
        click(main, R.id.iv_customer_filter);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup majors = pop.findViewById(R.id.major_tag);
        assertEquals("语言培训", ((TextView) majors.getChildAt(2)).getText().toString());
        majors.getChildAt(2).performClick();

        pop.findViewById(R.id.tv_select_time).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ButtomDialogView);
        Dialog months = ShadowDialog.getLatestDialog();
        // The month picker is expected to open on the current month, formatted here the same way
        // as yyyy-MM.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, ((TextView) months.findViewById(R.id.tv_time)).getText().toString());
        // Confirming copies the picked month into the popup's time field.
        months.findViewById(R.id.tv_comnplete).performClick();
        assertEquals(month, ((TextView) pop.findViewById(R.id.tv_select_time)).getText().toString());

        pop.findViewById(R.id.tv_pop_submit).performClick();
        // Only the customer whose major is 雅思 is expected to remain after the submit.
        waitForNames(list, "周敏");
    }

    @Test
    public void theSearchFindsCustomersByNameOrMobile() {
        customers("13770000003");
        RecyclerView list = mine();
        type(main, R.id.tv_customer_search, "周");
        // A single character of the name is enough to match.
        waitForNames(list, "周敏");
        // This is the second customer's full mobile for an employee mobile ending in 003.
        type(main, R.id.tv_customer_search, "13771000503");
        waitForNames(list, "吴迪");
    }

    @Test
    public void aSearchWithNoMatchShowsNoRows() {
        customers("13770000004");
        mine();
        type(main, R.id.tv_customer_search, "孙丽");
        View rows = page(main, CustomerMyFragment.class).getView().findViewById(R.id.refresh_layout);
        // With no match the page hides its list rather than showing an empty one.
        waitFor(() -> rows.getVisibility() == View.GONE);
    }
}
