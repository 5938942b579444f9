/*
 * Central launcher for the app's screens, shared through one eagerly built instance. Each method
 * hands its arguments to the target activity's static createIntent, which builds the Intent, and
 * then starts that Intent with the Context it was given. The class keeps no state apart from the
 * instance, so calls need no particular order. What each argument means, and how it is stored in
 * the Intent, is decided by the target activity and not here.
 */
package com.ym.ggcrm.utils;

import android.content.Context;

import com.prinevo.xqlib.model.LogListModel;
import com.ym.ggcrm.model.ContractItemModel;
import com.ym.ggcrm.model.ListNoticeModel;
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

public class Navigation {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final Navigation ourInstance = new Navigation();

    public static Navigation getInstance() {
        return ourInstance;
    }

    /**
     * A private constructor keeps ourInstance the only instance.
     */
    private Navigation() {
    }

    /**
     * Both Strings go to createIntent by position, so swapping cityName and workName still
     * compiles but sends the wrong values.
     */
    public void startOrderDesActivity(Context context, String cityName, String workName) {
        context.startActivity(OrderDesActivity.createIntent(context, cityName, workName));
    }

    public void startVCustomerDesActivity(Context context, String instid, String cityStr, String ordersId) {
        context.startActivity(VCoustomerDesActivity.createIntent(context, instid, cityStr, ordersId));
    }

    /**
     * numberFlag is passed on unchanged; FinanceDesActivity decides what each value means.
     */
    public void startFinanceDesActivity(Context context, String name, String code, int numberFlag) {
        context.startActivity(FinanceDesActivity.createIntent(context, name, code, numberFlag));
    }

    public void startEduDesActivity(Context context, String name) {
        context.startActivity(EduDesActivity.createIntent(context, name));
    }


    public void startEditCustomerActivity(Context context, int type, String name, String phone) {
        context.startActivity(EditCustomerActivity.createIntent(context, type, name, phone));
    }

    /**
     * The whole list item is handed over, so the detail screen opens with the data the caller
     * already has.
     */
    public void startRefundDesActivity(Context context, RefundModel.DataBean item) {
        context.startActivity(RefundDesActivity.createIntent(context, item));
    }
    public void startSeaContent(Context context, String name) {
        context.startActivity(SeaCuctomersActivity.createIntent(context, name));
    }
    public void startContractDesActivity(Context context, ContractItemModel coBean) {
        context.startActivity(ContactDesActivity.createIntent(context,coBean));
    }

    public void startDataActivity(Context context, int type) {
        context.startActivity(DataActivity.createIntent(context, type));
    }

    /**
     * Five Strings go on in this fixed order, and the compiler cannot catch a swapped pair, so
     * keep this order in step with OperateDesActivity.createIntent.
     */
    public void startOperateDesActivity(Context context, String types, String start_date, String worker_name, String worker_value, String top_name) {
        context.startActivity(OperateDesActivity.createIntent(context, types,start_date, worker_name, worker_value, top_name));
    }


    public void startNoticeReadListActiviety(Context context, String notice_id) {
        context.startActivity(NoticeReadListActiviety.createIntent(context, notice_id));
    }

    public void startPublicNoticeActivity(Context context, ListNoticeModel.DataBean dataBean) {
        context.startActivity(PublicNoticeActivity.createIntent(context, dataBean));
    }

    /**
     * isDra and the log item are passed on as given, and DailyEditActivity decides how to use
     * them.
     */
    public void startDailyEditActivity(Context context, boolean isDra, LogListModel.DataBean o) {
        context.startActivity(DailyEditActivity.createIntent(context, isDra,o));
    }

    public void startDtDesActivity(Context context, String instId) {
        context.startActivity(DtDesActivity.createIntent(context,instId));
    }

    /**
     * Despite the parameter name, any Context that can start activities works here, because it
     * both builds the Intent and starts it.
     */
    public void startPoutActivity(Context dtActivity, String realName, String customerId, String pubInstId) {
        dtActivity.startActivity(POutCustomerActivity.createIntent(dtActivity,realName, customerId, pubInstId));
    }
}
