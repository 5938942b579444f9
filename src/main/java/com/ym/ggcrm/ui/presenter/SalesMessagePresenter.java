package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.SalesMessageModel;
import com.ym.ggcrm.ui.view.EntityView;

/**
 * The view is raw-typed in the constructor, so attachView accepts any EntityView.
 */
public class SalesMessagePresenter extends BasePresenter<EntityView<SalesMessageModel>> {

	public SalesMessagePresenter(EntityView salesMessageFragment) {
		attachView(salesMessageFragment);
	}


	/**
	  * 营销圈资讯接口
	  */
	public void SalesMessage(String token,String types,String issale,int page){
		addSubscription(apiStores.SalesMessage(token, types,issale,page), new ApiCallback<SalesMessageModel>() {
			@Override
			public void onSuccess(SalesMessageModel model) {
				// This reads the status field directly; on any other status the view gets nothing,
				// a transport failure goes to Error.
				if (model.status.equals("0")){
					mView.model(model);
				}
			}

			@Override
			public void onFailure(String msg) {
				mView.Error(msg);
			}

			@Override
			public void onFinish() {

			}
		});
	}





}
