/*
 * Saves edits to a contract by sending an EditContractBean and reporting the result to a BaseView.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.bean.EditContractBean;
import com.ym.ggcrm.ui.view.BaseView;

public class EditContractPresenter extends BasePresenter<BaseView> {

    public EditContractPresenter(BaseView mView) {
        attachView(mView);
    }

    public void editSave(EditContractBean bean) {
        addSubscription(apiStores.editContract(bean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // Status "0" calls onSaveSuccess, and any other status calls onSaveFailed with the
                // server message. A transport failure calls neither, so the view gets no result in
                // that case.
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
