/*
 * Connects the list fragment to two server calls: fetching a page of rows and saving a follow-up
 * record. Both treat status "0" as success. Any other status, or a transport failure, goes to
 * onLockFailed with the message, so the view has one failure path for both calls.
 */
package com.ym.ggcrm.ui.activity.actdata;

import com.prinevo.xqlib.model.UnLockListModel;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;

import java.util.List;
import java.util.Map;

public class ActivityDataPresenter extends BasePresenter<ActivityDataPresenter.IActivityDataView> {

    /**
     * The view is attached in the constructor, so mView is set before getList or saveCallInfo can
     * run.
     */
    public ActivityDataPresenter(IActivityDataView view) {
        attachView(view);
    }

    /**
     * The map is passed through unchanged, so the fragment decides every query parameter.
     */
    public void getList(Map<String, String> map) {
        addSubscription(apiStores.unlockList(map), new ApiCallback<UnLockListModel>() {

            @Override
            public void onSuccess(UnLockListModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onLockListSuccess(model.getData(), model.getCount());
                } else {
                    mView.onLockFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onLockFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Success only signals onSaveSuccess without returning any data. The fragment uses its own
     * pending-row state to decide what to remove.
     */
    public void saveCallInfo(CAllSaveBean map) {
        addSubscription(apiStores.callSave(map), new ApiCallback<CallSaveModel>() {
            @Override
            public void onSuccess(CallSaveModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onSaveSuccess();
                } else {
                    mView.onLockFailed(model.getMessage());
                }

            }

            @Override
            public void onFailure(String msg) {
                mView.onLockFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public interface IActivityDataView {
        void onLockListSuccess(List<UnLockListModel.DataBean> data,int count);

        void onSaveSuccess();

        void onLockFailed(String message);

    }

}
