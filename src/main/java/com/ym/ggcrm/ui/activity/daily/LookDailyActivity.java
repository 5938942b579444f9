/*
 * Shows a paged, pull-to-refresh list of daily work logs fetched through DailyHomePresenter, with
 * an optional start-date filter picked from a date dialog. initView wires the views and sends the
 * first request. Refresh, load-more and a picked date each reset or move the shared page counter
 * and then call loadDailys, which builds the request map from page, token and startTime. The
 * presenter answers through onDailySuccess, which replaces the rows on page 1 and appends them
 * otherwise, or through onFailed, which rolls the page back.
 */
package com.ym.ggcrm.ui.activity.daily;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevo.xqlib.model.LogListModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.ui.activity.daily.adapter.MyDailyLookAdapter;
import com.ym.ggcrm.ui.activity.daily.pv.DailyHomePresenter;
import com.ym.ggcrm.ui.activity.daily.pv.IDailyHomeView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookDailyActivity extends XActivity<DailyHomePresenter> implements IDailyHomeView {
    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private TextView tvOperatedayDetailed;
    private SwipeRefreshLayout siperefreshNotice;
    private SwipeRecyclerView rvNoticeList;
    private MyDailyLookAdapter myDailyadapter;
    /**
     * Request parameters, reused and rebuilt by every loadDailys call.
     */
    private Map<String, String> map = new HashMap<>();
    private String token;
    /**
     * Page to request next, starting at 1; onDailySuccess reads it to choose between replacing and
     * appending rows.
     */
    private int page = 1;
    /**
     * Every row loaded so far across pages, handed whole to the adapter after each response.
     */
    private List<LogListModel.DataBean> mData = new ArrayList<>();
    /**
     * Stays null until a date is picked, so earlier requests carry no startTime key; once set, it
     * goes with every later request.
     */
    private String startTime;//开始时间

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        tvOperatedayDetailed = (TextView) findViewById(R.id.tv_operateday_detailed);
        siperefreshNotice = (SwipeRefreshLayout) findViewById(R.id.siperefresh_notice);
        rvNoticeList = (SwipeRecyclerView) findViewById(R.id.rv_notice_list);
        //返回按钮
        flToolbarWhiteBack.setOnClickListener(v -> finish());
        tvToolbarBlueName.setText("看日志");
        tvOperatedayDetailed.setText("全部");//默认是全部

        // Read once here, with an empty string if nothing is stored; every later request sends
        // this value.
        token = SpUtils.getString(this, "user_token", "");//当前用户的token

        siperefreshNotice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新加载
                page = 1;
                loadDailys();
                siperefreshNotice.setRefreshing(false);
            }
        });
        rvNoticeList.setLayoutManager(new LinearLayoutManager(this));
        rvNoticeList.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //load more
                page++;
                // Example: with pages 1 and 2 shown, page becomes 3 before this request, and
                // onFailed would move it back to 2.
                loadDailys();
            }
        });
        myDailyadapter = new MyDailyLookAdapter();
        rvNoticeList.setAdapter(myDailyadapter);
        loadDailys();//加载日志
    }

    private void loadDailys() {
        // Clearing first drops the keys of the previous call before they are rebuilt from the
        // current fields.
        map.clear();
        map.put("page", page + "");
        map.put("token", token);
        map.put("status", "0");
        map.put("isMy", "0");
        // startTime is added only after a date has been picked.
        if (startTime != null) {
            map.put("startTime", startTime);
        }
        mvpPresenter.checkDaily(map);
    }

    @Override
    protected DailyHomePresenter createPresenter() {
        return new DailyHomePresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_look_daily;
    }

    @Override
    public void onDailySuccess(List<LogListModel.DataBean> data) {
        // Page 1 comes from the first load, a refresh or a newly picked date, so earlier rows are
        // dropped instead of kept.
        if (page == 1) {
            mData.clear();
            mData.addAll(data);
            myDailyadapter.setData(mData);
        } else {
            mData.addAll(data);
            myDailyadapter.setData(mData);
        }
        // Ends the load-more state and tells the list there may be more only while pages still
        // return rows, so scrolling to the end asks for the next page.
        rvNoticeList.loadMoreFinish(mData.isEmpty(), !data.isEmpty());
    }

    @Override
    public void onFailed(String msg) {
        // A failed first page leaves page at 1. A failed later page undoes its increment, so the
        // next scroll asks for the same page again, and the list is told that more may follow.
        if (page > 1) {
            page--;
            rvNoticeList.loadMoreFinish(false, true);
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDailyDeletSuccess(int position) {

    }
    @Override
    public void initListener() {
        super.initListener();
        //点击弹出日期选择
        tvOperatedayDetailed.setOnClickListener(v -> daySelect());
    }

    /**
     * 选日期的弹出栏
     */
    private void daySelect() {
        // The date string is split on dots and its three parts are parsed as year, month and day;
        // parseInt throws if a part is not a number.
        String dateTime2 = StringUtils.getDateTime2();
        String[] split = dateTime2.split("\\.");

        DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(this, 10));
        picker.setRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));//今天
        // The picker allows dates from the start of 2000 up to today, with today preselected.
        picker.setRangeStart(2000, 1, 1);
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));//默认选中今天
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The label and the filter get the same year-month-day text, and page returns to 1
                // so the filtered results replace the current list.
                tvOperatedayDetailed.setText(year + "-" + month + "-" + day);
                startTime = year + "-" + month + "-" + day;

                page = 1;
                loadDailys();
            }
        });
        // While the wheels turn, the title previews the date being built from the changed part and
        // the picker's current choice for the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                //这是发生改变的时候。。也就是每一次。。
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
