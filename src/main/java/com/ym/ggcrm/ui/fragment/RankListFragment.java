/*
 * Paged ranking list driven by StatisticsRankPresenter. The ISSORT and TIME arguments fix the
 * query, initView fetches page 1 with the stored token, and the SwipeRecyclerView load-more
 * callback fetches later pages. Replies come back through onStatisticsRankSuccess, which replaces
 * or appends to mData by the current page and tells the list whether more can load.
 * onStatisticsEmpty instead marks loading finished with nothing more to load.
 */
package com.ym.ggcrm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyRankListAdapter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.StatisticsRankModel;
import com.ym.ggcrm.ui.presenter.StatisticsRankPresenter;
import com.ym.ggcrm.ui.view.IStatiscsRankView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends XFragment<StatisticsRankPresenter>
        implements IStatiscsRankView {
    private int page = 1;
    private SwipeRecyclerView recyclerView;
    private MyRankListAdapter myRankListAdapter;
    private String issort = "1";
    private String time = "1";
    private String token;
    private List<StatisticsRankModel.DataBean> mData = new ArrayList<>();

    public static RankListFragment newInstance(String issort, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("ISSORT", issort);
        bundle.putString("TIME", time);
        RankListFragment contentFragment = new RankListFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void attachView(View view) {
        recyclerView = view.findViewById(R.id.rv);
    }

    @Override
    public void initView() {
        super.initView();
        token = SpUtils.getString(getContext(), "user_token", "");
        // Reset on every initView so a recreated view starts again from the first page.
        page = 1;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.useDefaultLoadMore();
        // Load-more increments page before asking for it, so the reply takes the append branch.
        recyclerView.setLoadMoreListener(() -> {
            page++;
            mPresenter.getRankData(page, issort, time, token);
        });
        myRankListAdapter = new MyRankListAdapter();
        recyclerView.setAdapter(myRankListAdapter);
        // The arguments replace the field defaults before the first request, so the fragment
        // should be built with newInstance.
        issort = getArguments().getString("ISSORT");
        time = getArguments().getString("TIME");
        mPresenter.getRankData(page, issort, time, token);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.rv_rank_list;
    }

    @Override
    protected StatisticsRankPresenter createPresenter() {
        return new StatisticsRankPresenter(this);
    }

    @Override
    public void onStatisticsRankSuccess(List<StatisticsRankModel.DataBean> data) {

        if (page == 1) {
            mData.clear();
            mData.addAll(data);
            // An empty first page clears the adapter and reports the list as empty with nothing
            // more to load, so the footer stops asking for pages.
            if (data.size() == 0) {
                myRankListAdapter.setData(null);
                recyclerView.loadMoreFinish(true, false);
                return;
            }
        } else {
            mData.addAll(data);
        }
        // Any non-empty first page and every later page report more data available; only an empty
        // first page or onStatisticsEmpty ends loading.
        recyclerView.loadMoreFinish(false, true);
        myRankListAdapter.setData(mData);
    }

    @Override
    public void onStatisticsEmpty() {
        recyclerView.loadMoreFinish(true, false);
    }
}
