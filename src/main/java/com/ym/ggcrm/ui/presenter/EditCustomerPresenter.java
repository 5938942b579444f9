/*
 * Turns the customer edit screen's requests into API calls and reports each reply back through the
 * attached IEditCustomerView. Each public method hands one apiStores request and an ApiCallback to
 * addSubscription. The callback treats a status of "0" as success and forwards the payload or the
 * server message to a matching view method. The constructor attaches the view, so mView is set
 * before any request starts. Saving and adding share onSaveSuccess and onSaveFailed, and getOther
 * also reports a non-zero status through onSaveFailed, so the view cannot tell which request a
 * failure came from.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.bean.AddCustomerBean;
import com.ym.ggcrm.model.bean.CustomerupdateBean;
import com.ym.ggcrm.ui.view.IEditCustomerView;

public class EditCustomerPresenter extends BasePresenter<IEditCustomerView> {

    /**
     * Attaching here is what gives every callback below its mView target.
     */
    public EditCustomerPresenter(IEditCustomerView view) {
        attachView(view);
    }

    /**
     * Sends the edited customer. A status "0" reply calls onSaveSuccess, and any other status
     * passes the server message to onSaveFailed. A transport failure reaches no view method
     * because onFailure is empty.
     */
    public void saveCustomer(CustomerupdateBean customerupdateBean) {
        addSubscription(apiStores.saveCust(customerupdateBean), new ApiCallback<BaseModel>() {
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

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Handles the reply the same way as saveCustomer, but creates a new customer through
     * customerAdd, so both report through the same two view methods.
     */
    public void addCustomer(AddCustomerBean addCustomerBean) {
        addSubscription(apiStores.customerAdd(addCustomerBean), new ApiCallback<BaseModel>() {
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

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Requests the other-major list with the first argument fixed at 1; EditOrderPresenter makes
     * the same call with 2.
     */
    public void getOther(String token) {
        addSubscription(apiStores.othermajor(1, token), new ApiCallback<OtherModel>() {
            @Override
            public void onSuccess(OtherModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onOtherSuccess(model.getData());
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


    /**
     * The arguments 1 and "1" are fixed here. Only a status "0" reply reaches the view, so a
     * non-zero status or a transport failure leaves it with no callback.
     */
    public void getCustomerDes(String customerId, String token) {
        addSubscription(apiStores.customerDes(customerId, 1, token, "1"), new ApiCallback<CustomerDesModel>() {
            @Override
            public void onSuccess(CustomerDesModel model) {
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


    /**
     * A non-zero status calls onMajorFailed with no message, and a transport failure calls
     * nothing.
     */
    public void major(String token) {
        addSubscription(apiStores.majorTypes(token), new ApiCallback<MajorModel>() {
            @Override
            public void onSuccess(MajorModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onMajorSuccess(model.getData());
                } else {
                    mView.onMajorFailed();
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
