/*
 * Extends BaseView with a call-save message and delivery of one CustomerDesModel entry.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.CustomerDesModel;

public interface ICustomerDesView extends BaseView {
    void onSaveCallSuccess(String msg);

    void onCustomerSuccess(CustomerDesModel.DataBean model);
}
