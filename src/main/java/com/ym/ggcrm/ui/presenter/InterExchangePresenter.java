/*
 * Loads paged lists for an employee into the attached InterExchangeView through two requests that
 * share the same reply handling. Both use ExchangeModel, so the view's Success and Error methods
 * cannot tell which list produced a result. Status "0" passes model.data to Success, and any other
 * status shows a fixed message string.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.ExchangeModel;
import com.ym.ggcrm.ui.view.InterExchangeView;

public class InterExchangePresenter extends BasePresenter<InterExchangeView> {

    public InterExchangePresenter(InterExchangeView exchangeView) {
        attachView(exchangeView);
    }

    /**
     * Requests one page of listEmployeeIntegral for ec_id. A transport failure forwards its msg to
     * Error.
     */
    public void InterExchangeList(int page, String ec_id) {
        addSubscription(apiStores.listEmployeeIntegral(page, ec_id), new ApiCallback<ExchangeModel>() {
            @Override
            public void onSuccess(ExchangeModel model) {
                if (model.status.equals("0")) {
                    mView.Success(model.data);

                } else {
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

    /**
     * The argument order changes here: ec_id comes before page, with isuse passed as the third
     * value. The reply is handled exactly as in InterExchangeList.
     */
    public void listConversionPrize(String ec_id, int page, int isuse) {
        addSubscription(apiStores.listConversionPrize(ec_id, page, isuse), new ApiCallback<ExchangeModel>() {
            @Override
            public void onSuccess(ExchangeModel model) {
                if (model.status.equals("0")) {
                    mView.Success(model.data);
                } else {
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
