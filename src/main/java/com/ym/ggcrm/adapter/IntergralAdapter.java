/*
 * Shows a list of badges, each row holding a round image, the badge name and whether the badge has
 * been earned. The constructor keeps the caller's list itself rather than a copy, so later changes
 * to that list only appear after the caller notifies the adapter. Each row is inflated from one
 * layout, its views are bound by ButterKnife in the holder, and it is filled per position in
 * onBindViewHolder.
 */
package com.ym.ggcrm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.bean.BadgeBean;

import java.util.ArrayList;

/**
 * IntergralAdapter
 * 我的徽章适配器
 */
public class IntergralAdapter extends RecyclerView.Adapter<IntergralAdapter.VHolder> {
    public IntergralAdapter(Context context, ArrayList<BadgeBean> hottagsList) {
        this.context = context;
        // This replaces the empty list set by the field initializer, which runs before the
        // constructor body.
        mlist = hottagsList;
    }

    private Context context;
    private ArrayList<BadgeBean> mlist = new ArrayList<>();

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new VHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_item_badge, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder vHolder, int i) {
        if (null == mlist) {
            return;
        }
        BadgeBean data = mlist.get(i);
        // Glide loads badgeImage asynchronously and crops it to a circle before placing it in the
        // icon view.
        Glide.with(vHolder.itemView.getContext()).load(data.badgeImage).apply(RequestOptions.circleCropTransform()).into(vHolder.ivIcon);
        vHolder.tvBadgeName.setText(data.badgeName);
        // Both branches set the text, so a recycled row never keeps the earned state of the badge
        // it showed before.
        if (data.isget) {
            vHolder.tvIsget.setText("已获得");
        } else {
            vHolder.tvIsget.setText("未获得");

        }

    }


    @Override
    public int getItemCount() {
        return mlist.size();
    }

    class VHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @Nullable
        @BindView(R.id.tv_badge_name)
        TextView tvBadgeName;
        @Nullable
        @BindView(R.id.tv_isget)
        TextView tvIsget;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
