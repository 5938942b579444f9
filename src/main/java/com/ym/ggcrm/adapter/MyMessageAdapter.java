/*
 * Shows message templates in a RecyclerView and lets the user pick one by tapping. The pick is
 * kept only as a position inside the adapter. Each tap stores the position and rebinds all rows,
 * so only that row carries the framed background and the check mark.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.MessagesModel;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.MyMessageViewHolder> {

    /**
     * Holds the list passed to setData by reference; while it is null the list shows no rows.
     */
    private List<MessagesModel.DataBean> data;
    /**
     * -1 means nothing is picked, because it matches no row.
     */
    private int posi = -1;

    @NonNull
    @Override
    public MyMessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyMessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyMessageViewHolder viewHolder, final int position) {
        MessagesModel.DataBean dataBean = data.get(position);
        viewHolder.title.setText("模板标题：" + dataBean.getTitle());
        viewHolder.content.setText(dataBean.getContent());
        viewHolder.major.setText(dataBean.getCourseTypeSubclassName());

        // Both branches set the background and the mark because recycled rows would otherwise keep
        // the look of an earlier selection.
        if(posi==position){
            viewHolder.root.setBackground (viewHolder.itemView.getContext().getResources().getDrawable(R.drawable.blue_frame_shape));
            viewHolder.select.setVisibility(View.VISIBLE);
        }else{
            viewHolder.root.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.white));
            viewHolder.select.setVisibility(View.GONE);
        }
        // The stored position is the one captured at bind time; notifyDataSetChanged rebinds every
        // row, which also refreshes these captured values.
        viewHolder.itemView.setOnClickListener(v -> {
            posi = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Replacing the list keeps posi, so the same position stays picked in the new list.
     */
    public void setData(List<MessagesModel.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class MyMessageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView major;
        TextView content;
        TextView des;
        ImageView select;
        ConstraintLayout root;
        public MyMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_msg_title_item);
            major = (TextView) itemView.findViewById(R.id.tv_msg_major_item);
            content = (TextView) itemView.findViewById(R.id.tv_msg_content_item);
            des = (TextView) itemView.findViewById(R.id.tv_msg_des);
            select = (ImageView) itemView.findViewById(R.id.iv_select);
            root = (ConstraintLayout) itemView.findViewById(R.id.cl_msg_root);
        }
    }
}
