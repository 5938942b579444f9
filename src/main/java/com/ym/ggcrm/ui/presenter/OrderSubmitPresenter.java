/*
 * Loads the submitted-order list from a filter map and sends refund requests, reporting to
 * IOrderSubmitView. On a "0" status the list data goes to onOrderListSuccess, or the refund
 * signals onSaveSuccess. Other statuses and transport failures reach onOrderFailed for the list
 * and onSaveFailed for the refund, each with a message.
 */
package com.ym.ggcrm.ui.presenter;

import android.util.Log;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.OrderListModel;
import com.ym.ggcrm.ui.view.IOrderSubmitView;

import java.util.Map;

public class OrderSubmitPresenter extends BasePresenter<IOrderSubmitView> {
    private static final String TAG = "OrderSubmitPresenter";

    public OrderSubmitPresenter(IOrderSubmitView iOrderSubmitView) {
        attachView(iOrderSubmitView);
    }

    /**
     * 下单列表数据
     */
    public void getMyOrder(final Map<String, String> map) {
        // Writes a log entry at error level, under the tag "ok", each time the list is requested.
        Log.e("ok", "getMyOrder: " );
        addSubscription(apiStores.getOrder(map), new ApiCallback<OrderListModel>() {
            @Override
            public void onSuccess(OrderListModel model) {
                // The filter map is sent unchanged, so paging or filtering depends entirely on
                // what the caller put in it.
                if (model.getStatus().equals("0")) {
                    mView.onOrderListSuccess(model.getData());
                } else {
                    mView.onOrderFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onOrderFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 发起退费提交
     */
    public void refundSubmit(Map<String, String> mapRefund) {
        // The refund map is sent through apiStores.sureClass, the same request that
        // OrderDesPresenter.sureClass sends.
        addSubscription(apiStores.sureClass(mapRefund), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onSaveSuccess();
                } else {
                    mView.onSaveFailed(model.getMessage());
                }
            }

            // A transport failure during a refund reaches onSaveFailed.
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
