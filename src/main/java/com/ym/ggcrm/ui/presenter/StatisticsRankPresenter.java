/*
 * Loads a ranking list for an index, type, time and token, and turns every outcome that yields no
 * rows into one onStatisticsEmpty call.
 */
package com.ym.ggcrm.ui.presenter;

import android.util.Log;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.StatisticsRankModel;
import com.ym.ggcrm.ui.view.IStatiscsRankView;

public class StatisticsRankPresenter extends BasePresenter<IStatiscsRankView> {

    public void getRankData(int index,String type,String time,String xqToken){
        addSubscription(apiStores.getRank(index,type,time,xqToken), new ApiCallback<StatisticsRankModel>() {
            @Override
            public void onSuccess(StatisticsRankModel model) {
                // Cases: status "0" with three rows calls onStatisticsRankSuccess with them, while
                // status "0" with a null or zero-size list, any other status, and a transport
                // failure all call onStatisticsEmpty. The null check comes first so size() is
                // never called on null.
                if (model.getStatus().equals("0")){
                    if (model.getData()==null||model.getData().size()==0){
                        mView.onStatisticsEmpty();
                    }else {
                        mView.onStatisticsRankSuccess(model.getData());

                    }
                }else {
                    mView.onStatisticsEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("TGA", "onSuccess: "+msg);
                mView.onStatisticsEmpty();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public StatisticsRankPresenter(IStatiscsRankView iStatiscsRankView){
        this.attachView(iStatiscsRankView);
    }
}
