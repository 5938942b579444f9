/*
 * Drives the order edit screen: it loads the order, its groups, banks and major lists, uploads
 * images, and submits the update, reporting to the attached IEditOrderView. Every method pairs one
 * apiStores call with an ApiCallback passed to addSubscription, and a status of "0" marks success.
 * The view methods are shared across requests: onSaveFailed receives failures from submitOrder,
 * getBank and getOther alike. Only submitOrder and uploadMore react to transport failures; the
 * other methods have empty onFailure bodies, so the view hears nothing when the request itself
 * fails.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.UploadMoreImgModel;
import com.ym.ggcrm.model.bean.OrderUpdateModel;
import com.ym.ggcrm.ui.view.IEditOrderView;

import java.util.List;

import okhttp3.MultipartBody;

public class EditOrderPresenter extends BasePresenter<IEditOrderView> {

    public EditOrderPresenter(IEditOrderView view) {
        attachView(view);
    }

    /**
     * The parameter is an OrderUpdateModel despite its name, and it goes to updateOrders
     * unchanged.
     */
    public void submitOrder(OrderUpdateModel orderSubmitBean) {
        addSubscription(apiStores.updateOrders(orderSubmitBean), new ApiCallback<BaseModel>() {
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
                // The transport message in msg is dropped and a fixed message string is shown
                // instead, unlike uploadMore, which forwards msg.
                mView.onSaveFailed("访问错误,请稍后重试");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * A non-zero status calls onMajorFailed without a message.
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


    /**
     * Success needs both status "0" and non-null data. A "0" reply with null data therefore goes
     * to onUpLoadMoreFailed with whatever message the server sent.
     */
    public void uploadMore(List<MultipartBody.Part> resultList) {
        addSubscription(apiStores.uploadMoreImg(resultList), new ApiCallback<UploadMoreImgModel>() {
            @Override
            public void onSuccess(UploadMoreImgModel model) {

                if (model.getStatus().equals("0") && model.getData() != null) {
                    mView.onUploadMoreSuccess(model.getData());
                } else {
                    mView.onUpLoadMoreFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onUpLoadMoreFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The parameters arrive as ec_id then orderId, but orderDes receives orderId first, so callers
     * must keep this order straight. Only a status "0" reply reaches the view.
     */
    public void getOrder(String ec_id, String orderId, int orderType) {
        addSubscription(apiStores.orderDes(orderId, ec_id, orderType), new ApiCallback<OrderDesModel>() {
            @Override
            public void onSuccess(OrderDesModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onOrderDesSuccess(model.getData());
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
     * All three callbacks are empty, so the view gets no notice of the lock outcome from this
     * presenter; IOrderDesPresenter's lockOrder does report one.
     */
    public void lockOrder(String orderId, String ec_id, int status) {
        addSubscription(apiStores.lock(orderId, ec_id, status), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {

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
     * A non-zero status is reported through onSaveFailed, the same method used for order save
     * failures.
     */
    public void getBank(String token) {
        addSubscription(apiStores.getBank(token), new ApiCallback<BankModel>() {
            @Override
            public void onSuccess(BankModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onBankSuccess(model.getData());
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
     * Passes 2 as the first argument to othermajor, where EditCustomerPresenter passes 1. Non-zero
     * status goes to onSaveFailed.
     */
    public void getOther(String token) {
        addSubscription(apiStores.othermajor(2, token), new ApiCallback<OtherModel>() {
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
     * Only a status "0" reply calls onGroupOrderSuccess; every other outcome is silent.
     */
    public void getOrderGroup(String token) {
        addSubscription(apiStores.orderGroup(token), new ApiCallback<ListGroupModel>() {
            @Override
            public void onSuccess(ListGroupModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onGroupOrderSuccess(model.getData());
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
