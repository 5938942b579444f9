/*
 * Requests one page of sign records for a token and a time value, and passes a successful
 * SignRecordModel to a generic EntityView.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.SignRecordModel;
import com.ym.ggcrm.ui.view.EntityView;

public class SignRecordPresenter extends BasePresenter<EntityView<SignRecordModel>> {


    public SignRecordPresenter(EntityView view) {
        this.attachView(view);
    }


    public void SignRecord(int page, String token, String time) {

        // page, token and time go to SignRecord unchanged; no paging state is kept here, so the
        // caller tracks which page comes next.
        addSubscription(apiStores.SignRecord(page,token,time), new ApiCallback<SignRecordModel>() {
            @Override
            public void onSuccess(SignRecordModel signRecordModel) {
                if (signRecordModel.status.equals("0")) {
                    mView.model(signRecordModel);
                }

            }

            @Override
            public void onFailure(String msg) {
                mView.Error(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
