/*
 * Shows order statistics for one day, month or year. A radio group picks the period type, a picker
 * picks the exact date, and each change calls loadData, which posts the selection on EventBus and
 * requests the alldata endpoint. On success, refreshView fills the two totals, rebuilds the static
 * point lists for the count and amount charts, and gives the per-category list to the inner
 * adapter. The types and yearMonth fields carry the current selection between the tab listener,
 * the pickers, loadData, the rank sort and the adapter's item clicks.
 */
package com.ym.ggcrm.ui.fragment.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.prinevo.xqlib.widget.bir.DatePicker;
import com.prinevo.xqlib.widget.bir.DateTimePicker;
import com.prinevo.xqlib.widget.chart.BusyFlowChartView;
import com.prinevo.xqlib.widget.chart.BusyFlowChartView1;
import com.prinevo.xqlib.widget.chart.MyPoint;
import com.prinevo.xqlib.widget.chart.chartdata;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.AllDataModel;
import com.ym.ggcrm.model.bean.OperaDesBean;
import com.ym.ggcrm.utils.AppUtils;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no presenter of its own; requests go through the inherited addSubscription and apiStores
 * calls, and views are bound in attachView before initView uses them.
 */
public class AllOperateFragment extends XFragment {

    private RadioGroup rgOperate;
    private RadioButton rbOperateDay;
    private TextView tvOperatedayDetailed;
    private TextView tvOperateDayCount;
    private TextView tvOperatemoneyDetailed;
    private TextView tvOperateTotal;
    private TextView tvOperateRank;
    private RecyclerView rvContent;
    private ProgressLayout progressLayout;
    /**
     * Query parameters for the alldata request; loadData clears and refills this one map on every
     * call.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Read once in initView from the "user_token" preference, with an empty string when it is
     * absent, and sent as the "token" parameter.
     */
    private String token;
    //默认日空
    private String yearMonth = null;
    /**
     * Period type sent to the server and used to pick chart labels: "1" is day, "2" is month and
     * "3" is year, as set by the tab listener.
     */
    private String types = "1";
    /**
     * Category rows from the last successful response; the adapter holds this same list object, so
     * the rank sort reorders the displayed rows in place.
     */
    private List<AllDataModel.DataBean.TypeNameListBean> typeNameList;
    private MyAllOperaAdapter allOperaAdapter;
    private BusyFlowChartView busyFlowChartView;
    private BusyFlowChartView1 busyFlowChartView1;
    private TextView rankList;
    private TextView dayTag;
    private TextView dayTag1;
    private TextView dayTag2;
    /**
     * Static point lists for the count chart and the amount chart; refreshView clears and refills
     * them on each response before passing them to the charts.
     */
    public static List<MyPoint> lists = new ArrayList<>();
    public static List<MyPoint> lists1 = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_operate;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void attachView(View convertView) {
        rgOperate = (RadioGroup) convertView.findViewById(R.id.rg_operate);
        rbOperateDay = (RadioButton) convertView.findViewById(R.id.rb_operate_day);
        tvOperatedayDetailed = (TextView) convertView.findViewById(R.id.tv_operateday_detailed);
        tvOperateDayCount = (TextView) convertView.findViewById(R.id.tv_operate_day_count);
        tvOperatemoneyDetailed = (TextView) convertView.findViewById(R.id.tv_operatemoney_detailed);
        tvOperateTotal = (TextView) convertView.findViewById(R.id.tv_operate_total);
        tvOperateRank = (TextView) convertView.findViewById(R.id.tv_operate_rank);
        rvContent = (RecyclerView) convertView.findViewById(R.id.rv_content);
        progressLayout = (ProgressLayout) convertView.findViewById(R.id.progresslayout);
        busyFlowChartView = (BusyFlowChartView) convertView.findViewById(R.id.day_line);
        busyFlowChartView1 = (BusyFlowChartView1) convertView.findViewById(R.id.moeny_line);
        // Looks up the same view id as tvOperateRank, so both fields refer to one TextView, which
        // is also the rank-sort trigger.
        rankList = (TextView) convertView.findViewById(R.id.tv_operate_rank);
        dayTag = (TextView) convertView.findViewById(R.id.tv_operate_state);
        dayTag1 = (TextView) convertView.findViewById(R.id.tv_operate_money);
        dayTag2 = (TextView) convertView.findViewById(R.id.tv_dayrank_tag);
    }

