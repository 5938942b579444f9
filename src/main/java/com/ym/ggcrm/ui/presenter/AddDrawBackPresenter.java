/*
 * Drives a refund-entry screen through three independent server calls: saving a refund record,
 * uploading one image part, and fetching a page of refundable customers. Each result is checked
 * against status "0" and routed to an IAddDrawBackView method. Save and upload share onFailed for
 * both server and transport errors, while the customer lookup reports through onAddFailed.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.RefundCustomerModel;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.model.bean.SaveFundBean;
import com.ym.ggcrm.ui.view.IAddDrawBackView;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class AddDrawBackPresenter extends BasePresenter<IAddDrawBackView> {

    public AddDrawBackPresenter(IAddDrawBackView mView) {
        attachView(mView);
    }

    public void saveRe(SaveFundBean saveFundBean) {
        addSubscription(apiStores.saveRefund(saveFundBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onSuccess();
                } else {
                    mView.onFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uploads a single multipart image and hands the returned data to UploadSuccess. A failed
     * upload reuses onFailed, so from that callback alone the view cannot tell a failed upload
     * from a failed save.
     */
    public void upload(MultipartBody.Part body) {
        addSubscription(apiStores.uploadImg(body), new ApiCallback<UploadImgModel>() {
            @Override
            public void onSuccess(UploadImgModel model) {
                if (model.getStatus().equals("0")) {
                    mView.UploadSuccess(model.getData());
                } else {
                    mView.onFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * A null or empty customer list is handled the same way as a non-"0" status: both show a fixed
     * empty-list message through onAddFailed. Transport failures are not forwarded to the view.
     */
    public void selectCustomer(String token, int page) {
        addSubscription(apiStores.refundCustomers(token, page), new ApiCallback<RefundCustomerModel>() {
            @Override
            public void onSuccess(RefundCustomerModel model) {
                ArrayList<RefundCustomerModel.DataBean> data = model.getData();
                if (model.getStatus().equals("0") && data != null && data.size() > 0) {
                    mView.onCustomersSuccess(model.getData());
                } else {
                    mView.onAddFailed("您当前客户列表为空");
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
