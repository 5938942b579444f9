/*
 * Save and order-list callbacks, each with its own failure message; this is not a BaseView
 * subtype.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.OrderListModel;

import java.util.List;

public interface IOrderSubmitView {
    void onSaveSuccess();

    void onSaveFailed(String msg);

    void onOrderListSuccess(List<OrderListModel.DataBean> list);

    void onOrderFailed(String msg);
}
