/*
 * Checks that call records held only on the device are listed by TestRecordActivity. They are
 * uploaded either by clicking one row or all at once from the toolbar, and the list is compared
 * with what the server then returns for the caller's own records.
 */
package com.ym.ggcrm;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.model.CallRecordModel;
import com.ym.ggcrm.model.entry.PhoneInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ym.greendao.gen.PhoneInfoModelDao;

public class TestRecordActivityTest extends ServerTestBase {

    @Test
    public void localRecordsGoUpOneByOneOrAllAtOnceAndAreListed() {
        register("13790000011", "secret1");
        String token = login("13790000011", "secret1");
        PhoneInfoModelDao local = App.getInstances().getDaoSession().getPhoneInfoModelDao();
        local.insert(new PhoneInfoModel(null, "13791000013", "陈晨", "2024-05-06 10:00:00", "65", "0", 2));
        // This record has no name and the current time; it is listed first and shows its number
        // where a name would go.
        local.insert(new PhoneInfoModel(null, "13791000014", null, StringUtils.getDateTime1(), "", "0", 0));
        TestRecordActivity records = Robolectric.buildActivity(TestRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        assertEquals("13791000014", text(StatsRecords.row(list, 0), R.id.tv_black_name));
        assertEquals("点击上传", text(StatsRecords.row(list, 1), R.id.tv_black_call));

        // A single upload leaves the row in the list, so the count stays 2.
        StatsRecords.row(list, 1).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
        Map<String, String> query = new HashMap<>();
        query.put("token", token);
        query.put("page", "1");
        query.put("condition", "");
        List<CallRecordModel.DataBean> listed = api().callRecordOwn(query).blockingFirst().getData();
        assertEquals("陈晨", listed.get(0).getCustomerName());
        assertEquals(65, listed.get(0).getCallTime());

        click(records, R.id.tv_toolbar_blue_edit);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, local.count());
        listed = api().callRecordOwn(query).blockingFirst().getData();
        // Three records: 陈晨 was sent once by the row click and again in the bulk upload, plus
        // 13791000014, so 1 + 2 = 3.
        assertEquals(3, listed.size());
        assertEquals("13791000014", listed.get(0).getCustomerMobile());
    }
}