    @Override
    public void initView() {
        super.initView();
        token = SpUtils.getString(getContext(), "user_token", "");
        // The listener is registered before the day button is checked, so that any change in
        // checked state runs it and sets the day labels and types.
        rgOperate.setOnCheckedChangeListener(new MyOnOperateCheckListener());
        rbOperateDay.setChecked(true);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        allOperaAdapter = new MyAllOperaAdapter();
        rvContent.setAdapter(allOperaAdapter);
        loadData();
        // Both detail labels open the same picker, and that picker depends on the current period
        // type.
        tvOperatedayDetailed.setOnClickListener(v -> switchDes());
        tvOperatemoneyDetailed.setOnClickListener(v -> switchDes());
        // The sort dialog only opens when there are category rows to reorder.
        rankList.setOnClickListener(v -> {
            if (typeNameList != null && typeNameList.size() > 0) {
                sortRank();
            }


        });
    }

    /**
     * Dispatches on types: "1" opens a date picker, "2" opens a month picker and "3" opens a year
     * wheel; any other value does nothing.
     */
    private void switchDes() {
        if (types.equals("1")) {
            daySelect();
        } else if (types.equals("2")) {
            monthSelect();
        } else if (types.equals("3")) {
            yearMonth();
        }
    }

    private void yearMonth() {
        // The date string is split on dots, and only its first field, the current year, is used
        // here.
        String[] split = StringUtils.getDateTime2().split("\\.");
        ArrayList<String> year = new ArrayList<>();
        // Offers every year from 2016 up to the current one. For example, a current year of 2020
        // gives the five entries 2016 to 2020.
        for (int i = 2016; i <= Integer.parseInt(split[0]); i++) {
            year.add(i + "");
        }
        final String[] ranktags = year.toArray(new String[year.size()]);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ranktags);
        WheelDialogFragment wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onValueChanged(DialogFragment dialog, String value) {

            }

            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                // The chosen year, for example "2019", becomes yearMonth as is and is then sent as
                // yearMonthDay.
                tvOperatedayDetailed.setText(value);
                tvOperatemoneyDetailed.setText(value);
                yearMonth = value;
                loadData();
                wheelDialogFragment.dismiss();
            }
        });
        wheelDialogFragment.show(getChildFragmentManager(), "YEAR");
    }

    private void monthSelect() {
        // The month picker reads fields 0, 1, 3 and 4 of the dot-split date string, so that string
        // must have at least five fields.
        String[] split = StringUtils.getDateTime2().split("\\.");
        DateTimePicker picker = new DateTimePicker(mActivity, 1, -1);
        // The selectable range runs from January 2016 to the current year and month, and the
        // picker opens on the current values.
        picker.setDateRangeStart(2016, 1);
        picker.setDateRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[3]), Integer.parseInt(split[4]));

        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String hour, String minute) {
                tvOperatedayDetailed.setText(year + "-" + month);
                tvOperatemoneyDetailed.setText(year + "-" + month);
                // Stores "year-month", for example "2020-05"; yearMonth is shared by all three
                // modes and is cleared when the user switches tabs.
                yearMonth = year + "-" + month;
                loadData();
            }
        });

        picker.show();
    }

    private void daySelect() {
        // The day picker uses fields 0 to 2 of the dot-split date string as the current year,
        // month and day.
        String[] split = StringUtils.getDateTime2().split("\\.");
        DatePicker picker = new DatePicker(getActivity());
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(AppUtils.toPx(getActivity(), 10));
        // The range is 2000-01-01 up to today, so future dates cannot be picked.
        picker.setRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        picker.setRangeStart(2000, 1, 1);
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tvOperatedayDetailed.setText(year + "-" + month + "-" + day);
                tvOperatemoneyDetailed.setText(year + "-" + month + "-" + day);
                // Sends the full date, for example "2020-05-17", as yearMonthDay, so the same
                // field holds a day, a month or a year depending on the mode.
                yearMonth = year + "-" + month + "-" + day;
                loadData();
            }
        });
        // Each wheel callback rebuilds the title from the wheel just moved plus the values
        // currently selected on the other two, so the title follows the scroll before the choice
        // is confirmed.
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


    private void sortRank() {
        // Wheel position 0 is the default order, 1 is ascending and 2 is descending by student
        // count, matching the switch below.
        final String[] ranktags = {"默认排序", "升序", "降序"};
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ranktags);
        WheelDialogFragment wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onValueChanged(DialogFragment dialog, String value) {

            }

            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                rankList.setText(value);
                wheelDialogFragment.dismiss();
                // Checks the rows again because a response may have replaced or emptied the list
                // while the dialog was open.
                if (typeNameList == null || typeNameList.size() == 0) {
                    return;
                }
                switch (wheelPosition) {
                    case 0:
                        // Position 0 passes the list back without sorting, so the rows keep
                        // whatever order the list currently has.
                        allOperaAdapter.setData(typeNameList);
                        break;
                    case 1:
                        // Ascending by getStudentCount. For example, counts 5, 2 and 9 become 2, 5
                        // and 9; Collections.sort is stable, so equal counts keep their relative
                        // order.
                        Collections.sort(typeNameList, new Comparator<AllDataModel.DataBean.TypeNameListBean>() {
                            @Override
                            public int compare(AllDataModel.DataBean.TypeNameListBean o1, AllDataModel.DataBean.TypeNameListBean o2) {
                                return o1.getStudentCount() - o2.getStudentCount();
                            }
                        });
                        allOperaAdapter.setData(typeNameList);
                        break;
                    case 2:
                        // Descending uses the reversed difference, o2 minus o1, so counts 5, 2 and
                        // 9 become 9, 5 and 2.
                        Collections.sort(typeNameList, new Comparator<AllDataModel.DataBean.TypeNameListBean>() {
                            @Override
                            public int compare(AllDataModel.DataBean.TypeNameListBean o1, AllDataModel.DataBean.TypeNameListBean o2) {
                                return o2.getStudentCount() - o1.getStudentCount();
                            }
                        });
                        allOperaAdapter.setData(typeNameList);
                        break;
                    default:
                        break;
                }
            }
        });
        wheelDialogFragment.show(getChildFragmentManager(), "LRANK");
    }

    private class MyOnOperateCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any tab change drops the picked date, so the next request carries no yearMonthDay
            // parameter until the user picks one again.
            yearMonth = null;
            switch (checkedId) {
                case R.id.rb_operate_day: {
                    types = "1";
                    dayTag.setText("当天实时订单数统计(笔)");
                    dayTag1.setText("当天实时订单金额统计(元)");
                    dayTag2.setText("当天订单专业分类统计");


                    tvOperatedayDetailed.setText("当天");
                    tvOperatemoneyDetailed.setText("当天");
                    // Each tab sets types and its labels before loading, because loadData reads
                    // types when it builds the request.
                    loadData();
                    break;
                }
                case R.id.rb_operate_month: {
                    types = "2";
                    dayTag.setText("当月实时订单数统计(笔)");
                    dayTag1.setText("当月实时订单金额统计(元)");
                    dayTag2.setText("当月订单专业分类统计");


                    tvOperatedayDetailed.setText("月度");
                    tvOperatemoneyDetailed.setText("月度");
                    loadData();
                    break;
                }
                case R.id.rb_operate_year: {
                    types = "3";
                    dayTag.setText("年度实时订单数统计(笔)");
                    dayTag1.setText("年度实时订单金额统计(元)");
                    dayTag2.setText("年度订单专业分类统计");

                    tvOperatedayDetailed.setText("年度");
                    tvOperatemoneyDetailed.setText("年度");
                    loadData();
                    break;
                }
            }
        }
    }

    private void loadData() {
        // Clearing first is what removes an earlier yearMonthDay entry when yearMonth has since
        // been reset to null.
        map.clear();
        map.put("token", token);
        map.put("types", types);
        if (yearMonth != null) {
            map.put("yearMonthDay", yearMonth);
        }
        // Posts the current period type and date on EventBus before the request, so subscribers
        // get the selection even if the request fails.
        EventBus.getDefault().post(new OperaDesBean(types, yearMonth));
        addSubscription(apiStores().alldata(map), new ApiCallback<AllDataModel>() {
            @Override
            public void onSuccess(AllDataModel model) {
                // Only status "0" counts as success. Any other status shows the server message and
                // leaves the list and charts as they were.
                if (model.getStatus().equals("0")) {
                    refreshView(model.getData());
                } else {
                    ToastUtil.getInstance()._short(getContext(), model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a failed request the list is emptied, and the error view retries by calling
                // loadData again with the same selection.
                allOperaAdapter.setData(null);
                progressLayout.showError(v -> loadData());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void refreshView(AllDataModel.DataBean data) {
        // Stores the new rows even when they are null or empty, which the rank-click check relies
        // on.
        typeNameList = data.getTypeNameList();
        if (typeNameList == null || typeNameList.size() <= 0) {
            Log.e("123", "refreshView: 1");
            allOperaAdapter.setData(null);
            // An empty category list shows the error view with a retry, but the totals and charts
            // below are still updated from the same response.
            progressLayout.showError(v -> loadData());
        } else {
            Log.e("123", "refreshView: 2");
            progressLayout.showContent();
            allOperaAdapter.setData(typeNameList);
        }

        // The static lists are shared with the charts, so they are emptied before refilling to
        // avoid points from an earlier response.
        lists.clear();
        lists1.clear();


        List<AllDataModel.DataBean.EarningsListBean> earningsList = data.getEarningsList();
        if (earningsList != null && earningsList.size() > 0) {
            // The headline totals come from the last entry only. For example, with three earnings
            // entries, both figures are read from index 2.
            tvOperateDayCount.setText(earningsList.get(earningsList.size() - 1).getStudentTotal() + "");
            tvOperateTotal.setText(earningsList.get(earningsList.size() - 1).getAccountTotal() + "");
            for (int i = 0; i < earningsList.size(); i++) {
                AllDataModel.DataBean.EarningsListBean earningsListBean = earningsList.get(i);

                String dayTime = earningsListBean.getDayTime();
                MyPoint myPoint = new MyPoint();
                MyPoint myPoint1 = new MyPoint();

                // Each point's x label depends on the period type, and a null time field leaves
                // that label unset.
                if (types.equals("1")) {
                    if (dayTime != null) {
                        // In day mode the third hyphen-separated part of dayTime is used, so
                        // "2020-05-17" gives "17".
                        myPoint.x = dayTime.split("-")[2];
                        myPoint1.x = dayTime.split("-")[2];
                    }
                } else if (types.equals("2")) {
                    if (earningsListBean.getMonthTime() != null) {

                        // In month mode the second part of monthTime is used, so "2020-05" gives
                        // "05".
                        myPoint.x = earningsListBean.getMonthTime().split("-")[1];
                        myPoint1.x = earningsListBean.getMonthTime().split("-")[1];
                    }
                } else if (types.equals("3")) {
                    if (earningsListBean.getYearTime() != null) {
                        myPoint.x = earningsListBean.getYearTime();
                        myPoint1.x = earningsListBean.getYearTime();
                    }
                } else {
                    // For any other types value, points are labelled by their 1-based position in
                    // the list.
                    myPoint.x = (i + 1) + "";
                    myPoint1.x = (i + 1) + "";
                }
                // The count chart plots student totals and the amount chart plots account totals
                // as floats, one point each per earnings entry.
                myPoint.y = earningsListBean.getStudentTotal();
                myPoint1.y = (float) earningsListBean.getAccountTotal();
                lists.add(myPoint);
                lists1.add(myPoint1);
            }
            // Both charts receive the points built above; an empty earningsList resets them
            // below.
            busyFlowChartView.setData(new chartdata(data.getMaxStudentCount(), 0, lists));
            // The amount chart's first chartdata value comes from parsing getMaxEarnings, so that
            // string must parse as a float here.
            busyFlowChartView1.setData(new chartdata(Float.parseFloat(data.getMaxEarnings()), 0, lists1));

        } else {
            tvOperateDayCount.setText("0");
            tvOperateTotal.setText("0");
            // With no earnings the count chart still gets the server maximum, while the amount
            // chart gets 0; both receive the just-cleared lists.
            busyFlowChartView.setData(new chartdata(data.getMaxStudentCount(), 0, lists));
            busyFlowChartView1.setData(new chartdata(0, 0, lists1));
        }
    }

    /**
     * Shows one row per category, with its name and its order count; a click opens the detail
     * screen for that category.
     */
    private class MyAllOperaAdapter extends RecyclerView.Adapter<MyAllOperaAdapter.MyAllViewHolder> {

        private List<AllDataModel.DataBean.TypeNameListBean> typeNameList;

        @NonNull
        @Override
        public MyAllViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyAllViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_opera_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyAllViewHolder myAllViewHolder, int i) {
            // The row reads the adapter's own list reference, which setData replaces. getItemCount
            // returns 0 for null, so this is not reached with a null list.
            AllDataModel.DataBean.TypeNameListBean typeNameListBean = typeNameList.get(i);
            myAllViewHolder.tvAllMajor.setText(typeNameListBean.getCourseTypeSubclassName());
            myAllViewHolder.tvAllCount.setText("共" + typeNameListBean.getStudentCount() + "笔");
            myAllViewHolder.itemView.setOnClickListener(v -> {
                // types and yearMonth are fragment fields read when the row is clicked, so the
                // detail screen gets the selection current at that moment.
                Navigation.getInstance().startOperateDesActivity(myAllViewHolder.itemView.getContext(), types, yearMonth, typeNameListBean.getCourseTypeSubclassName(), null, null);
            });
        }

        @Override
        public int getItemCount() {
            return typeNameList != null ? typeNameList.size() : 0;
        }

        /**
         * Keeps the passed list without copying it and redraws every row; passing null empties the
         * list view.
         */
        public void setData(List<AllDataModel.DataBean.TypeNameListBean> typeNameList) {
            this.typeNameList = typeNameList;
            notifyDataSetChanged();
        }

        public class MyAllViewHolder extends RecyclerView.ViewHolder {
            TextView tvAllMajor;
            TextView tvAllCount;

            public MyAllViewHolder(@NonNull View itemView) {
                super(itemView);
                tvAllMajor = (TextView) itemView.findViewById(R.id.tv_all_major);
                tvAllCount = (TextView) itemView.findViewById(R.id.tv_all_count);
            }
        }
    }
}
