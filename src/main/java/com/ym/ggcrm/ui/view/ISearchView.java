/*
 * Customer search results plus a TimeModle selection outcome; the customer failure carries no
 * message, unlike the time error.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.TimeModle;

import java.util.List;

public interface ISearchView {
    void onCustomerSuccess(List<CustomerModel.DataBean> list);

    void onCustomerFailed();

    void onSelectTimeSuc(TimeModle model);

    void onSelectTimeEor(String msg);
}
