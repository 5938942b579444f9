/*
 * Extends IOrderDesView, and so BaseView and IUploadImgView as well, adding group-list and lock
 * callbacks.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.ListGroupModel;

import java.util.List;

public interface IVOrderDesView extends IOrderDesView {
    void onGroupOrderSuccess(List<ListGroupModel.DataBean> list);

    void onLockSuccess();
}
