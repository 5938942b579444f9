/*
 * Shows the paged notice list, with pull-to-refresh, scroll-to-load-more and a keyword search. The
 * list reloads from page 1 each time the activity resumes. Adapter actions send read, delete and
 * recall calls to NoticePresenter. The presenter's INoticeView callbacks then change mData in
 * place, so no refetch is needed. Edit and create actions open the publish screen without
 * finishing, so their results appear through the resume reload. The "is_notice" preference decides
 * whether the create button and the drafts entry are shown.
 */
package com.ym.ggcrm.ui.activity.notice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.prinevo.xqlib.utils.ToastUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyNoticeAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.ListNoticeModel;
import com.ym.ggcrm.model.UpdateNoticeBean;
import com.ym.ggcrm.ui.presenter.NoticePresenter;
import com.ym.ggcrm.ui.view.INoticeView;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends XActivity<NoticePresenter> implements INoticeView {
    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private TextView tvToolbarBlueEdit;
    private ImageView ivTag;
    private EditText etSeaSearch;
    private TextView tvSearchAction;
    private SwipeRefreshLayout siperefreshNotice;
    private SwipeRecyclerView rvNoticeList;
    private FrameLayout tvNotice;
    /**
     * Null until the first search. After that it holds the typed text, even an empty string, and
     * is sent with every later page and refresh.
     */
    private String condition = null;
    private Map<String, String> map = new HashMap<>();
    private String token;
    private int page = 1;
    private MyNoticeAdapter myNoticeAdapter;
    private List<ListNoticeModel.DataBean> mData = new ArrayList<>();

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Keeps the soft keyboard closed on entry even though the search field could take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        tvToolbarBlueEdit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        ivTag = (ImageView) findViewById(R.id.iv_tag);
        etSeaSearch = (EditText) findViewById(R.id.et_sea_search);
        tvSearchAction = (TextView) findViewById(R.id.tv_search_action);
        siperefreshNotice = (SwipeRefreshLayout) findViewById(R.id.siperefresh_notice);
        rvNoticeList = (SwipeRecyclerView) findViewById(R.id.rv_notice_list);
        tvNotice = (FrameLayout) findViewById(R.id.tv_notice);

        flToolbarWhiteBack.setOnClickListener(v -> finish());
        tvToolbarBlueName.setText("公告");
        tvToolbarBlueEdit.setText("草稿箱");
        // Only the value "1" shows the drafts entry and the create button. Their click handlers
        // are still set in initListener, but they are unreachable while the views are GONE.
        if (SpUtils.getString(this, "is_notice", "").equals("1")) {
            tvToolbarBlueEdit.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            tvToolbarBlueEdit.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }

        siperefreshNotice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page so the response replaces mData. The spinner is stopped
                // as soon as the request is queued.
                page = 1;
                loadData();
                siperefreshNotice.setRefreshing(false);
            }
        });
        rvNoticeList.setLayoutManager(new LinearLayoutManager(this));
        // The second argument is 0 here, while DraftsActivity passes 1.
        myNoticeAdapter = new MyNoticeAdapter(this, 0);
        // Adds one to page before loading, and the page is decremented again on error.
        rvNoticeList.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
        rvNoticeList.setAdapter(myNoticeAdapter);
        // Read here for every request, including the first load in initResume.
        token = SpUtils.getString(this, "user_token", "");
        myNoticeAdapter.setListener(new MyNoticeAdapter.INoticeListener() {
            @Override
            public void readnotice(int position, String noticeID) {
                // The outcome arrives in onReadSuccess or onReadFailed, which either marks the row
                // or shows the message.
                mvpPresenter.readNotice(position, token, noticeID);
            }

            @Override
            public void totalnotice(String noticeID) {
                //统计
                Navigation.getInstance().startNoticeReadListActiviety(NoticeListActivity.this, noticeID);

            }

            @Override
            public void editnotice(ListNoticeModel.DataBean dataBean) {
                // The activity stays open, so the page-1 reload in initResume shows the edited
                // notice on return.
                Navigation.getInstance().startPublicNoticeActivity(NoticeListActivity.this, dataBean);
            }

            @Override
            public void deletenotice(int position, String id) {
                mvpPresenter.deleteNotice(position, token, id);
            }

            @Override
            public void removenotice(int position, String id) {
                UpdateNoticeBean updateNoticeBean = new UpdateNoticeBean();
                updateNoticeBean.setId(id);
                // Sets the same isRecall flag that DraftsActivity filters on. On success,
                // onRemoveSuccess drops the row locally.
                updateNoticeBean.setIsRecall(1);
                mvpPresenter.remove(position, updateNoticeBean);
            }
        });
    }

    @Override
    public void initResume() {
        // Every resume discards the extra pages loaded so far and fetches page 1 with the current
        // search condition.
        page = 1;
        loadData();
        super.initResume();
    }

    private void loadData() {
        map.clear();
        map.put("token", token);
        map.put("page", "" + page);
        // The condition key is added only once a search has been made, so the first loads go
        // unfiltered.
        if (condition != null) {
            map.put("condition", condition);
        }
        addSubscription(apiStores().listNotice(map), new ApiCallback<ListNoticeModel>() {
            @Override
            public void onSuccess(ListNoticeModel model) {
                if (model.getStatus().equals("0")) {
                    List<ListNoticeModel.DataBean> data = model.getData();
                    // Unlike DraftsActivity, an empty first page just clears the list and shows no
                    // empty-state layout.
                    if (page == 1) {
                        mData.clear();
                        mData.addAll(data);
                    } else {
                        mData.addAll(data);
                    }
                    myNoticeAdapter.setData(mData);
                    // Load-more stays enabled only while a page returns rows. The first empty page
                    // stops further paging.
                    rvNoticeList.loadMoreFinish(false, !data.isEmpty());
                } else {
                    // Because of the rollback, a failed page 3 sets page back to 2, and the next
                    // scroll asks for page 3 again. hasMore stays true so that retry can happen.
                    if (page > 1) {
                        page--;
                    }
                    rvNoticeList.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Same rollback as a bad status, plus the message from the API callback as a
                // toast.
                if (page > 1) {
                    page--;
                }
                rvNoticeList.loadMoreFinish(false, true);
                ToastUtil.showToast(NoticeListActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void initListener() {
        super.initListener();
        // A null bean opens the publish screen for a new notice rather than an edit.
        tvNotice.setOnClickListener(v -> Navigation.getInstance().startPublicNoticeActivity(NoticeListActivity.this, null));
        tvSearchAction.setOnClickListener(v -> {
            // The search restarts at page 1 so its results replace the list. The stored condition
            // then applies to later pages, refreshes and resumes.
            page = 1;
            condition = etSeaSearch.getText().toString();
            loadData();
        });
        tvToolbarBlueEdit.setOnClickListener(v -> {
            toClass(NoticeListActivity.this, DraftsActivity.class);
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).navigationBarColor(R.color.unselected).keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    @Override
    public void onReadSuccess(int position) {
        ToastUtil.showToast(this, "已读");
        // Flags the row as read locally and rebinds, instead of fetching the list again.
        mData.get(position).setIsRead(1);
        myNoticeAdapter.setData(mData);

    }

    @Override
    public void onReadFailed(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onDeleteSuccess(int position) {
        ToastUtil.showToast(this, "删除成功");
        // The position comes from the adapter callback. The bean is looked up first and then
        // removed as an object.
        ListNoticeModel.DataBean dataBean = mData.get(position);
        mData.remove(dataBean);
        myNoticeAdapter.setData(mData);
    }

    @Override
    public void onRemoveSuccess(int position) {
        ToastUtil.showToast(this, "撤回成功");
        // A recalled notice leaves this list locally. It is then returned by the isRecall query
        // that DraftsActivity makes.
        ListNoticeModel.DataBean dataBean = mData.get(position);
        mData.remove(dataBean);
        myNoticeAdapter.setData(mData);
    }
}
