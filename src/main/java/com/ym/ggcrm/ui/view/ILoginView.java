/*
 * Login and code-request callbacks; login success passes an int code along with the LoginModel
 * entry.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.LoginModel;

public interface ILoginView {
    void onLoginSuccess(int code, LoginModel.DataBean model);

    void onLoginFailed(String message);

    void onCodeSuccess();

    void onCodeFailed(String msg);
}
