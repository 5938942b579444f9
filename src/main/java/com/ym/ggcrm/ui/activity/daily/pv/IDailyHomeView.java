/*
 * Lists the callbacks the daily presenter calls: loaded entries, the row position of a deleted
 * report, or an error message.
 */
package com.ym.ggcrm.ui.activity.daily.pv;

import com.prinevo.xqlib.model.LogListModel;

import java.util.List;

public interface IDailyHomeView {
    void onDailySuccess(List<LogListModel.DataBean> dataBeanList);
    void onFailed(String error);
    void onDailyDeletSuccess(int position);
}
