/*
 * Adds DbModel list success and failure callbacks to BaseView.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.DbModel;

import java.util.List;

public interface IDbView extends BaseView {
    void onDbSuccess(List<DbModel.DataBean> list);

    void onDbFailed();
}
