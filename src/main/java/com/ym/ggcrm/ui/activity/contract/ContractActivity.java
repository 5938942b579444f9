/*
 * Lists contracts page by page and lets the user filter by search text, a from-date and a sort
 * order. Every query goes through loadContracts, which builds the request map from the current
 * filter fields and the page number and hands it to ContractPresenter. Each new query (resume,
 * search, sort toggle, date pick) resets page to 1. Load-more increments it. The presenter answers
 * through onContractsSuccess, which uses page to decide whether to replace or extend mData before
 * passing it to the adapter.
 */
package com.ym.ggcrm.ui.activity.contract;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyContractAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.ContractItemModel;
import com.ym.ggcrm.ui.presenter.ContractPresenter;
import com.ym.ggcrm.ui.view.IContractView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractActivity extends XActivity<ContractPresenter> implements View.OnClickListener, IContractView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * A page index that starts at 1. It is reset for every fresh query and incremented only by
     * load-more, and onContractsSuccess reads it to choose between replacing and appending.
     */
    private int page = 1;
    private ImageView sort;
    private EditText content;
    private TextView time;

    /**
     * The from-date in year-month-day form, taken from the picker. It stays empty until a date is
     * picked and is still sent as an empty value.
     */
    private String fromtime = "";
    /**
     * The sort order, switched between "1" and "2" by the sort icon and sent on every request.
     */
    private String issort = "1";

    private boolean isLoad = false;
    private String token = "";
    /**
     * A request map that is reused across calls. loadContracts clears it first, so a search
     * condition from an earlier query does not linger once the box is emptied.
     */
    private Map<String, String> map = new HashMap<>();
    private MyContractAdapter adapter;
    private List<ContractItemModel> mData = new ArrayList<>();

    /**
     * Each resume reloads from the first page, so the list is fetched again whenever the screen
     * comes back into view.
     */
    @Override
    public void initResume() {
        super.initResume();
        page = 1;
        loadContracts();
    }

    /**
     * The token, fromtime, issort and page keys go into every request. The search text is added
     * only when the box is not empty. This reads the EditText bound in initView, so it must not
     * run before initView.
     */
    private void loadContracts() {
        map.clear();
        map.put("token", token);
        String condition = content.getText().toString();
        if (condition != null && !condition.equals("")) {
            map.put("condition", condition);
        }
        map.put("fromtime", fromtime);
        map.put("issort", issort);
        map.put("page", page + "");
        mvpPresenter.load(map);
    }

    @Override
    protected void initEvent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more moves page forward before requesting. For example, after page 1 has loaded, a
        // pull-up sets page to 2, and the reply is appended to the list instead of replacing it.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoad = true;
                page++;
                loadContracts();
            }
        });
        adapter = new MyContractAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        // The token is read from shared preferences with an empty-string default, so a missing
        // token is sent as an empty value.
        token = SpUtils.getString(this, "user_token", "");
        recyclerView = (RecyclerView) findViewById(R.id.order_rv);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        content = (EditText) findViewById(R.id.et_order_finance_search);


        findViewById(R.id.iv_order_finance_back).setOnClickListener(this);
        findViewById(R.id.iv_search_submit).setOnClickListener(this);
        time = (TextView) findViewById(R.id.tv_order_time);
        sort = (ImageView) findViewById(R.id.iv_sort);
        sort.setOnClickListener(this);
        findViewById(R.id.iv_date).setOnClickListener(this);
        String date = StringUtils.week() + "  " + StringUtils.getDateTime();
        time.setText(date);

    }

    @Override
    protected ContractPresenter createPresenter() {
        return new ContractPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_submit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap flips the order ("1" becomes "2" with the sx icon, and anything else goes
            // back to "1" with the dx icon). It then restarts from page 1, because the old pages
            // no longer match the new order.
            case R.id.iv_sort:
                if (issort.equals("1")) {
                    issort = "2";
                    sort.setImageResource(R.mipmap.sx);
                } else {
                    issort = "1";
                    sort.setImageResource(R.mipmap.dx);
                }
                page = 1;
                loadContracts();
                break;
            case R.id.iv_date:
                onYearMonthDayPicker();
                break;
            case R.id.iv_search_submit:
                page = 1;
                loadContracts();
                break;
            case R.id.iv_order_finance_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Page 1 replaces the list and later pages extend it. For example, 10 rows followed by a
     * page-2 reply of 10 gives 20. finishLoadMore ends the load-more state either way, and the
     * adapter always receives the whole accumulated list.
     */
    @Override
    public void onContractsSuccess(List<ContractItemModel> morderModels) {
        if (page == 1) {
            mData.clear();
            mData.addAll(morderModels);
        } else {
            mData.addAll(morderModels);
        }
        smartRefreshLayout.finishLoadMore();
        adapter.setData(mData);
    }

    /**
     * Opens a day picker. A picked date becomes fromtime and the list reloads from page 1.
     */
    private void onYearMonthDayPicker() {
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(this, 10));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setSelectedItem(2019, 10, 14);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                fromtime = year + "-" + month + "-" + day;
                page = 1;
                loadContracts();

            }
        });
        // While the user scrolls, the title shows the date being chosen. Each callback takes the
        // scrolled part from its argument and the other two parts from the picker's current
        // selection.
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
}
