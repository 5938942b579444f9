/*
 * Loads a page of detail records for an employee within the given time filters and passes them to
 * the attached InterDetalView. Status "0" calls Success; anything else calls Error.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.InterDetailModel;
import com.ym.ggcrm.ui.view.InterDetalView;

public class InterDetalPresenter extends BasePresenter<InterDetalView> {

    public InterDetalPresenter(InterDetalView interDetalView) {
        attachView(interDetalView);
    }

    /**
     * All six arguments are passed to apiStores.InterDetail in the same order they arrive.
     */
    public void InterDetail(int page, String ec_id, String datetime, String datetimeM, String datetimeSt, String datetimeEt) {
        addSubscription(apiStores.InterDetail(page, ec_id, datetime, datetimeM, datetimeSt, datetimeEt)
                , new ApiCallback<InterDetailModel>() {

            @Override
            public void onSuccess(InterDetailModel model) {
                if (model.status.equals("0")) {
                    mView.Success(model.data);

                } else {
                    // A non-zero status shows a fixed message string instead of the server's
                    // message; a transport failure forwards its own msg.
                    mView.Error("服务器繁忙，请稍后重试");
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
