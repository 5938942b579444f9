/*
 * Extends BaseView for editing a customer: receives the OtherModel option list and one
 * CustomerDesModel record.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.CustomerDesModel;
import com.ym.ggcrm.model.OtherModel;

import java.util.ArrayList;

public interface IEditCustomerView extends BaseView {
    void onOtherSuccess(ArrayList<OtherModel.DataBean> list);

    void onCustomerSuccess(CustomerDesModel.DataBean model);
}
