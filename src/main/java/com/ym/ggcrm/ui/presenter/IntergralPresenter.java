/*
 * Loads a list for the given filter value and reports it to the attached IntergralView. Status "0"
 * passes model.data to Success; otherwise Error receives the server message, or the transport
 * message on failure.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.IntgralListModel;
import com.ym.ggcrm.ui.view.IntergralView;

public class IntergralPresenter extends BasePresenter<IntergralView> {

    public IntergralPresenter(IntergralView intergralView) {
        attachView(intergralView);
    }

    /**
     * Unlike the other Inter presenters, a non-zero status forwards the server's own message
     * rather than a fixed string.
     */
    public void IntergralList(String datetimeM_P) {
        addSubscription(apiStores.getIntegral(datetimeM_P), new ApiCallback<IntgralListModel>() {
            @Override
            public void onSuccess(IntgralListModel model) {
                if (model.status.equals("0")) {
                    mView.Success(model.data);
                } else {
                    mView.Error(model.message);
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
