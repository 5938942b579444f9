/*
 * Sends a target-saving request built from a caller-supplied string map and reports the outcome to
 * the IAchievementsView attached in the constructor. The server status string picks between
 * onAchievementsSuccess and onAchievementsFailed, and the view must be attached before submit runs
 * because every callback goes through mView.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.ui.view.IAchievementsView;

import java.util.Map;

public class AchievementsPresenter extends BasePresenter<IAchievementsView> {

    public AchievementsPresenter(IAchievementsView mView) {
        attachView(mView);
    }

    /**
     * The map is passed unchanged to saveTarget, so its keys and values must already match what
     * that endpoint expects.
     */
    public void submit(Map<String, String> map) {
        addSubscription(apiStores.saveTarget(map), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // Status "0" means success; any other status shows the server message. Transport
                // failures reach onFailure, which also reports them to the view.
                if (model.getStatus().equals("0")) {
                    mView.onAchievementsSuccess();
                } else {
                    mView.onAchievementsFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onAchievementsFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
