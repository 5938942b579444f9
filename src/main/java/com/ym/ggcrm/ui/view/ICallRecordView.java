/*
 * Callbacks for a call-record list: loading the records, saving a call, and a Cs update reported
 * by its int position, each with its own failure path.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.CallRecordModel;

import java.util.List;

public interface ICallRecordView {
    void onSaveCallSuccess(String msg);

    void onCallRecordSuccess(List<CallRecordModel.DataBean> records);

    void onSaveFailed(String msg);

    void onCallRecodeFailed();

    void onUpdateCsSuccess(int position);

    void onUpdateCsFailed(String msg);
}
