/*
 * Sends a sign-in request built from a SignBean and hands a successful SubscriberRes to a generic
 * EntityView.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.SignBean;
import com.ym.ggcrm.model.SubscriberRes;
import com.ym.ggcrm.ui.view.EntityView;

public class SignPresenter extends BasePresenter<EntityView<SubscriberRes>> {


    public SignPresenter(EntityView view) {
        this.attachView(view);
    }

    public void Sign(SignBean signBean) {


        addSubscription(apiStores.SignIn(signBean), new ApiCallback<SubscriberRes>() {


            @Override
            public void onSuccess(SubscriberRes subscriberModel) {
                // Only status "0" reaches mView.model; any other status makes no view call, while
                // a transport failure passes its message to Error.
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
