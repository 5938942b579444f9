/*
 * Lists tracked customers with their name, course subclass, product and formatted last time.
 * Tapping a row opens a customer detail screen through Navigation. setData replaces the rows and
 * redraws, and onBindViewHolder fills each row from its DataBean.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.TrackModel;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

public class MyTrackAdapter extends RecyclerView.Adapter<MyTrackAdapter.MyViewHolder> {

    private List<TrackModel.DataBean> mData = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_finance_item, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        if(mData.size() ==0){
            return;
        }
        TrackModel.DataBean dataBean = mData.get(i);
        myViewHolder.name.setText(dataBean.getRealName());
        myViewHolder.course.setText(dataBean.getCourseTypeSubclassName());
        myViewHolder.mClass.setText(dataBean.getProductName());
        myViewHolder.time.setText(StringUtils.formatDate1(dataBean.getLasttime()));
        // For these rows the call label is always shown and the pay-state label always hidden,
        // whatever the inflated layout holds by default.
        myViewHolder.call.setVisibility(View.VISIBLE);
        myViewHolder.payState.setVisibility(View.GONE);
        // The listener is replaced on every bind and captures this position's DataBean, so a
        // recycled row opens the customer it currently shows; it passes the customer id, the row
        // id and null to Navigation.
        myViewHolder.itemView.setOnClickListener(v ->
                Navigation.getInstance().startVCustomerDesActivity(myViewHolder.itemView.getContext(), dataBean.getCustomerId(),dataBean.getId(),null)
        );


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the given rows into mData, so the caller's list can change afterwards without
     * affecting the adapter; a null argument makes addAll throw.
     */
    public void setData(List<TrackModel.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView name;
        TextView course;
        TextView mClass;
        TextView payState;
        TextView time;
        TextView call;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_order_submit_mame);
            course = itemView.findViewById(R.id.tv_order_course);
            mClass = itemView.findViewById(R.id.tv_order_class);
            payState = itemView.findViewById(R.id.tv_order_submit_pay);
            time = itemView.findViewById(R.id.tv_order_submit_time);
            call = itemView.findViewById(R.id.tv_order_call);

        }

    }
}
