/*
 * Shows a contract on its detail screen, opens the edit screen from the toolbar popup, and saves a
 * changed title and end date. The contract is made through the API as part of an order. Its id is
 * then found by searching orders by mobile and reading the order's details, because the detail
 * screen is given a list-row model built by hand. Saving is tried twice: an end before the start
 * must be refused with a toast, and a later end must be stored on the server with the remark
 * unchanged.
 */
package com.ym.ggcrm.ui.activity.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.ym.ggcrm.R;
import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.ContractItemModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.bean.OrderSubmitBean;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EditContractActivityTest extends ServerTestBase {


    /**
     * Parses the day at midnight in the default time zone into epoch milliseconds, the form the
     * contract list rows carry. For example, 2026-01-01 becomes the milliseconds of that local
     * midnight.
     */
    private static long day(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
    }

    @Test
    public void contractShownThenEditedAndAnEndBeforeTheStartRefused() throws Exception {
        register("13890000040", "secret1");
        String token = login("13890000040", "secret1");
        // an order signed with a contract, as the open-class screen makes it
        OrderSubmitBean order = new OrderSubmitBean();
        order.setToken(token);
        order.setCustomerId(customer(token, "13891000040", "韩梅"));
        order.setRealname("韩梅");
        order.setMobile("13891000040");
        order.setAccountTotal("6000");
        order.setMoney("6000");
        order.setMoneytypes("1");
        order.setProductName("成考精品班");
        OrderSubmitBean.Co co = new OrderSubmitBean.Co();
        co.setTitle("培训协议");
        co.setNumberNo("HT-001");
        co.setStartTime("2026-01-01");
        co.setEndtime("2026-12-31");
        co.setRemark("含教材");
        order.setCo(co);
        assertEquals("0", api().submitOrders(order).blockingFirst().getStatus());
        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        // Searching with types 1 and the mobile as the condition finds the order just made, and
        // the first match is taken.
        query.put("types", "1");
        query.put("condition", "13891000040");
        String orderId = api().getOrder(query).blockingFirst().getData().get(0).getId();
        // The contract id is read from the order's detail and goes into the hand-built row below.
        String coId = api().orderDes(orderId, token, 1).blockingFirst().getData().getCo().getId();
        // the row of the contract list, whose dates are timestamps
        ContractItemModel item = new Gson().fromJson("{\"id\":\"" + coId + "\",\"title\":\"培训协议\",\"numberNo\":\"HT-001\","
                + "\"startTime\":\"" + day("2026-01-01") + "\",\"endtime\":\"" + day("2026-12-31") + "\","
                + "\"remark\":\"含教材\",\"realname\":\"韩梅\"}", ContractItemModel.class);

        ContactDesActivity des = Robolectric.buildActivity(ContactDesActivity.class,
                ContactDesActivity.createIntent(RuntimeEnvironment.getApplication(), item)).setup().get();
        assertEquals("培训协议", text(des, R.id.tv_contract_title));
        assertEquals("2026-12-31", text(des, R.id.tv_contract_end));
        assertEquals("韩梅", text(des, R.id.tv_contract_own));
        click(des, R.id.tv_toolbar_blue_edit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_contract_pop_edit).performClick();
        // Choosing edit in the popup closes the detail screen and starts the edit screen, which is
        // then built from that intent.
        assertTrue(des.isFinishing());
        Intent started = nextStarted(des);
        EditContractActivity edit = Robolectric.buildActivity(EditContractActivity.class, started).setup().get();
        assertEquals("HT-001", text(edit, R.id.tv_tv_contract_code));
        assertEquals("2026-01-01", text(edit, R.id.tv_contract_time));

        type(edit, R.id.et_contract_title, "培训协议(续签)");
        // the date picker writes the picked day into the field
        type(edit, R.id.tv_contract_end, "2025-12-31");
        click(edit, R.id.tv_toolbar_blue_edit);
        // The end of 2025-12-31 is before the 2026-01-01 start, so saving is refused and the
        // screen stays open.
        waitFor(() -> "合同结束日期不能早于开始日期".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.tv_contract_end, "2027-06-30");
        click(edit, R.id.tv_toolbar_blue_edit);
        // The screen finishes only after a successful save, so the toast is read afterwards.
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        OrderDesModel.DataBean.Co stored = api().orderDes(orderId, token, 1).blockingFirst().getData().getCo();
        assertEquals("培训协议(续签)", stored.getTitle());
        assertEquals("2027-06-30", stored.getEndtime());
        // The remark was not edited and must survive the save, which shows the edit keeps fields
        // it did not touch.
        assertEquals("含教材", stored.getRemark());
    }
}
