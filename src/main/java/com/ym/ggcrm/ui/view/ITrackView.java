/*
 * Callbacks for the TrackModel list, the major list and the SelectCourseModel list; the major and
 * Bj failures carry no message, and no track failure is declared.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.SelectCourseModel;
import com.ym.ggcrm.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

public interface ITrackView {
    void onTrackSuccess(List<TrackModel.DataBean> list);

    void onMajorSuccess(ArrayList<MajorModel.DataBean> list);

    void onMajorFailed();

    void onTrackBjSuccess(ArrayList<SelectCourseModel.DataBean> list);

    void onTrackBjFailed();
}
