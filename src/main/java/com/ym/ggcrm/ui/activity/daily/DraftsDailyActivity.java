/*
 * Shows a paged list of the current user's daily log entries, fetched from logList with fixed
 * status and isMy filters, and lets each entry be edited or deleted. Page loads start from
 * onResume, pull-to-refresh and the list's load-more callback, and all three set the shared page
 * counter before calling loadDra. A successful response goes through updateData, which merges rows
 * into mData. The adapter holds that same mData list, and a successful delete removes the entry
 * from it. Failures and empty results switch progressLayout to its error view.
 */
package com.ym.ggcrm.ui.activity.daily;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevo.xqlib.model.LogListModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftsDailyActivity extends XActivity {
    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private SwipeRecyclerView draftsRv;
    private SwipeRefreshLayout refreshLayout;
    private String token;
    private ProgressLayout progressLayout;

    @Override
    protected void initEvent() {

    }

    private MyDraftsDailyAdapter adapter;
    private Map<String, String> map = new HashMap<>();
    /**
     * One-based page number of the next request: refresh and onResume reset it to 1, and load-more
     * increments it before loading.
     */
    private int page = 1;
    /**
     * Accumulated rows across pages; the adapter is given this same list reference rather than a
     * copy.
     */
    private List<LogListModel.DataBean> mData = new ArrayList<>();


    @Override
    protected void initView() {
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        draftsRv = (SwipeRecyclerView) findViewById(R.id.drafts_rv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.daily_refresh);
        progressLayout = (ProgressLayout) findViewById(R.id.progress_drafts);

        flToolbarWhiteBack.setOnClickListener(v -> finish());
        tvToolbarBlueName.setText("草稿箱");

        // The spinner is cleared right after the request is queued, not when the response arrives.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadDra();
            refreshLayout.setRefreshing(false);
        });

        draftsRv.setLayoutManager(new LinearLayoutManager(this));
        draftsRv.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so loadDra sends the new page number.
                page++;
                loadDra();
            }
        });
        adapter = new MyDraftsDailyAdapter();
        draftsRv.setAdapter(adapter);

        // Every request sends this token, so it has to be read before loadDra first runs; an empty
        // string is used when nothing is stored.
        token = SpUtils.getString(this, "user_token", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so returning from the edit screen rebuilds
        // the list from fresh data.
        page = 1;
        loadDra();
    }

    /**
     * Builds the request parameters in the shared map, which is cleared first so values from the
     * previous call do not carry over. A status of "0" in the response counts as success; any
     * other status or a transport failure shows the error view and toasts the message.
     */
    private void loadDra() {
        map.clear();
        map.put("page", "" + page);
        map.put("token", token);
        map.put("status", "1");
        map.put("isMy", "1");
        addSubscription(apiStores().logList(map), new ApiCallback<LogListModel>() {
            @Override
            public void onSuccess(LogListModel model) {
                if (model.getStatus().equals("0")) {
                    updateData(model.getData());
                } else {
                    showError();
                    ToastUtil.showToast(DraftsDailyActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                showError();
                ToastUtil.showToast(DraftsDailyActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * On page 1, a non-empty result replaces mData, and an empty or null one shows the error view.
     * On later pages, rows are appended, with null ignored. For example, with 10 rows loaded, a
     * page-2 result of 10 more makes 20, and an empty page 3 leaves 20 and stops load-more.
     */
    private void updateData(List<LogListModel.DataBean> data) {
        if (page == 1) {
            if (data != null && data.size() > 0) {
                progressLayout.showContent();
                mData.clear();
                mData.addAll(data);
            } else {
                //处理没数据的异常
                showError();
            }
        } else {
            progressLayout.showContent();
            if (data != null) {
                mData.addAll(data);
            }
        }
        adapter.setData(mData);
        // Load-more is marked finished with hasMore true while pages still return rows.
        draftsRv.loadMoreFinish(false, data != null && !data.isEmpty());
    }

    private void showError() {
        // The click listener does nothing, and the button is hidden on the next line, so this
        // error view offers no retry.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        progressLayout.hideButton();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_drafts_daily;
    }


    private class MyDraftsDailyAdapter extends RecyclerView.Adapter<MyDraftsDailyAdapter.MyDDViewHolder> {
        private List<LogListModel.DataBean> data;

        @NonNull
        @Override
        public MyDDViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyDDViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dd_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyDDViewHolder myDDViewHolder, int i) {
            // Each row binds finishWork as its content and addtime formatted by formatDate7, and
            // attaches per-row edit and delete click handlers.
            LogListModel.DataBean dataBean = data.get(i);
            myDDViewHolder.tvDailyContent.setText(dataBean.getFinishWork());
            myDDViewHolder.tvDailyTime.setText(StringUtils.formatDate7(dataBean.getAddtime()));
            myDDViewHolder.tvDailyEdit.setOnClickListener(v -> {
                // Opens the edit screen for this entry, passing true along with the bean itself.
                Navigation.getInstance().startDailyEditActivity(myDDViewHolder.itemView.getContext(), true, dataBean);
            });
            myDDViewHolder.tvDailyDelete.setOnClickListener(v -> {
                //删除当前item
                deleteDa(dataBean.getId(), dataBean);
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setData is first called, so binding never runs against a null list.
            return data != null ? data.size() : 0;
        }

        public void setData(List<LogListModel.DataBean> data) {
            this.data = data;
            // Rebinds every row because the caller may have added, removed or replaced entries in
            // the shared list.
            notifyDataSetChanged();
        }

        public class MyDDViewHolder extends RecyclerView.ViewHolder {
            TextView tvDailyTitle;
            TextView tvDailyTime;
            TextView tvDailyEdit;
            TextView tvDailyContent;
            TextView tvDailyDelete;

            public MyDDViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDailyTitle = (TextView) itemView.findViewById(R.id.tv_daily_title);
                tvDailyTime = (TextView) itemView.findViewById(R.id.tv_daily_time);
                tvDailyEdit = (TextView) itemView.findViewById(R.id.tv_daily_edit);
                tvDailyContent = (TextView) itemView.findViewById(R.id.tv_daily_content);
                tvDailyDelete = (TextView) itemView.findViewById(R.id.tv_daily_delete);
            }
        }
    }

    /**
     * Deletes on the server first and only then removes the entry locally. List.remove uses equals
     * to find the entry. When the last entry is removed, the error view is shown as the empty
     * state. A non-"0" status or a failure only toasts and leaves the list unchanged.
     */
    private void deleteDa(String id, LogListModel.DataBean item) {
        addSubscription(apiStores().deleteDaily(id), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    mData.remove(item);
                    adapter.setData(mData);
                    if (mData.size() == 0) {
                        progressLayout.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(DraftsDailyActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(DraftsDailyActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
