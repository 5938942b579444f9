/*
 * Drives the statistics screen with three independent requests: top-level statistics and user
 * info, both keyed by a token, and a user-info update sent as an UpdateInfoBean. Each is
 * registered with addSubscription and reports back through IStatiscsView. Status "0" counts as
 * success, and other statuses go to the matching failure method. Only updateInfo also reports
 * transport failures, passing their message to UpdateUserError.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.StatisticsModel;
import com.ym.ggcrm.model.UserInfoModel;
import com.ym.ggcrm.model.bean.UpdateInfoBean;
import com.ym.ggcrm.ui.view.IStatiscsView;

public class StatisticsPresenter extends BasePresenter<IStatiscsView> {

    /**
     * 获取统计数据
     * @param xqtoken
     */
    public void getTopData(String xqtoken){
        addSubscription(apiStores.getStatics(xqtoken), new ApiCallback<StatisticsModel>() {
            @Override
            public void onSuccess(StatisticsModel model) {
                if (model.getStatus().equals("0")){
                    // Only the data part of the model goes to the view; on a non-"0" status the
                    // server message is passed to onStatisticsFailed instead.
                    mView.onStatisticsSuccess(model.getData());
                }else {
                    mView.onStatisticsFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取用户信息
     * @param xqtoken
     */
    public void getUserData(String xqtoken){
        addSubscription(apiStores.userInfo(xqtoken), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                if (model.getStatus().equals("0")){
                    // The count and the data travel as two separate arguments, so the view gets
                    // both from one response.
                    mView.onUserSuccess(model.getCount(),model.getData());
                }else {
                    mView.onUserFailed();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 更新用户信息
     *
     */
    public void updateInfo(UpdateInfoBean updateInfoBean){
        addSubscription(apiStores.updateInfo(updateInfoBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")){
                    // A successful update sends no data to the view; the failure callback gets
                    // either the server message or the transport error message.
                    mView.UpdateUserSuccess();
                }else {
                    mView.UpdateUserError(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.UpdateUserError(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    public  StatisticsPresenter(IStatiscsView view){
        this.attachView(view);
    }
}
