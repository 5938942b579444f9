/*
 * Customer-list load, call-save and Cs-update callbacks; the save and update methods share their
 * signatures with ICallRecordView and ITaskView.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.CustomerModel;

import java.util.List;

public interface ICustomerChildView {
    void onSaveCallSuccess(String msg);

    void onSaveFailed(String msg);

    void onCustomerSuccess(List<CustomerModel.DataBean> list);

    void onCustomerFailed();

    void onUpdateCsSuccess(int position);

    void onUpdateCsFailed(String msg);
}
