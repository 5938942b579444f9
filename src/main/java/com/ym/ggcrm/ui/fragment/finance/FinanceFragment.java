/*
 * Shows a paged, pull-to-refresh list of orders for one category and type, fetched through
 * OrderSubmitPresenter with a parameter map built in loadOrder. Paging state is kept in page and
 * mData: page 1 replaces the accumulated list, later pages append to it, and onOrderFailed steps
 * page back after a failed load-more. The date filter, the sort toggle, EventBus search events and
 * returning from the detail screen each reset page to 1 and reload. A scroll listener sets the
 * header to the date of the first visible order.
 */
package com.ym.ggcrm.ui.fragment.finance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyFinanceAdapter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.OrderListModel;
import com.ym.ggcrm.model.bean.WorkSearchContentBean;
import com.ym.ggcrm.ui.presenter.OrderSubmitPresenter;
import com.ym.ggcrm.ui.view.IOrderSubmitView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FinanceFragment extends XFragment<OrderSubmitPresenter> implements View.OnClickListener, IOrderSubmitView {
    /**
     * Comes from the STATE argument. It is sent as category and also passed to the detail screen.
     */
    private String category;
    private RecyclerView content;
    private MyFinanceAdapter financeAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView data;
    private ImageView sort;
    private ImageView dateTag;
    private int type = 1;
    private int page = 1;
    /**
     * Empty means no date filter; otherwise it holds year-month-day from the picker. The date icon
     * either sets it or clears it.
     */
    private String fromtime = "";
    /**
     * Sent as issort. The sort icon flips it between "1" and "2".
     */
    private String issort = "1";
    private boolean isLoad = false;
    private String searchContent = "";
    /**
     * Set when an order's detail screen opens, so that onResume reloads page 1 once on return.
     */
    private boolean isRefresh = false;
    /**
     * Request parameters. The same map is cleared and refilled on every loadOrder call.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Orders accumulated across pages. The adapter gets this list after every successful response,
     * and the scroll listener indexes into it.
     */
    private List<OrderListModel.DataBean> mData = new ArrayList<>();


    public static FinanceFragment newInstance(String status, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("STATE", status);
        bundle.putInt("TYPE", type);
        FinanceFragment contentFragment = new FinanceFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so searchAction receives search events
        // for the fragment's lifetime.
        EventBus.getDefault().register(this);
        category = getArguments().getString("STATE");
        type = getArguments().getInt("TYPE", 1);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoad = true;
                // The page number advances before the request; onOrderFailed undoes the step if
                // the request fails.
                page++;
                loadOrder();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoad = false;
                page = 1;
                loadOrder();
                // Ends the refresh animation straight away, without waiting for the response.
                refreshLayout.finishRefresh();
            }
        });
        content.setLayoutManager(new LinearLayoutManager(getActivity()));
        financeAdapter = new MyFinanceAdapter(type);
        content.setAdapter(financeAdapter);
        loadOrder();
        financeAdapter.setListener(new MyFinanceAdapter.IFinanceClickListener() {
            @Override
            public void switchDes(String id) {
                isRefresh = true;
                Navigation.getInstance().startFinanceDesActivity(getContext(), id, category, type);
            }
        });
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    if (mData.size() > 0) {
                        long addtime = mData.get(firstItemPosition).getAddtime();
                        data.setText(StringUtils.getLongWeek(addtime) + "  " + StringUtils.formatDat6(addtime));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadOrder() {
        // Rebuilds every parameter from the current state. condition is only added when a search
        // term is set, so clearing the map drops an old term.
        map.clear();
        map.put("token", SpUtils.getString(getActivity(), "user_token", ""));
        map.put("page", page + "");
        map.put("category", category);
        if (!searchContent.equals("")) {
            map.put("condition", searchContent);
        }
        map.put("fromtime", fromtime);
        map.put("issort", issort);
        map.put("types", "" + type);
        // A page-1 load turns load-more back on in case an earlier empty page marked the end of
        // the data.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
        }
        mPresenter.getMyOrder(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after returning from the detail screen, and resets the flag so the reload
        // happens once.
        if (isRefresh) {
            isLoad = false;
            page = 1;
            loadOrder();
            isRefresh = false;
        }
    }

    @Override
    protected void attachView(View view) {
        content = view.findViewById(R.id.rc_finance);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        data = view.findViewById(R.id.tv_order_finance_data);
        // The header starts with today's weekday and date until a scroll or a date pick replaces
        // it.
        data.setText(StringUtils.week() + "  " + StringUtils.getDateTime4());
        sort = view.findViewById(R.id.iv_of_sort);
        sort.setOnClickListener(this);
        dateTag = view.findViewById(R.id.iv_of_date);
        dateTag.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.finance_fragment;
    }

    @Override
    protected OrderSubmitPresenter createPresenter() {
        return new OrderSubmitPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_of_date:
                // When a date filter is active, tapping the date icon clears the filter and
                // restores today's header instead of opening the picker.
                if (fromtime.equals("")) {
                    onYearMonthDayPicker();
                } else {
                    data.setText(StringUtils.week() + "  " + StringUtils.getDateTime4());
                    fromtime = "";
                    page = 1;
                    loadOrder();
                    dateTag.setImageResource(R.mipmap.riliorderno);
                }
                break;
            case R.id.iv_of_sort:
                // Each tap flips the order and reloads from page 1.
                if (issort.equals("1")) {
                    issort = "2";
                    sort.setImageResource(R.mipmap.sx);
                } else {
                    issort = "1";
                    sort.setImageResource(R.mipmap.dx);
                }
                page = 1;
                loadOrder();
                break;
        }
    }

    /**
     * The date picker is bounded by the range arguments passed below and preselects the first
     * three dot-separated fields of getDateTime2(). The wheel listener keeps the title showing the
     * year-month-day currently selected while the wheels spin.
     */
    private void onYearMonthDayPicker() {
        String[] split = StringUtils.getDateTime2().split("\\.");
        DatePicker picker = new DatePicker(getActivity());
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(getContext(), 10));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                dateTag.setImageResource(R.mipmap.riliorderyes);
                // fromtime uses "-" separators while the header uses "."; both take the picker's
                // strings as given.
                fromtime = year + "-" + month + "-" + day;
                page = 1;
                data.setText(StringUtils.getYMDWeek(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)) + "  " + year + "." + month + "." + day);
                loadOrder();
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
    public void onOrderListSuccess(List<OrderListModel.DataBean> data) {
        // Page 1 replaces the accumulated list; later pages append to it.
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }
        // An empty page marks the end of the data. The next page-1 load clears that flag again.
        if (data.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        financeAdapter.setData(mData);
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onSaveFailed(String message) {

    }

    @Override
    public void onOrderFailed(String msg) {
        // Undoes the load-more increment so that the next attempt asks for the same page. A failed
        // page-1 load only shows the message.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore();
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void searchAction(WorkSearchContentBean bean) {
        searchContent = bean.getContent();
        page = 1;
        loadOrder();
    }

}
