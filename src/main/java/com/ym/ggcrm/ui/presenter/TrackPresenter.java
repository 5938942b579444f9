/*
 * Supplies the tracking screen with three lookups: the tracking list from a parameter map, the
 * classes matching a token, type and key, and the major directions for a token. Each is an
 * independent request through addSubscription, and a response with status "0" hands its data to
 * ITrackView. getBj and majorData report other statuses through their failure callbacks without a
 * message.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.SelectCourseModel;
import com.ym.ggcrm.model.TrackModel;
import com.ym.ggcrm.ui.view.ITrackView;

import java.util.Map;

public class TrackPresenter extends BasePresenter<ITrackView> {

    /**
     * 加载跟踪列表
     */
    public void track(Map<String, String> params){
        addSubscription(apiStores.trackData(params), new ApiCallback<TrackModel>() {
            @Override
            public void onSuccess(TrackModel model) {
                // Only status "0" reaches the view here; a response with any other status leads to
                // no callback.
                if (model.getStatus().equals("0")){
                    mView.onTrackSuccess(model.getData());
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
     * 获取所属班级
     */
    public void getBj(String token,String type,String key){
        // type and key are passed to selectCourse unchanged and are not checked here.
        addSubscription(apiStores.selectCourse(token,type,key), new ApiCallback<SelectCourseModel>() {
            @Override
            public void onSuccess(SelectCourseModel model) {
                if (model.getStatus().equals("0")){
                    mView.onTrackBjSuccess(model.getData());
                }else {
                    mView.onTrackBjFailed();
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
     * 获取专业方向
     * @param token
     */
    public void majorData(String token){
        addSubscription(apiStores.majorTypes(token), new ApiCallback<MajorModel>() {
            @Override
            public void onSuccess(MajorModel model) {
                if (model.getStatus().equals("0")){
                    // As in getBj, a non-"0" status calls onMajorFailed with no message.
                    mView.onMajorSuccess(model.getData());
                }else {
                    mView.onMajorFailed();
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

    public TrackPresenter(ITrackView view){
        this.attachView(view);
    }
}
