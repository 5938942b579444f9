/*
 * Lists InterDetailBean records. Each row shows the remark, the time from AppUtils.getCurrentTime,
 * and the integral amount with a sign. setData copies the records into mList and redraws every
 * row.
 */
package com.ym.ggcrm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.bean.InterDetailBean;
import com.ym.ggcrm.utils.AppUtils;

import java.util.ArrayList;

public class InterDetailAdapter extends RecyclerView.Adapter<InterDetailAdapter.VHolder> {

    private ArrayList<InterDetailBean> mList = new ArrayList<>();
    private Context context;

    public InterDetailAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_inter_detail, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull final VHolder holder, int position) {
        if (mList == null) {
            return;
        }

        InterDetailBean model = mList.get(position);
        holder.tvTitle.setText(model.remark);
        holder.tvTime.setText(AppUtils.getCurrentTime(model.addtime));
        // The sign depends only on status: "1" gives a plus, and any other value, null included,
        // gives a minus. For integral 20, status "1" shows "+20" and status "2" shows "-20".
        if ("1".equals(model.status))
            holder.tvIntergral.setText("+" + model.integral);
        else
            holder.tvIntergral.setText("-" + model.integral);


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the records into mList rather than keeping the caller's list, then
     * notifyDataSetChanged rebinds every row.
     */
    public void setData(ArrayList<InterDetailBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();


    }

    class VHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @Nullable
        @BindView(R.id.tv_time)
        TextView tvTime;
        @Nullable
        @BindView(R.id.tv_intergral)
        TextView tvIntergral;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
