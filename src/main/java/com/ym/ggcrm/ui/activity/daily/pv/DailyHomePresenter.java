/*
 * Connects the daily-log screen to the API. Each method subscribes to a request through the base
 * presenter and forwards the outcome to the attached view. A status of "0" counts as success. Any
 * other status sends the server's message to onFailed, and transport failures go there as well.
 */
package com.ym.ggcrm.ui.activity.daily.pv;

import com.prinevo.xqlib.model.LogListModel;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;

import java.util.Map;

public class DailyHomePresenter extends BasePresenter<IDailyHomeView> {
    public DailyHomePresenter(IDailyHomeView view) {
        attachView(view);
    }

    public void checkDaily(Map<String, String> map) {
        // The map is passed to logList as it is, so the caller decides which query parameters are
        // sent.
        addSubscription(apiStores.logList(map), new ApiCallback<LogListModel>() {
            @Override
            public void onSuccess(LogListModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onDailySuccess(model.getData());
                } else {
                    mView.onFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only reportId goes to the server. position is handed back to the view on success so it can
     * drop the matching row.
     */
    public void deletedaily(int position,String reportId) {
        addSubscription(apiStores.deleteDaily(reportId), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onDailyDeletSuccess(position);
                } else {
                    mView.onFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
