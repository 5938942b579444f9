/*
 * User info and app update callbacks: an AppUpdateModel on update success and a no-argument
 * onUpdateCancel.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.AppUpdateModel;
import com.ym.ggcrm.model.UserInfoModel;

public interface IUpdateView
{
    void onUserSuccess(UserInfoModel.DataBean model);

    void onUserFailed();

    void onUpdateSuccess(AppUpdateModel model);

    void onUpdateCancel();
}
