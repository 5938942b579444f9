/*
 * Open-class callbacks layered on BaseView: single and multi-image uploads, the bank, major, other
 * and group lists, and a TimeModle selection.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.model.ListGroupModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.TimeModle;
import com.ym.ggcrm.model.UploadImgModel;

import java.util.ArrayList;
import java.util.List;

public interface IOpenClassView extends BaseView {
    void onUploadSuccess(UploadImgModel model);

    void onUpLoadFailed(String msg);

    void onBankSuccess(ArrayList<BankModel.DataBean> list);

    void onUploadMoreSuccess(ArrayList<String> paths);

    void onUpLoadMoreFailed(String msg);

    /**
     * These repeat BaseView's major callbacks with identical signatures, so one implementation
     * satisfies both.
     */
    void onMajorSuccess(ArrayList<MajorModel.DataBean> list);

    void onMajorFailed();

    void onGroupOrderSuccess(List<ListGroupModel.DataBean> list);

    void onOtherSuccess(ArrayList<OtherModel.DataBean> list);

    /**
     * The time selection yields either a TimeModle or an error message.
     */
    void onSelectTimeSuc(TimeModle timeModle);

    void onSelectTimeEor(String msg);
}
