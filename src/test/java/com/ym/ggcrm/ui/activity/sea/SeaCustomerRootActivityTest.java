/*
 * Robolectric test of the public-pool category screen. After a fresh login it waits for the two
 * top categories and expands one by tapping its row. It then checks that each subcategory shows
 * its pool count in parentheses. Tapping the zero-count subcategory starts nothing, while tapping
 * the one with a customer starts the pool list with that subcategory's id.
 */
package com.ym.ggcrm.ui.activity.sea;

import static com.ym.ggcrm.StatsRecords.find;
import static com.ym.ggcrm.StatsRecords.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.ui.activity.SeaCuctomersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SeaCustomerRootActivityTest extends ServerTestBase {

    @Test
    public void aCategoryOpensToItsSubcategoriesWithTheirPoolCounts() {
        register("13750000001", "secret1");
        login("13750000001", "secret1");
        // as the work tab's 公海 entry starts it
        SeaCustomerRootActivity root = Robolectric.buildActivity(SeaCustomerRootActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeaCustomerRootActivity.class)).setup().get();
        RecyclerView categories = root.findViewById(R.id.root_sea);
        // Waiting on the count keeps the test from reading the list before the categories request
        // answers.
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        row(categories, find(categories, R.id.iv_sea_root_tag, "意向客户")).performClick();
        // The subcategory list sits inside the first row and gets an adapter only after the tapped
        // category loads. The wait therefore polls for both the view holder and that adapter.
        waitFor(() -> {
            RecyclerView.ViewHolder open = categories.findViewHolderForAdapterPosition(0);
            return open != null && ((RecyclerView) open.itemView.findViewById(R.id.rv_sea_root)).getAdapter() != null;
        });
        RecyclerView subs = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_sea_root);
        assertEquals(0, find(subs, R.id.tv_sea_child, "高意向(1)"));
        assertEquals(1, find(subs, R.id.tv_sea_child, "一般意向(0)"));

        // an empty subcategory does not open; one with pool customers opens their list
        row(subs, 1).performClick();
        // A null intent shows that no screen was started.
        assertNull(nextStarted(root));
        row(subs, 0).performClick();
        Intent started = nextStarted(root);
        assertEquals(SeaCuctomersActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the subcategory's id, k11, rather than its label.
        assertEquals("k11", started.getStringExtra("ID"));
    }
}
