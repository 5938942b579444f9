/*
 * Serves a customer detail screen: it loads paged detail data, saves free-text remarks and records
 * calls, each reporting to ICustomerDesView. Remark saves and call saves share onSaveFailed for
 * both server messages and transport errors, so that callback alone does not show which of the two
 * failed.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.ui.view.ICustomerDesView;

public class CustomerDesPresenter extends BasePresenter<ICustomerDesView> {

    public CustomerDesPresenter(ICustomerDesView mView) {
        attachView(mView);
    }

    public void getCustomerDes(String id, int page, String ec_id) {
        // The fourth argument to customerDes is always the literal "1"; callers choose only id,
        // page and ec_id.
        addSubscription(apiStores.customerDes(id, page, ec_id, "1"), new ApiCallback<CustomerDesModel>() {
            @Override
            public void onSuccess(CustomerDesModel model) {
                // Any status other than "0", and any transport failure, leaves the view without a
                // callback for this load.
                if (model.getStatus().equals("0")) {
                    mView.onCustomerSuccess(model.getData());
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

    public void submitRemarks(String ec_id, String customer_notes) {
        // Both ec_id and the remark text go to submitLogs as given. Success is signalled through
        // onSaveSuccess, with no data attached.
        addSubscription(apiStores.submitLogs(ec_id, customer_notes), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onSaveSuccess();
                } else {
                    mView.onSaveFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onSaveFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void saveCallInfo(CAllSaveBean bean) {
        addSubscription(apiStores.callSave(bean), new ApiCallback<CallSaveModel>() {
            @Override
            public void onSuccess(CallSaveModel model) {
                if (model.getStatus().equals("0")) {
                    // On success, the server's returned string is passed to onSaveCallSuccess,
                    // keeping call saves apart from remark saves on the success path.
                    mView.onSaveCallSuccess(model.getData());
                } else {
                    mView.onSaveFailed(model.getMessage());
                }
            }

            // A network failure here is forwarded to the view, like the same method in other
            // presenters.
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
