/*
 * Backs the class-order screen and reports to IOpenClassView. It loads choice lists: majors and
 * years, banks, other parameters, selectable times and order groups. It uploads one or several
 * images and saves either an order or a batch of call records. Each method sends one apiStores
 * request through addSubscription and, on a "0" status, hands the reply or its data to the
 * matching view method. Failure handling differs per method: saves, uploads and the time lookup
 * report both status errors and transport errors. The bank and other-parameter lookups report only
 * status errors, through onSaveFailed; the major lookup reports a status error without a message,
 * and the order-group lookup reports none.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.TimeModle;
import com.ym.ggcrm.model.UploadCallModel;
import com.ym.ggcrm.model.UploadImgModel;
import com.ym.ggcrm.model.UploadMoreImgModel;
import com.ym.ggcrm.model.bean.AllCallRecordBean;
import com.ym.ggcrm.model.bean.OrderSubmitBean;
import com.ym.ggcrm.ui.view.IOpenClassView;

import java.util.List;

import okhttp3.MultipartBody;

public class OpenClassPresenter extends BasePresenter<IOpenClassView> {
    public OpenClassPresenter(IOpenClassView iOpenClassView) {
        attachView(iOpenClassView);
    }

    /**
     * 课程下单--保存
     */
    public void submitOrder(OrderSubmitBean orderSubmitBean) {
        // The order is sent as the bean holds it; nothing here checks its fields before the
        // request.
        addSubscription(apiStores.submitOrders(orderSubmitBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onSaveSuccess();
                } else {
                    mView.onSaveFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onSaveFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 专业和年份
     */
    public void major(String token) {
        addSubscription(apiStores.majorTypes(token), new ApiCallback<MajorModel>() {
            @Override
            public void onSuccess(MajorModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onMajorSuccess(model.getData());
                } else {
                    // onMajorFailed carries no message, and the transport-failure path below is
                    // empty, so a network error leaves the view with no callback at all.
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

    /**
     * 上传多个照片
     */
    public void uploadMore(List<MultipartBody.Part> file) {
        addSubscription(apiStores.uploadMoreImg(file), new ApiCallback<UploadMoreImgModel>() {
            @Override
            public void onSuccess(UploadMoreImgModel model) {
                // Both a "0" status and non-null data are required; a "0" reply with null data
                // still goes to onUpLoadMoreFailed with the server message.
                if (model.getStatus().equals("0") && model.getData() != null) {
                    mView.onUploadMoreSuccess(model.getData());
                } else {
                    mView.onUpLoadMoreFailed(model.getMessage());
                }
            }

            // Transport failures are reported too, so the view always gets an upload callback.
            @Override
            public void onFailure(String msg) {
                mView.onUpLoadMoreFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 上传照片
     */
    public void uploadImg(MultipartBody.Part file) {
        addSubscription(apiStores.uploadImg(file), new ApiCallback<UploadImgModel>() {
            @Override
            public void onSuccess(UploadImgModel model) {
                if (model.getStatus().equals("0") && model.getData() != null) {
                    // Unlike uploadMore, the whole UploadImgModel is passed on rather than just
                    // getData(), though the null check on data still applies first.
                    mView.onUploadSuccess(model);
                } else {
                    mView.onUpLoadFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onUpLoadFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取开户银行
     */
    public void getBank(String token) {
        addSubscription(apiStores.getBank(token), new ApiCallback<BankModel>() {
            @Override
            public void onSuccess(BankModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onBankSuccess(model.getData());
                } else {
                    // A bank-list status error is reported through onSaveFailed, the same method
                    // order saves use; a transport failure is dropped.
                    mView.onSaveFailed(model.getMessage());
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
     * 其他参数
     */
    public void getOther(String token) {
        // The first argument 2 is passed to the same othermajor call that
        // QuickOrderPresenter.getOther calls with 1.
        addSubscription(apiStores.othermajor(2, token), new ApiCallback<OtherModel>() {
            @Override
            public void onSuccess(OtherModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onOtherSuccess(model.getData());
                } else {
                    mView.onSaveFailed(model.getMessage());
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
     * 上传所有记录
     */
    public void uploadAll(AllCallRecordBean allCallRecordBean) {
        addSubscription(apiStores.allUpload(allCallRecordBean), new ApiCallback<UploadCallModel>() {
            @Override
            public void onSuccess(UploadCallModel model) {
                if (model.getStatus().equals("0")) {
                    // submitOrder and uploadAll both end in onSaveSuccess or onSaveFailed, so the
                    // view cannot tell from the callback which of the two finished. The reply is
                    // read as UploadCallModel, but only its status and message are used.
                    mView.onSaveSuccess();
                } else {
                    mView.onSaveFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onSaveFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void GetSelectTime(String token) {
        addSubscription(apiStores.getSelectTime(token), new ApiCallback<TimeModle>() {
            @Override
            public void onSuccess(TimeModle model) {
                if (model.getStatus().equals("0")) {
                    // The whole TimeModle goes to onSelectTimeSuc. Status errors and transport
                    // failures both reach onSelectTimeEor with a message.
                    mView.onSelectTimeSuc(model);
                } else {
                    mView.onSelectTimeEor(model.getMessage());
                }

            }

            @Override
            public void onFailure(String msg) {
                mView.onSelectTimeEor(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getOrderGroup(String token){
        addSubscription(apiStores.orderGroup(token), new ApiCallback<ListGroupModel>() {
            @Override
            public void onSuccess(ListGroupModel model) {
                // Only a "0" status reaches the view; any other status, or a transport failure,
                // ends without a callback.
                if (model.getStatus().equals("0")){
                    mView.onGroupOrderSuccess(model.getData());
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
