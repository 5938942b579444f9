/*
 * Shows internal announcements as a paged list with pull-to-refresh and load-more. Requests go
 * through SalesMessagePresenter with the stored user token and the current page, and the answer
 * arrives in model or Error. The page field is shared state: load-more raises it before asking,
 * refresh sets it to 1, and Error steps it back. A page-1 answer replaces the list, later pages
 * append, and tapping an item opens a detail screen with its title and content.
 */
package com.ym.ggcrm.ui.fragment.work;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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

//内部公告
public class InsideMessageFragment extends XFragment<SalesMessagePresenter> implements EntityView<SalesMessageModel> {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    SalesMessageAdapter salesMessageAdapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    //网络请求参数
    private int page = 1;
    /**
     * Holds every item loaded so far across pages; it is emptied only when a page-1 answer
     * arrives.
     */
    private ArrayList<SalesMessageBean> mData = new ArrayList<SalesMessageBean>();

    @Override
    protected void attachView(View view) {
        // Views must be bound before init, which uses recyclerView and refreshLayout.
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
        // First request for page 1; unlike LoadData it is sent even when the stored token is
        // empty.
        mPresenter.SalesMessage(SpUtils.getString(getContext(),"user_token",""),"2","1",page);
    }

    @Override
    public SalesMessagePresenter createPresenter() {
        return new SalesMessagePresenter(this);
    }

    @Override
    public void Error(String errString) {
        // Step the page back so the failed page is requested again on the next load-more.
        if(page>1){
            page--;
        }
        // Reports a non-empty list that still has more, so the load-more footer lets the user try
        // again.
        recyclerView.loadMoreFinish(false,true);
    }

    @Override
    public void model(SalesMessageModel data) {
        // For example, after a refresh sets page to 1 the old items are dropped; on page 3 the new
        // items are added after pages 1 and 2.
        if(page==1){
            mData.clear();
            mData.addAll(data.data);
        }else {
            mData.addAll(data.data);
        }
        // An empty page ends paging. On page 1 the adapter gets the cleared list so old items
        // vanish; on later pages the items already shown stay as they are.
        if(data.data.size()==0){
            if(page==1){
                salesMessageAdapter.setData(mData);
            }
            recyclerView.loadMoreFinish(true,false);
            return;
        }
        // Any non-empty page keeps load-more open; the page size is not compared against anything.
        recyclerView.loadMoreFinish(false,true);
        if(refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        salesMessageAdapter.setData(mData);
        // The listener is set again on each answer and reads the tapped item from the adapter's
        // own list.
        salesMessageAdapter.setOnItemClickListener(new SalesMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                startActivity(new Intent(getActivity(), DocumentDetailActivity.class).putExtra("title",salesMessageAdapter.list.get(position).title).putExtra("content",salesMessageAdapter.list.get(position).content));
            }
        });
    }


    public void init() {
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(()->{
            // Page is raised before loading, e.g. from 2 to 3, so a failed request is undone by
            // Error.
            page++;
            LoadData();
        });
        salesMessageAdapter = new SalesMessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(salesMessageAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the next model call replace the list instead of
                // appending.
                page = 1;
                LoadData();
                // The spinner is hidden right away rather than when the answer arrives.
                refreshLayout.setRefreshing(false);
            }
        });
        salesMessageAdapter = new SalesMessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(salesMessageAdapter);
    }

    public void LoadData(){
        // Nothing is requested while no token is stored.
        if(!"".equals(SpUtils.getString(getActivity(), "user_token", ""))){
            mPresenter.SalesMessage(SpUtils.getString(getActivity(), "user_token", ""), "2","1",page);
        }
    }
}
