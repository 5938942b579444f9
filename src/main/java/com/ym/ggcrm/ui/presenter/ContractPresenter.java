/*
 * Fetches a contract list using a caller-built query map and passes the data part to
 * IContractView.onContractsSuccess.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.ContractListModel;
import com.ym.ggcrm.ui.view.IContractView;

import java.util.Map;

public class ContractPresenter extends BasePresenter<IContractView> {

    public ContractPresenter(IContractView mView) {
        attachView(mView);
    }

    public void load(Map<String, String> map) {
        addSubscription(apiStores.contractList(map), new ApiCallback<ContractListModel>() {
            @Override
            public void onSuccess(ContractListModel model) {
                // Only status "0" reaches the view. A rejected status or a transport failure gives
                // the view no callback at all.
                if (model.getStatus().equals("0")) {
                    mView.onContractsSuccess(model.getData());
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
