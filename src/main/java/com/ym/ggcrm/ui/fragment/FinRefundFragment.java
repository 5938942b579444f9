/*
 * Paged list of refunds for one category, which is passed in as the STATE argument. loadDrawbacks
 * is the single place that builds the query, from page, sort flag, category, token, optional
 * search text and optional start date, and sends it to IDrawBackPresenter. Each filter change
 * resets page to 1 before calling it. onRefundsSuccess replaces or appends to mData depending on
 * the page value when the reply arrives. Search text comes in through an EventBus
 * WorkSearchContentBean. Cancelling a refund from the adapter sends refundSubmit and reloads the
 * first page on success.
 */
package com.ym.ggcrm.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.model.RefundModel;
import com.ym.ggcrm.model.bean.WorkSearchContentBean;
import com.ym.ggcrm.ui.activity.drawback.DrawBackActivity;
import com.ym.ggcrm.ui.presenter.IDrawBackPresenter;
import com.ym.ggcrm.ui.view.IDrawBackView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 退款模块
 */
public class FinRefundFragment extends XFragment<IDrawBackPresenter>
        implements View.OnClickListener, IDrawBackView {
    private MyDrawBackAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page for the next request; refresh and every filter change reset it to 1, and
     * load-more increments it.
     */
    private int page = 1;
    private String category;
    /**
     * Start date as year-month-day, or empty when there is no date filter. Being empty also
     * decides whether the date icon opens the picker or clears the filter.
     */
    private String fromtime = "";
    private ImageView sort;
    /**
     * Sort flag sent as issort; the sort icon toggles it between 1 and 2.
     */
    private String issort = "1";
    private String token = "";
    /**
     * Reused for every list request. It is cleared first so keys such as condition or fromtime
     * from an earlier request do not carry over.
     */
    private Map<String, String> map = new HashMap<>();
    private RecyclerView recyclerView;
    private TextView time;
    private ImageView dateTag;
    /**
     * Separate map for cancel requests, so they never change the list query map.
     */
    private Map<String, String> mapRefund = new HashMap<>();
    /**
     * Rows gathered across pages; the scroll listener also reads it to show the date of the first
     * visible row.
     */
    private List<RefundModel.DataBean> mData = new ArrayList<>();
    /**
     * Null until the first search event. Once it is non-null it is sent as condition on every
     * load, even when it is an empty string.
     */
    private String searchContent;

    public static FinRefundFragment newInstance(String state, int tag) {
        Bundle bundle = new Bundle();
        // STATE becomes the category sent with every list request.
        bundle.putString("STATE", state);
        bundle.putInt("TYPE", tag);
        FinRefundFragment contentFragment = new FinRefundFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void attachView(View view) {
        recyclerView = view.findViewById(R.id.rc_finance);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        time = view.findViewById(R.id.tv_order_finance_data);
        // The header starts with today's weekday and date until scrolling or a picked date
        // replaces it.
        time.setText(StringUtils.week() + "  " + StringUtils.getDateTime4());
        sort = view.findViewById(R.id.iv_of_sort);
        sort.setOnClickListener(this);
        dateTag = view.findViewById(R.id.iv_of_date);
        dateTag.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        token = SpUtils.getString(getContext(), "user_token", "");
        // Registered here and unregistered in onDestroy, so searchAction receives events only
        // while the fragment exists.
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        category = getArguments().getString("STATE");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; onRefundsSuccess appends it because page is no longer 1.
                page++;
                loadDrawbacks();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 with the current filters, so the reply
                // replaces mData.
                page = 1;
                loadDrawbacks();
                // The refresh indicator is closed right away rather than when data arrives;
                // load-more is closed the same way.
                refreshLayout.finishRefresh();
            }
        });
        adapter = new MyDrawBackAdapter();
        recyclerView.setAdapter(adapter);
        // Cancel action for one row: sends the row id with status 1 and the token, and
        // onSaveSuccess then reloads from page 1.
        adapter.setListener(id -> {
            mapRefund.clear();
            mapRefund.put("token", token);
            mapRefund.put("id", id);
            mapRefund.put("status", "1");
            mPresenter.refundSubmit(mapRefund);
        });
        // First load, after the adapter and category are set, because the reply is written into
        // that adapter.
        loadDrawbacks();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) mLayoutManager;
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    // Once scrolling stops, the header follows the first visible row. Its addtime
                    // is parsed as a long timestamp and shown as weekday plus date.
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
    protected int getContentViewId() {
        return R.layout.finance_fragment;
    }

    @Override
    protected IDrawBackPresenter createPresenter() {
        return new IDrawBackPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_refund:
                toClass(getContext(), DrawBackActivity.class);
                break;
            case R.id.iv_of_date:
                // The date icon toggles. With no filter it opens the picker. With a filter it
                // clears it, restores today's header and the unselected icon, and reloads page 1.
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
            case R.id.iv_of_sort:
                // Example: issort 1 becomes 2 with the sx icon, and 2 becomes 1 with the dx icon;
                // either way the list restarts at page 1.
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
            case R.id.iv_search_submit:
                page = 1;
                loadDrawbacks();
                break;
        }
    }

    private void loadDrawbacks() {
        // Each call rebuilds the whole query from the current fields, so the order in which
        // filters were changed does not matter.
        map.clear();
        map.put("page", page + "");
        map.put("issort", issort);
        map.put("category", category);
        map.put("token", token);
        if (searchContent != null) {
            map.put("condition", searchContent);
        }
        if (!fromtime.equals("")) {
            map.put("fromtime", fromtime);
        }
        mPresenter.loadRefund(map);
    }

    /**
     * 特殊选择(选定范围)
     */
    private void onYearMonthDayPicker() {
        // The current date string is split on dots into year, month and day to preset the picker,
        // so it must have at least three numeric parts.
        String dateTime2 = StringUtils.getDateTime2();
        String[] split = dateTime2.split("\\.");
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(getContext(), 10));
        // The picker is limited to fixed start and end dates; the selection preset below should
        // fall inside that range.
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                dateTag.setImageResource(R.mipmap.riliorderyes);
                // Example: picking year Y, month M and day D gives fromtime Y-M-D, a header of
                // Y.M.D next to its weekday, and a reload from page 1.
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

        // Page 1 replaces the rows and later pages append; the adapter gets the same mData list
        // each time.
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }
        adapter.setData(mData);
    }

    @Override
    public void onSaveSuccess() {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void searchAction(WorkSearchContentBean bean) {
        // A new search restarts at page 1, and the text stays in effect for later loads until
        // another event replaces it.
        searchContent = bean.getContent();
        page = 1;
        loadDrawbacks();
    }
}
