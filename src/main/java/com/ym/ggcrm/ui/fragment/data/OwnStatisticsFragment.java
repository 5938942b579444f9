/*
 * Shows one user's sales figures for a chosen month, with a list of course subclasses and their
 * student counts that can be sorted. initView starts with the current month and calls loadData,
 * which fills the target, finished, unfinished, order-count and gap views, and loadRank, which
 * fills the list. Picking another month in monthSelect changes yearMonth and runs both loads
 * again. The list fetched by loadRank is kept in mtypeNameList and handed to the adapter as the
 * same object, so sortRank reorders it in place and the adapter shows the new order.
 */
package com.ym.ggcrm.ui.fragment.data;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.prinevo.xqlib.widget.bir.DateTimePicker;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.OwnStatisticsModel;
import com.ym.ggcrm.model.TypeNameDataModel;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnStatisticsFragment extends XFragment {

    /**
     * Holds whatever list it was last given through setData, which is the same object as
     * mtypeNameList.
     */
    private MyAllOperaAdapter allOperaAdapter;
    /**
     * Month used by both requests. It starts from StringUtils.getDateTimeYM and is later set to
     * the picker's year and month joined by "-".
     */
    private String yearMonth;
    /**
     * Request parameters for ownStatistic. The field is reused, so loadData clears and refills it
     * on every call.
     */
    private Map<String, String> map = new HashMap<>();
    private TextView tvOperatedayDetailed;
    private TextView tvOwnTarget;
    private TextView tvOwnTargetTime;
    private TextView tvMonthTag;
    private TextView tvOwnMonth;
    private LinearLayout llCountBg;
    private ImageView ivCountState;
    private TextView tvOwnAmount;
    private TextView tvOwnMonthTime;
    private TextView tvMonthTag1;
    private TextView tvOwnCount;
    private TextView tvOwnCountTime;
    private TextView tvOwnNocomplete;
    private TextView tvOwnNocompleteTime;
    private LinearLayout llTop;
    private TextView tvDayrankTag;
    private TextView tag3;
    private TextView tvOperateRank;
    private ProgressLayout progresslayout;
    private RecyclerView rvContent;
    private String token;
    /**
     * Last non-empty list from loadRank. sortRank reorders it in place, and a null or empty value
     * makes the rank button do nothing.
     */
    private List<TypeNameDataModel.DataBean> mtypeNameList;

    public static Fragment newInstance(int page) {
        // Puts page in the arguments under the key "TYPE".
        OwnStatisticsFragment mFragment = new OwnStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", page);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void attachView(View rootView) {
        // Binds every view field. initView and both load callbacks use these fields, so they must
        // be set before initView runs.
        tvOperatedayDetailed = rootView.findViewById(R.id.tv_operateday_detailed);
        tvOwnTarget = rootView.findViewById(R.id.tv_own_target);
        tvOwnTargetTime = rootView.findViewById(R.id.tv_own_target_time);
        tvMonthTag = rootView.findViewById(R.id.tv_month_tag);
        tvOwnMonth = rootView.findViewById(R.id.tv_own_month);
        llCountBg = rootView.findViewById(R.id.ll_count_bg);
        ivCountState = rootView.findViewById(R.id.iv_count_state);
        tvOwnAmount = rootView.findViewById(R.id.tv_own_amount);
        tvOwnMonthTime = rootView.findViewById(R.id.tv_own_month_time);
        tvMonthTag1 = rootView.findViewById(R.id.tv_month_tag1);
        tvOwnCount = rootView.findViewById(R.id.tv_own_count);
        tvOwnCountTime = rootView.findViewById(R.id.tv_own_count_time);
        tvOwnNocomplete = rootView.findViewById(R.id.tv_own_nocomplete);
        tvOwnNocompleteTime = rootView.findViewById(R.id.tv_own_nocomplete_time);
        llTop = rootView.findViewById(R.id.ll_top);
        tvDayrankTag = rootView.findViewById(R.id.tv_dayrank_tag);
        tag3 = rootView.findViewById(R.id.tv_tagteam);
        tvOperateRank = rootView.findViewById(R.id.tv_operate_rank);
        progresslayout = rootView.findViewById(R.id.progresslayout);


        rvContent = rootView.findViewById(R.id.rv_content);
    }

    @Override
    public void initView() {
        super.initView();
        // Sets yearMonth before resetTimeView and the loads, because all three read it.
        yearMonth = StringUtils.getDateTimeYM();
        resetTimeView();
        tvOperatedayDetailed.setText(yearMonth);
        tvOperatedayDetailed.setOnClickListener(v -> monthSelect());

        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        allOperaAdapter = new MyAllOperaAdapter();
        rvContent.setAdapter(allOperaAdapter);
        // The token comes from shared preferences and defaults to "". loadRank and loadData both
        // send it.
        token = SpUtils.getString(getContext(), "user_token", "");
        tvOperateRank.setOnClickListener(v -> {
            // Sorting needs data, so the wheel dialog opens only after loadRank has stored a
            // non-empty list.
            if (mtypeNameList != null && mtypeNameList.size() > 0) {
                sortRank();
            }
        });
        tag3.setText("小组目标(元)");
        loadData();
        loadRank();
    }

    private void loadRank() {
        // Asks for the subclass counts for token and yearMonth. The third argument is passed as
        // the fixed value 1.
        addSubscription(apiStores().typeNameData(token, yearMonth, 1), new ApiCallback<TypeNameDataModel>() {
            @Override
            public void onSuccess(TypeNameDataModel model) {

                // The response counts as content only when its status is "0" and its data is
                // non-null and non-empty. Anything else shows the error state with an empty click
                // handler. mtypeNameList is replaced only on success.
                if (model.getStatus().equals("0") && model.getData()!= null && model.getData().size()>0){
                    progresslayout.showContent();
                    allOperaAdapter.setData(model.getData());
                    mtypeNameList = model.getData();
                } else {
                    progresslayout.showError(v -> { });
                }
            }

            @Override
            public void onFailure(String msg) {
                progresslayout.showError(v -> { });
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void monthSelect() {
        // The getDateTime2 string is split on dots. Pieces 0 and 1 are the year and month and set
        // both the end of the range and the preselected date. Pieces 3 and 4 fill the last two
        // arguments of setSelectedItem.
        String curTime = StringUtils.getDateTime2();
        String[] split = curTime.split("\\.");
        DateTimePicker picker = new DateTimePicker(mActivity, 1, -1);
        // The oldest month that can be picked is January 2016.
        picker.setDateRangeStart(2016, 1);
        picker.setDateRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[3]), Integer.parseInt(split[4]));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String hour, String minute) {
                // Only year and month are used. The hour and minute the listener also receives are
                // ignored.
                tvOperatedayDetailed.setText(year + "-" + month);
                yearMonth = year + "-" + month;
                // loadData calls resetTimeView at once, which overwrites this label and the four
                // below it. Those five views end up as yearMonth with their fixed suffixes and a
                // fresh "统计时间" stamp, and only tvOperatedayDetailed keeps the text set here.
                tvMonthTag.setText(year + "-" + month + "累计销售额(元)");
                tvMonthTag1.setText(year + "-" + month + "累计销售额(元)");
                tvOwnCountTime.setText(year + "-" + month);
                tvOwnMonthTime.setText(year + "-" + month);
                tvOwnNocompleteTime.setText(year + "-" + month);
                loadData();
                loadRank();
            }
        });
        picker.show();
    }

    private void resetTimeView() {
        // The two month tags get different suffixes, one for sales amount and one for order count.
        // The three time views show the moment of the call, so each load refreshes the timestamp.
        tvMonthTag.setText( yearMonth + "累计销售额(元)");
        tvMonthTag1.setText(yearMonth + "累计订单数(笔)");
        tvOwnCountTime.setText("统计时间: " + StringUtils.getDateTime());
        tvOwnMonthTime.setText("统计时间: " + StringUtils.getDateTime());
        tvOwnNocompleteTime.setText("统计时间: " + StringUtils.getDateTime());
    }

    private void resetView() {
        // Sets only the five number texts to "0". The state icon, amount colour, background and
        // target time keep whatever the last successful load set.
        tvOwnTarget.setText("0");
        tvOwnMonth.setText("0");
        tvOwnNocomplete.setText("0");
        tvOwnCount.setText("0");
        tvOwnAmount.setText("0");
    }

    private void loadData() {
        // Starts from an empty map, so no key from an earlier call is carried over. teamId is read
        // fresh from preferences and defaults to "".
        map.clear();
        map.put("token", token);
        map.put("yearMonth", yearMonth);
        map.put("teamId", SpUtils.getString(getContext(), "teamId", ""));
        resetTimeView();
        addSubscription(apiStores().ownStatistic(map), new ApiCallback<OwnStatisticsModel>() {
            @Override
            public void onSuccess(OwnStatisticsModel model) {

                if (model.getStatus().equals("0")){
                    // Target and finished amounts come as doubles and are shown through string
                    // concatenation. For example, 5000 becomes "5000.0".
                    double targetMoney = model.getData().getTargetMoney();
                    double finishMoney = model.getData().getFinishMoney();
                    tvOwnTarget.setText(targetMoney + "");
                    tvOwnMonth.setText(finishMoney + "");
                    tvOwnNocomplete.setText(model.getData().getUnfinishedMoney());
                    tvOwnCount.setText(model.getData().getStudentTotal());
                    // An addtime of 0 means no target has been set. Any other value is formatted
                    // with formatDate7.
                    if (model.getData().getAddtime() == 0) {
                        tvOwnTargetTime.setText("制定目标时间: 暂未制定");
                    } else {
                        tvOwnTargetTime.setText("制定目标时间: " + StringUtils.formatDate7(model.getData().getAddtime()));
                    }

                    // A target of 0 shows "未设置" with the up icon and blue styling, whatever the
                    // finished amount is.
                    if (targetMoney == 0) {
                        ivCountState.setImageResource(R.mipmap.data_up);
                        tvOwnAmount.setTextColor(Color.parseColor("#006dff"));
                        llCountBg.setBackgroundResource(R.drawable.up_data_shape);
                        tvOwnAmount.setText("未设置");
                    } else if (targetMoney - finishMoney > 0) {
                        ivCountState.setImageResource(R.mipmap.data_down);
                        tvOwnAmount.setTextColor(Color.parseColor("#ff0016"));
                        llCountBg.setBackgroundResource(R.drawable.down_data_shape);
                        tvOwnAmount.setText((targetMoney - finishMoney) + "");
                    } else {
                        ivCountState.setImageResource(R.mipmap.data_up);
                        tvOwnAmount.setTextColor(Color.parseColor("#006dff"));
                        llCountBg.setBackgroundResource(R.drawable.up_data_shape);
                        tvOwnAmount.setText((finishMoney - targetMoney) + "");
                    }
                } else {
                    // A non-"0" status and a failed request are handled the same way: both zero
                    // the figures through resetView.
                    resetView();
                }
            }

            @Override
            public void onFailure(String msg) {
                resetView();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.own_statistics_fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created. Both requests go through addSubscription with apiStores.
        return null;
    }

    private class MyAllOperaAdapter extends RecyclerView.Adapter<MyAllOperaAdapter.MyAllViewHolder> {

        private List<TypeNameDataModel.DataBean> typeNameList;

        @NonNull
        @Override
        public MyAllOperaAdapter.MyAllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates all_opera_item without attaching it to the parent, so RecyclerView can add
            // it itself.
            return new MyAllOperaAdapter.MyAllViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_opera_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyAllOperaAdapter.MyAllViewHolder holder, int position) {
            TypeNameDataModel.DataBean typeNameListBean = typeNameList.get(position);
            holder.tvAllMajor.setText(typeNameListBean.getCourseTypeSubclassName());
            // Shows the student count inside "共…笔". For example, 12 becomes "共12笔".
            holder.tvAllCount.setText("共" + typeNameListBean.getStudentCount() + "笔");
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first setData, so the list is empty until loadRank succeeds.
            return typeNameList != null ? typeNameList.size() : 0;
        }

        public void setData(List<TypeNameDataModel.DataBean> typeNameList) {
            // Stores the given list without copying it and redraws every row. Reordering the
            // caller's list shows up on the next bind.
            this.typeNameList = typeNameList;
            notifyDataSetChanged();
        }

        public class MyAllViewHolder extends RecyclerView.ViewHolder {
            TextView tvAllMajor;
            TextView tvAllCount;
            public MyAllViewHolder(@NonNull View itemView) {
                super(itemView);
                tvAllMajor = itemView.findViewById(R.id.tv_all_major);
                tvAllCount = itemView.findViewById(R.id.tv_all_count);
            }
        }
    }

    private void sortRank() {
        // The labels are in the order of the selectedPos values handled below: 0 is default, 1 is
        // ascending, 2 is descending.
        String[] ranktags = {"默认排序", "升序", "降序"};
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialog_wheel", ranktags);
        DialogFragment dialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        ((WheelDialogFragment) dialogFragment).setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String val) {
                // The left button closes the dialog without changing the label or the order.
                dialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String val, int selectedPos) {
                // The chosen label replaces the rank button text before the list is checked.
                tvOperateRank.setText(val);
                dialogFragment.dismiss();
                // The list is checked again here in case it is empty when the choice is confirmed.
                if (mtypeNameList == null || mtypeNameList.size() == 0){
                    return;
                }
                switch (selectedPos) {
                    case 0: //默认排序
                        // Gives the adapter mtypeNameList as it currently is. After an ascending
                        // or descending choice that list has already been reordered in place, so
                        // the earlier sort order stays until loadRank stores a new list.
                        allOperaAdapter.setData(mtypeNameList);
                        break;
                    case 1: //升序
                        Collections.sort(mtypeNameList, new Comparator<TypeNameDataModel.DataBean>() {
                            @Override
                            public int compare(TypeNameDataModel.DataBean o1, TypeNameDataModel.DataBean o2) {
                                // Ascending by student count. For example, counts 5, 2, 9 become
                                // 2, 5, 9.
                                return o1.getStudentCount() - o2.getStudentCount();
                            }
                        });
                        allOperaAdapter.setData(mtypeNameList);
                        break;
                    case 2: //降序
                        Collections.sort(mtypeNameList, new Comparator<TypeNameDataModel.DataBean>() {
                            @Override
                            public int compare(TypeNameDataModel.DataBean o1, TypeNameDataModel.DataBean o2) {
                                // The operands are swapped, so the order is descending. For
                                // example, counts 5, 2, 9 become 9, 5, 2.
                                return o2.getStudentCount() - o1.getStudentCount();
                            }
                        });
                        allOperaAdapter.setData(mtypeNameList);
                        break;
                }
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String val) {
            }
        });
        // Shown through the child fragment manager under the tag "LRANK".
        dialogFragment.show(getChildFragmentManager(), "LRANK");
    }
}
