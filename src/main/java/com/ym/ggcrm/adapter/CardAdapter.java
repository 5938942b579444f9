/*
 * Shows a list of CardBean items in a RecyclerView, each row inflated from ui_item_card with an
 * image, a title and a formatted time. Callers fill the list through setData and register an
 * OnItemClickListener for taps. Taps on the whole row and on the share view both go to that one
 * listener with the row position, so the receiver tells them apart by the view passed in.
 */
package com.ym.ggcrm.adapter;

import android.content.Context;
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
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiStores;
import com.ym.ggcrm.model.CardBean;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.VHolder> {

    /**
     * This list is public and changed in place by setData, and getItemCount reads its size, so
     * edits made to it directly need a notify call before the list redraws.
     */
    public List<CardBean> mlist = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;
    private Context context;

    public CardAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override

    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_card, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, final int position) {
        // Binding does nothing while the list is empty.
        if (mlist.size() == 0) {
            return;
        }
        CardBean model = mlist.get(position);
        // The image URL goes through ApiStores.getbase before Glide loads it, and the logo shows
        // both while loading and when loading fails.
        Glide.with(holder.ivImg.getContext()).load(ApiStores.getbase(model.imgUrl))
                .apply(new RequestOptions().placeholder(R.mipmap.logo)
                        .error(R.mipmap.logo)).into(holder.ivImg);
        holder.tvTitle.setText(model.title);
        // addtime is formatted by StringUtils.formatDate2 before display.
        holder.tvTime.setText(StringUtils.formatDate2(model.addtime));

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound. The view passed is the
                // row layout, which lets the listener tell this tap from a tap on the share view
                // below.
                mOnItemClickListener.onItemClick(v, position);
            }

        });

        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Copies the given items into mlist instead of keeping the caller's list, then redraws every
     * row with notifyDataSetChanged.
     */
    public void setData(List<CardBean> mData) {
        mlist.clear();
        mlist.addAll(mData);
        notifyDataSetChanged();


    }


    /**
     * Finds each child view once per inflated row, so binding only has to set values.
     */
    class VHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvTitle, tvTime, tvShare;
        LinearLayout llItem;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvShare = itemView.findViewById(R.id.tv_share);

            llItem = itemView.findViewById(R.id.ll_item);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
