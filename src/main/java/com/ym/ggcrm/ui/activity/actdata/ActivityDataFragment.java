/*
 * Shows one page of the activity-customer list, with its category taken from the "TAG" argument.
 * loadData builds a query map from the token, page number and category and sends it to the
 * presenter. The reply comes back through onLockListSuccess, which replaces or appends rows in
 * mData and pushes them to the adapter. Each row offers three actions. Adding a follow-up remark
 * saves through the presenter and removes the row once onSaveSuccess fires. Unlocking calls the
 * API directly and marks the row unlocked locally, and the third action dials the number. Category
 * "1" also has a date filter, which sets searchTime and reloads from page 1.
 */
package com.ym.ggcrm.ui.activity.actdata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinevo.xqlib.model.UnLockListModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.prinevo.xqlib.widget.bir.ConfirmPopup;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.RemarksDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDataFragment extends XFragment<ActivityDataPresenter> implements ActivityDataPresenter.IActivityDataView {
    private ProgressLayout progresslayout;
    private SmartRefreshLayout groupRefresh;
    private RecyclerView groupsRv;
    private MyActivityDataAdapter adapter;
    private LinearLayout llTimeSelect;
    private TextView tvTimeShow;
    private TextView tvAct;
    /**
     * 跟进分类状态
     */
    private String isdeal = "0";
    /**
     * One-based page number. Load-more raises it before requesting, while refresh, a date change
     * and error retry reset it to 1.
     */
    int page = 1;
    private String token;
    /**
     * -1 means no remark save is waiting to remove a row.
     */
    private int removePosition = -1;
    /**
     * Row object at removePosition when the dialog opened; the removal matches this object.
     */
    private UnLockListModel.DataBean removeItem;
    private Map<String, String> map = new HashMap<>();
    /**
     * Rows gathered across all loaded pages. They are handed to the adapter again after every
     * change.
     */
    private List<UnLockListModel.DataBean> mData = new ArrayList<>();
    /**
     * Total sent by the server with the latest list reply and passed unchanged to the adapter.
     */
    private int count =0;

    public static ActivityDataFragment newInstance(String tag) {
        ActivityDataFragment groupListFragment = new ActivityDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG", tag);
        groupListFragment.setArguments(bundle);
        return groupListFragment;
    }


    @Override
    protected void attachView(View convertView) {
        progresslayout = (ProgressLayout) convertView.findViewById(R.id.progresslayout);
        groupRefresh = (SmartRefreshLayout) convertView.findViewById(R.id.group_refresh);
        groupsRv = (RecyclerView) convertView.findViewById(R.id.groups_rv);
        llTimeSelect = (LinearLayout) convertView.findViewById(R.id.ll_time_select);
        tvTimeShow = (TextView) convertView.findViewById(R.id.tv_time_show);
        tvAct = (TextView) convertView.findViewById(R.id.tv_act);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing argument defaults to category "0". Only category "1" shows the date filter
        // row.
        isdeal = getArguments().getString("TAG", "0");
        if (isdeal.equals("1")) {
            llTimeSelect.setVisibility(View.VISIBLE);
        } else {
            llTimeSelect.setVisibility(View.GONE);
        }
        page = 1;
        token = SpUtils.getString(getContext(), "user_token", "");
        groupsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyActivityDataAdapter( isdeal);
        groupsRv.setAdapter(adapter);
        groupRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
                // The load indicator is closed right after the request is issued, not when the
                // reply arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
                refreshLayout.finishRefresh();
            }
        });
        adapter.setListener(new MyActivityDataAdapter.IGroupListener() {
            @Override
            public void addInfo(int position, String ordersId, String customerId, String employeeCustomerId) {
                // Both the index and the row object are captured when the remark button is tapped,
                // before the dialog opens. onSaveSuccess later uses them.
                removePosition = position;
                removeItem = mData.get(position);
                RemarksDialog remarksDialog = BaseDialogFragment.newInstance(RemarksDialog.class, null);
                remarksDialog.setListener(new RemarksDialog.ICustomerClickListener() {
                    @Override
                    public void customer(String content) {
                        // The saved record marks itself with types 1 and the flags isbfj "1" and
                        // isunlock "1". It carries the tapped row's order, customer and
                        // employee-customer ids together with the typed remark.
                        CAllSaveBean cAllSaveBean = new CAllSaveBean();
                        cAllSaveBean.setCustomerId(customerId);
                        cAllSaveBean.setTypes(1);
                        cAllSaveBean.setEmployeeCostomerId(employeeCustomerId);
                        cAllSaveBean.setToken(token);
                        cAllSaveBean.setIsbfj("1");
                        cAllSaveBean.setOrdersCrmId(ordersId);
                        cAllSaveBean.setRemark(content);
                        cAllSaveBean.setIsunlock("1");
                        mPresenter.saveCallInfo(cAllSaveBean);
                    }
                });
                remarksDialog.show(getChildFragmentManager(), "REMARKS");
            }

            @Override
            public void call(String mobile) {
                callNumber(mobile);
            }

            @Override
            public void unlock(int position, String id) {
                // The arguments are reordered: lockAction takes the id first and then the
                // position.
                lockAction(id, position);
            }
        });
        loadData();
    }

    String searchTime;

    /**
     * The map is cleared each time so that a filter dropped since the last call is not sent again.
     * Category "2" sends isoverdue=1 instead of isdeal, and searchTime is added only for category
     * "1" when it is non-empty. For example, category "2" on page 3 sends token, page "3" and
     * isoverdue "1".
     */
    final void loadData() {
        map.clear();
        map.put("token", token);
        map.put("page", "" + page);
        if (isdeal.equals("1") && !TextUtils.isEmpty(searchTime)) {
            map.put("searchTime", searchTime);
        }
        if (!isdeal.equals("2")) {
            map.put("isdeal", isdeal);
        }else{
            map.put("isoverdue", "1");
        }
        mPresenter.getList(map);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_group_list;
    }

    @Override
    protected ActivityDataPresenter createPresenter() {
        return new ActivityDataPresenter(this);
    }

    @Override
    public void onSaveSuccess() {
        // Removes the row only while a removal is pending, matching it by the stored object, then
        // clears the pending state. The toast appears either way.
        if (removePosition != -1) {
            mData.remove(removeItem);
            removePosition = -1;
            removeItem = null;
            adapter.setData(mData,count);
        }
        ToastUtil.showToast(getContext(), "跟进记录添加成功");
    }

    @Override
    public void initListener() {
        super.initListener();
        tvAct.setOnClickListener(v->ToastUtil.showToast(getContext(),"暂无更多活动"));
        tvTimeShow.setOnClickListener(v -> {
            // Expects getDateTime2 to return year, month and day joined by dots. These parts set
            // the picker's upper bound and its first selection, while 2000-01-01 is the lower
            // bound.
            String[] split = StringUtils.getDateTime2().split("\\.");
            DatePicker picker = new DatePicker(getActivity());
            picker.setCanceledOnTouchOutside(true);
            picker.setUseWeight(true);
            picker.setTopPadding(AppUtils.toPx(getContext(), 10));
            picker.setRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            picker.setRangeStart(2000, 1, 1);
            picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            picker.setResetWhileWheel(false);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {

                    // The picked date, joined with dashes, becomes both the label and searchTime.
                    // The list then reloads from page 1.
                    tvTimeShow.setText(year + "-" + month + "-" + day);
                    searchTime = year + "-" + month + "-" + day;
                    page = 1;
                    loadData();

                }
            });
            picker.setCancelListener(new ConfirmPopup.cancelListener() {
                @Override
                public void cancelBut() {
                    // The cancel button, relabeled after show, clears the date filter and reloads
                    // from page 1 instead of just closing.
                    tvTimeShow.setText("全部");
                    searchTime = "";
                    page = 1;
                    loadData();
                }
            });
            picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                @Override
                public void onYearWheeled(int index, String year) {
                    // Each wheel listener rebuilds the title from the value that just moved plus
                    // the picker's other current selections.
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
            picker.getCancelButton().setText("全部");
        });
    }
    @Override
    public void onLockListSuccess(List<UnLockListModel.DataBean> data,int cout) {
        // A first page replaces mData. An empty first page shows the error view with a retry, and
        // mData keeps whatever it held before. On later pages, an empty reply tells the refresh
        // layout there is no more data. setNoMoreData(false) at page 1 turns load-more back on
        // after that.
        if (page == 1) {
            groupRefresh.setNoMoreData(false);
            if (data != null && data.size() > 0) {
                progresslayout.showContent();
                mData.clear();
                mData.addAll(data);
            } else {
                progresslayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        loadData();
                    }
                });
            }
        } else {
            if (data != null && data.size() > 0) {
                mData.addAll(data);
            } else {
                groupRefresh.finishLoadMoreWithNoMoreData();
            }
        }
        // count is updated and the adapter refreshed on every reply, including empty ones.
        count = cout;
        adapter.setData(mData,count);
    }

    @Override
    public void onLockFailed(String message) {
        ToastUtil.showToast(getContext(), message);
        progresslayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                loadData();
            }
        });
    }

    /**
     * The progress dialog opens before the request and is closed in onFinish, whichever way the
     * request ends. Status "0" counts as success.
     */
    private void lockAction(String id, int position) {
        showProgressDialog("操作进行中...");
        addSubscription(apiStores().updateUnlock(id), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    ToastUtil.showToast(getContext(),"解锁成功");
                    loadLockData(position);
                } else {
                    ToastUtil.showToast(getContext(), model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(getContext(), msg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Marks the row at the position captured when unlock was tapped and redraws it without
     * reloading from the server.
     */
    private void loadLockData(int position){
        mData.get(position).setIsunlock(1);
        adapter.setData(mData,count);
    }



}
