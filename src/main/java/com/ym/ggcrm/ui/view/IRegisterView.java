/*
 * Registration and code-request results; the success callbacks carry no data.
 */
package com.ym.ggcrm.ui.view;

public interface IRegisterView {
    void onRegisterSuccess();

    void onRegisterFailed(String msg);

    void onCodeSuccess();

    void onCodeFailed(String msg);
}
