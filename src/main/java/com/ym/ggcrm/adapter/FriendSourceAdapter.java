/*
 * Shows SourceBean posts in a RecyclerView. Each row has a fixed avatar and title, the post text,
 * a nested three-column image grid, a copy button and a forward button. setData copies the items
 * into list and redraws, and each bind builds a new ImageAdapter for the nested grid. Copy is
 * handled inside the adapter by writing the text to the clipboard, while forward is passed to the
 * OnItemClickListener with the row position.
 */
package com.ym.ggcrm.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.SourceBean;
import com.ym.ggcrm.widget.GlideCircleWithBorder;

import java.util.ArrayList;

public class FriendSourceAdapter extends RecyclerView.Adapter<FriendSourceAdapter.VHolder> {

    /**
     * This list is public and changed in place by setData, and getItemCount reads its size.
     */
    public ArrayList<SourceBean> list = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setData(ArrayList<SourceBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();


    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_friend_source, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull final VHolder holder, final int position) {
        // Binding does nothing on an empty list.
        if (list.size() == 0) {
            return;
        }
        SourceBean model = list.get(position);
        // The avatar never comes from the SourceBean. It is always the local xiaoqia image,
        // circle-cropped and drawn through GlideCircleWithBorder with the color #eff0f4, and the
        // same image serves as placeholder and error image.
        Glide.with(holder.itemView.getContext()).load(R.mipmap.xiaoqia)
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.xiaoqia).error(R.mipmap.xiaoqia)
                        .transform(new GlideCircleWithBorder(holder.itemView.getContext(), 2, Color.parseColor("#eff0f4"))))
                .into(holder.ivImg);
        // The title is a fixed string and does not come from the model.
        holder.tvTitle.setText("小洽营销助手");
        holder.tvContent.setText(model.content);

        // A new ImageAdapter is made on every bind, so a recycled row does not keep the images of
        // the post it showed before. When imageList is null or empty, the adapter stays empty and
        // the grid shows nothing.
        ImageAdapter imageAdapter = new ImageAdapter();
        if (model.imageList != null && model.imageList.size() > 0)
            imageAdapter.setData(model.imageList);
        // The grid has three columns, so seven images fill rows of 3, 3 and 1.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        holder.recyclerView.setAdapter(imageAdapter);

        holder.llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the raw content string on the system clipboard and confirms with a long
                // toast.
                ClipboardManager cm = (ClipboardManager) holder.itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(model.content);
                Toast.makeText(holder.itemView.getContext(), "复制成功!", Toast.LENGTH_LONG).show();
            }
        });

        holder.llForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only forward reaches the listener, with the position captured at bind time.
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class VHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @Nullable
        @BindView(R.id.ll_copy)
        LinearLayout llCopy;
        @Nullable
        @BindView(R.id.ll_Forward)
        LinearLayout llForward;
        @Nullable
        @BindView(R.id.tv_content)
        TextView tvContent;
        @Nullable
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @Nullable
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
