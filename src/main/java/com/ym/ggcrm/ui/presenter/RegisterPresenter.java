/*
 * Handles sign-up in two requests. getCode asks for a verification code using the caller's field
 * map, and register submits the registration fields. Each request reports to IRegisterView through
 * its own pair of success and failure methods. A "0" status counts as success; other statuses and
 * transport failures pass a message to the failure method.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.ui.view.IRegisterView;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    public RegisterPresenter(IRegisterView iRegisterView) {
        attachView(iRegisterView);
    }

    /**
     * 注册，获取验证码
     */
    public void getCode(Map<String, String> map) {
        // The map is sent as given; the caller supplies every field, and nothing here checks them.
        addSubscription(apiStores.mobileCode(map), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onCodeSuccess();
                } else {
                    mView.onCodeFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onCodeFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 注冊
     */
    public void register(Map<String, String> map) {
        // Independent of getCode in this presenter; any link between the code and the registration
        // is up to the caller's map and the server.
        addSubscription(apiStores.registerAction(map), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onRegisterSuccess();
                } else {
                    mView.onRegisterFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onRegisterFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
