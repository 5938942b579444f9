/*
 * Backs a customer list screen: it loads an employee's customers from a query map, updates a
 * customer field through updateCS, and records call details. Each response is checked for status
 * "0" and routed to a paired success or failure callback on ICustomerChildView.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.ui.view.ICustomerChildView;

import java.util.Map;

public class CustomerChildPresenter extends BasePresenter<ICustomerChildView> {

    public CustomerChildPresenter(ICustomerChildView mView) {
        attachView(mView);
    }

    public void loadCustomer(Map<String, String> map) {
        addSubscription(apiStores.employeeCustomer(map), new ApiCallback<CustomerModel>() {
            @Override
            public void onSuccess(CustomerModel model) {
                // An empty or null list is reported as onCustomerFailed. This is the same
                // no-argument callback used for server rejections and transport errors, so the
                // view shows one failure state for all three cases.
                if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() > 0) {
                    mView.onCustomerSuccess(model.getData());
                } else {
                    mView.onCustomerFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onCustomerFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The type argument is not sent to the server. It is only echoed back through
     * onUpdateCsSuccess so the view knows which update finished. Transport failures produce no
     * callback.
     */
    public void updateCs(Map<String, String> map, int type) {
        addSubscription(apiStores.updateCS(map), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onUpdateCsSuccess(type);
                } else {
                    mView.onUpdateCsFailed(model.getMessage());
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

    public void saveCallInfo(CAllSaveBean bean) {
        addSubscription(apiStores.callSave(bean), new ApiCallback<CallSaveModel>() {
            @Override
            public void onSuccess(CallSaveModel model) {
                if (model.getStatus().equals("0")) {
                    // The call's returned data string is forwarded to the view, whereas
                    // CallCheckPresenter discards it.
                    mView.onSaveCallSuccess(model.getData());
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
}
