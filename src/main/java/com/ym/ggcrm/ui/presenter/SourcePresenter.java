/*
 * Requests one page of source data filtered by types and issale for a token, and hands a
 * successful SourceModel to a generic EntityView, logging each outcome with android.util.Log.
 */
package com.ym.ggcrm.ui.presenter;

import android.util.Log;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.SourceModel;
import com.ym.ggcrm.ui.view.EntityView;

public class SourcePresenter extends BasePresenter<EntityView<SourceModel>> {

    public SourcePresenter(EntityView view) {
        this.attachView(view);
    }

    public void SourceData(String token, String types, String issale,int page) {
        // Only status "0" reaches the view; a transport failure is logged and passed to Error.
        addSubscription(apiStores.SourceData(token,types,issale, page), new ApiCallback<SourceModel>() {
            @Override
            public void onSuccess(SourceModel sourceModel) {
                if (sourceModel.status.equals("0")){
                    mView.model(sourceModel);
                    // The log line runs only after the view has received the model, so it marks a
                    // delivered success.
                    Log.e("Success","200");
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("Error",msg);
                mView.Error(msg);

            }

            @Override
            public void onFinish() {

                // onFinish only logs a fixed separator and makes no view call.
                Log.e("Error","---------");

            }
        });
    }
}
