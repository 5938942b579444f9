/*
 * Adds a reminder event by sending the caller's field map through apiStores.addRemind, and reports
 * to IRemindView. A "0" status calls onSaveSuccess. Any other status, or a transport failure,
 * calls onSaveFailed with the message.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.ui.view.IRemindView;

import java.util.Map;

public class RemindPresenter extends BasePresenter<IRemindView> {
    public RemindPresenter(IRemindView iRemindView) {
        attachView(iRemindView);
    }

    /**
     * 添加事件
     */
    public void addMsg(Map<String, String>  map) {
        // The map is forwarded unchanged, so the caller builds every field of the event.
        addSubscription(apiStores.addRemind(map), new ApiCallback<BaseModel>() {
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
