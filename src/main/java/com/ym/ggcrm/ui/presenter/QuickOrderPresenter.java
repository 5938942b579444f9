/*
 * Supports the quick-order form and reports to IQuickOrderView: it loads majors and other
 * parameters, and saves a new customer from a QuickOrderBean. Each method sends one apiStores call
 * through addSubscription. When the status is "0", the reply's data goes to a success method.
 * Status errors carry the server message to a failure method.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.QuickFirstModel;
import com.ym.ggcrm.model.bean.QuickOrderBean;
import com.ym.ggcrm.ui.view.IQuickOrderView;

/**
 * Presenter for the quick order screen; only status errors reach the view, transport failures are
 * dropped except when saving.
 */
public class QuickOrderPresenter extends BasePresenter<IQuickOrderView> {
    public QuickOrderPresenter(IQuickOrderView quickCustomerFragment) {
        attachView(quickCustomerFragment);
    }

    /**
     * 获取专业数据
     */
    public void major(String token) {
        // A status error goes to onFailed with the server message; the transport-failure path is
        // empty.
        addSubscription(apiStores.majorTypes(token), new ApiCallback<MajorModel>() {
            @Override
            public void onSuccess(MajorModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onMajorSuccess(model.getData());
                } else {
                    mView.onFailed(model.getMessage());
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

    /**
     * 保存客户信息
     */
    public void saveCutomer(QuickOrderBean quickOrderBean) {
        addSubscription(apiStores.quickOrder(quickOrderBean), new ApiCallback<QuickFirstModel>() {
            @Override
            public void onSuccess(QuickFirstModel model) {
                if (model.getStatus().equals("0")) {
                    // onSaveSuccess receives the reply's data, not just a signal, so the view gets
                    // what the server returns for the saved customer.
                    mView.onSaveSuccess(model.getData());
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
     * 其他参数
     */
    public void getOther(String token) {
        // Passes 1 as the first argument, where OpenClassPresenter.getOther passes 2 to the same
        // othermajor call.
        addSubscription(apiStores.othermajor(1, token), new ApiCallback<OtherModel>() {
            @Override
            public void onSuccess(OtherModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onOtherSuccess(model.getData());
                } else {
                    // A status error in this lookup goes to onSaveFailed rather than onFailed, so
                    // the save-failure method also fires for a parameter-loading error.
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
