/*
 * Feeds a promotion screen with three kinds of paged data (promotion customers, plain customers
 * and promotion employees) and also saves call records, all reported to the nested IDtView. Both
 * customer loads end in the same onDtSuccess callback. The promotion variant passes its full
 * DataBean plus the list inside it, while the plain variant passes null for the bean. The start
 * value from the caller is returned unchanged alongside the list.
 */
package com.ym.ggcrm.ui.presenter;

import com.prinevo.xqlib.model.EmployeeProModel;
import com.prinevo.xqlib.model.PromotionCustomerModel;
import com.prinevo.xqlib.model.PromotionListBean;
import com.prinevo.xqlib.model.PromotionModel;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.model.CallSaveModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;

import java.util.ArrayList;
import java.util.Map;

public class DtPresenter extends BasePresenter<DtPresenter.IDtView> {


    public DtPresenter(IDtView mView) {
        attachView(mView);
    }

    /**
     * Only the map is sent to the server; start is not. For example, getDtData(map, 0) with a "0"
     * status yields onDtSuccess(data, data.getList(), 0).
     */
    public void getDtData(Map<String, String> map, int start) {
        addSubscription(apiStores.listPromotionCustomer(map), new ApiCallback<PromotionModel>() {
            @Override
            public void onSuccess(PromotionModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onDtSuccess(model.getData(), model.getData().getList(), start);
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
     * This path passes null as the bean, so any onDtSuccess implementation must accept a null
     * first argument.
     */
    public void getDtCusData(Map<String, String> map, int start) {
        addSubscription(apiStores.listCustomer(map), new ApiCallback<PromotionCustomerModel>() {
            @Override
            public void onSuccess(PromotionCustomerModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onDtSuccess(null, model.getData(), start);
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
     * Here start is sent to the server as the paging argument, unlike the two customer loads.
     * Server rejections reach onFailed, but a transport failure produces no callback.
     */
    public void getEmp(String token, int start) {
        addSubscription(apiStores.listPromotionEmployee(token, start), new ApiCallback<EmployeeProModel>() {
            @Override
            public void onSuccess(EmployeeProModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onEmpSuccess(model.getData());
                } else {
                    mView.onFailed(model.getMessage());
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

    public void saveCallInfo(CAllSaveBean bean) {
        addSubscription(apiStores.callSave(bean), new ApiCallback<CallSaveModel>() {
            @Override
            public void onSuccess(CallSaveModel model) {
                if (model.getStatus().equals("0")) {
                    mView.onSaveCallSuccess(model.getData());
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
     * Callbacks for DtPresenter. onFailed is shared by the customer and employee loads, while call
     * saves have their own success and failure pair.
     */
    public interface IDtView {
        void onDtSuccess(PromotionModel.DataBean bean, ArrayList<PromotionListBean> data, int start);

        void onFailed(String msg);

        void onEmpSuccess(ArrayList<EmployeeProModel.DataBean> data);

        void onSaveCallSuccess(String data);

        void onSaveFailed(String msg);
    }
}
