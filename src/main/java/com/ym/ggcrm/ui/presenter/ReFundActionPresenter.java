/*
 * Cancels a refund by sending the caller's field map through apiStores.refundCancel, and reports
 * the outcome to IReFundActionView. A "0" status calls onSaveSuccess. Any other status, and a
 * transport failure, reach onSaveFailed with a message.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.ui.view.IReFundActionView;

import java.util.Map;

public class ReFundActionPresenter extends BasePresenter<IReFundActionView> {
    public ReFundActionPresenter(IReFundActionView iReFundActionView) {
        attachView(iReFundActionView);
    }

    /**
     * 撤销退费
     */
    public void refundCan(Map<String, String> mapRefund) {
        // The map is forwarded unchanged; this presenter adds or checks no fields.
        addSubscription(apiStores.refundCancel(mapRefund), new ApiCallback<BaseModel>() {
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
}
