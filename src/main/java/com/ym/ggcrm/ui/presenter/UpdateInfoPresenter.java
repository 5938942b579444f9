/*
 * Updates the user's information from an UpdateInfoBean and requests a code through mobileCode
 * from a parameter map. Both go through addSubscription, with results reported to IUpdateInfoView.
 * Status "0" counts as success and carries no data to the view; other statuses pass the server
 * message to the failure callback.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.bean.UpdateInfoBean;
import com.ym.ggcrm.ui.view.IUpdateInfoView;

import java.util.Map;

public class UpdateInfoPresenter extends BasePresenter<IUpdateInfoView> {

    public void updateInfo(UpdateInfoBean updateInfoBean){
        addSubscription(apiStores.updateInfo(updateInfoBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")){
                    mView.onChangeSuccess();
                }else {
                    mView.onChangeFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures share onChangeFailed with server-side rejections, so the view
                // gets one message path for both.
                mView.onChangeFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getCode(Map<String, String> params){
        addSubscription(apiStores.mobileCode(params), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")){
                    // Only the server's status drives this result; a transport failure reaches no
                    // view method.
                    mView.onCodeSuccess();
                }else {
                    mView.onCodeFailed(model.getMessage());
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

    public UpdateInfoPresenter(IUpdateInfoView view){
        this.attachView(view);
    }
}
