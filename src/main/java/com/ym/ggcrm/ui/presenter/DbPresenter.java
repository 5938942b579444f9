/*
 * Loads a list for an IDbView from a query map and marks a message as read by id. The load reports
 * either onDbSuccess with the server data or a message-less onDbFailed. Marking a message read
 * reuses the view's save callbacks.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.DbModel;
import com.ym.ggcrm.ui.view.IDbView;

import java.util.Map;

public class DbPresenter extends BasePresenter<IDbView> {

    public DbPresenter(IDbView mView) {
        attachView(mView);
    }

    public void loadDb(Map<String, String> map) {
        // The request map is forwarded unchanged to apiStores.db.
        addSubscription(apiStores.db(map), new ApiCallback<DbModel>() {
            @Override
            public void onSuccess(DbModel model) {
                if (model.getStatus().equals("0")) {
                    // A non-"0" status or a network failure calls onDbFailed with no message.
                    mView.onDbSuccess(model.getData());
                } else {
                    mView.onDbFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onDbFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Marking a message read uses onSaveSuccess and onSaveFailed instead of a dedicated callback.
     * A transport failure produces no callback.
     */
    public void read(String id) {
        addSubscription(apiStores.readMsg(id), new ApiCallback<BaseModel>() {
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
