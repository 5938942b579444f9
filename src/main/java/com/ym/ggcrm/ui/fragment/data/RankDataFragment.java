/*
 * Shows a monthly ranking list of either individual members (type 0) or teams (any other type),
 * fetched from the rankdata endpoint. initView sets up the list, reads the type from the arguments
 * and calls loadGroup for the current yearMonth with the stored user token. A response with status
 * "0" replaces the adapter's rows. Tapping the month label opens a year-month picker; the chosen
 * month rewrites yearMonth and reloads. The inner adapter reads the fragment's type field to
 * choose each row's look, and works out the gap-to-target badge from the row's finish and target
 * amounts.
 */
package com.ym.ggcrm.ui.fragment.data;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.bir.DateTimePicker;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.RankDataModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

public class RankDataFragment extends XFragment {
    private SwipeRecyclerView recyclerView;
    private MyStatisticsChildAdapter myStatisticsChildAdapter;
    private TextView tag;
    /**
     * Ranking mode. initView overwrites it from the TYPE argument, and that read defaults to 0
     * when the argument is absent, so the initial 1 only holds until initView runs.
     */
    private int type = 1;
    private TextView day;
    /**
     * Month key that is both sent to the server and shown on the label. It starts from
     * StringUtils.getDateTimeYM() and the picker later sets it to year + "-" + month.
     */
    private String yearMonth;
    /**
     * Stores type under "TYPE" in the arguments, where initView reads it back.
     */
    public static RankDataFragment newInstance(int type) {
        RankDataFragment ownStatisticsFragment = new RankDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        ownStatisticsFragment.setArguments(bundle);
        return ownStatisticsFragment;
    }

    @Override
    protected void attachView(View view) {
        recyclerView = view.findViewById(R.id.rv_statistics);
        tag = view.findViewById(R.id.tv_tag);
        day = view.findViewById(R.id.tv_day_select);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        myStatisticsChildAdapter = new MyStatisticsChildAdapter();
        recyclerView.setAdapter(myStatisticsChildAdapter);
        // Read before loadGroup so that the request and the adapter's row layout use the same
        // mode.
        type = getArguments().getInt("TYPE", 0);
        yearMonth = StringUtils.getDateTimeYM();
        day.setText(yearMonth);
        // Only 0 selects the member ranking title; every other value shows the team ranking title.
        if (type == 0) {
            tag.setText("组员收益排行");
        } else {
            tag.setText("总体团队排行");
        }
        // The first request uses the current month set just above.
        loadGroup();
        day.setOnClickListener(view -> monthSelect());
    }

    private void loadTeam() {
    }

