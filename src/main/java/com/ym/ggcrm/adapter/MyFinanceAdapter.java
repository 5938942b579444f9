/*
 * Lists orders in a RecyclerView with the customer name, course, product and submission time, and
 * in one mode also the payment. The mode is fixed by the constructor's type. setData replaces the
 * whole list, and a tap on a row passes that order's id to the listener given to setListener.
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
import com.ym.ggcrm.model.OrderListModel;

import java.util.ArrayList;
import java.util.List;

public class MyFinanceAdapter extends RecyclerView.Adapter<MyFinanceAdapter.MyViewHolder> {

    private List<OrderListModel.DataBean> mData = new ArrayList<>();
    private IFinanceClickListener listener;
    /**
     * A value of 1 turns on the payment line; any other value hides it.
     */
    private int type = 0;

    public MyFinanceAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_finance_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // With an empty list no row is bound.
        if (mData.size() == 0) {
            return;
        }
        final OrderListModel.DataBean dataBean = mData.get(i);
        myViewHolder.name.setText(dataBean.getRealname());
        myViewHolder.course.setText(dataBean.getCourseTypeSubclassName());
        myViewHolder.mClass.setText(dataBean.getProductName());
        // The submission time is formatted by StringUtils.formatDat6 and shown after a fixed
        // label.
        myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));
        if (type == 1) {

            // moneytypes picks the bracketed label: 1 for full payment (全款), 2 for deposit (定金), 3
            // for final payment (尾款). The pay type and amount follow, so type 2 with pay type X
            // and money 500 gives "(定金)X500元".
            if (dataBean.getMoneytypes()==1){
                myViewHolder.payState.setText("(全款)"+dataBean.getPayType()+dataBean.getMoney()+"元");
            }else if (dataBean.getMoneytypes()==2){
                myViewHolder.payState.setText("(定金)"+dataBean.getPayType()+dataBean.getMoney()+"元");
            }else if (dataBean.getMoneytypes()==3){
                myViewHolder.payState.setText("(尾款)"+dataBean.getPayType()+dataBean.getMoney()+"元");
            }
            myViewHolder.payState.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.payState.setVisibility(View.GONE);
        }
        // The listener is read when the tap happens, so one set after binding is still used; with
        // no listener, taps do nothing.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.switchDes(dataBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the given entries into the adapter's own list and drops the old ones; no paging is
     * kept.
     */
    public void setData(List<OrderListModel.DataBean> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView course;
        TextView mClass;
        TextView payState;
        TextView time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_order_submit_mame);
            course = (TextView) itemView.findViewById(R.id.tv_order_course);
            mClass = (TextView) itemView.findViewById(R.id.tv_order_class);
            payState = (TextView) itemView.findViewById(R.id.tv_order_submit_pay);
            time = (TextView) itemView.findViewById(R.id.tv_order_submit_time);
        }
    }


    public void setListener(IFinanceClickListener listener) {
        this.listener = listener;
    }

    public interface IFinanceClickListener {
        void switchDes(String id);
    }
}
