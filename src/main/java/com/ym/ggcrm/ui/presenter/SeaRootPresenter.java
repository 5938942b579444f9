/*
 * Fetches two lists for the public-sea query screen: a category list and a sea-style list, each
 * keyed by a token. Each list is a separate request registered with addSubscription, and its
 * result is reported through ISeaRootView. For both, a response with status "0" passes its data to
 * the view. Any other status sends the server message to the matching failure callback, and a
 * transport failure sends its message there too. The two requests share only the attached view and
 * can run in either order.
 */
package com.ym.ggcrm.ui.presenter;

import com.prinevo.xqlib.model.GetCategorytModel;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.SeaRootModel;
import com.ym.ggcrm.ui.view.ISeaRootView;

/**
 * 公海查询
 */
public class SeaRootPresenter extends BasePresenter<ISeaRootView>{

    /**
     * The view is attached before any request method runs, because every callback below reports
     * through mView.
     */
    public  SeaRootPresenter(ISeaRootView view){
        this.attachView(view);
    }

    public void getCategory(String token){
        addSubscription(apiStores.getCategory(token),new ApiCallback<GetCategorytModel>() {
            @Override
            public void onSuccess(GetCategorytModel model) {
                if (model.getStatus().equals("0")){
                    mView.onCategorySuccess(model.getData());
                }else {
                    mView.onCategoryFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onCategoryFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same status rule as getCategory: a "0" status passes the data to onSeaStyle, and anything
     * else, including a transport error, ends in onStyleError with a message.
     */
    public void getSeaStle(String token){
        addSubscription(apiStores.getSeaStyle(token), new ApiCallback<SeaRootModel>() {
            @Override
            public void onSuccess(SeaRootModel model) {
                if (model.getStatus().equals("0")){
                    mView.onSeaStyle(model.getData());
                }else {
                    mView.onStyleError(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onStyleError(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
