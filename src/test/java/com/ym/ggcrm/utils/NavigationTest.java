/*
 * Checks that each start method of the Navigation singleton launches the activity it is named for.
 * A plain Activity built by Robolectric is the launching context, and every call goes through
 * opens, which runs the start call and then reads the class name of the intent that nextStarted
 * returns for that context. The calls run one after another on the same activity, so each check
 * reads the launch made by its own call.
 */
package com.ym.ggcrm.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ym.ggcrm.ServerTestBase;
import com.ym.ggcrm.model.ContractItemModel;
import com.ym.ggcrm.model.RefundModel;
import com.ym.ggcrm.ui.activity.DataActivity;
import com.ym.ggcrm.ui.activity.EditCustomerActivity;
import com.ym.ggcrm.ui.activity.EduDesActivity;
import com.ym.ggcrm.ui.activity.FinanceDesActivity;
import com.ym.ggcrm.ui.activity.OrderDesActivity;
import com.ym.ggcrm.ui.activity.SeaCuctomersActivity;
import com.ym.ggcrm.ui.activity.VCoustomerDesActivity;
import com.ym.ggcrm.ui.activity.contract.ContactDesActivity;
import com.ym.ggcrm.ui.activity.daily.DailyEditActivity;
import com.ym.ggcrm.ui.activity.drawback.RefundDesActivity;
import com.ym.ggcrm.ui.activity.dt.DtDesActivity;
import com.ym.ggcrm.ui.activity.dt.POutCustomerActivity;
import com.ym.ggcrm.ui.activity.notice.NoticeReadListActiviety;
import com.ym.ggcrm.ui.activity.notice.PublicNoticeActivity;
import com.ym.ggcrm.ui.activity.work.OperateDesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NavigationTest extends ServerTestBase {

    /**
     * Launching activity shared by every opens call; it must be assigned before the first one.
     */
    private Activity from;

    /**
     * Runs the start call, then compares the launched target with the expected screen.
     */
    private void opens(Runnable start, Class<?> screen) {
        start.run();
        // Compares by class name only, so the intent must name its target explicitly rather than
        // resolve it by action.
        assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
    }

    @Test
    public void eachStartOpensItsScreen() {
        // setup() takes the activity through create, start and resume, so it can launch other
        // activities.
        from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigation go = Navigation.getInstance();
        // with the arguments their callers pass
        opens(() -> go.startOrderDesActivity(from, "o1", "1"), OrderDesActivity.class);
        opens(() -> go.startVCustomerDesActivity(from, "c1", "ec1", null), VCoustomerDesActivity.class);
        opens(() -> go.startFinanceDesActivity(from, "o1", "", 1), FinanceDesActivity.class);
        opens(() -> go.startEduDesActivity(from, "o1"), EduDesActivity.class);
        opens(() -> go.startEditCustomerActivity(from, 0, null, null), EditCustomerActivity.class);
        opens(() -> go.startRefundDesActivity(from, new RefundModel.DataBean()), RefundDesActivity.class);
        opens(() -> go.startSeaContent(from, "k11"), SeaCuctomersActivity.class);
        opens(() -> go.startContractDesActivity(from, new ContractItemModel()), ContactDesActivity.class);
        opens(() -> go.startDataActivity(from, 1), DataActivity.class);
        opens(() -> go.startOperateDesActivity(from, "2", "2026-01", null, null, null), OperateDesActivity.class);
        opens(() -> go.startNoticeReadListActiviety(from, "n1"), NoticeReadListActiviety.class);
        opens(() -> go.startPublicNoticeActivity(from, null), PublicNoticeActivity.class);
        opens(() -> go.startDailyEditActivity(from, false, null), DailyEditActivity.class);
        opens(() -> go.startDtDesActivity(from, "c1"), DtDesActivity.class);
        opens(() -> go.startPoutActivity(from, "0", "马云飞", "c1"), POutCustomerActivity.class);
    }
}
