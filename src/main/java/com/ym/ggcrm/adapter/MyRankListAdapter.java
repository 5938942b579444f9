/*
 * Shows a ranked list of call statistics. setData copies the supplied rows into the adapter's own
 * list and triggers a full redraw. RecyclerView then calls onCreateViewHolder to inflate
 * rank_list_item and onBindViewHolder to fill each row. The row position picks the rank badge, and
 * each row's DataBean supplies the name, call time, call counts, visit total and avatar. Three
 * target codes per row each pick one of two icons or hide that icon, and the holder looks up every
 * view once so binding only changes content.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.model.StatisticsRankModel;

import java.util.ArrayList;
import java.util.List;

public class MyRankListAdapter extends RecyclerView.Adapter<MyRankListAdapter.MyRankListViewHolder> {

    /**
     * Owned list that setData refills in place; it starts empty, so the adapter shows no rows
     * until setData is first called.
     */
    private List<StatisticsRankModel.DataBean> data = new ArrayList<>();

    @NonNull
    @Override
    public MyRankListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new MyRankListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rank_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyRankListViewHolder myRankListViewHolder, int i) {
        StatisticsRankModel.DataBean dataBean = data.get(i);
        // The top three positions (0, 1, 2) get an image badge and hide the text badge; every
        // branch sets the visibility of both badge views because a holder recycled from another
        // position may still show the other one.
        if (i == 0) {
            myRankListViewHolder.tagIv.setImageResource(R.mipmap.win_one);
            myRankListViewHolder.tagIv.setVisibility(View.VISIBLE);
            myRankListViewHolder.tagTx.setVisibility(View.GONE);
        } else if (i == 1) {
            myRankListViewHolder.tagIv.setImageResource(R.mipmap.win_two);
            myRankListViewHolder.tagIv.setVisibility(View.VISIBLE);
            myRankListViewHolder.tagTx.setVisibility(View.GONE);
        } else if (i == 2) {
            myRankListViewHolder.tagIv.setImageResource(R.mipmap.win_three);
            myRankListViewHolder.tagIv.setVisibility(View.VISIBLE);
            myRankListViewHolder.tagTx.setVisibility(View.GONE);
        } else {
            // From position 3 on, the badge is the 1-based rank as text, e.g. position 3 shows "4"
            // and position 9 shows "10".
            myRankListViewHolder.tagTx.setVisibility(View.VISIBLE);
            myRankListViewHolder.tagIv.setVisibility(View.GONE);
            myRankListViewHolder.tagTx.setText((i + 1) + "");
        }
        myRankListViewHolder.time.setText(dataBean.getCallTime() + "分钟");
        myRankListViewHolder.name.setText(dataBean.getRealname());
        myRankListViewHolder.count.setText(dataBean.getCallTotal() + "");
        myRankListViewHolder.VaildCount.setText(dataBean.getValidCallTotal() + "");
        myRankListViewHolder.count.setText("/" + dataBean.getCallTotal());
        myRankListViewHolder.ave.setText(dataBean.getVisitTotal()+ "");
        // A non-empty avatar path is passed through ApiStores.getbase and loaded circle-cropped,
        // with the default image shown while loading and if loading fails.
        if(!StringUtils.isEmpty(dataBean.getHeadImgUrl())) {
            Glide.with(myRankListViewHolder.itemView.getContext()).load(ApiStores.getbase(dataBean.getHeadImgUrl())).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.man).error(R.mipmap.man)).into(myRankListViewHolder.icon);
        }else {
            // An empty path still goes through Glide rather than setImageResource, so any Glide
            // request still running for this recycled ImageView is replaced and cannot later
            // overwrite the default image.
            Glide.with(myRankListViewHolder.itemView.getContext()).load(R.mipmap.man).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.man)).into(myRankListViewHolder.icon);
        }
        // Target code 3 hides the call-time icon, while 2 and 1 show it with one of two images;
        // any other code leaves the icon as this holder last had it.
        if (dataBean.getTimeTarget() == 3) {
            myRankListViewHolder.ivCallTime.setVisibility(View.GONE);
        } else if (dataBean.getTimeTarget() == 2) {
            myRankListViewHolder.ivCallTime.setVisibility(View.VISIBLE);
            myRankListViewHolder.ivCallTime.setImageResource(R.mipmap.htime);
        } else if (dataBean.getTimeTarget() == 1) {
            myRankListViewHolder.ivCallTime.setVisibility(View.VISIBLE);
            myRankListViewHolder.ivCallTime.setImageResource(R.mipmap.callduration);
        }
        // Same 3/2/1 mapping as above, applied to the valid-call icon.
        if (dataBean.getVtotalTarget() == 3) {
            myRankListViewHolder.ivVaildCallTime.setVisibility(View.GONE);
        } else if (dataBean.getVtotalTarget() == 2) {
            myRankListViewHolder.ivVaildCallTime.setVisibility(View.VISIBLE);
            myRankListViewHolder.ivVaildCallTime.setImageResource(R.mipmap.valid1);
        } else if (dataBean.getVtotalTarget() == 1) {
            myRankListViewHolder.ivVaildCallTime.setVisibility(View.VISIBLE);

            myRankListViewHolder.ivVaildCallTime.setImageResource(R.mipmap.numberofvalidcalls);
        }
        // Same 3/2/1 mapping again, applied to the call-count icon.
        if (dataBean.getTotalTarget() == 3) {
            myRankListViewHolder.ivCallCount.setVisibility(View.GONE);
        } else if (dataBean.getTotalTarget() == 2) {
            myRankListViewHolder.ivCallCount.setVisibility(View.VISIBLE);
            myRankListViewHolder.ivCallCount.setImageResource(R.mipmap.totalcalls1);
        } else if (dataBean.getTotalTarget() == 1) {
            myRankListViewHolder.ivCallCount.setVisibility(View.VISIBLE);
            myRankListViewHolder.ivCallCount.setImageResource(R.mipmap.totalcalls);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Copies the given rows into the owned list, so later changes to the caller's list are not
     * seen until the next setData; a null argument makes addAll throw.
     */
    public void setData(List<StatisticsRankModel.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views, found once per inflated layout, so onBindViewHolder does no
     * findViewById calls.
     */
    public class MyRankListViewHolder extends RecyclerView.ViewHolder {
        ImageView tagIv;
        TextView tagTx;
        ImageView icon;
        TextView name;
        TextView count;
        TextView VaildCount;
        TextView ave;
        TextView time;
        ImageView ivCallTime;
        ImageView ivVaildCallTime;
        ImageView ivCallCount;

        public MyRankListViewHolder(@NonNull View itemView) {
            super(itemView);
            tagIv = itemView.findViewById(R.id.iv_rank_tag);
            tagTx = itemView.findViewById(R.id.tv_rank_tag);
            icon = itemView.findViewById(R.id.iv_rank_icon);
            name = itemView.findViewById(R.id.tv_rank_name);
            count = itemView.findViewById(R.id.tv_rang_call_count);
            VaildCount= itemView.findViewById(R.id.tv_valid_call_count);
            ave = itemView.findViewById(R.id.tv_rang_call_ave);
            time= itemView.findViewById(R.id.tv_rang_call_time);
            ivCallTime = itemView.findViewById(R.id.iv_CallTime);
            ivVaildCallTime = itemView.findViewById(R.id.iv_VaildCallTime);
            ivCallCount = itemView.findViewById(R.id.iv_CallCount);
        }
    }
}
