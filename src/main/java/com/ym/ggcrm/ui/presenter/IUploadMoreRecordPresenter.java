/*
 * Uploads a batch of call records in one request through allUpload and reports the result to a
 * plain BaseView. A status "0" reply calls onSaveSuccess; any other status passes the server
 * message to onSaveFailed.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.UploadCallModel;
import com.ym.ggcrm.model.bean.AllCallRecordBean;
import com.ym.ggcrm.ui.view.BaseView;

public class IUploadMoreRecordPresenter extends BasePresenter<BaseView> {

    public IUploadMoreRecordPresenter(BaseView baseView) {
        attachView(baseView);
    }

    /**
     * The whole batch travels in one bean, so the reply covers all records together. A transport
     * failure calls no view method.
     */
    public void uploadAll(AllCallRecordBean allCallRecordBean) {
        addSubscription(apiStores.allUpload(allCallRecordBean), new ApiCallback<UploadCallModel>() {
            @Override
            public void onSuccess(UploadCallModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onSaveSuccess();
                } else {
                    mView.onSaveFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
