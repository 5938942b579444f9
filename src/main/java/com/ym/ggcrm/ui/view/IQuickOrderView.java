/*
 * Quick-order callbacks: save success returns a QuickFirstModel entry, unlike BaseView's
 * no-argument onSaveSuccess; there are also two failure callbacks and the major and other lists.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.OtherModel;
import com.ym.ggcrm.model.QuickFirstModel;

import java.util.ArrayList;

public interface IQuickOrderView {
    void onSaveSuccess(QuickFirstModel.DataBean data);

    void onSaveFailed(String msg);

    void onFailed(String msg);

    void onMajorSuccess(ArrayList<MajorModel.DataBean> list);

    void onOtherSuccess(ArrayList<OtherModel.DataBean> list);
}
