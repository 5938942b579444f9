/*
 * Loads one page of cards for a token and hands the whole CardModel to a generic EntityView.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.CardModel;
import com.ym.ggcrm.ui.view.EntityView;

public class CardPresenter extends BasePresenter<EntityView<CardModel>> {

    public CardPresenter(EntityView<CardModel> mView) {
        attachView(mView);
    }

    public void CardList(int page, String token) {
        addSubscription(apiStores.CardList(page, token), new ApiCallback<CardModel>() {
            @Override
            public void onSuccess(CardModel model) {
                // Reads the public status field directly. When it is not "0", or when the request
                // fails, the view is not called at all.
                if (model.status.equals("0")) {
                    mView.model(model);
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
}
