/*
 * Loads a refund list and submits refund cancellations through apiStores, reporting to the
 * attached IDrawBackView. Both methods hand a request built from a caller-supplied map to
 * addSubscription, with status "0" as success.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.RefundModel;
import com.ym.ggcrm.ui.view.IDrawBackView;

import java.util.Map;

/**
 * Presenter for refunds; a failed load and a transport failure while loading give the view no
 * callback.
 */
public class IDrawBackPresenter extends BasePresenter<IDrawBackView> {

    public IDrawBackPresenter(IDrawBackView backView) {
        attachView(backView);
    }

    /**
     * Only a status "0" reply calls onRefundsSuccess.
     */
    public void loadRefund(Map<String, String> map) {
        addSubscription(apiStores.refunds(map), new ApiCallback<RefundModel>() {
            @Override
            public void onSuccess(RefundModel model) {
                if (model.getStatus().equals("0"))
                    mView.onRefundsSuccess(model.getData());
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
     * A server reply or a transport failure reports an outcome.
     */
    public void refundSubmit(Map<String, String> refundMap) {
        // The map goes to refundCancel unchanged, so the caller builds all request fields.
        addSubscription(apiStores.refundCancel(refundMap), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // Any status other than "0" passes the server message to onSaveFailed; onFailure
                // forwards the transport message to the same method.
                if (model.getStatus().equals("0"))
                    mView.onSaveSuccess();
                else
                    mView.onSaveFailed(model.getMessage());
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
