/*
 * Shows a paged list of items that can be filtered by date and by message type. Every load goes
 * through loadDb, which rebuilds the request map from the shared fields page, time and isdo plus
 * the stored token. onDbSuccess replaces the list on page 1 and appends on later pages, while
 * onDbFailed rolls a load-more page back. Tapping an item marks it read on the server and opens a
 * detail screen chosen by its status.
 */
package com.ym.ggcrm.ui.activity;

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
import com.ym.ggcrm.adapter.MyDbAdapter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.DbModel;
import com.ym.ggcrm.model.MajorModel;
import com.ym.ggcrm.ui.presenter.DbPresenter;
import com.ym.ggcrm.ui.view.IDbView;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.DbMsgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBActivity extends XActivity<DbPresenter> implements View.OnClickListener, IDbView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView today;
    private ImageView date;
    private TextView msgType;

    private MyDbAdapter myDbAdapter;

    /**
     * One map is reused for every request; loadDb clears it first so a filter that was removed
     * does not linger.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * A 1-based page number. Refresh, a new date and a new message type all reset it to 1.
     */
    private int page = 1;
    /**
     * An empty value means no date filter; the date picker sets it to "year-month-day".
     */
    private String time = "";
    /**
     * An empty value means no type filter; the message-type dialog sets it to the chosen type
     * number.
     */
    private String isdo = "";

    List<DbModel.DataBean> mData = new ArrayList<>();

    @Override
    protected void initEvent() {
        loadDb();
    }

    @Override
    protected void initView() {
        today = findViewById(R.id.db_time);
        msgType = findViewById(R.id.tv_db_msg_type);
        date = findViewById(R.id.iv_time_falter);
        date.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.iv_db_back).setOnClickListener(this);
        findViewById(R.id.tv_db_msg_type).setOnClickListener(this);
        findViewById(R.id.iv_db_back).setOnClickListener(this);
        findViewById(R.id.iv_time_falter).setOnClickListener(this);
        // time is still empty here, so the header shows only the weekday and a trailing space.
        today.setText(StringUtils.week() + " " + time);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myDbAdapter = new MyDbAdapter();
        recyclerView.setAdapter(myDbAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is increased before the request, and it is reduced again if the
                // request fails.
                page++;
                loadDb();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                page = 1;
                loadDb();
                // The refresh indicator is closed right after the request starts, not when its
                // result arrives.
                refreshLayout.finishRefresh();
            }
        });

        myDbAdapter.setListener(new MyDbAdapter.IDbReadListener() {
            @Override
            public void readId(DbModel.DataBean bean) {
                // The item is marked read before navigating. Status 5 opens the customer detail,
                // statuses 1–4 open the finance detail with the order id and types, and any other
                // status only marks it read.
                mvpPresenter.read(bean.getId());
                switch (bean.getStatus()) {
                    case 5:
                        Navigation.getInstance().startVCustomerDesActivity(DBActivity.this, bean.getCustomerId(), bean.getEmployeeCustomerId(), null);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Navigation.getInstance().startFinanceDesActivity(DBActivity.this, bean.getOrdersId(), null, bean.getTypes());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected DbPresenter createPresenter() {
        return new DbPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.db_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_db_back:
                finish();
                break;
            case R.id.iv_time_falter:
                //时间选择器
                String[] date = StringUtils.getDateTime2().split("\\.");
                DatePicker picker = new DatePicker(this);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(AppUtils.toPx(this, 10));
                // Selectable dates run from 2016-01-01 to today, and today is preselected.
                picker.setRangeEnd(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
                picker.setRangeStart(2016, 1, 1);
                picker.setSelectedItem(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // A new date restarts the list from the first page.
                        page = 1;
                        time = year + "-" + month + "-" + day;
                        loadDb();
                    }
                });
                // Keeps the dialog title showing the date currently on the wheels as each wheel
                // moves.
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

                break;
            case R.id.tv_db_msg_type:
                // Filtering by message type needs a stored token; with an empty token only a toast
                // is shown.
                if (SpUtils.getString(this, "user_token", "").equals("")) {
                    Toast.makeText(mActivity, "您尚未登录,不可进行此操作", Toast.LENGTH_SHORT).show();
                    return;
                }

                DbMsgDialog dialog = BaseDialogFragment.newInstance(DbMsgDialog.class, null);
                dialog.setListener(new DbMsgDialog.IDbMsgSureListener() {
                    @Override
                    public void DbMsgSureListener(int type, String name) {
                        // A new type restarts from page 1 and labels the filter view with the
                        // chosen name.
                        page = 1;
                        isdo = "" + type;
                        msgType.setText(name);
                        loadDb();
                    }
                });
                dialog.show(getSupportFragmentManager(), "DB");
                break;
        }
    }

    private void loadDb() {
        map.clear();
        map.put("page", "" + page);
        map.put("token", SpUtils.getString(this, "user_token", ""));
        // Filter keys are added only when set, so an empty filter sends no key at all.
        if (!time.equals("")) {
            map.put("time", time);
        }
        if (!isdo.equals("")) {
            map.put("isdo", isdo);
        }
        mvpPresenter.loadDb(map);
    }

    @Override
    public void onDbSuccess(List<DbModel.DataBean> data) {
        // A first page clears the no-more-data state left by an earlier empty page and replaces
        // the list instead of appending.
        if (page == 1) {
            refreshLayout.setNoMoreData(false);
            mData.clear();
            mData.addAll(data);
        } else {
            mData.addAll(data);
        }
        if (page > 1) {
            // An empty page ends load-more until a refresh or filter reload sets page back to 1,
            // which enables it again.
            if (data.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        myDbAdapter.setDb(mData);
    }

    @Override
    public void onDbFailed() {
        // Only a load-more is rolled back. For example, a failed page 3 sets page to 2, so the
        // next load-more asks for 3 again; a failed page 1 leaves the list unchanged.
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Part of the view interface; this screen does nothing with it.
     */
    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onSaveFailed(String msg) {

    }

    @Override
    public void onMajorSuccess(ArrayList<MajorModel.DataBean> majorData) {

    }

    @Override
    public void onMajorFailed() {

    }
}
