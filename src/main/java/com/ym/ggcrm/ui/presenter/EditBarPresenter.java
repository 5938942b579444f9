/*
 * Handles an order detail screen through IOrderDesView: it loads order details, saves balance
 * updates, confirms classes, uploads several images at once, sets an order's lock state and
 * fetches bank data. Every request that has a view callback compares the status with "0". Balance
 * updates and class confirmation share onSaveSuccess. onSaveFailed also carries bank-lookup
 * rejections, and multi-image upload has its own callback pair.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.UploadMoreImgModel;
import com.ym.ggcrm.model.bean.UpdateBalModel;
import com.ym.ggcrm.ui.view.IOrderDesView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class EditBarPresenter extends BasePresenter<IOrderDesView> {

    public EditBarPresenter(IOrderDesView mView) {
        attachView(mView);
    }

    /**
     * cardNo is sent as an int alongside the order id and token. Only a "0" status reaches
     * onOrderDesSuccess; other outcomes produce no callback.
     */
    public void getOrderDes(String order_id, String token, int cardNo) {
        addSubscription(apiStores.orderDes(order_id, token, cardNo), new ApiCallback<OrderDesModel>() {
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
     * Sends the UpdateBalModel to updateBal. Server rejections and transport failures both end in
     * onSaveFailed.
     */
    public void suborders(UpdateBalModel bean) {
        addSubscription(apiStores.updateBal(bean), new ApiCallback<BaseModel>() {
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

    /**
     * Uses the same onSaveSuccess and onSaveFailed pair as suborders, so the callback does not
     * show which of the two requests completed.
     */
    public void sureClass(Map<String, String> map) {
        addSubscription(apiStores.sureClass(map), new ApiCallback<BaseModel>() {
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

    public void uploadMore(List<MultipartBody.Part> list) {
        addSubscription(apiStores.uploadMoreImg(list), new ApiCallback<UploadMoreImgModel>() {
            @Override
            public void onSuccess(UploadMoreImgModel model) {
                // A "0" status with null data is treated as a failure and reported with the server
                // message.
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
     * The lock value is sent, but every callback is empty, so the view is never told whether the
     * lock changed.
     */
    public void lockOrder(String token, String order_id, int lock) {
        addSubscription(apiStores.lock(token, order_id, lock), new ApiCallback<BaseModel>() {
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
     * Bank data goes to onBankSuccess. A rejection reuses onSaveFailed, and a transport failure
     * produces no callback.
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

}
