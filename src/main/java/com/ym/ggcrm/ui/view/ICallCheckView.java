/*
 * Adds a call-check result and its failure message to BaseView's save and major-list callbacks.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.CallExitModel;

public interface ICallCheckView extends BaseView {
    void onCallCheckSuccess(CallExitModel.DataBean model);

    void onCallCheckFailed(String msg);
}
