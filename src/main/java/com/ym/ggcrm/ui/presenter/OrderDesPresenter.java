/*
 * Drives the order-detail screen and reports to IOrderDesView. It fetches one order by id, saves
 * filled-in sub-order details, confirms opening a class from a field map, uploads several images
 * and loads the bank list. Each method issues one apiStores call through addSubscription and maps
 * a "0" status to the matching success method. The sub-order save, the class confirmation and a
 * bank-list status error all report through onSaveSuccess or onSaveFailed. A view that runs
 * several of these at once therefore cannot tell from the callback alone which request finished.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.UploadMoreImgModel;
import com.ym.ggcrm.model.bean.SubOrderSaveBean;
import com.ym.ggcrm.ui.view.IOrderDesView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class OrderDesPresenter extends BasePresenter<IOrderDesView> {
    public OrderDesPresenter(IOrderDesView iOrderDesView) {
        attachView(iOrderDesView);
    }

    /**
     * 根据订单id查询订单信息
     */
    public void getOrderDes(String orderId, String token, int types) {
        // orderId, token and types are forwarded as given. Only a "0" reply reaches
        // onOrderDesSuccess; any other status or a transport failure gives the view no callback.
        addSubscription(apiStores.orderDes(orderId, token, types), new ApiCallback<OrderDesModel>() {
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
     * 提交填写的信息
     */
    public void suborders(SubOrderSaveBean subOrderSaveBean) {
        // A non-"0" status or a transport failure reaches onSaveFailed.
        addSubscription(apiStores.subOrder(subOrderSaveBean), new ApiCallback<BaseModel>() {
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
     * 确定开课下单
     */
    public void sureClass(Map<String, String> map) {
        // The map goes to sureClass exactly as the caller built it, so the caller supplies every
        // request field. Status errors and transport failures both end in onSaveFailed.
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

    /**
     * 上传多个照片
     */
    public void uploadMore(List<MultipartBody.Part> file) {
        addSubscription(apiStores.uploadMoreImg(file), new ApiCallback<UploadMoreImgModel>() {
            @Override
            public void onSuccess(UploadMoreImgModel model) {
                // A "0" reply with null data still counts as failure and reaches
                // onUpLoadMoreFailed with the server message.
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
     * 获取开户银行
     */
    public void getBank(String token) {
        addSubscription(apiStores.getBank(token), new ApiCallback<BankModel>() {
            @Override
            public void onSuccess(BankModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onBankSuccess(model.getData());
                } else {
                    // Bank-list status errors reuse onSaveFailed, the method the save requests
                    // also use; transport failures are ignored.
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
