/*
 * Drives the public customer pool list for one subcategory. A single claim taps a row's button:
 * the customer's owner becomes the logged-in employee, the row changes to 已领取 and another tap only
 * gives the already-claimed toast. A batch claim opens a fresh dialog tagged MAX_DIALOG and types
 * the count. A count of 5 is rejected and changes no owner, while 10 claims every customer in a
 * pool of three. Ownership is always read back from the server's stored record by mobile.
 */
package com.ym.ggcrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BatchFromSeaDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SeaCuctomersActivityTest extends CustomerTestBase {

    /** As the pool's category screen opens it for a subcategory. */
    private static SeaCuctomersActivity open(String secondaryId) {
        // The subcategory id picks which pool the list shows.
        return Robolectric.buildActivity(SeaCuctomersActivity.class,
                SeaCuctomersActivity.createIntent(RuntimeEnvironment.getApplication(), secondaryId)).setup().get();
    }


    private static String ownerOf(String mobile) {
        // An unclaimed customer has an empty employeeId, as the batch test checks.
        return str(server.customer(mobile), "employeeId");
    }

    @Test
    public void claimsOneCustomerOfThePool() {
        register("13860000003", "secret1");
        login("13860000003", "secret1");
        SeaCuctomersActivity sea = open("k22");
        RecyclerView list = sea.findViewById(R.id.recyclerView);
        // The first row is bound only after the pool has loaded.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周强", text(row, R.id.tv_sea_name));
        assertEquals("13861000904", text(row, R.id.tv_sea_phone));
        // The date varies, so only the label prefix is checked.
        assertTrue(text(row, R.id.tv_sea_time).startsWith("派发日期："));
        assertEquals("领取", text(row, R.id.tv_sea_own));

        row.findViewById(R.id.tv_sea_own).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Claiming sets the owner to the employeeId the login stored in SpUtils.
        assertEquals(SpUtils.getString(sea, "employeeId", ""), ownerOf("13861000904"));
        // The row is rebound after the claim, so the holder is fetched again once pending tasks
        // have run.
        idle();
        View claimed = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已领取", text(claimed, R.id.tv_sea_own));

        claimed.findViewById(R.id.tv_sea_own).performClick();
        // A second tap on the claimed row gives only the already-claimed toast.
        waitFor(() -> "该客户已被领取".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the batch dialog (a new one each time), sets the count and confirms. */
    private static Fragment claimBatch(SeaCuctomersActivity sea, Fragment before, String count) {
        click(sea, R.id.tv_sea_mores);
        // Waits for a dialog other than before, so a dialog left from the previous call is not
        // mistaken for the new one; before is null on the first call.
        waitFor(() -> sea.getSupportFragmentManager().findFragmentByTag("MAX_DIALOG") instanceof BatchFromSeaDialog
                && sea.getSupportFragmentManager().findFragmentByTag("MAX_DIALOG") != before);
        Fragment dialog = sea.getSupportFragmentManager().findFragmentByTag("MAX_DIALOG");
        // The hint allows only multiples of 10, up to 20.
        assertEquals("(10的倍数,最大为20)", text(dialog.getView(), R.id.tv_number));
        ((TextView) ((ViewGroup) dialog.getView().findViewById(R.id.number)).getChildAt(1)).setText(count);
        dialog.getView().findViewById(R.id.tv_number_sure).performClick();
        return dialog;
    }

    @Test
    public void batchClaimTakesOnlyMultiplesOfTen() {
        register("13860000004", "secret1");
        login("13860000004", "secret1");
        SeaCuctomersActivity sea = open("k21");
        RecyclerView list = sea.findViewById(R.id.recyclerView);
        // This pool has three customers.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        Fragment first = claimBatch(sea, null, "5");
        waitFor(() -> "领取数量须为10的倍数".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected count leaves the customer unowned, which shows as an empty employeeId.
        assertEquals("", ownerOf("13861000901"));

        // Passing the first dialog makes the wait take only the newly opened one.
        claimBatch(sea, first, "10");
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        String me = SpUtils.getString(sea, "employeeId", "");
        // Asking for 10 from a pool of three claims all three customers.
        for (String mobile : new String[]{"13861000901", "13861000902", "13861000903"}) {
            assertEquals(me, ownerOf(mobile));
        }
    }
}
