/*
 * Shows one user's sales figures for a chosen month, along with a per-course list of order counts.
 * On each resume it fetches the personal statistics and the ranking list for yearMonth. Picking a
 * month updates yearMonth and the labels, then fetches both again. The loaded ranking list is kept
 * in mtypeNameList, so the sort dialog can reorder it in place and pass it back to the inner
 * adapter. Both requests read token and yearMonth from fields set in initView.
 */
package com.ym.ggcrm.ui.activity.data;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.prinevo.xqlib.widget.bir.DateTimePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.OwnStatisticsModel;
import com.ym.ggcrm.model.TypeNameDataModel;
import com.ym.ggcrm.ui.activity.AchievementsActivity;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonStaActivity extends XActivity {
    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private TextView tvToolbarBlueEdit;
    private TextView tvOperatedayDetailed;
    private TextView tvOwnTarget;
    private TextView tvOwnTargetTime;
    private TextView tvMonthTag;
    private TextView tvOwnMonth;
    private TextView tvOwnAmount;
    private TextView tvOwnMonthTime;
    private TextView tvMonthTag1;
    private TextView tvOwnCount;
    private TextView tvOwnCountTime;
    private TextView tvOwnNocomplete;
    private TextView tvOwnNocompleteTime;
    private LinearLayout llTop;
    private TextView tvDayrankTag;
    private TextView tvOperateRank;
    private ProgressLayout progresslayout;
    private RecyclerView rvContent;
    /**
     * Reused for the ownStatistic request parameters and cleared before each call.
     */
    private Map<String, String> map = new HashMap<>();
    private String token;
    private MyAllOperaAdapter allOperaAdapter;
    /**
     * The month every request asks for. It starts from StringUtils.getDateTimeYM and becomes
     * "year-month" built from the picker's strings after a pick.
     */
    private String yearMonth;
    /**
     * The last non-empty ranking list from the server. It is the same object the adapter holds, so
     * sorting it in place changes what the adapter shows.
     */
    private List<TypeNameDataModel.DataBean> mtypeNameList;
    private LinearLayout upbg;
    private ImageView upOrDowntag;


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        flToolbarWhiteBack = (FrameLayout) findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        tvToolbarBlueEdit = (TextView) findViewById(R.id.tv_toolbar_blue_edit);
        tvOperatedayDetailed = (TextView) findViewById(R.id.tv_operateday_detailed);
        tvOwnTarget = (TextView) findViewById(R.id.tv_own_target);
        tvOwnTargetTime = (TextView) findViewById(R.id.tv_own_target_time);
        tvMonthTag = (TextView) findViewById(R.id.tv_month_tag);
        tvOwnMonth = (TextView) findViewById(R.id.tv_own_month);
        tvOwnAmount = (TextView) findViewById(R.id.tv_own_amount);
        tvOwnMonthTime = (TextView) findViewById(R.id.tv_own_month_time);
        tvMonthTag1 = (TextView) findViewById(R.id.tv_month_tag1);
        tvOwnCount = (TextView) findViewById(R.id.tv_own_count);
        tvOwnCountTime = (TextView) findViewById(R.id.tv_own_count_time);
        tvOwnNocomplete = (TextView) findViewById(R.id.tv_own_nocomplete);
        tvOwnNocompleteTime = (TextView) findViewById(R.id.tv_own_nocomplete_time);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        tvDayrankTag = (TextView) findViewById(R.id.tv_dayrank_tag);
        tvOperateRank = (TextView) findViewById(R.id.tv_operate_rank);
        progresslayout = (ProgressLayout) findViewById(R.id.progresslayout);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        upbg = (LinearLayout) findViewById(R.id.ll_count_bg);
        upOrDowntag = (ImageView) findViewById(R.id.iv_count_state);
        flToolbarWhiteBack.setOnClickListener(v -> {
            this.finish();
        });
        tvToolbarBlueName.setText("个人统计");
        tvToolbarBlueEdit.setText("绩效设置");
        tvToolbarBlueEdit.setOnClickListener(v -> {
            Intent intent = new Intent(this, AchievementsActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
        });
        // yearMonth must be set before resetTimeView, because the month labels are built from it.
        yearMonth = StringUtils.getDateTimeYM();
        resetTimeView();
        tvOperatedayDetailed.setText(yearMonth);
        tvOperatedayDetailed.setOnClickListener(v -> {
            monthSelect();
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        allOperaAdapter = new MyAllOperaAdapter();
        rvContent.setAdapter(allOperaAdapter);
        // Falls back to an empty string when no token is stored.
        token = SpUtils.getString(this, "user_token", "");

        tvOperateRank.setOnClickListener(v -> {
            // The sort dialog opens only after a non-empty ranking list has loaded.
            if (mtypeNameList == null || mtypeNameList.size() <= 0) {
                return;
            } else {
                sortRank();
            }

        });
    }


    @Override
    public void initResume() {
        // Both requests run on every resume, so the figures are refreshed when the user comes back
        // from the settings screen.
        loadData();
        loadRank();
        super.initResume();
    }

    private void loadRank() {
        addSubscription(apiStores().typeNameData(token, yearMonth, 2), new ApiCallback<TypeNameDataModel>() {
            @Override
            public void onSuccess(TypeNameDataModel model) {
                // Only a "0" status with a non-empty list shows the content and stores the list.
                // An empty or failed result shows the error state. onFailure does nothing, so the
                // previous state stays on screen.
                if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() > 0) {
                    progresslayout.showContent();
                    allOperaAdapter.setData(model.getData());
                    mtypeNameList = model.getData();
                } else {
                    // The retry action is empty, so tapping it reloads nothing.
                    progresslayout.showError(v -> {
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void loadData() {
        map.clear();
        map.put("token", token);
        map.put("yearMonth", yearMonth);
        // This runs before the request. The plain month text the picker writes into the three time
        // labels is replaced here with a "统计时间" stamp of the current time.
        resetTimeView();
        addSubscription(apiStores().ownStatistic(map), new ApiCallback<OwnStatisticsModel>() {
            @Override
            public void onSuccess(OwnStatisticsModel model) {
                if (model.getStatus().equals("0")) {
                    double targetMoney = model.getData().getTargetMoney();
                    double finishMoney = model.getData().getFinishMoney();
                    // String concatenation of a double shows a decimal, for example 5000 becomes
                    // "5000.0".
                    tvOwnTarget.setText(targetMoney + "");
                    tvOwnMonth.setText(finishMoney + "");
                    tvOwnNocomplete.setText(model.getData().getUnfinishedMoney());
                    tvOwnCount.setText(model.getData().getStudentTotal());
                    // An addtime of 0 means no target has been set, so a fixed "not yet set" text
                    // is shown instead of a formatted date.
                    if (model.getData().getAddtime() == 0) {
                        tvOwnTargetTime.setText("制定目标时间: 暂未制定");
                    } else {
                        tvOwnTargetTime.setText("制定目标时间: " + StringUtils.formatDate7(model.getData().getAddtime()));
                    }
                    // There are three cases. With no target, the label shows "未设置" in blue. With
                    // target 5000 and finished 3000, it shows the shortfall "2000.0" in red with
                    // the down icon. With target 3000 and finished 5000, it shows the surplus
                    // "2000.0" in blue. An equal target and finish falls into the last branch and
                    // shows "0.0".
                    if (targetMoney == 0) {
                        upOrDowntag.setImageResource(R.mipmap.data_up);
                        tvOwnAmount.setTextColor(Color.parseColor("#006dff"));
                        upbg.setBackgroundResource(R.drawable.up_data_shape);
                        tvOwnAmount.setText("未设置");
                    } else if ((targetMoney - finishMoney) > 0) {
                        upOrDowntag.setImageResource(R.mipmap.data_down);
                        tvOwnAmount.setTextColor(Color.parseColor("#ff0016"));
                        upbg.setBackgroundResource(R.drawable.down_data_shape);
                        tvOwnAmount.setText((targetMoney - finishMoney) + "");
                    } else {
                        upOrDowntag.setImageResource(R.mipmap.data_up);
                        tvOwnAmount.setTextColor(Color.parseColor("#006dff"));
                        upbg.setBackgroundResource(R.drawable.up_data_shape);
                        tvOwnAmount.setText((finishMoney - targetMoney) + "");
                    }
                } else {
                    // A non-"0" status zeroes the five figures but leaves the labels and the
                    // up/down indicator as they were.
                    resetView();
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Builds the two month labels from yearMonth and stamps the three time labels with the current
     * time.
     */
    private void resetTimeView() {
        tvMonthTag.setText(yearMonth + "累计销售额(元)");
        tvMonthTag1.setText(yearMonth + "累计订单数(笔)");
        tvOwnCountTime.setText("统计时间: " + StringUtils.getDateTime());
        tvOwnMonthTime.setText("统计时间: " + StringUtils.getDateTime());
        tvOwnNocompleteTime.setText("统计时间: " + StringUtils.getDateTime());
    }

    private void resetView() {
        tvOwnTarget.setText("0");
        tvOwnMonth.setText("0");
        tvOwnNocomplete.setText("0");
        tvOwnCount.setText("0");
        tvOwnAmount.setText("0");
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter. Requests go directly through apiStores() and
        // addSubscription.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_person_sta;
    }

    private void monthSelect() {
        // Parts 0 and 1 set the end of the range, and parts 0, 1, 3 and 4 set the preselected
        // item. The string therefore needs at least five dot-separated numeric parts, or parsing
        // or indexing throws.
        String[] split = StringUtils.getDateTime2().split("\\.");
        DateTimePicker picker = new DateTimePicker(mActivity, 1, -1);
        // The selectable months run from January 2016 up to the current month.
        picker.setDateRangeStart(2016, 1);
        picker.setDateRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[3]), Integer.parseInt(split[4]));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String hour, String minute) {
                tvOperatedayDetailed.setText(year + "-" + month);
                // The picked month becomes the new query month, and both loads run again below.
                yearMonth = year + "-" + month;
                tvMonthTag.setText(year + "-" + month + "累计销售额(元)");
                tvMonthTag1.setText(year + "-" + month + "累计订单数(笔)");
                tvOwnCountTime.setText(year + "-" + month);
                tvOwnMonthTime.setText(year + "-" + month);
                tvOwnNocompleteTime.setText(year + "-" + month);
                loadData();
                loadRank();
            }
        });
        picker.show();
    }

    private void sortRank() {
        // Wheel positions 0, 1 and 2 match these labels and the switch cases below.
        String[] ranktags = { "默认排序", "升序", "降序"};
        WheelDialogFragment wheelDialogFragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ranktags);
        wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                tvOperateRank.setText(value);
                wheelDialogFragment.dismiss();
                if (mtypeNameList == null || mtypeNameList.size() == 0){
                    return;
                }
                // The sorts reorder mtypeNameList in place. Case 0 hands back the same list
                // without reordering it, so it shows whatever order the last sort left.
                switch (wheelPosition) {
                    case 0:
                        allOperaAdapter.setData(mtypeNameList);
                        break;
                    case 1:
                        // Ascending by student count. For counts 3 and 7 the comparator returns
                        // -4, so the entry with 3 comes first.
                        Collections.sort(mtypeNameList, new Comparator<TypeNameDataModel.DataBean>() {
                            @Override
                            public int compare(TypeNameDataModel.DataBean o1, TypeNameDataModel.DataBean o2) {
                                // o1 - o2 正重序, o2 - o1 为倒序
                                return o1.getStudentCount() - o2.getStudentCount();
                            }
                        });
                        allOperaAdapter.setData(mtypeNameList);
                        break;
                    case 2:
                        Collections.sort(mtypeNameList, new Comparator<TypeNameDataModel.DataBean>() {
                            @Override
                            public int compare(TypeNameDataModel.DataBean o1, TypeNameDataModel.DataBean o2) {
                                // Reversed operands give descending order. For counts 3 and 7 it
                                // returns 4, so 7 comes first.
                                return o2.getStudentCount() - o1.getStudentCount();
                            }
                        });
                        allOperaAdapter.setData(mtypeNameList);
                        break;
                }
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String value) { }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), "LRANK");
    }


    /**
     * Lists course names with their order counts. It keeps the list reference it is given rather
     * than a copy, and it is empty until setData is first called.
     */
    private class MyAllOperaAdapter extends RecyclerView.Adapter<MyAllOperaAdapter.MyAllViewHolder>{
        private List<TypeNameDataModel.DataBean> typeNameList;
        @NonNull
        @Override
        public MyAllViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyAllViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_opera_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyAllViewHolder myAllViewHolder, int i) {
            TypeNameDataModel.DataBean typeNameListBean = typeNameList.get(i);
            myAllViewHolder.tvAllMajor.setText(typeNameListBean.getCourseTypeSubclassName());
            // Shows the count as "共N笔", for example "共12笔" for 12.
            myAllViewHolder.tvAllCount.setText("共" + typeNameListBean.getStudentCount() + "笔");
        }

        @Override
        public int getItemCount() {
            // A null list before the first load gives zero rows instead of throwing.
            return typeNameList != null ? typeNameList.size() : 0;
        }

        public void setData(List<TypeNameDataModel.DataBean> typeNameList){
            this.typeNameList = typeNameList;
            // Every change triggers a full refresh, since no item ranges are tracked.
            notifyDataSetChanged();
        }

        public class MyAllViewHolder extends RecyclerView.ViewHolder {
            TextView tvAllMajor;
            TextView tvAllCount;
            public MyAllViewHolder(@NonNull View convertView) {
                super(convertView);
                tvAllMajor = convertView.findViewById(R.id.tv_all_major);
                tvAllCount = convertView.findViewById(R.id.tv_all_count);
            }
        }

    }

}
