/*
 * Save-result and MajorModel-list callbacks, inherited by several other view interfaces in this
 * package.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.MajorModel;

import java.util.ArrayList;

public interface BaseView {
    void onSaveSuccess();

    void onSaveFailed(String msg);

    void onMajorSuccess(ArrayList<MajorModel.DataBean> list);

    void onMajorFailed();
}
