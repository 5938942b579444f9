/*
 * Order-editing callbacks layered on BaseView: bank list, OrderDesModel details, multi-image
 * upload results, major and other lists, and ListGroupModel entries.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OrderDesModel;
import com.ym.ggcrm.model.OtherModel;

import java.util.ArrayList;
import java.util.List;

public interface IEditOrderView extends BaseView {
    void onBankSuccess(ArrayList<BankModel.DataBean> list);

    void onOrderDesSuccess(OrderDesModel.DataBean model);

    /**
     * These have the same signatures as IUploadImgView, but this interface does not extend it, so
     * implementers are not IUploadImgView instances unless they declare it.
     */
    void onUploadMoreSuccess(ArrayList<String> paths);

    void onUpLoadMoreFailed(String msg);

    void onMajorSuccess(ArrayList<MajorModel.DataBean> list);

    void onMajorFailed();

    void onOtherSuccess(ArrayList<OtherModel.DataBean> list);

    void onGroupOrderSuccess(List<ListGroupModel.DataBean> list);
}
