/*
 * Works with the pool of unclaimed customers: it lists them from a filter map, claims one customer
 * by id, asks how many can be claimed in a batch, and claims a batch. Each request goes through
 * addSubscription, and a "0" status triggers the matching ISeaCustomersView success method. Every
 * method leaves onFailure empty, and the list request also ignores status errors. The view
 * therefore must not wait on a callback in those cases.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.AcModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.SeaCustomersModel;
import com.ym.ggcrm.model.SeaDataModel;
import com.ym.ggcrm.ui.view.ISeaCustomersView;

import java.util.Map;

public class SeaCustomersPresenter extends BasePresenter<ISeaCustomersView> {
    public SeaCustomersPresenter(ISeaCustomersView iSeaCustomersView) {
        attachView(iSeaCustomersView);
    }

    /**
     * 公海客户列表信息
     */
    public void getSea(Map<String, String> map) {
        addSubscription(apiStores.seas(map), new ApiCallback<SeaCustomersModel>() {
            @Override
            public void onSuccess(SeaCustomersModel model) {
                // Any status other than "0" is dropped, so an empty or failed list leaves the view
                // without a callback.
                if (model.getStatus().equals("0")) {
                    mView.onSeasSuccess(model.getData());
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

    /**
     * 单个客户领取
     */
    public void ownMy(String id, String token) {
        // Only id and token are sent. A status error reaches onSaveFailed, the same method
        // loadBatch uses for its errors.
        addSubscription(apiStores.own(id, token), new ApiCallback<AcModel>() {
            @Override
            public void onSuccess(AcModel model) {
                if (model.getStatus().equals("0")) {
                    // The single claim has its own success method, onSignleSave, so the view can
                    // tell it apart from a batch claim, which ends in onSaveSuccess.
                    mView.onSignleSave();
                } else {
                    mView.onSaveFailed(model.getMessage());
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

    /**
     * 获取能够领取的客户个数
     */
    public void getBatchCount(Map<String, String> map) {
        addSubscription(apiStores.maxCanHave(map), new ApiCallback<SeaDataModel>() {
            @Override
            public void onSuccess(SeaDataModel model) {
                if (model.getStatus().equals("0")) {
                    // Only the count from the reply is passed on; status errors go to onHaveFailed
                    // with the server message.
                    mView.onHaveSuccess(model.getCount());
                } else {
                    mView.onHaveFailed(model.getMessage());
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

    /**
     * 批量领取
     */
    public void loadBatch(Map<String, String> map) {
        // The batch parameters come entirely from the caller's map; this method reads none of
        // them.
        addSubscription(apiStores.batchData(map), new ApiCallback<BaseModel>() {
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

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
