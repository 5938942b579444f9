package com.ym.ggcrm;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.model.bean.AddCustomerBean;
import com.ym.ggcrm.ui.MainActivity;
import com.ym.ggcrm.ui.fragment.home.CustomerFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The customer tab of the main screen as the tests open it after logging in, its pages, the names
 * its lists show, and customers stored as the add screen stores them.
 */
public final class CustomerTab {

    private CustomerTab() {
    }

    /** The main screen, on the customer tab (its first page). */
    public static MainActivity open() {
        // setup() takes the activity through create, start, resume and visible, which leaves it on
        // the first page.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static CustomerFragment tab(MainActivity main) {
        // Fails with an AssertionError when the main screen holds no CustomerFragment.
        return page(main.getSupportFragmentManager().getFragments(), CustomerFragment.class);
    }

    /** The page of the customer tab of this type. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        return page(tab(main).getChildFragmentManager().getFragments(), type);
    }

    /**
     * Returns the first fragment of the type or a subclass of it.
     */
    private static <T extends Fragment> T page(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The customer names the list shows, top to bottom. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // a swipe list's adapter adds the load-more footer after the rows
        RecyclerView.Adapter adapter = list instanceof SwipeRecyclerView
                ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter();
        // A list with no adapter gives no names.
        int rows = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < rows; i++) {
            // Every row must have a tv_customer_name view.
            names.add(ServerTestBase.text(StatsRecords.row(list, i), R.id.tv_customer_name));
        }
        return names;
    }

    /** Waits until the list shows these names. */
    public static void waitForNames(RecyclerView list, String... names) {
        List<String> expected = java.util.Arrays.asList(names);
        // Order matters; times out after waitFor's ten seconds.
        ServerTestBase.waitFor(() -> names(list).equals(expected));
    }

    /** Stores a customer of the subcategory ("" none) and major, with stars, in the private folder (1) or not. */
    public static String add(String token, String mobile, String name, String secondaryId, String major,
            int grade, int folder) {
        AddCustomerBean bean = new AddCustomerBean();
        bean.setToken(token);
        bean.setMobile(mobile);
        bean.setRealName(name);
        // The grade is sent as text, for example 3 becomes "3".
        bean.setGrade(String.valueOf(grade));
        bean.setSecondaryId(secondaryId);
        bean.setCourseTypeSubclassName(major);
        bean.setIsPrivateFolder(folder);
        // A status of "0" means the server accepted the customer.
        assertEquals("0", ServerTestBase.api().customerAdd(bean).blockingFirst().getStatus());
        // The id is looked up on the server by mobile, so mobiles must differ between customers.
        return ServerTestBase.server.customerId(mobile);
    }
}
