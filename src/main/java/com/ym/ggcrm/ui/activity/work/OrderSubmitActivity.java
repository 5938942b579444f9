/*
 * Lists the current user's orders page by page, using the login token from shared preferences. For
 * each page it asks OrderSubmitPresenter with the current search text, sort flag and optional
 * start date. Pull-to-refresh, search, the sort toggle and the date filter all restart at page 1,
 * while load-more advances the page. The presenter answers through onOrderListSuccess or
 * onOrderFailed, which replace or append rows and settle the refresh footer. The adapter's cancel
 * callback sends a status "2" request for one order id, and a successful save reloads page 1.
 */
package com.ym.ggcrm.ui.activity.work;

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
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyOrderSubmitAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.OrderListModel;
import com.ym.ggcrm.ui.presenter.OrderSubmitPresenter;
import com.ym.ggcrm.ui.view.IOrderSubmitView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSubmitActivity extends XActivity<OrderSubmitPresenter> implements View.OnClickListener, IOrderSubmitView {

    private RecyclerView recyclerView;

    /**
     * A 1-based page index sent with each request. Load-more increments it, and onOrderFailed
     * rolls it back by one.
     */
    private int page = 1;
    /**
     * Empty means no date filter; otherwise it holds a year-month-day string from the picker.
     * Whether it is empty also decides if the date icon opens the picker or clears the filter.
     */
    private String fromtime = "";
    /**
     * The sort flag sent to the server, toggled between "1" and "2" by the sort icon.
     */
    private String issort = "1";
    private EditText content;
    /**
     * True while the latest request came from load-more, so the response handlers know to close
     * the load-more footer.
     */
    private boolean isLoad = false;

    private SmartRefreshLayout smartRefreshLayout;
    private ImageView sort;
    private MyOrderSubmitAdapter myOrderSubmitAdapter;
    private TextView time;
    private String token = "";
    private Map<String, String> mapRefund = new HashMap<>();
    private Map<String, String> map = new HashMap<>();
    /**
     * The rows handed to the adapter. The scroll listener indexes into this list by visible
     * position to pick the header date.
     */
    private List<OrderListModel.DataBean> mData = new ArrayList<>();
    private ImageView dateTag;

    /**
     * Uses recyclerView and smartRefreshLayout, so it relies on initView having assigned them
     * already.
     */
    @Override
    protected void initEvent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without a token no request would be sent, so the footer is closed here and page
                // is left unchanged.
                if (token.equals("")) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                isLoad = true;
                page++;
                loadOrder();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoad = false;
                page = 1;
                loadOrder();
                // The spinner closes right after the request is issued, not when the response
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        myOrderSubmitAdapter = new MyOrderSubmitAdapter();
        recyclerView.setAdapter(myOrderSubmitAdapter);
        loadOrder();
        // The cancel callback reuses mapRefund and clears it each time, so no key from an earlier
        // call remains.
        myOrderSubmitAdapter.setListener(id -> {
            mapRefund.clear();
            mapRefund.put("id", id);
            mapRefund.put("status", "2");
            mapRefund.put("token", token);
            mvpPresenter.refundSubmit(mapRefund);
        });
    }

    private void loadOrder() {
        if (token.equals("")) return;
        // The shared map is rebuilt from the current fields, so every request carries all active
        // filters. The search text is trimmed first.
        map.clear();
        map.put("token", token);
        map.put("page", "" + page);
        String trim = content.getText().toString().trim();
        map.put("condition", trim);
        map.put("fromtime", fromtime);
        map.put("issort", issort);
        // Restarting at page 1 clears any earlier no-more-data state, so load-more works again
        // after a new search, sort or date.
        if (page == 1) {
            smartRefreshLayout.setNoMoreData(false);
        }
        mvpPresenter.getMyOrder(map);
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        token = SpUtils.getString(this, "user_token", "");

        recyclerView = (RecyclerView) findViewById(R.id.order_rv);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        content = (EditText) findViewById(R.id.et_order_finance_search);
        findViewById(R.id.iv_order_finance_back).setOnClickListener(this);
        findViewById(R.id.iv_search_submit).setOnClickListener(this);
        time = (TextView) findViewById(R.id.tv_order_time);
        sort = (ImageView) findViewById(R.id.iv_sort);
        sort.setOnClickListener(this);
        dateTag = (ImageView) findViewById(R.id.iv_date);
        dateTag.setOnClickListener(this);
        time.setText(StringUtils.week() + "  " + StringUtils.getDateTime4());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // This holds the first visible row's position. The header shows that row's add
                    // time, so it follows the top of the list.
                    int lastItemPosition = linearManager.findFirstVisibleItemPosition();
                    if (mData.size() > 0) {
                        long addtime = mData.get(lastItemPosition).getAddtime();
                        time.setText(StringUtils.getLongWeek(addtime) + "  " + StringUtils.formatDat6(addtime));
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
    protected OrderSubmitPresenter createPresenter() {
        return new OrderSubmitPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_submit_xs;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_order_finance_back:
                finish();
                break;
            case R.id.iv_search_submit:
                page = 1;
                loadOrder();
                break;

            case R.id.iv_sort:
                // Each tap flips the flag between "1" and "2" and swaps the icon to match, then
                // restarts from page 1.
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

            //时间筛选
            case R.id.iv_date:
                // The same icon both sets and clears the filter. With no date it opens the picker;
                // otherwise it drops the date, restores today's header and the unselected icon,
                // and reloads page 1.
                if (fromtime.equals("")) {
                    onYearMonthDayPicker();
                } else {
                    time.setText(StringUtils.week() + "  " + StringUtils.getDateTime4());
                    fromtime = "";
                    page = 1;
                    loadOrder();
                    dateTag.setImageResource(R.mipmap.riliorderno);
                }
                break;
        }
    }

    /**
     * Expects getDateTime2 to return three dot-separated numbers, year first, because each part is
     * parsed as the initially selected year, month and day. The picker only allows dates from
     * 2016-08-29 to 2111-01-11.
     */
    private void onYearMonthDayPicker() {
        String s = StringUtils.getDateTime2();
        String[] split = s.split("\\.");
        final DatePicker picker = new DatePicker(this);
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
                // For example, year "2020", month "03" and day "05" give fromtime "2020-03-05" and
                // a header ending in "2020.03.05".
                fromtime = year + "-" + month + "-" + day;
                page = 1;
                time.setText(StringUtils.getYMDWeek(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day)) + "  " + year + "." + month + "." + day);
                loadOrder();
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel listener rebuilds the title from the value just wheeled plus the
                // other two current selections.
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
    public void onOrderListSuccess(List<OrderListModel.DataBean> model) {
        // Page 1 replaces the rows; later pages append to them.
        if (page == 1) {
            mData.clear();
            mData.addAll(model);
        } else {
            mData.addAll(model);
        }

        if (isLoad) {
            // An empty page during load-more marks the end, so the footer stops offering more. For
            // example, if page 3 returns 0 rows the footer shows no more data, and page stays 3.
            if (model.size() == 0) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        myOrderSubmitAdapter.setData(mData);
    }

    @Override
    public void onSaveSuccess() {
        Toast.makeText(mActivity, "取消订单成功", Toast.LENGTH_SHORT).show();
        page = 1;
        loadOrder();
    }

    @Override
    public void onSaveFailed(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOrderFailed(String msg) {
        // Only a failed load-more rolls page back, for example from 3 to 2, so the next load-more
        // asks for page 3 again. A failure on page 1 just shows the message.
        if (isLoad && page > 1) {
            page--;
            smartRefreshLayout.finishLoadMore();
        }
        ToastUtil.showToast(this, msg);
    }
}
