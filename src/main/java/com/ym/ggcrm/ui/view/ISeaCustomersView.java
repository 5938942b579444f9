/*
 * Extends BaseView with an int count result, a SeaCustomersModel list, and a no-argument
 * onSignleSave signal.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.SeaCustomersModel;

import java.util.List;

public interface ISeaCustomersView extends BaseView {

    void onHaveSuccess(int count);

    void onHaveFailed(String msg);

    void onSeasSuccess(List<SeaCustomersModel.DataBean> list);

    void onSignleSave();
}
