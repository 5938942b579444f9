/*
 * Lists refund requests with the student's name, phone, amount, submit time and refund status.
 * setData replaces the list and redraws it. Tapping a row opens the refund detail screen through
 * Navigation with that row's bean. The cancel button, shown only for pending requests, sends the
 * refund id to the IRefundClickListener set through setListener.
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
import com.ym.ggcrm.model.RefundModel;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

public class MyDrawBackAdapter extends RecyclerView.Adapter<MyDrawBackAdapter.MyDbViewHolder> {
    private List<RefundModel.DataBean> mData;
    private IRefundClickListener listener;

    public MyDrawBackAdapter() {
        this.mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyDbViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyDbViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawback_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyDbViewHolder myDbViewHolder, int i) {
        if (mData.size() == 0) {
            return;
        }
        final RefundModel.DataBean dataBean = mData.get(i);
        myDbViewHolder.dname.setText(dataBean.getRealname());//学员
        myDbViewHolder.phone.setText(dataBean.getMobile());//电话
        myDbViewHolder.money.setText("退款金额：" + dataBean.getRefundMoney());//退款金额
        // Addtime must parse as a long; formatDat6 then turns it into the submit-time text.
        myDbViewHolder.dtime.setText("订单提交时间:" + StringUtils.formatDat6(Long.parseLong(dataBean.getAddtime())));//添加时间
        // Status 0 means the request is pending and keeps the cancel button visible; 1 (cancelled)
        // and 2 (refunded) hide it, so only a pending refund can be cancelled from the list.
        if (dataBean.getStatus() == 0) {   //状态
            myDbViewHolder.state.setText("退款状态: 申请中");
            myDbViewHolder.cancel.setVisibility(View.VISIBLE);
        } else if (dataBean.getStatus() == 1) {
            myDbViewHolder.state.setText("退款状态: 取消退款");
            myDbViewHolder.cancel.setVisibility(View.GONE);
        } else if (dataBean.getStatus() == 2) {
            myDbViewHolder.state.setText("退款状态: 退款成功");
            myDbViewHolder.cancel.setVisibility(View.GONE);
        }
        // The row click needs no listener: it navigates directly with the bean, using the item
        // view's context.
        myDbViewHolder.itemView.setOnClickListener(v -> Navigation.getInstance().startRefundDesActivity(myDbViewHolder.itemView.getContext(), dataBean));
        // Without a listener, a cancel tap does nothing; the id sent is the refund record's own
        // id.
        myDbViewHolder.cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.refundlistener(dataBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Each call replaces every row rather than appending, then redraws all of them.
     */
    public void setData(List<RefundModel.DataBean> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Caches the six text views of drawback_item so that binding avoids repeated lookups.
     */
    public class MyDbViewHolder extends RecyclerView.ViewHolder {
        TextView dname;
        TextView phone;
        TextView money;
        TextView dtime;
        TextView state;
        TextView cancel;

        public MyDbViewHolder(@NonNull View itemView) {
            super(itemView);

            dname = itemView.findViewById(R.id.tv_drawback_mame);
            phone = itemView.findViewById(R.id.tv_drawback_phone);
            money = itemView.findViewById(R.id.tv_drawback_money);
            dtime = itemView.findViewById(R.id.tv_drawback_time);
            state = itemView.findViewById(R.id.tv_drawback_state);
            cancel = itemView.findViewById(R.id.tv_drawback_cancel);
        }
    }

    public void setListener(IRefundClickListener listener) {
        this.listener = listener;
    }

    public interface IRefundClickListener {
        void refundlistener(String drawBackId);
    }
}
