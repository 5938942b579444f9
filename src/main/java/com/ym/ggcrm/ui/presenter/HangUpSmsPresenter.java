/*
 * Loads the message list for the hang-up SMS screen and passes it to the attached IHangUpSmsView
 * when the server returns status "0"; any other status or a transport failure produces no view
 * callback.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.MessagesModel;
import com.ym.ggcrm.ui.view.IHangUpSmsView;

public class HangUpSmsPresenter extends BasePresenter<IHangUpSmsView> {

    public HangUpSmsPresenter(IHangUpSmsView view) {
        attachView(view);
    }

    /**
     * The token is the only request argument, and model.getData() is handed over without a null
     * check.
     */
    public void getMessages(String token) {
        addSubscription(apiStores.listMessages(token), new ApiCallback<MessagesModel>() {
            @Override
            public void onSuccess(MessagesModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onMessagesSuccess(model.getData());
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
