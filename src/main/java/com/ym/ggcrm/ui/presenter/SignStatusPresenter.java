/*
 * Asks for the current sign status for a token and passes a SubscriberRes with status "0" to a
 * generic EntityView.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.SubscriberRes;
import com.ym.ggcrm.ui.view.EntityView;

public class SignStatusPresenter extends BasePresenter<EntityView<SubscriberRes>> {


    public SignStatusPresenter(EntityView view) {
        this.attachView(view);
    }

    public void SignStatus(String token) {

        // A response with any status other than "0" produces no view call; only a transport
        // failure reaches Error, with its message.
        addSubscription(apiStores.SignStatus(token), new ApiCallback<SubscriberRes>() {


            @Override
            public void onSuccess(SubscriberRes subscriberModel) {
                if (subscriberModel.status.equals("0")) {
                    mView.model(subscriberModel);
                }

            }

            @Override
            public void onFailure(String msg) {
                mView.Error(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
