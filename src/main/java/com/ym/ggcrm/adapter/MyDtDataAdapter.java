/*
 * Shows a ranking list of promotion records in a RecyclerView, one row per entry, with avatar,
 * name, ratio, totals and a rank marker. Callers feed rows through setData, which either replaces
 * the list on page 1 or appends later pages, then redraws every row. onBindViewHolder reads the
 * entry at the row's position, so the rank marker depends only on the entry's place in the list.
 * Avatars load through Glide with a circular crop and a default image.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.model.PromotionRankModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiStores;

import java.util.ArrayList;
import java.util.List;

public class MyDtDataAdapter extends RecyclerView.Adapter<MyDtDataAdapter.MYDtDataViewHolder> {
    /**
     * Owned by the adapter and starts empty, so the list shows no rows until setData is first
     * called; the rows from each page accumulate here.
     */
    private List<PromotionRankModel.DataBean> data = new ArrayList<>();

    @NonNull
    @Override
    public MYDtDataViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new MYDtDataViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dt_data_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MYDtDataViewHolder myViewHolder, final int position) {
        final PromotionRankModel.DataBean dataBean = data.get(position);
        myViewHolder.tvRankName.setText(dataBean.getName());
        // The ratio is shown as whatever value the entry holds, with a percent sign appended.
        myViewHolder.tvRatio.setText(dataBean.getRatio() +"%");

        // This view carries the entry's total count followed by 条; the next two views carry the
        // money total and the turnover as the model returns them.
        myViewHolder.tvRangCallTime.setText(dataBean.getCountAll()+"条");
        myViewHolder.tvRangCallAve.setText(dataBean.getMoneyAll());
        myViewHolder.tvValidCallCount.setText(dataBean.getTurnover());

        // A non-empty image path is passed through ApiStores.getbase before loading; the same
        // default image shows while loading and when the request fails.
        if (!StringUtils.isEmpty(dataBean.getHeadImgUrl())){
            Glide.with(myViewHolder.itemView.getContext())
                    .load(ApiStores.getbase(dataBean.getHeadImgUrl()))
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.man).error(R.mipmap.man))
                    .into(myViewHolder.ivRankIcon);
        }else {
            // With no image path the default image is loaded with the same circular crop, so every
            // avatar has the same shape.
            Glide.with(myViewHolder.itemView.getContext())
                    .load(R.mipmap.man)
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.man))
                    .into(myViewHolder.ivRankIcon);
        }
        // The first three positions get medal images and every later row shows its number as text.
        // Both views are set in every branch because rows are recycled, and a reused row would
        // otherwise keep its previous marker. For example, position 3 hides the image and shows
        // "4".
        if (position == 0) {
            myViewHolder.ivRankTag.setImageResource(R.mipmap.win_one);
            myViewHolder.ivRankTag.setVisibility(View.VISIBLE);
            myViewHolder.tvRankTag.setVisibility(View.GONE);
        } else if (position == 1) {
            myViewHolder.ivRankTag.setImageResource(R.mipmap.win_two);
            myViewHolder.ivRankTag.setVisibility(View.VISIBLE);
            myViewHolder.tvRankTag.setVisibility(View.GONE);
        } else if (position == 2) {
            myViewHolder.ivRankTag.setImageResource(R.mipmap.win_three);
            myViewHolder.ivRankTag.setVisibility(View.VISIBLE);
            myViewHolder.tvRankTag.setVisibility(View.GONE);
        } else {
            myViewHolder.tvRankTag.setVisibility(View.VISIBLE);
            myViewHolder.ivRankTag.setVisibility(View.GONE);
            myViewHolder.tvRankTag.setText(position+1+"");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Page 1 starts over with a cleared list, and any other page number appends, so a later page
     * passed twice adds its entries twice. The whole list is then redrawn.
     */
    public void setData(List<PromotionRankModel.DataBean> data, int page) {
        if (page == 1){
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so that binding can reuse them.
     */
    public class MYDtDataViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llUser;
        ImageView ivRankTag;
        TextView tvRankTag;
        ImageView ivRankIcon;
        TextView tvRankName;
        TextView tvRangCallCounttemp;
        TextView tvRangCallTimetemp;
        TextView tvRangCallAvetemp;
        TextView tvValidCallCount;
        TextView tvRangCallCount;
        TextView tvRangCallTime;
        TextView tvRangCallAve;
        TextView tvRatio;
        public MYDtDataViewHolder(@NonNull View convertView) {
            super(convertView);
            llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
            ivRankTag = (ImageView) convertView.findViewById(R.id.iv_rank_tag);
            tvRankTag = (TextView) convertView.findViewById(R.id.tv_rank_tag);
            ivRankIcon = (ImageView) convertView.findViewById(R.id.iv_rank_icon);
            tvRankName = (TextView) convertView.findViewById(R.id.tv_rank_name);
            tvRangCallCounttemp = (TextView) convertView.findViewById(R.id.tv_rang_call_counttemp);
            tvRangCallTimetemp = (TextView) convertView.findViewById(R.id.tv_rang_call_timetemp);
            tvRangCallAvetemp = (TextView) convertView.findViewById(R.id.tv_rang_call_avetemp);
            tvValidCallCount = (TextView) convertView.findViewById(R.id.tv_valid_call_count);
            tvRangCallCount = (TextView) convertView.findViewById(R.id.tv_rang_call_count);
            tvRangCallTime = (TextView) convertView.findViewById(R.id.tv_rang_call_time);
            tvRangCallAve = (TextView) convertView.findViewById(R.id.tv_rang_call_ave);
            tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
        }
    }
}
