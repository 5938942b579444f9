/*
 * Callbacks for loading statistics, loading user info and updating the user; onUserSuccess also
 * passes an int named Info, unlike IUpdateView's one-argument version.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.StatisticsModel;
import com.ym.ggcrm.model.UserInfoModel;

public interface IStatiscsView {
    void onStatisticsSuccess(StatisticsModel.DataBean model);

    void onStatisticsFailed(String message);

    void onUserSuccess(int Info, UserInfoModel.DataBean model);

    void onUserFailed();

    void UpdateUserSuccess();

    void UpdateUserError(String msg);
}
