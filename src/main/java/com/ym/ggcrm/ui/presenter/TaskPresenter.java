/*
 * Serves the task screen with four requests: loading customers from a parameter map, updating one
 * customer, saving a call record from a CAllSaveBean, and loading the clue-transfer list for a
 * token. Each goes through addSubscription and reports to ITaskView, with status "0" as the
 * success test. updateCs keeps the caller's list position alongside the request, so the success
 * callback can name the changed entry without any stored state.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.ListPrimaryModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.ui.view.ITaskView;

import java.util.Map;

public class TaskPresenter extends BasePresenter<ITaskView> {

    /**
     * A non-"0" status and a network failure both call onCustomerFailed.
     */
    public void loadCustomer(Map<String, String> params){
        addSubscription(apiStores.employeeCustomer(params), new ApiCallback<CustomerModel>() {
            @Override
            public void onSuccess(CustomerModel model) {
                if (model.getStatus().equals("0")){
                    mView.onCustomerSuccess(model.getData());
                }else {
                    mView.onCustomerFailed();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onCustomerFailed();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 更新客户信息
     */
    public void updateCs(Map<String, String> params, int pos){
        // pos is not sent to the server; the callback captures it and gives it back unchanged,
        // e.g. updateCs(params, 4) with status "0" calls onUpdateCsSuccess(4).
        addSubscription(apiStores.updateCS(params), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")){
                    mView.onUpdateCsSuccess(pos);
                }else {
                    // A non-"0" status passes the server message to onUpdateCsFailed; a transport
                    // failure reaches no view method.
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

    /**
     * 保存通话记录
     */
    public void saveCallInfo(CAllSaveBean params){
        addSubscription(apiStores.callSave(params), new ApiCallback<CallSaveModel>() {
            @Override
            public void onSuccess(CallSaveModel model) {
                if (model.getStatus().equals("0")){
                    // The response data, not the whole CallSaveModel, goes to onSaveCallSuccess;
                    // both a non-"0" status and a transport failure end in onSaveFailed with a
                    // message.
                    mView.onSaveCallSuccess(model.getData());
                }else {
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
     * 线索转入
     */
    public void listPrm(String token){
        addSubscription(apiStores.listPrimary(token), new ApiCallback<ListPrimaryModel>() {
            @Override
            public void onSuccess(ListPrimaryModel model) {
                if (model.getStatus().equals("0")){
                    // Status "0" hands the list data to onPrmSuccess; any other status calls
                    // onPrmFailed with no message.
                    mView.onPrmSuccess(model.getData());
                }else {
                    mView.onPrmFailed();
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

    public TaskPresenter(ITaskView view){
        this.attachView(view);
    }
}
