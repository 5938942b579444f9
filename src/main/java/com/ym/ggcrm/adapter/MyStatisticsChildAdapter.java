/*
 * Shows a ranked list of people with their account totals, optionally compared against a money
 * target. The time string given to the constructor fixes, for the adapter's lifetime, whether the
 * comparison strip appears, and only "2" shows it. setData replaces the rows and redraws.
 * onBindViewHolder sets the name, the total, the optional gap to the target and a rank badge taken
 * from the row position.
 */
package com.ym.ggcrm.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.StatisticsRankModel;

import java.util.ArrayList;
import java.util.List;

public class MyStatisticsChildAdapter extends RecyclerView.Adapter<MyStatisticsChildAdapter.MyChildViewHolder> {


    private List<StatisticsRankModel.DataBean> data = new ArrayList<>();
    /**
     * Mode string that must be non-null, because onBindViewHolder calls equals on it for every
     * row.
     */
    private String time;

    public MyStatisticsChildAdapter(String time) {
        this.time = time;
    }

    @NonNull
    @Override
    public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.statistics_child_item1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyChildViewHolder myViewHolder, int i) {
        StatisticsRankModel.DataBean dataBean = data.get(i);
        myViewHolder.tvName.setText(dataBean.getRealname());

        myViewHolder.tvMoney.setText("" + dataBean.getAccountTotal());



      // Only mode "2" shows the target strip; in any other mode it is hidden, so no row shows a
      // comparison.
      if(time.equals("2")) {
            myViewHolder.llCountBg.setVisibility(View.VISIBLE);
            double targetMoney = dataBean.getTargetMoney();
            double finishMoney = dataBean.getAccountTotal();
            // A positive gap means the target is not reached, so the row gets the down icon, red
            // text, the down background and the shortfall, e.g. target 5000 and total 3200 show
            // "1800.0" because the difference is a double.
            if (targetMoney - finishMoney > 0) {
                myViewHolder.ivCountState.setImageResource(R.mipmap.data_down);
                myViewHolder.tvOwnAmount.setTextColor(Color.parseColor("#ff0016"));
                myViewHolder.llCountBg.setBackgroundResource(R.drawable.down_data_shape);
                myViewHolder.tvOwnAmount.setText("" + (targetMoney - finishMoney));
            } else {
                myViewHolder.ivCountState.setImageResource(R.mipmap.data_up);
                myViewHolder.tvOwnAmount.setTextColor(Color.parseColor("#006dff"));
                myViewHolder.llCountBg.setBackgroundResource(R.drawable.up_data_shape);
                myViewHolder.tvOwnAmount.setText("" + (finishMoney - targetMoney));
            }

        }else{
           myViewHolder.llCountBg.setVisibility(View.GONE);
        }


        // Positions 0 to 2 get a badge image and later positions get the 1-based rank as text,
        // e.g. position 5 shows "6"; each branch sets the visibility of both views because holders
        // are recycled.
        if (i == 0) {
            myViewHolder.ivIcon.setImageResource(R.mipmap.win_one);
            myViewHolder.ivIcon.setVisibility(View.VISIBLE);
            myViewHolder.tvNumber.setVisibility(View.GONE);
        } else if (i == 1) {
            myViewHolder.ivIcon.setImageResource(R.mipmap.win_two);
            myViewHolder.ivIcon.setVisibility(View.VISIBLE);
            myViewHolder.tvNumber.setVisibility(View.GONE);
        } else if (i == 2) {
            myViewHolder.ivIcon.setImageResource(R.mipmap.win_three);
            myViewHolder.ivIcon.setVisibility(View.VISIBLE);
            myViewHolder.tvNumber.setVisibility(View.GONE);
        } else {
            myViewHolder.tvNumber.setVisibility(View.VISIBLE);
            myViewHolder.ivIcon.setVisibility(View.GONE);
            myViewHolder.tvNumber.setText((i + 1) + "");
        }


    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Copies the rows into the owned list and redraws everything; a null argument makes addAll
     * throw.
     */
    public void setData(List<StatisticsRankModel.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Finds all row views once per inflated statistics_child_item1 layout so that binding only
     * sets their content.
     */
    public class MyChildViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        ImageView ivIcon, ivIcon1;
        TextView tvName, tvMoney, tvMe;
        LinearLayout llCountBg;
        ImageView ivCountState;
        TextView tvOwnAmount;

        public MyChildViewHolder(@NonNull View convertView) {
            super(convertView);

            tvNumber = convertView.findViewById(R.id.tv_number);
            ivIcon = convertView.findViewById(R.id.iv_icon);
            ivIcon1 = convertView.findViewById(R.id.iv_icon1);
            tvName = convertView.findViewById(R.id.tv_name);
            tvMoney = convertView.findViewById(R.id.tv_money);
            tvMe = convertView.findViewById(R.id.tv_me);
            llCountBg = convertView.findViewById(R.id.ll_count_bg);
            ivCountState = convertView.findViewById(R.id.iv_count_state);
            tvOwnAmount = convertView.findViewById(R.id.tv_own_amount);
        }
    }
}
