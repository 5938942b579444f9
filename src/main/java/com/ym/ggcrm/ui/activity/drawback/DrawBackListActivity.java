/*
 * Lists the user's refunds with pull-to-refresh and load-more paging, a text search, a sort-order
 * toggle and an optional single-day filter. Every filter change resets page to 1 and calls
 * loadDrawbacks, which rebuilds the shared request map from the current fields, so all active
 * filters combine in each request. onRefundsSuccess replaces mData on page 1 and appends
 * otherwise, and the scroll listener reads dates from that same list. A row's cancel action sends
 * a status change through the presenter, and a successful save triggers a reload from page 1.
 */
package com.ym.ggcrm.ui.activity.drawback;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyDrawBackAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.RefundModel;
import com.ym.ggcrm.ui.presenter.IDrawBackPresenter;
import com.ym.ggcrm.ui.view.IDrawBackView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawBackListActivity extends XActivity<IDrawBackPresenter> implements View.OnClickListener, IDrawBackView {

    private EditText content;

    private RecyclerView recyclerView;

    private SmartRefreshLayout smartRefreshLayout;

    private int page = 1;

    private MyDrawBackAdapter adapter;

    /**
     * fromtime is empty while no date filter is active; a non-empty value both adds the fromtime
     * parameter and makes the date icon clear the filter on its next tap.
     */
    private String fromtime = "", issort = "1";//1倒序 2 正序

    private String token = "";

    /**
     * Reused request maps, cleared before each fill so no parameter from an earlier request leaks
     * into the next one.
     */
    private Map<String, String> map = new HashMap<>();

    private Map<String, String> mapRefund = new HashMap<>();

    private ImageView sort, dateTag, add;

    private TextView time;

    /**
     * Rows currently shown, in adapter order; the scroll listener indexes it by visible position.
     */
    private List<RefundModel.DataBean> mData = new ArrayList<>();

    @Override
    protected void initEvent() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer and header are closed right after the request is issued, not when
                // results arrive; the new rows appear later through onRefundsSuccess.
                ++page;
                loadDrawbacks();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadDrawbacks();
                smartRefreshLayout.finishRefresh();
            }
        });

        adapter = new MyDrawBackAdapter();
        recyclerView.setAdapter(adapter);

        // The row callback cancels that refund by sending its id with status 1; success is
        // reported in onSaveSuccess.
        adapter.setListener(id -> {
            mapRefund.clear();
            mapRefund.put("token", token);
            mapRefund.put("id", id);
            mapRefund.put("status", "1");
            mvpPresenter.refundSubmit(mapRefund);
        });
    }

    @Override
    public void initResume() {
        super.initResume();
        // Each time initResume runs, the list restarts from page 1 with the current filters.
        page = 1;
        loadDrawbacks();
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        token = SpUtils.getString(this, "user_token", "");

        recyclerView = findViewById(R.id.order_rv);
        smartRefreshLayout = findViewById(R.id.refreshLayout);


        content = findViewById(R.id.et_order_finance_search);

        findViewById(R.id.iv_order_finance_back).setOnClickListener(this);
        findViewById(R.id.iv_search_submit).setOnClickListener(this);

        add = findViewById(R.id.iv_add_refund);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);


        time = findViewById(R.id.tv_order_time);

        sort = findViewById(R.id.iv_sort);
        sort.setOnClickListener(this);

        dateTag = findViewById(R.id.iv_date);
        dateTag.setOnClickListener(this);

        // Until the user scrolls or picks a date, the header shows today's weekday and date.
        time.setText(StringUtils.week() + "  " + StringUtils.getDateTime4());
        //滚动停止时显示首条可见记录的日期
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // The first visible position is used directly as an index into mData, so mData
                    // must stay in step with the adapter; addtime is parsed as a long timestamp
                    // for both the weekday and the date text.
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    if (mData.size() > 0) {
                        String addtime = mData.get(firstItemPosition).getAddtime();
                        time.setText(StringUtils.getLongWeek(Long.parseLong(addtime)) + "  " + StringUtils.formatDat6(Long.parseLong(addtime)));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    protected IDrawBackPresenter createPresenter() {
        return new IDrawBackPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_refund;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_finance_back:
                finish();
                break;

            case R.id.iv_search_submit:
                page = 1;
                loadDrawbacks();
                break;
            case R.id.iv_add_refund:
                toClass(this, DrawBackActivity.class);
                break;

            case R.id.iv_sort:
                // Flips between 1 and 2, swaps the icon to match, and restarts from page 1 because
                // the earlier pages were fetched in the other order.
                if (issort.equals("1")) {
                    issort = "2";
                    sort.setImageResource(R.mipmap.sx);
                } else {
                    issort = "1";
                    sort.setImageResource(R.mipmap.dx);
                }
                page = 1;
                loadDrawbacks();
                break;

            case R.id.iv_date:
                // The same icon toggles: with no filter it opens the picker; otherwise it clears
                // fromtime, restores today's header and the icon, and reloads.
                if (fromtime.equals("")) {
                    onYearMonthDayPicker();
                } else {
                    time.setText(StringUtils.week() + "  " + StringUtils.getDateTime4());
                    fromtime = "";
                    page = 1;
                    loadDrawbacks();
                    dateTag.setImageResource(R.mipmap.riliorderno);
                }
                break;

        }
    }

    /**
     * The search box text is always sent as condition, even when empty; fromtime is added only
     * while a filter is set.
     */
    private void loadDrawbacks() {
        map.clear();
        map.put("token", token);
        map.put("page", page + "");
        map.put("issort", issort);
        map.put("condition", content.getText().toString());
        if (!fromtime.equals("")) {
            map.put("fromtime", fromtime);
        }
        mvpPresenter.loadRefund(map);
    }


    private void onYearMonthDayPicker() {
        // The preselected day comes from a dot-separated date string split into year, month and
        // day, so that helper must return exactly three numeric parts.
        String[] split = StringUtils.getDateTime2().split("\\.");
        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(this, 10));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                dateTag.setImageResource(R.mipmap.riliorderyes);
                // The filter is sent as year-month-day, while the header shows the weekday with a
                // dot-separated form of the same date.
                fromtime = year + "-" + month + "-" + day;
                page = 1;
                time.setText(StringUtils.getYMDWeek(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)) + "  " + year + "." + month + "." + day);
                loadDrawbacks();
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    @Override
    public void onRefundsSuccess(List<RefundModel.DataBean> data) {
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }
        // The adapter receives mData itself after both the replace and the append cases.
        adapter.setData(mData);
    }

    @Override
    public void onSaveSuccess() {
        // After a cancellation the list reloads from page 1 so the row's new status appears.
        Toast.makeText(mActivity, "取消成功", Toast.LENGTH_SHORT).show();
        page = 1;
        loadDrawbacks();
    }

    @Override
    public void onSaveFailed(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> data) {

    }

    @Override
    public void onMajorFailed() {

    }
}
