/*
 * Binds order records into list rows that show the customer, the course, the product, the submit
 * time, a payment line and an optional remark. The numeric status picks what each row shows: the
 * cancel button for status 0, a coloured status badge for statuses 1 to 9, or neither for any
 * other value. Tapping cancel passes the order id to the registered IRefundClickListener. Tapping
 * the row opens the order detail screen through Navigation, with the id and type. Callers push
 * each new list through setData, which replaces the adapter's own copy and redraws every row.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.OrderListModel;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

public class MyOrderSubmitAdapter extends RecyclerView.Adapter<MyOrderSubmitAdapter.MyViewHolder> {
    /**
     * The adapter owns this list and it is never null. setData copies the caller's elements into
     * it, so later changes to the caller's list have no effect here until setData is called again.
     */
    private List<OrderListModel.DataBean> mData = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row to the parent
        // itself.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_order_submit_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        if (mData.size() == 0) {
            return;
        }
        // The click lambdas below capture this record, so a tap acts on the order that was bound
        // here.
        OrderListModel.DataBean dataBean = mData.get(i);

        myViewHolder.name.setText(dataBean.getRealname());
        myViewHolder.phone.setText(dataBean.getMobile());
        myViewHolder.course.setText(dataBean.getCourseTypeSubclassName());
        myViewHolder.mClass.setText(dataBean.getProductName());
        // The status must be a decimal integer string, because parseInt throws
        // NumberFormatException on anything else. Every branch sets the time text and the
        // visibility of both cancel and orderStateroot. Holders are recycled, so a row that last
        // showed a badge or a cancel button has to be reset.
        switch (Integer.parseInt(dataBean.getStatus())) {
            case 0:
                // Only status 0 appends the status name to the time line. It also hides the badge
                // and shows cancel.
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()) + "   " + dataBean.getStatusName());

                myViewHolder.orderStateroot.setVisibility(View.GONE);
                myViewHolder.cancel.setVisibility(View.VISIBLE);
                break;
            // Statuses 1, 2, 3, 6, 7, 8 and 9 show the badge on order_opera_shape. Statuses 4 and
            // 5 show it on order_cancel_shape. For example, status "5" shows the badge with its
            // status name on the cancel background.
            case 1:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_opera_shape));
                break;
            case 2:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_opera_shape));
                break;
            case 3:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_opera_shape));
                break;
            case 4:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_cancel_shape));
                break;
            case 5:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_cancel_shape));
                break;
            case 6:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_opera_shape));
                break;
            case 7:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_opera_shape));
                break;
            case 8:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_opera_shape));
                break;
            case 9:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.VISIBLE);
                myViewHolder.orderState.setText(dataBean.getStatusName());
                myViewHolder.orderState.setBackground(myViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.order_opera_shape));
                break;
            // Any unknown status, such as "12", hides both the badge and cancel, so only the time
            // line remains.
            default:
                myViewHolder.time.setText("订单提交时间:" + StringUtils.formatDat6(dataBean.getAddtime()));

                myViewHolder.cancel.setVisibility(View.GONE);
                myViewHolder.orderStateroot.setVisibility(View.GONE);
                break;

        }
        // The listener is set again on every bind and the field is read at tap time. A setListener
        // call made after binding still takes effect, and a null listener means taps are ignored.
        myViewHolder.cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.refundlistener(dataBean.getId());
            }
        });
        // moneytypes 1, 2 and 3 add the full-payment, deposit and balance suffixes. For example,
        // payType "X", money "100" and moneytypes 2 give "X100元(定金)". Any other value leaves
        // payState with whatever text this holder last received.
        if (dataBean.getMoneytypes() == 1) {
            myViewHolder.payState.setText(dataBean.getPayType() + dataBean.getMoney() + "元(全款)");
        } else if (dataBean.getMoneytypes() == 2) {
            myViewHolder.payState.setText(dataBean.getPayType() + dataBean.getMoney() + "元(定金)");
        } else if (dataBean.getMoneytypes() == 3) {
            myViewHolder.payState.setText(dataBean.getPayType() + dataBean.getMoney() + "元(尾款)");
        }
        // A null or empty remark hides the view. Otherwise the remark is shown after its label.
        // Both branches set visibility so that a recycled holder does not keep the previous row's
        // state.
        if (dataBean.getRemark() == null || dataBean.getRemark().equals("")) {
            myViewHolder.remark.setVisibility(View.GONE);
        } else {
            myViewHolder.remark.setText("备注：  " + dataBean.getRemark());
            myViewHolder.remark.setVisibility(View.VISIBLE);
        }
        myViewHolder.itemView.setOnClickListener(v -> {
            // Passes the order id and types so the detail screen can load this specific order.
            Navigation.getInstance().startOrderDesActivity(myViewHolder.itemView.getContext(), dataBean.getId(), dataBean.getTypes());
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The data argument must be non-null, since addAll throws NullPointerException on null. The
     * method clears the list, then refills it, then redraws every row.
     */
    public void setData(List<OrderListModel.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once, when a row is inflated, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, phone, course, mClass, payState, time, remark, cancel,orderState;
        LinearLayout orderStateroot;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_order_submit_mame);
            phone = itemView.findViewById(R.id.tv_order_submit_phone);
            course = itemView.findViewById(R.id.tv_order_course);
            mClass = itemView.findViewById(R.id.tv_order_class);
            payState = itemView.findViewById(R.id.tv_order_submit_pay);
            time = itemView.findViewById(R.id.tv_order_submit_time);
            remark = itemView.findViewById(R.id.tv_order_submit_remarks);
            cancel = itemView.findViewById(R.id.tv_drawback_cancel);
            orderStateroot=itemView.findViewById(R.id.ll_order_state);
            orderState=itemView.findViewById(R.id.tv_order_state);


        }
    }

    private IRefundClickListener listener;

    /**
     * The single callback for cancel taps, which receives the id of the tapped order.
     */
    public interface IRefundClickListener {
        void refundlistener(String orderID);
    }

    public void setListener(IRefundClickListener listener) {
        this.listener = listener;
    }
}
