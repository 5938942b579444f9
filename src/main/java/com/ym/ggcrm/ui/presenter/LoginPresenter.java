/*
 * Handles sign-in and verification code requests for the attached ILoginView. Each method hands an
 * apiStores request and an ApiCallback to addSubscription, treating status "0" as success. Login
 * reports every outcome, including transport failure, while getCode is silent on transport
 * failure.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.LoginModel;
import com.ym.ggcrm.model.bean.LoginBean;
import com.ym.ggcrm.ui.view.ILoginView;

import java.util.Map;

public class LoginPresenter extends BasePresenter<ILoginView> {

    public LoginPresenter(ILoginView iLoginView) {
        attachView(iLoginView);
    }

    /**
     * The LoginBean goes to loginAction unchanged.
     */
    public void login(LoginBean loginBean) {
        addSubscription(apiStores.loginAction(loginBean), new ApiCallback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                if (model.getStatus().equals("0")) {
                    // Both the count and the data from the reply are handed to the view together.
                    mView.onLoginSuccess(model.getCount(), model.getData());
                } else {
                    mView.onLoginFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onLoginFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * The map is sent as-is to mobileCode. A non-zero status goes to onCodeFailed with the server
     * message, and a transport failure calls nothing.
     */
    public void getCode(Map<String, String> mapOld) {
        addSubscription(apiStores.mobileCode(mapOld), new ApiCallback<BaseModel>() {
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

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
