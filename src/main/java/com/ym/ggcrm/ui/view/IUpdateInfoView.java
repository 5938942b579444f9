/*
 * Change and code-request outcomes, each failure with its own message.
 */
package com.ym.ggcrm.ui.view;

public interface IUpdateInfoView {
    void onChangeSuccess();

    void onCodeSuccess();

    void onCodeFailed(String msg);

    void onChangeFailed(String msg);
}
