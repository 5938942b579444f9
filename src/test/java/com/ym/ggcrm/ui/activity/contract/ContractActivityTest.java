/*
 * Creates two contract orders through the API and drives the contract list. It checks the default
 * order, the sort toggle, search by number, the filter by start date and opening the detail
 * screen. contract() submits an order carrying a contract part, so each entry has a title, a
 * number built from the mobile, and a start and end date. The dates lie in 2019 and 2026, so the
 * start-date filter, applied from the picker's initial day, keeps only the later contract.
 */
package com.ym.ggcrm.ui.activity.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.ui.activity.OrderTestBase;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ContractActivityTest extends OrderTestBase {

    /** An order signed with a contract, as the open-class screen makes it. */
    private static void contract(String token, String mobile, String name, String title, String start, String end) {
        OrderSubmitBean order = new OrderSubmitBean();
        order.setToken(token);
        order.setCustomerId(customer(token, mobile, name));
        order.setRealname(name);
        order.setMobile(mobile);
        // Amounts, money type and product are the same for both orders; only the customer and the
        // contract fields differ.
        order.setAccountTotal("6000");
        order.setMoney("6000");
        order.setMoneytypes("1");
        order.setProductName("成考精品班");
        OrderSubmitBean.Co co = new OrderSubmitBean.Co();
        co.setTitle(title);
        co.setNumberNo("HT-" + mobile);
        co.setStartTime(start);
        co.setEndtime(end);
        order.setCo(co);
        assertEquals("0", api().submitOrders(order).blockingFirst().getStatus());
    }

    @Test
    public void ownContractsSortedSearchedFilteredByStartAndOpened() {
        register("13760000050", "pass123");
        String token = login("13760000050", "pass123");
        contract(token, "13761000050", "何甲", "协议甲", "2019-01-01", "2019-12-31");
        // The second contract's dates include a time of day, while the list and the detail show
        // only the date part, as the assertions below expect.
        contract(token, "13761000051", "何乙", "协议乙", "2026-01-01 09:30", "2026-12-31 18:00");
        // as WorkFragment's 合同 entry opens it
        ContractActivity contracts = Robolectric.buildActivity(ContractActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContractActivity.class)).setup().get();
        RecyclerView list = contracts.findViewById(R.id.order_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Before sorting, the contract with the later start comes first; the sort icon reverses
        // the order.
        assertTrue(texts(row(list, 0)).contains("协议乙"));
        assertTrue(texts(row(list, 0)).contains("开始时间： 2026-01-01"));
        click(contracts, R.id.iv_sort);
        waitFor(() -> texts(row(list, 0)).contains("协议甲"));

        // The search text is the first contract's number, so exactly one row matches. The field is
        // then cleared so the date filter acts on its own.
        type(contracts, R.id.et_order_finance_search, "HT-13761000050");
        click(contracts, R.id.iv_search_submit);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        type(contracts, R.id.et_order_finance_search, "");
        // the start date picker starts on 2019-10-14
        click(contracts, R.id.iv_date);
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // Confirming the picker on its starting day leaves only contracts starting after that day,
        // so the 2026 contract is the single row.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, "协议乙") != null);

        row(list, "协议乙").performClick();
        // The detail screen is built from the intent the row click started, so it receives exactly
        // the extras the list passed.
        ContactDesActivity des = Robolectric.buildActivity(ContactDesActivity.class, nextStarted(contracts)).setup().get();
        assertEquals("协议乙", ((TextView) des.findViewById(R.id.tv_contract_title)).getText().toString());
        assertEquals("2026-12-31", ((TextView) des.findViewById(R.id.tv_contract_end)).getText().toString());
        assertEquals("何乙", ((TextView) des.findViewById(R.id.tv_contract_own)).getText().toString());
    }
}
