/*
 * Tests the private-folder tab of the customer page. One test adds five customers and expects the
 * folder to list four of them, sorted by the first letter of the name. The other test turns the
 * folder off for an employee, then expects the tab button to be hidden and the server to refuse
 * the folder's list.
 */
package com.ym.ggcrm.ui.fragment.customer;

import static com.ym.ggcrm.CustomerTab.page;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ym.ggcrm.CustomerTab;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.bean.UpdateInfoBean;
import com.ym.ggcrm.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class OwnDataFragmentTest extends ServerTestBase {

    @Test
    public void thePrivateFolderIsSortedByTheFirstLettersOfTheNames() {
        register("13770000010", "secret1");
        String token = login("13770000010", "secret1");
        CustomerTab.add(token, "13771000010", "王芳", "", "雅思", 0, 1);
        CustomerTab.add(token, "13771000011", "Zoe", "", "雅思", 0, 1);
        CustomerTab.add(token, "13771000012", "阿明", "", "雅思", 0, 1);
        // This customer is added with 0 as the last argument, unlike the other four, and is
        // expected to be absent from the folder.
        CustomerTab.add(token, "13771000013", "陈晨", "", "雅思", 0, 0);
        CustomerTab.add(token, "13771000014", "李雷", "", "雅思", 0, 1);
        MainActivity main = CustomerTab.open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_customer_own).getVisibility());
        click(main, R.id.rb_customer_own);
        View own = page(main, OwnDataFragment.class).getView();
        // The expected order by first letter is A, L, W, then Z for the Latin name.
        CustomerTab.waitForNames(own.findViewById(R.id.rv_customer), "阿明", "李雷", "王芳", "Zoe");
        assertEquals(View.VISIBLE, own.findViewById(R.id.rv_tag).getVisibility());
    }

    @Test
    public void onlyAnEmployeeWithAPrivateFolderHasIt() {
        register("13770000011", "secret1");
        UpdateInfoBean off = new UpdateInfoBean();
        off.setToken(login("13770000011", "secret1"));
        off.setIsPrivateFolder(0);
        assertEquals("0", api().updateInfo(off).blockingFirst().getStatus());
        // Logging in again gives a session made after the change, which both the main screen and
        // the query below use.
        String token = login("13770000011", "secret1");
        MainActivity main = CustomerTab.open();
        assertEquals(View.GONE, main.findViewById(R.id.rb_customer_own).getVisibility());

        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        query.put("page", "1");
        query.put("isPrivateFolder", "1");
        // the list of the private folder is refused to one who has none
        assertEquals("1", api().employeeCustomer(query).blockingFirst().getStatus());
    }
}
