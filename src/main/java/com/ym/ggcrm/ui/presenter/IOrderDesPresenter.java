/*
 * Backs the order detail screen: it loads an order and its groups, uploads images, and sets the
 * lock state, reporting to the attached IVOrderDesView. Each method passes one apiStores request
 * and an ApiCallback to addSubscription, with status "0" treated as success. The image upload
 * reports both server and transport failures. Order loading and group loading report only success,
 * and lockOrder reports success and server rejection but not transport failure.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.UploadMoreImgModel;
import com.ym.ggcrm.ui.view.IVOrderDesView;

import java.util.List;

import okhttp3.MultipartBody;

public class IOrderDesPresenter extends BasePresenter<IVOrderDesView> {
    public IOrderDesPresenter(IVOrderDesView orderDesView) {
        attachView(orderDesView);
    }

    /**
     * Unlike EditOrderPresenter.getOrder, the parameters here are already in the order orderDes
     * takes: orderId, then ec_id.
     */
    public void getOrderDes(String orderId, String ec_id, int orderType) {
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
     * Success needs both status "0" and non-null data. Otherwise, or on transport failure,
     * onUpLoadMoreFailed receives the server or transport message.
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
     * Sends the lock status for the given order. Success calls onLockSuccess; a rejection goes to
     * onSaveFailed with the server message.
     */
    public void lockOrder(String orderId, String ec_id, int status) {
        addSubscription(apiStores.lock(orderId, ec_id, status), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onLockSuccess();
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
     * Only a status "0" reply calls onGroupOrderSuccess.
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
