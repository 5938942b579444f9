/*
 * Delivers the ranking list or an empty signal; no failure callback with a message is declared.
 */
package com.ym.ggcrm.ui.view;

import com.ym.ggcrm.model.StatisticsRankModel;

import java.util.List;

public interface IStatiscsRankView {
    void onStatisticsRankSuccess(List<StatisticsRankModel.DataBean> list);

    void onStatisticsEmpty();
}
