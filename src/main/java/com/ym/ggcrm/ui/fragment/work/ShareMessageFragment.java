/*
 * Shows a paged list of sales messages from SalesMessagePresenter and opens DocumentDetailActivity
 * for a tapped item. attachView binds the views and wires the adapter, load-more and
 * pull-to-refresh, and initView asks for page 1. Each response reaches model, which replaces mData
 * on page 1 and appends to it on later pages, then gives the whole list to the adapter. The shared
 * page field drives every request: load-more raises it before LoadData, refresh resets it to 1,
 * and Error steps it back so a failed page is asked for again.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.SalesMessageAdapter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.SalesMessageBean;
import com.ym.ggcrm.model.SalesMessageModel;
import com.ym.ggcrm.ui.activity.market.DocumentDetailActivity;
import com.ym.ggcrm.ui.presenter.SalesMessagePresenter;
import com.ym.ggcrm.ui.view.EntityView;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;

public class ShareMessageFragment extends XFragment<SalesMessagePresenter> implements EntityView<SalesMessageModel> {
    /**
     * Holds every page loaded so far, and the adapter is handed this list after each response.
     */
    private ArrayList<SalesMessageBean> mData = new ArrayList<SalesMessageBean>();
    Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based number of the page most recently requested, sent with every SalesMessage call.
     */
    private int page = 1;
    SalesMessageAdapter salesMessageAdapter;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Override
    protected void attachView(View view) {
        ButterKnife.bind(this,view);
        init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ui_fragment_sales_message;
    }
    @Override
    public void initView() {
        super.initView();
        // The first request reads the stored token directly and skips LoadData's empty-token
        // check; the two "1" arguments are passed as they stand.
        mPresenter.SalesMessage(SpUtils.getString(getActivity(), "user_token", ""),"1","1",page);
    }

    @Override
    public SalesMessagePresenter createPresenter() {
        return new SalesMessagePresenter(this);
    }


    @Override
    public void model(SalesMessageModel data) {
        // Page 1 replaces the contents, so a refresh shows no rows left over from earlier pages;
        // any later page is appended.
        if (page == 1) {
            mData.clear();
            mData.addAll(data.data);
        }else {
            mData.addAll(data.data);
        }

        // An empty page reports no more data to the load-more footer. If page 1 comes back empty,
        // the adapter gets the cleared list so old rows go away; on later pages the rows already
        // shown stay as they are.
        if (data.data.size() == 0) {
            if (page == 1){
                salesMessageAdapter.setData(mData);
            }
            recyclerView.loadMoreFinish(true,false);
            return;
        }

        // A non-empty page tells the footer more may follow, so scrolling to the end fires the
        // load-more listener again.
        recyclerView.loadMoreFinish(false,true);

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        salesMessageAdapter.setData(mData);

        // The click reads title and content from the adapter's own list at the tapped position and
        // passes them as intent extras.
        salesMessageAdapter.setOnItemClickListener(new SalesMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                startActivity(new Intent(getActivity(),DocumentDetailActivity.class).putExtra("title",salesMessageAdapter.list.get(position).title).putExtra("content",salesMessageAdapter.list.get(position).content));
            }
        });
    }

    @Override
    public void Error(String msg) {
        // Only a load-more is rolled back: if page 3 fails, page goes back to 2 and the next
        // load-more asks for 3 again; page 1 stays 1.
        if (page > 1) {
            page--;
        }
        recyclerView.loadMoreFinish(false,true);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }


    public void init(){
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(() -> {
            // page is raised before LoadData, so the request asks for the next page and not the
            // one already shown.
            page++;
            LoadData();
        });

        salesMessageAdapter = new SalesMessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(salesMessageAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes model clear mData when the response arrives.
                page = 1;
                LoadData();
                refreshLayout.setRefreshing(false);
            }
        });
    }
    public void LoadData(){
        // With no stored token no request is sent, and page keeps whatever value the caller
        // already set.
        if ("".equals(SpUtils.getString(getActivity(), "user_token", ""))) {
            return;
        }
        mPresenter.SalesMessage(SpUtils.getString(getActivity(), "user_token", ""),"1","1",page);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
