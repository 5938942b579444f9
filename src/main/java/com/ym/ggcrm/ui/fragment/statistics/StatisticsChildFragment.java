/*
 * Shows one paged ranking list, configured by the ISSORT and TIME arguments passed to newInstance.
 * initView reads those arguments, sets up the list and adapter, and installs a load-more listener.
 * onResume restarts at page 1, and every request goes through the presenter with the stored token.
 * Results come back through onStatisticsRankSuccess or onStatisticsEmpty. Both callbacks read the
 * shared page counter to decide whether to replace or extend mData, which is the list handed to
 * the adapter.
 */
package com.ym.ggcrm.ui.fragment.statistics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.prinevo.xqlib.widget.ProgressLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyStatisticsChildAdapter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.StatisticsRankModel;
import com.ym.ggcrm.ui.presenter.StatisticsRankPresenter;
import com.ym.ggcrm.ui.view.IStatiscsRankView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsChildFragment extends XFragment<StatisticsRankPresenter> implements IStatiscsRankView {

    /**
     * The page number of the next or latest request. It is 1-based, reset to 1 on every resume and
     * incremented before each load-more request, and the callbacks compare it with 1 to tell a
     * first page from a later one.
     */
    private int page = 1;
    /**
     * These hold "1" only until initView replaces them with the fragment arguments. They are sent
     * unchanged with every request, and time is also given to the adapter.
     */
    private String issort = "1";
    private String time = "1";
    private String token;

    //是否显示排名前三的符号
    private LinearLayout topTag;

    private ProgressLayout progressLayout;

    private SwipeRecyclerView recyclerView;

    private MyStatisticsChildAdapter myStatisticsChildAdapter;

    /**
     * Collects rows from every page loaded since the last page-1 result and is passed whole to the
     * adapter on each success, so later pages are appended below earlier ones.
     */
    private List<StatisticsRankModel.DataBean> mData = new ArrayList<>();

    /**
     * 获取该页面的实例
     */
    public static StatisticsChildFragment newInstance(String issort, String time) {
        // The arguments are stored in a Bundle so initView can read them back under the same
        // ISSORT and TIME keys.
        Bundle bundle = new Bundle();
        bundle.putString("ISSORT", issort);
        bundle.putString("TIME", time);
        StatisticsChildFragment contentFragment = new StatisticsChildFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }


    @Override
    protected void attachView(View view) {
        recyclerView = view.findViewById(R.id.rv_statistics);
        topTag = view.findViewById(R.id.ll_top);
        progressLayout = view.findViewById(R.id.progress_statistics);
    }

    @Override
    public void initView() {
        super.initView();
        // Falls back to an empty string when no token is saved, and that empty value is still sent
        // with each request.
        token = SpUtils.getString(getContext(), "user_token", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //使用默认的加载动画
        recyclerView.useDefaultLoadMore();
        //监听
        recyclerView.setLoadMoreListener(() -> {
            //请求数据
            page++;
            // issort, time and token are read only when the listener fires, so it sends the
            // argument values assigned further down in initView, not the defaults.
            mPresenter.getRankData(page, issort, time, token);
        });
        //读取接口所传参数
        issort = getArguments().getString("ISSORT");
        time = getArguments().getString("TIME");
        myStatisticsChildAdapter = new MyStatisticsChildAdapter(time);
        recyclerView.setAdapter(myStatisticsChildAdapter);
        //初始化排名前三图标，设置为消失
        topTag.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求数据
        page = 1;
        // Every return to the fragment reloads from page 1, so a page-1 result replaces whatever
        // was loaded before.
        mPresenter.getRankData(page, issort, time, token);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.statistics_child;
    }

    @Override
    protected StatisticsRankPresenter createPresenter() {
        return new StatisticsRankPresenter(this);
    }

    @Override
    public void onStatisticsRankSuccess(List<StatisticsRankModel.DataBean> data) {
        Log.e("TGA", "onStatisticsRankSuccess: " + data.size());
        // On page 1, for example after a resume, the old rows are dropped and replaced with this
        // result. On any later page the rows are appended instead.
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
            if (data.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
                myStatisticsChildAdapter.setData(null);
                progressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                progressLayout.hideButton();
            }
        } else mData.addAll(data);
        // On the normal path the content is shown, the adapter gets the full accumulated list, and
        // the list is told more may follow, which lets the next scroll to the end fire the
        // load-more listener again.
        progressLayout.showContent();
        myStatisticsChildAdapter.setData(mData);
        recyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void onStatisticsEmpty() {
        // Stops further load-more requests. The error state appears only when nothing has been
        // loaded, so an empty later page keeps the rows already shown.
        recyclerView.loadMoreFinish(true, false);
        Log.e("TGA", "onStatisticsEmpty: ");
        if (mData.size() == 0) {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            progressLayout.hideButton();
        }
    }
}