    private void loadGroup() {
        // Sends the token (empty string if none is stored), type and yearMonth. Every call adds a
        // new subscription, including each repeated picker selection.
        addSubscription(apiStores().rankdata(SpUtils.getString(getContext(), "user_token", ""), type, yearMonth), new ApiCallback<RankDataModel>() {
            @Override
            public void onSuccess(RankDataModel model) {
                // Only status "0" updates the list. Other statuses, failures and finish leave the
                // rows already shown untouched.
                if(model.getStatus().equals("0")) {
                myStatisticsChildAdapter.setData(model.getData());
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

    @Override
    protected int getContentViewId() {
        return R.layout.statistics_child;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Non-static inner class because onBindViewHolder reads the enclosing fragment's type field.
     */
    public class MyStatisticsChildAdapter extends RecyclerView.Adapter<MyStatisticsChildAdapter.MyChildViewHolder> {
        /**
         * Held by reference from setData. It is null until the first successful load, and
         * getItemCount reports 0 until then.
         */
        private List<RankDataModel.DataBean> data;
        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.statistics_child_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            RankDataModel.DataBean dataBean = data.get(i);
            // Member rows show a circle-cropped avatar through Glide, with the man image as
            // placeholder and on error. Team rows hide the avatar and show the first character of
            // the team name instead.
            if(type == 0) {
                myChildViewHolder.name.setText(dataBean.getEmployeeName());
                myChildViewHolder.icon1.setVisibility(View.VISIBLE);
                myChildViewHolder.ivOperateGIcon.setVisibility(View.GONE);
                Glide.with(myChildViewHolder.itemView.getContext()).load(dataBean.getEmployeeImg()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.man).error(R.mipmap.man)).into(myChildViewHolder.icon1);
            } else {
                myChildViewHolder.name.setText(dataBean.getTeamName());
                myChildViewHolder.icon1.setVisibility(View.GONE);
                myChildViewHolder.ivOperateGIcon.setVisibility(View.VISIBLE);
                myChildViewHolder.ivOperateGIcon.setText(dataBean.getTeamName().substring(0, 1));
                // The team badge background cycles through three drawables by position. For
                // example, position 4 gives 4 % 3 = 1, which selects the second drawable.
                switch (i % 3) {
                    case 0:
                        myChildViewHolder.ivOperateGIcon.setBackgroundResource(R.drawable.cirlce_shape_blue);
                        break;
                    case 1:
                        myChildViewHolder.ivOperateGIcon.setBackgroundResource(R.drawable.cirlce_shape_gree);
                        break;
                    case 2:
                        myChildViewHolder.ivOperateGIcon.setBackgroundResource(R.drawable.cirlce_shape_green);
                        break;
                }
            }
            double finishMoney = dataBean.getFinishMoney();
            double targetMoney = dataBean.getTargetMoney();
            // Built by double-to-string concatenation, so a finish of 1500 displays as 1500.0.
            myChildViewHolder.money.setText(finishMoney + "");
            // A zero target is treated as no target. The row gets the up icon and style and a
            // fixed label in place of a difference.
            if (targetMoney == 0) {
                myChildViewHolder.ivCountState.setImageResource(R.mipmap.data_up);
                myChildViewHolder.tvOwnAmount.setTextColor(Color.parseColor("#006dff"));
                myChildViewHolder.llCountBg.setBackgroundResource(R.drawable.up_data_shape);
                myChildViewHolder.tvOwnAmount.setText("未设置");
            } else {
                // Being below target or exactly on it (difference 0) uses the down style and shows
                // target minus finish. For example, target 1000 and finish 800 shows 200.0. A
                // finish of 1200 takes the else branch and shows the surplus 200.0 in the up
                // style.
                if (targetMoney - finishMoney >= 0) {
                    myChildViewHolder.ivCountState.setImageResource(R.mipmap.data_down);
                    myChildViewHolder.tvOwnAmount.setTextColor(Color.parseColor("#ff0016"));
                    myChildViewHolder.llCountBg.setBackgroundResource(R.drawable.down_data_shape);
                    myChildViewHolder.tvOwnAmount.setText((targetMoney - finishMoney) + "");
                } else {
                    myChildViewHolder.ivCountState.setImageResource(R.mipmap.data_up);
                    myChildViewHolder.tvOwnAmount.setTextColor(Color.parseColor("#006dff"));
                    myChildViewHolder.llCountBg.setBackgroundResource(R.drawable.up_data_shape);
                    myChildViewHolder.tvOwnAmount.setText((finishMoney - targetMoney) + "");
                }

            }
            // Marks the current user's row when the server flag is "1". The else branch hides the
            // mark because recycled holders may still show it.
            if (dataBean.getIsbelongme().equals("1")) {
                myChildViewHolder.tvOwnMe.setVisibility(View.VISIBLE);
            } else {
                myChildViewHolder.tvOwnMe.setVisibility(View.GONE);
            }
            // Positions 0–2 get medal images and later rows show a 1-based rank, so position 3
            // shows 4. Both visibilities are set on every bind because holders are reused.
            if (i == 0) {
                myChildViewHolder.icon.setImageResource(R.mipmap.win_one);
                myChildViewHolder.icon.setVisibility(View.VISIBLE);
                myChildViewHolder.number.setVisibility(View.GONE);
            } else if (i == 1) {
                myChildViewHolder.icon.setImageResource(R.mipmap.win_two);
                myChildViewHolder.icon.setVisibility(View.VISIBLE);
                myChildViewHolder.number.setVisibility(View.GONE);
            } else if (i == 2) {
                myChildViewHolder.icon.setImageResource(R.mipmap.win_three);
                myChildViewHolder.icon.setVisibility(View.VISIBLE);
                myChildViewHolder.number.setVisibility(View.GONE);
            } else {
                myChildViewHolder.number.setVisibility(View.VISIBLE);
                myChildViewHolder.icon.setVisibility(View.GONE);
                myChildViewHolder.number.setText(i + 1 + "");
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * Replaces the whole list and redraws every row, with no diffing.
         */
        public void setData(List<RankDataModel.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Looks up the row's views once per holder so that binding does not repeat findViewById.
         */
        public class MyChildViewHolder extends RecyclerView.ViewHolder {

                TextView number;
                ImageView icon;
                ImageView icon1;
                TextView ivOperateGIcon;
                TextView name;
                TextView money;
                TextView tvOwnMe;
                LinearLayout llCountBg;
                ImageView ivCountState;
                TextView tvOwnAmount;

            public MyChildViewHolder(@NonNull View itemView) {
                super(itemView);
                number = itemView.findViewById(R.id.tv_number);
                icon = itemView.findViewById(R.id.iv_icon);
                icon1 = itemView.findViewById(R.id.iv_icon1);
                ivOperateGIcon = itemView.findViewById(R.id.iv_icon2);
                name = itemView.findViewById(R.id.tv_name);
                money = itemView.findViewById(R.id.tv_money);
                tvOwnMe = itemView.findViewById(R.id.tv_me);
                llCountBg = itemView.findViewById(R.id.ll_count_bg);
                ivCountState = itemView.findViewById(R.id.iv_count_state);
                tvOwnAmount = itemView.findViewById(R.id.tv_own_amount);
            }
        }
    }

    /**
     * Opens a year-month picker bounded from 2016-1 to the current year and month. The date comes
     * from StringUtils.getDateTime2() split on dots: fields 0 and 1 give the year and month, and
     * fields 3 and 4 fill the other two selection slots. That string therefore needs at least five
     * numeric fields.
     */
    private void monthSelect() {
        String[] split = StringUtils.getDateTime2().split("\\.");
        DateTimePicker picker = new DateTimePicker(mActivity, 1, -1);
        picker.setDateRangeStart(2016, 1);
        picker.setDateRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[3]), Integer.parseInt(split[4]));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String hour, String minute) {
                // Joins the picked strings with "-" as they are, so their padding decides the
                // yearMonth format sent to the server.
                day.setText(year + "-" + month);
                yearMonth = year + "-" + month;
                loadGroup();
            }
        });
        picker.show();
    }
}
