/*
 * Adds delivery of the RefundModel list to BaseView's callbacks, with no matching failure
 * callback.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.RefundModel;

import java.util.List;

public interface IDrawBackView extends BaseView {
    void onRefundsSuccess(List<RefundModel.DataBean> list);
}
