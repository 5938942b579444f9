/*
 * Requests order data for a token through apiStores.orderssingle and hands the result to the
 * IMyGroupView attached in the constructor.
 */
package com.ym.ggcrm.ui.activity.group;

import com.prinevo.xqlib.model.OrderSingleModel;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;

/**
 * 拼团
 */
public class MyGroupPresenter extends BasePresenter<MyGroupPresenter.IMyGroupView> {
    public MyGroupPresenter(IMyGroupView iGroupView) {
        attachView(iGroupView);
    }

    public void single(String token) {
        addSubscription(apiStores.orderssingle(token), new ApiCallback<OrderSingleModel>() {
            @Override
            public void onSuccess(OrderSingleModel model) {
                // A response counts as success only when its status string is "0". Any other
                // status passes the server's message to onSingleFailed.
                if (model.getStatus().equals("0")) {
                    mView.onSingleSuccess(model.getData(), model.getCount());
                } else {
                    mView.onSingleFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures also go to onSingleFailed, so the view handles one failure
                // path.
                mView.onSingleFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public interface IMyGroupView {
        void onSingleFailed(String msg);

        void onSingleSuccess(OrderSingleModel.DataBean data, int count);
    }
}
