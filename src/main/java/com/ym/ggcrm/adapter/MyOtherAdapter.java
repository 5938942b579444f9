/*
 * Shows SeaDataModel entries as single text rows labelled with their ordersName. Tapping a row
 * redraws the list and reports that name, with the fixed value "1", to a
 * VMajorDialog.IMajorSureListener. The list is held by reference and is not copied, and a null
 * list means no rows.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.SeaDataModel;
import com.ym.ggcrm.widget.dialog.VMajorDialog;

import java.util.List;

public class MyOtherAdapter extends RecyclerView.Adapter<MyOtherAdapter.MyOtherViewHolder> {
    /**
     * This is the caller's list itself, so edits to it appear only after setData or another notify
     * call.
     */
    private List<SeaDataModel.DataBean> data;
    private VMajorDialog.IMajorSureListener listener;
    public void setListener(VMajorDialog.IMajorSureListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyOtherViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyOtherViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item_center, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyOtherViewHolder myOtherViewHolder, int i) {
        SeaDataModel.DataBean dataBean = data.get(i);
        myOtherViewHolder.other.setText(dataBean.getOrdersName());
        myOtherViewHolder.itemView.setOnClickListener(v -> {
            // Every row is redrawn before the listener fires. The listener then receives the
            // tapped name and the constant "1".
            notifyDataSetChanged();
            if (listener != null) {
                listener.major(dataBean.getOrdersName(), "1");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, the state before the first setData call, gives zero rows.
        return data != null ? data.size() : 0;
    }

    public void setData(List<SeaDataModel.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class MyOtherViewHolder extends RecyclerView.ViewHolder {
        TextView other;

        public MyOtherViewHolder(@NonNull View itemView) {
            super(itemView);
            other = itemView.findViewById(R.id.tv_major_other);
        }
    }
}
