/*
 * Callbacks for the add-refund screen: overall success, two separate failure paths (onFailed and
 * onAddFailed), an upload's path, and the RefundCustomerModel list.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.RefundCustomerModel;

import java.util.ArrayList;

public interface IAddDrawBackView {
    void onSuccess();

    void onFailed(String msg);

    void UploadSuccess(String path);

    void onCustomersSuccess(ArrayList<RefundCustomerModel.DataBean> list);

    void onAddFailed(String msg);
}
