/*
 * Checks for an app update for the int value current and loads user info for a token, each through
 * addSubscription with results reported to IUpdateView. In both requests a non-"0" status and a
 * transport failure are handled the same way, ending in onUpdateCancel or onUserFailed.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.AppUpdateModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.ui.view.IUpdateView;

public class UpDatePresenter extends BasePresenter<IUpdateView> {

    public void update(int current){
        addSubscription(apiStores.updateApp(current), new ApiCallback<AppUpdateModel>() {
            @Override
            public void onSuccess(AppUpdateModel model) {
                if (model.getStatus().equals("0")){
                    // The full AppUpdateModel is handed over, so the view reads whatever update
                    // fields it needs from it.
                    mView.onUpdateSuccess(model);
                }else {
                   mView.onUpdateCancel();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onUpdateCancel();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getUserData(String token){
        addSubscription(apiStores.userInfo(token), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                if (model.getStatus().equals("0")){
                    // Unlike the statistics screen's call to the same userInfo request, only the
                    // data is passed on here; the count is not.
                    mView.onUserSuccess(model.getData());
                }else {
                    mView.onUserFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onUserFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public UpDatePresenter(IUpdateView view){
        this.attachView(view);
    }
}
