/*
 * Yearly ranking screen: initView wires the back button to finish and looks up the list view, and
 * createPresenter returns null, so no presenter backs this screen.
 */
package com.ym.ggcrm.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;

/**
 * @Description: 年度排名
 */
public class YearRankingActivity extends XActivity {

    RecyclerView recyclerView;
    @Override
    protected void initView() {
        findViewById(R.id.iv_year_ranking_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.rv_year_ranking);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_year_ranking;
    }
}
