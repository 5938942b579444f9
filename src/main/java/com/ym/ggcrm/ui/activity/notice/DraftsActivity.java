/*
 * Lists the notices the server returns for the "isRecall" = "1" filter, page by page, with
 * pull-to-refresh and scroll-to-load-more. Rows from every loaded page collect in mData, and the
 * whole list is pushed to MyNoticeAdapter after each change. The adapter's edit action opens the
 * publish screen and closes this one. Its delete action goes through NoticePresenter, which
 * reports back through onDeleteSuccess. The page, token and mData fields are shared by all of
 * these paths, so each request and callback reads and changes the same state.
 */
package com.ym.ggcrm.ui.activity.notice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevo.xqlib.widget.ProgressLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyNoticeAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.ListNoticeModel;
import com.ym.ggcrm.ui.presenter.NoticePresenter;
import com.ym.ggcrm.ui.view.INoticeView;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftsActivity extends XActivity<NoticePresenter> implements INoticeView {
    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private ProgressLayout progressLayout;
    private SwipeRecyclerView draftsRv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyNoticeAdapter myNoticeAdapter;
    /**
     * Reused for every request: loadData clears it and refills it, so no key from an earlier call
     * is carried over.
     */
    private Map<String, String> map = new HashMap<>();
    private String token;
    private String condition = null;
    /**
     * One-based page counter. On success, page 1 replaces mData and any higher page appends to it.
     */
    private int page = 1;
    /**
     * Holds the rows of all pages loaded so far. The same list is passed to the adapter on every
     * update, and positions from the adapter's callbacks index into it.
     */
    private List<ListNoticeModel.DataBean> mData = new ArrayList<>();

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        draftsRv = (SwipeRecyclerView) findViewById(R.id.drafts_rv);
        progressLayout = (ProgressLayout) findViewById(R.id.progresslayout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_drafts);

        flToolbarWhiteBack.setOnClickListener(v -> finish());
        tvToolbarBlueName.setText("草稿箱");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from the first page. setRefreshing(false) runs straight
                // after the request is queued, so the spinner hides before the response arrives.
                page = 1;
                loadData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        draftsRv.setLayoutManager(new LinearLayoutManager(this));
        draftsRv.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request asks for the next page. Its rows are appended in
                // loadData's success branch.
                page++;
                loadData();
            }
        });
        myNoticeAdapter = new MyNoticeAdapter(this, 1);
        draftsRv.setAdapter(myNoticeAdapter);
        // Must be read before the first loadData, because loadData puts this token into the
        // request map.
        token = SpUtils.getString(this, "user_token", "");
        loadData();
        myNoticeAdapter.setListener(new MyNoticeAdapter.INoticeListener() {
            @Override
            public void readnotice(int position, String noticeID) {

            }

            @Override
            public void totalnotice(String noticeID) {

            }

            @Override
            public void editnotice(ListNoticeModel.DataBean dataBean) {
                // Passes the row's bean to the publish screen and finishes this activity.
                // initResume here does not reload, so the list is rebuilt only when the screen is
                // opened again.
                Navigation.getInstance().startPublicNoticeActivity(DraftsActivity.this, dataBean);
                finish();
            }

            @Override
            public void deletenotice(int position, String id) {
                // The presenter answers through onDeleteSuccess with this same position.
                mvpPresenter.deleteNotice(position, token, id);
            }

            @Override
            public void removenotice(int position, String id) {

            }
        });

    }

    @Override
    public void initResume() {
        super.initResume();

    }

    /**
     * Builds the query from the current fields and subscribes to listNotice. For page 2 it sends
     * token, page "2" and isRecall "1".
     */
    private void loadData() {
        map.clear();
        map.put("token", token);
        map.put("page", "" + page);
        map.put("isRecall", "1");
        addSubscription(apiStores().listNotice(map), new ApiCallback<ListNoticeModel>() {
            @Override
            public void onSuccess(ListNoticeModel model) {
                // Only status "0" is handled as data. Any other status switches to the error
                // layout.
                if (model.getStatus().equals("0")) {
                    List<ListNoticeModel.DataBean> data = model.getData();
                    if (page == 1) {
                        // On the first page, a null or empty result shows the error layout as the
                        // empty state. mData is cleared only when rows arrive.
                        if (data != null && data.size() > 0) {
                            progressLayout.showContent();
                            mData.clear();
                            mData.addAll(data);
                        } else {
                            showError();
                        }
                    } else {
                        progressLayout.showContent();
                        mData.addAll(data);
                    }
                    myNoticeAdapter.setData(mData);
                    // Reports that more data exists while pages still return rows.
                    draftsRv.loadMoreFinish(false, data != null && !data.isEmpty());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(String msg) {
                showError();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows the error state with a click handler that does nothing and hides its button, so this
     * view offers no retry of its own.
     */
    private void showError() {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        progressLayout.hideButton();
    }

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_drafts;
    }

    @Override
    public void onReadSuccess(int position) {

    }

    @Override
    public void onReadFailed(String message) {

    }

    @Override
    public void onDeleteSuccess(int position) {
        // Removes by object lookup, so the row must still be at the position the adapter reported
        // when the delete was requested.
        mData.remove(mData.get(position));
        myNoticeAdapter.setData(mData);
        // Deleting the last remaining row switches to the same error layout used for an empty
        // first page.
        if (mData.size() == 0) {
            showError();
        }
    }

    @Override
    public void onRemoveSuccess(int position) {

    }
}
