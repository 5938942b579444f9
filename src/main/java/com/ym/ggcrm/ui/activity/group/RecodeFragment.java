/*
 * Shows a paged list of booking-history records for the current user, fetched with
 * apiStores().bookHistory and shown through MyIncomeRecodeAdapter. The filters live in fields: the
 * types tag comes from the fragment argument, while the activity type and label arrive later
 * through an EventBus GroupEventModel. Every load goes through loadData, which rebuilds the shared
 * request map from those fields and the current page. This covers the initial load,
 * pull-to-refresh, load-more and each new filter event. showData then replaces the rows on page 1
 * or appends them on later pages, and attachView must bind the views before initView runs.
 */
package com.ym.ggcrm.ui.activity.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinevo.xqlib.model.BookHistoryModel;
import com.prinevo.xqlib.model.GroupEventModel;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecodeFragment extends XFragment {
    private ProgressLayout progresslayout;
    private SmartRefreshLayout groupRefresh;
    private RecyclerView groupsRv;
    private int page = 1;
    private String activity_type="";
    private String activityLabel="";
    private MyIncomeRecodeAdapter adapter;
    /**
     * A tag of "0" means no types filter is sent; initView replaces this default with the "TAG"
     * argument.
     */
    private String token,tag = "0";
    /**
     * One map is reused for every request and cleared at the start of loadData, so a filter
     * dropped since the last call is not sent again.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Rows from all loaded pages accumulate here, and the whole list is handed to the adapter
     * after each response.
     */
    private List<BookHistoryModel.DataBean> mData = new ArrayList<>();

    /**
     * Stores the tag under "TAG" in the arguments, where initView reads it back.
     */
    public static RecodeFragment newInstance(String tag){
        RecodeFragment recodeFragment = new RecodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG",tag);
        recodeFragment.setArguments(bundle);
        return recodeFragment;
    }

    @Override
    protected void attachView(View convertView) {
        progresslayout = convertView.findViewById(R.id.progresslayout);
        groupRefresh = convertView.findViewById(R.id.group_refresh);
        groupsRv = convertView.findViewById(R.id.groups_rv);
    }

    @Override
    public void initView() {
        super.initView();
        // Registered with the view and unregistered with it in onDestroyView.
        EventBus.getDefault().register(this);
        token = SpUtils.getString(getContext(),"user_token","");
        tag = getArguments().getString("TAG");
        groupsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyIncomeRecodeAdapter();
        groupsRv.setAdapter(adapter);
        groupRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request returns and is stepped back if that request
                // fails, so the same page is requested again on the next attempt.
                page++;
                loadData();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
                refreshLayout.finishRefresh();
            }
        });
        loadData();
    }
    private void loadData() {
        map.clear();
        map.put("token", token);
        map.put("page", page + "");
        // Example: tag "2", activity_type "1", label "A" and page 3 give token, page "3", types
        // "2", activityType "1" and activityLabel "A".
        if(!tag.equals("0")){
            map.put("types", tag);
        }
        if(!TextUtils.isEmpty(activity_type)){
            map.put("activityType", activity_type);
        }
        // activityLabel is sent only when activity_type is "1" (activity orders); with any other
        // type the label is ignored.
        if(!TextUtils.isEmpty(activityLabel)&&activity_type.equals("1")){
            map.put("activityLabel", activityLabel);
        }
        addSubscription(apiStores().bookHistory(map), new ApiCallback<BookHistoryModel>() {
            @Override
            public void onSuccess(BookHistoryModel model) {
                // A status of "0" is treated as success; any other status shows the server message
                // instead of touching the list.
                if (model.getStatus().equals("0")) {
                    showData(model.getData());
                } else {
                    ToastUtil.showToast(getContext(), model.getMessage());
                    // Stepping back only above page 1 keeps page from going below 1.
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(getContext(), msg);
                if (page > 1) {
                    page--;
                }
                showError();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showData(List<BookHistoryModel.DataBean> data) {
        // On page 1 an empty or null result shows the error layout and leaves mData unchanged,
        // while a non-empty one replaces all rows.
        if (page == 1) {
            if (data != null && data.size() > 0) {
                progresslayout.showContent();
                mData.clear();
                mData.addAll(data);
            } else {
                showError();
            }
        } else {
            if(data != null && data.size() > 0){

                mData.addAll(data);

            }else{
                // A later page with no rows marks the list as finished, so the refresh layout
                // stops offering load-more.
                groupRefresh.finishLoadMoreWithNoMoreData();
            }
        }
        adapter.setData(mData);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_recode;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /***
     * 展示错误布局
     */
    private void showError() {
        // 显示重试的界面
        progresslayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The error layout is shown without its retry button.
        progresslayout.hideButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onrecode(GroupEventModel model) {
        activity_type = model.getActivity_type();
        activityLabel = model.getActivityLabel();
        page = 1;
        loadData();
    }
}
