/*
 * Fetches call records, saves call details and updates a record through apiStores, reporting
 * results to the attached ICallRecordView. Each method wraps one request and an ApiCallback in
 * addSubscription, with status "0" meaning success. getRecord and saveCallInfo report transport
 * failures to the view, while updateCs does not.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CallRecordModel;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.ui.view.ICallRecordView;

import java.util.Map;

public class ICallRecodePresenter extends BasePresenter<ICallRecordView> {

    public ICallRecodePresenter(ICallRecordView callRecordView) {
        attachView(callRecordView);
    }

    /**
     * The map is passed through unchanged as the query.
     */
    public void getRecord(Map<String, String> map) {
        addSubscription(apiStores.callRecordOwn(map), new ApiCallback<CallRecordModel>() {
            @Override
            public void onSuccess(CallRecordModel model) {
                // An empty or null list counts as failure: status "0" with zero records calls
                // onCallRecodeFailed, the same as a bad status or a transport failure.
                if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() > 0) {
                    mView.onCallRecordSuccess(model.getData());
                } else {
                    mView.onCallRecodeFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onCallRecodeFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Both a non-zero status and a transport failure end in onSaveFailed, the first with the
     * server message and the second with the transport message.
     */
    public void saveCallInfo(CAllSaveBean saveBean) {
        addSubscription(apiStores.callSave(saveBean), new ApiCallback<CallSaveModel>() {
            @Override
            public void onSuccess(CallSaveModel model) {
                if (model.getStatus().equals("0"))
                    mView.onSaveCallSuccess(model.getData());
                else
                    mView.onSaveFailed(model.getMessage());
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
     * The type argument is captured (hence final) and echoed back in onUpdateCsSuccess, so the
     * view learns which update succeeded. For example, passing 2 leads to onUpdateCsSuccess(2). A
     * transport failure is silent.
     */
    public void updateCs(Map<String, String> mapCs, final int type) {
        addSubscription(apiStores.updateCS(mapCs), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onUpdateCsSuccess(type);
                } else {
                    mView.onUpdateCsFailed(model.getMessage());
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
