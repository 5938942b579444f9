/*
 * Lists the current user's published work logs with paging and a date filter, and links to the
 * drafts list, the log viewer and the log editor. loadDailys builds the query from page, token,
 * status "0", isMy "1" and an optional startTime, then hands it to the presenter. The presenter
 * answers through onDailySuccess, onFailed or onDailyDeletSuccess. Page 1 replaces mData and later
 * pages append to it, and resume, pull-to-refresh, a date pick and a retry all restart at page 1.
 */
package com.ym.ggcrm.ui.activity.daily;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevo.xqlib.model.LogListModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.ui.activity.daily.adapter.MyDailyadapter;
import com.ym.ggcrm.ui.activity.daily.pv.DailyHomePresenter;
import com.ym.ggcrm.ui.activity.daily.pv.IDailyHomeView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  日志状态
 *  0:已发稿 1:草稿
 */
public class DailyHomeActivity extends XActivity<DailyHomePresenter> implements IDailyHomeView {

    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private TextView tvToolbarBlueEdit;
    private ImageView ivTag;
    private TextView tvOperatedayDetailed;
    private SwipeRefreshLayout siperefreshNotice;
    private SwipeRecyclerView rvNoticeList;
    private FrameLayout tvDailyLook;
    private FrameLayout tvNotice;
    /**
     * The query map is reused and cleared on each load, so only the current page, token, flags and
     * startTime are sent.
     */
    private Map<String, String> map = new HashMap<>();
    private MyDailyadapter myDailyadapter;
    /**
     * 1-based page number. It is reset to 1 on resume, on pull-to-refresh, on a date change and
     * on error retry, and incremented by load more.
     */
    private int page = 1;
    private String token;
    /**
     * All rows loaded so far, handed whole to the adapter after each change; delete positions
     * index into this list.
     */
    private List<LogListModel.DataBean> mData = new ArrayList<>();
    /**
     * Null until a date is picked, so loads before that omit startTime while the label reads "全部".
     */
    private String startTime;
    private ProgressLayout progressLayout;

    @Override
    protected void initView() {
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        tvToolbarBlueEdit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        ivTag = (ImageView) findViewById(R.id.iv_tag);
        tvOperatedayDetailed = (TextView) findViewById(R.id.tv_operateday_detailed);
        siperefreshNotice = (SwipeRefreshLayout) findViewById(R.id.siperefresh_notice);
        rvNoticeList = (SwipeRecyclerView) findViewById(R.id.rv_notice_list);
        tvDailyLook = (FrameLayout) findViewById(R.id.tv_daily_look);
        tvNotice = (FrameLayout) findViewById(R.id.tv_notice);
        progressLayout=(ProgressLayout)findViewById(R.id.pro_daily);
        flToolbarWhiteBack.setOnClickListener(v -> {
            finish();
        });
        tvToolbarBlueName.setText("工作日志");
        tvToolbarBlueEdit.setText("草稿箱");
        token = SpUtils.getString(this, "user_token", "");
        // Reloads from page 1; the spinner is switched off right after the request is started, not
        // when results arrive.
        siperefreshNotice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDailys();
                siperefreshNotice.setRefreshing(false);
            }
        });
        tvOperatedayDetailed.setText("全部");
        rvNoticeList.setLayoutManager(new LinearLayoutManager(this));
        // Requests the next page; onDailySuccess appends it because page is then above 1.
        rvNoticeList.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadDailys();
            }
        });
        myDailyadapter = new MyDailyadapter();
        rvNoticeList.setAdapter(myDailyadapter);

        myDailyadapter.setListener(new MyDailyadapter.INoticeListener() {
            @Override
            public void editnotice(LogListModel.DataBean dataBean) {
                // Opens the editor on the tapped log with the draft flag false.
                Navigation.getInstance().startDailyEditActivity(DailyHomeActivity.this, false, dataBean);
            }

            @Override
            public void deletenotice(int position, String id) {
                // Passes the row position so that onDailyDeletSuccess can remove the same row from
                // mData.
                mvpPresenter.deletedaily(position, id);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads from page 1 on every resume so edits and new logs show up on return.
        page = 1;
        loadDailys();
    }

    private void loadDailys() {
        map.clear();
        map.put("page", "" + page);
        map.put("token", token);
        map.put("status", "0");
        map.put("isMy", "1");
        if (startTime != null) {
            map.put("startTime", startTime);
        }
        mvpPresenter.checkDaily(map);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected DailyHomePresenter createPresenter() {
        return new DailyHomePresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_daily_home;
    }

    @Override
    public void onDailySuccess(List<LogListModel.DataBean> list) {
        // An empty first page shows the error view with a retry instead of the list, and mData
        // keeps whatever it held before.
        if (page == 1) {
            if (list!=null&&list.size()>0){
                progressLayout.showContent();
                mData.clear();
                mData.addAll(list);
                myDailyadapter.setData(mData);
            }else{
                progressLayout.showError(v->{
                    page=1;
                    loadDailys();
                });
            }

        } else {
            mData.addAll(list);
            myDailyadapter.setData(mData);
        }
        // Signals that loading finished, and that there is more data while pages still return
        // rows.
        rvNoticeList.loadMoreFinish(false,list!=null&&list.size()>0);
    }

    @Override
    public void onFailed(String msg) {
        ToastUtil.showToast(this, msg);
        // Any failure shows the message and an error view whose retry reloads from page 1.
        progressLayout.showError(v->{
            page=1;
            loadDailys();
        });
    }

    @Override
    public void onDailyDeletSuccess(int position) {
        ToastUtil.showToast(this, "删除成功");
        // Removes by the position the adapter reported for the deleted row.
        mData.remove(position);
        myDailyadapter.setData(mData);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvNotice.setOnClickListener(v -> {
            // A new log opens the editor with no bean and the draft flag false.
            Navigation.getInstance().startDailyEditActivity(this, false, null);
        });
        tvToolbarBlueEdit.setOnClickListener(v -> {
            toClass(this, DraftsDailyActivity.class);
        });

        tvOperatedayDetailed.setOnClickListener(v -> {
            daySelect();
        });

        tvDailyLook.setOnClickListener(v -> {
            toClass(this, LookDailyActivity.class);
        });
    }

    /**
     * Opens a date wheel from 2000-01-01 up to today, with today selected. Today comes from
     * StringUtils.getDateTime2, split on dots into year, month and day.
     */
    private void daySelect() {
        String day = StringUtils.getDateTime2();
        String[] daySplit = day.split("\\.");
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(this, 10));
        picker.setRangeEnd(Integer.parseInt(daySplit[0]), Integer.parseInt(daySplit[1]), Integer.parseInt(daySplit[2]));
        picker.setRangeStart(2000, 1, 1);
        picker.setSelectedItem(Integer.parseInt(daySplit[0]), Integer.parseInt(daySplit[1]), Integer.parseInt(daySplit[2]));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked date is shown and stored as "year-month-day" in startTime, then the
                // list reloads from page 1 with that filter.
                tvOperatedayDetailed.setText(year + "-" + month + "-" + day);
                startTime = year + "-" + month + "-" + day;
                page = 1;
                loadDailys();
            }
        });
        // Keeps the picker's title showing the current wheel values as each wheel turns.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-"
                        + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-"
                        + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
}
