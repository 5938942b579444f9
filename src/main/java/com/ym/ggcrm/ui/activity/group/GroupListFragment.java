/*
 * Shows one filtered, paged list of group rows and lets the user attach a follow-up remark to a
 * row, after which that row leaves the list. The "TAG" argument becomes isdeal, which chooses the
 * query filter and whether the date picker is shown. Each load goes from loadData through
 * GroupListPresenter.getList and returns in onViewSuccess or onViewFailed. A saved remark goes
 * through saveCallInfo and returns in onSaveSuccess. Shared state (page, searchTime, mData, and
 * the pending-removal row) is changed by refresh, load-more, the date picker and the adapter
 * callbacks. initView uses the views found in attachView, so attachView has to run first.
 */
package com.ym.ggcrm.ui.activity.group;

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
import com.prinevo.xqlib.model.GroupListModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.prinevo.xqlib.widget.bir.ConfirmPopup;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.bean.CAllSaveBean;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.BaseDialogFragment;
import com.ym.ggcrm.widget.dialog.RemarksDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListFragment extends XFragment<GroupListPresenter> implements GroupListPresenter.IGroupListView{

    private SmartRefreshLayout groupRefresh;
    private RecyclerView groupsRv;
    private LinearLayout llTimeSelect;
    TextView tvTimeShow;

    private ProgressLayout progresslayout;

    String searchTime;


    /**
     * Query mode read from the "TAG" argument: "1" shows the date filter and may send searchTime,
     * "2" sends isoverdue=1 instead of isdeal, and any other value is sent as isdeal unchanged.
     */
    private String isdeal = "0";
    private String token;

    /**
     * One-based page number sent with every request; refresh, date changes and error retries set
     * it back to 1 before loading.
     */
    int page = 1;


    private MyGroupListAdapter adapter;
    /**
     * One map is reused for every request and cleared at the start of each loadData. A cleared
     * date filter or an earlier mode's key therefore cannot carry over into the next request.
     */
    private Map<String,String> map = new HashMap<>();
    /**
     * Rows shown so far, in load order; page 1 replaces them and later pages are appended.
     */
    private List<GroupListModel.DataBean> mData = new ArrayList<>();

    /**
     * The tag string is stored under "TAG" and read back as isdeal in initView, which falls back
     * to "0" if it is absent.
     */
    public static GroupListFragment newInstance(String tag){
        GroupListFragment gFams = new GroupListFragment();
        Bundle args = new Bundle();
        args.putString("TAG", tag);
        gFams.setArguments(args);
        return gFams;
    }

    @Override
    protected void attachView(View contentView) {
        progresslayout = contentView.findViewById(R.id.progresslayout);
        groupRefresh = contentView.findViewById(R.id.group_refresh);
        groupsRv = contentView.findViewById(R.id.groups_rv);
        llTimeSelect = contentView.findViewById(R.id.ll_time_select);
        tvTimeShow = contentView.findViewById(R.id.tv_time_show);
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter gets the same mode, so the rows can render differently per filter.
        isdeal = getArguments().getString("TAG","0");

        if (isdeal.equals("1")){
            llTimeSelect.setVisibility(View.VISIBLE);
        }else {
            llTimeSelect.setVisibility(View.GONE);
        }

        page = 1;
        token = SpUtils.getString(getContext(), "user_token","");

        groupsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyGroupListAdapter(isdeal);
        groupsRv.setAdapter(adapter);

        groupRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before loading, and the footer is closed at once rather
                // than when the response arrives. An empty response then marks the list as having
                // no more data in onViewSuccess.
                page++;
                loadData();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so onViewSuccess replaces mData instead of
                // appending.
                page = 1;
                loadData();
                refreshLayout.finishRefresh();
            }
        });

        adapter.setListener(new MyGroupListAdapter.IGroupListener() {
            @Override
            public void addInfo(int position,String ordersId,String customerId,String employeeCustomerId) {
                // The position and row are captured when the dialog opens, so onSaveSuccess knows
                // which row to drop even after the user finishes the dialog.
                removePosition = position;
                removeItem = mData.get(position);
                RemarksDialog remarksDialog=BaseDialogFragment.newInstance(RemarksDialog.class,null);
                remarksDialog.setListener(new RemarksDialog.ICustomerClickListener() {
                    @Override
                    public void customer(String content) {
                        // The remark is saved with type 1, isbfj "1", and the ids the adapter
                        // passed for the tapped row.
                        CAllSaveBean cAllSaveBean = new CAllSaveBean();
                        cAllSaveBean.setCustomerId(customerId);
                        cAllSaveBean.setTypes(1);
                        cAllSaveBean.setEmployeeCostomerId(employeeCustomerId);
                        cAllSaveBean.setToken(token);
                        cAllSaveBean.setIsbfj("1");
                        cAllSaveBean.setOrdersCrmId(ordersId);
                        cAllSaveBean.setRemark(content);
                        mPresenter.saveCallInfo(cAllSaveBean);
                    }
                });
                remarksDialog.show(getChildFragmentManager(),"REMARKS");
            }

            @Override
            public void call(String phone) {
                callNumber(phone);
            }
        });

        loadData();
    }


    final void loadData(){
        // Example: isdeal "1", page 3, searchTime "2020-5-4" gives token, page "3", searchTime and
        // isdeal "1". isdeal "2" gives token, page and isoverdue "1" only.
        map.clear();
        map.put("token",token);
        map.put("page",""+page);

        if (isdeal.equals("1")) {
            if (!TextUtils.isEmpty(searchTime)) {
                map.put("searchTime", searchTime);
            }
        }

        if (!isdeal.equals("2")){
            map.put("isdeal", isdeal);
        }else {
            map.put("isoverdue", "1");
        }

        mPresenter.getList(map);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_group_list;
    }

    @Override
    protected GroupListPresenter createPresenter() {
        return new GroupListPresenter(this);
    }

    @Override
    public void onViewSuccess(int count, List<GroupListModel.DataBean> data) {

        // On page 1, a non-empty result replaces the list. An empty or null result shows the error
        // layout, whose retry reloads page 1; mData is left as it was.
        if (page == 1){
            if (data!=null && data.size() > 0){
                progresslayout.showContent();

                mData.clear();
                mData.addAll(data);
            }else {
                progresslayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        loadData();
                    }
                });
            }
        }else {
            if (data!=null && data.size() > 0){
                mData.addAll(data);
            }else {
                // A later page that comes back empty stops further load-more; page keeps its
                // advanced value until the next reset.
                groupRefresh.finishLoadMoreWithNoMoreData();
            }
        }
        // The total from the response is kept so that onSaveSuccess can redraw the adapter with
        // it.
        this.count = count;
        adapter.setData(mData,count);
    }

    @Override
    public void onViewFailed(String msg) {
        ToastUtil.showToast(getContext(),msg);
        progresslayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                loadData();

            }
        });
    }

    /**
     * -1 means no remark dialog has captured a row yet, or its row was already removed.
     */
    private int removePosition = -1;
    /**
     * Row object at removePosition when the dialog opened; the removal matches this object.
     */
    private GroupListModel.DataBean removeItem;
    /**
     * Total reported by the last list response; it is not reduced when a row is removed after a
     * save.
     */
    private int count = 0;

    @Override
    public void onSaveSuccess() {
        // Removes the row captured when its dialog opened; it is cleared after use so a second
        // save cannot remove another row.
        if (removePosition!=-1){
            mData.remove(removeItem);
            removePosition = -1;
            removeItem = null;
            adapter.setData(mData,count);
        }

        ToastUtil.showToast(getContext(),"跟进记录添加成功");
    }

    @Override
    public void initListener() {
        super.initListener();
        llTimeSelect.setOnClickListener(v -> {
            // The current date string is split on dots and expected to give year, month and day as
            // three numeric parts. Any other shape makes parseInt or the array index throw.
            final String[] s = StringUtils.getDateTime2().split("\\.");
            DatePicker picker = new DatePicker(getActivity());
            picker.setCanceledOnTouchOutside(true);
            picker.setUseWeight(true);
            picker.setTopPadding(AppUtils.toPx(getContext(),10));
            // Selectable dates run from 2000-01-01 up to today, and today starts selected.
            picker.setRangeEnd(Integer.parseInt(s[0]),Integer.parseInt(s[1]),Integer.parseInt(s[2]));
            picker.setRangeStart(2000, 1, 1);
            picker.setSelectedItem(Integer.parseInt(s[0]),Integer.parseInt(s[1]),Integer.parseInt(s[2]));
            picker.setResetWhileWheel(false);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    tvTimeShow.setText(year+"-"+month+"-"+day);
                    // The picked date becomes the filter, and the list reloads from page 1.
                    searchTime = year+"-"+month+"-"+day;
                    page = 1;
                    loadData();
                }
            });
            picker.setCancelListener(new ConfirmPopup.cancelListener() {

                @Override
                public void cancelBut() {
                    // Cancel clears the date filter: searchTime becomes empty, so loadData leaves
                    // the key out, and the list reloads from page 1.
                    tvTimeShow.setText("全部");
                    searchTime = "";
                    page = 1;
                    loadData();
                }
            });
            // The title follows the wheels as they move, combining the moved value with the
            // current selection of the other two.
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
                    picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-"
                            + day);
                }

            });
            picker.show();
            // The cancel button is relabeled to match the label shown when no date filter is set,
            // because it clears the filter.
            picker.getCancelButton().setText("全部");
        });
    }
}
