/*
 * Loads the employee's customers from a parameter map and the selectable time options from a
 * token, each as one request registered with addSubscription and answered through ISearchView.
 * Both treat status "0" as success. On other statuses loadCustomer calls a bare onCustomerFailed,
 * while GetSelectTime passes the server message to onSelectTimeEor.
 */
package com.ym.ggcrm.ui.presenter;

import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.model.TimeModle;
import com.ym.ggcrm.ui.view.ISearchView;

import java.util.Map;

public class SearchPresenter extends BasePresenter<ISearchView> {

    /**
     * 加载所属员工
     */
    public void loadCustomer(Map<String, String> params){
        // The params map goes to employeeCustomer as given; its keys are chosen by the caller, not
        // here.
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

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void GetSelectTime(String token){
        addSubscription(apiStores.getSelectTime(token), new ApiCallback<TimeModle>() {

            @Override
            public void onSuccess(TimeModle model) {
                if (model.getStatus().equals("0")){
                    // The whole TimeModle is handed over rather than just its data, so the view
                    // reads the fields it needs from it.
                    mView.onSelectTimeSuc(model);
                }else {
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

    public SearchPresenter(ISearchView view){
        this.attachView(view);
    }
}
