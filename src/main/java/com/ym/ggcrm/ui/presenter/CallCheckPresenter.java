/*
 * Checks whether a phone number is already known to the server and saves call records, both on
 * behalf of an ICallCheckView. Each response status is compared with "0". The check and the save
 * each have their own success and failure callbacks, and transport errors use the same failure
 * callbacks as server rejections.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.CallExitModel;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.ui.view.ICallCheckView;

public class CallCheckPresenter extends BasePresenter<ICallCheckView> {

    public CallCheckPresenter(ICallCheckView mView) {
        attachView(mView);
    }

    /**
     * The check passes model.getData() to onCallCheckSuccess as is, with no null or empty check
     * here, so the view receives whatever the server returned.
     */
    public void callCheck(String token, String phone) {
        addSubscription(apiStores.callExist(token, phone), new ApiCallback<CallExitModel>() {
            @Override
            public void onSuccess(CallExitModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onCallCheckSuccess(model.getData());
                } else {
                    mView.onCallCheckFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onCallCheckFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Unlike the saveCallInfo methods in the customer presenters, this save ignores the response
     * data and only signals onSaveSuccess.
     */
    public void saveCallInfo(CAllSaveBean bean) {
        addSubscription(apiStores.callSave(bean), new ApiCallback<CallSaveModel>() {
            @Override
            public void onSuccess(CallSaveModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onSaveSuccess();
                } else {
                    mView.onSaveFailed(model.getMessage());
                }
            }

            // As in callCheck, a transport failure here reaches the view through onSaveFailed, so a
            // pending save state is cleared.
            @Override
            public void onFailure(String msg) {
                mView.onSaveFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
