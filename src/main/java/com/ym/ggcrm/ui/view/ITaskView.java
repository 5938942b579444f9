/*
 * Task screen callbacks: the ListPrimaryModel list, the customer list, a call save and a Cs update
 * by position, with the save and update signatures shared by ICallRecordView and
 * ICustomerChildView.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.ListPrimaryModel;

import java.util.List;

public interface ITaskView {
    void onSaveCallSuccess(String msg);

    void onSaveFailed(String msg);

    void onPrmSuccess(List<ListPrimaryModel.DataBean> list);

    void onPrmFailed();

    void onCustomerSuccess(List<CustomerModel.DataBean> list);

    void onCustomerFailed();

    void onUpdateCsSuccess(int position);

    void onUpdateCsFailed(String msg);
}
