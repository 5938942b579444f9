/*
 * Shows sales messages in a RecyclerView, each row with a round logo, a title and a short intro.
 * The caller replaces the whole list through setData, which copies the items into the adapter's
 * own list and redraws every row. A tap on a row's item layout is reported to the registered click
 * listener with the row position.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.SalesMessageBean;

import java.util.ArrayList;

public class SalesMessageAdapter extends RecyclerView.Adapter<SalesMessageAdapter.VHolder>{

    public OnItemClickListener mOnItemClickListener;
    public ArrayList<SalesMessageBean> list = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Copies the items instead of keeping the caller's list, so later changes there stay unseen
     * until the next setData. A null argument throws from addAll after the old items are already
     * cleared.
     */
    public void setData(ArrayList<SalesMessageBean> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VHolder holder = new VHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_sales_message,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, final int position) {
        // The image is always the bundled logo, not anything from the message, and it is
        // circle-cropped. The same logo also serves as the placeholder and the error image.
        Glide.with(holder.itemView.getContext()).load(R.mipmap.logo).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo).error(R.mipmap.logo)).into(holder.ivImg);
        final SalesMessageBean model = list.get(position);
        holder.tvTitle.setText(model.title);
        holder.tvContent.setText(model.simpleIntro);
        // The click handler captures the position from bind time and calls mOnItemClickListener
        // without a null check. A listener must therefore be set before any row is tapped.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife fills these fields through the binding class. Each field is nullable because
     * every lookup there is optional.
     */
    class VHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @Nullable
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @Nullable
        @BindView(R.id.tv_content)
        TextView tvContent;
        @Nullable
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view,int pos);
    }

}
