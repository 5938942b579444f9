/*
 * Shows an income and expense history as RecyclerView rows, one per BookHistoryModel.DataBean.
 * setData copies the given list into the adapter's own list and redraws, and onBindViewHolder
 * passes each item to MyIncomeViewHolder.setView. setView first fills the customer fields every
 * row shares, then branches on activity_type. Type 0 is a group order whose sign and colour follow
 * types, type 1 is an activity order always shown as an expense, and type 2 is ground-promotion
 * data always shown as income with a sales teacher.
 */
package com.ym.ggcrm.ui.activity.group;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.model.BookHistoryModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.avaview.DiscussionAvatarView;
import com.ym.ggcrm.R;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeRecodeAdapter extends RecyclerView.Adapter<MyIncomeRecodeAdapter.MyIncomeViewHolder> {
    /**
     * The adapter owns this list and it is never null. setData refills it rather than replacing
     * it.
     */
    private List<BookHistoryModel.DataBean> mData = new ArrayList<>();

    @NonNull
    @Override
    public MyIncomeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyIncomeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.income_recode_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyIncomeViewHolder myIncomeViewHolder, int i) {
        // getItemCount is the list size, so an empty list never reaches a bind. This check is only
        // a guard.
        if (mData.size() == 0) {
            return;
        }
        BookHistoryModel.DataBean dataBean = mData.get(i);
        myIncomeViewHolder.setView(dataBean);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Clears the list and then copies data into it, so the caller can change its own list
     * afterwards without affecting the rows. data must be non-null, because ArrayList.addAll
     * throws on null.
     */
    public void setData(List<BookHistoryModel.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Looks up all row views once, from income_recode_item.
     */
    public class MyIncomeViewHolder extends RecyclerView.ViewHolder {
        TextView tvIrStatue, tvIrProduct, tvIrGrouptype, tvIrOwn, tvIrMoney, tvIrLimitTime, tvIrMessage,
                tvName, tvMobile, tvTime, tvInorout, tvInouttag, tvIrTeacher;
        LinearLayout llLimit, comment, isact;
        DiscussionAvatarView avatarView;

        public MyIncomeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvIrStatue = itemView.findViewById(R.id.tv_ir_statue);
            tvIrProduct = itemView.findViewById(R.id.tv_ir_product);
            tvIrGrouptype = itemView.findViewById(R.id.tv_ir_grouptype);
            tvIrOwn = itemView.findViewById(R.id.tv_ir_own);
            tvIrMoney = itemView.findViewById(R.id.tv_ir_money);
            llLimit = itemView.findViewById(R.id.ll_limit);
            comment = itemView.findViewById(R.id.ll_comment);
            tvIrLimitTime = itemView.findViewById(R.id.tv_ir_limit_time);
            tvIrMessage = itemView.findViewById(R.id.tv_ir_message);
            tvName = itemView.findViewById(R.id.tv_ir_name);
            tvMobile = itemView.findViewById(R.id.tv_ir_mobile);
            avatarView = itemView.findViewById(R.id.daview);
            isact = itemView.findViewById(R.id.ll_act_is);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvInorout = itemView.findViewById(R.id.tv_inorout);
            tvInouttag = itemView.findViewById(R.id.tv_inouttag);
            tvIrTeacher = itemView.findViewById(R.id.tv_ir_dt_teacher);


        }

        public void setView(BookHistoryModel.DataBean dataBean) {
            // Row time uses formatDateTime2, while the deadline below uses formatDateTime1.
            tvTime.setText(StringUtils.formatDateTime2(dataBean.getAddtime()));
            tvName.setText("客户姓名:  " + dataBean.getUserNickname());
            tvMobile.setText("客户电话:  " + dataBean.getMobile());
            // An empty or null price shows a dash instead of the raw value.
            if (TextUtils.isEmpty(dataBean.getProductPrice())) {
                tvIrMoney.setText("订单金额: -");
            } else {
                tvIrMoney.setText("订单金额:  " + dataBean.getProductPrice());
            }

            // The comment block appears only for a non-empty comment.
            if (TextUtils.isEmpty(dataBean.getComment())) {
                comment.setVisibility(View.GONE);
            } else {
                comment.setVisibility(View.VISIBLE);
                tvIrMessage.setText(dataBean.getComment());
            }

            // tvIrTeacher is hidden here and only made visible in type 2.
            tvIrTeacher.setVisibility(View.GONE);
            // In a group order, types decides the sign, colour and label, with 1 meaning income.
            if (dataBean.getActivity_type() == 0) {
                tvIrStatue.setText("拼团订单");
                tvIrStatue.setTextColor(Color.parseColor("#5F50F1"));
                tvIrStatue.setBackgroundColor(Color.parseColor("#EAE8FD"));
                tvIrProduct.setText("课程信息:  " + dataBean.getProductName());
                isact.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);

                tvIrGrouptype.setVisibility(View.VISIBLE);
                // Any isgroup other than 1 is shown as joining. In that case, tvIrOwn text is set,
                // while for the starting case it is hidden.
                if (dataBean.getIsgroup() == 1) {
                    tvIrGrouptype.setText("拼团类型:  开团 （" + dataBean.getGroupCount() + "人团)");
                    tvIrOwn.setVisibility(View.GONE);
                } else {
                    tvIrGrouptype.setText("拼团类型:  参团 （" + dataBean.getGroupCount() + "人团)");
                    tvIrOwn.setVisibility(View.VISIBLE);
                    tvIrOwn.setText("团长姓名:  " + dataBean.getGroupName());
                }

                // types 1 is income, shown as +money in green with no deadline. Any other value is
                // an expense in red. Its deadline row appears only when overdueTime is non-zero,
                // since 0 means no deadline.
                if (dataBean.getTypes() == 1) {
                    tvInorout.setText("+" + dataBean.getMoney());
                    tvInorout.setTextColor(Color.parseColor("#1AB37A"));
                    tvInouttag.setText("收益");
                    llLimit.setVisibility(View.GONE);
                } else {
                    tvInorout.setText("-" + dataBean.getMoney());
                    tvInorout.setTextColor(Color.parseColor("#FD6E6A"));
                    tvInouttag.setText("支出");
                    if (dataBean.getOverdueTime() == 0) {
                        llLimit.setVisibility(View.GONE);
                    } else {
                        llLimit.setVisibility(View.VISIBLE);
                        tvIrLimitTime.setText(StringUtils.formatDateTime1(dataBean.getOverdueTime()));
                    }
                }

            } else if (dataBean.getActivity_type() == 1) {
                // An activity order is always an expense. It hides isact and shows its deadline by
                // the same overdueTime rule as group expenses.
                tvIrStatue.setText("活动订单");
                tvIrStatue.setTextColor(Color.parseColor("#FD9B1C"));
                tvIrStatue.setBackgroundColor(Color.parseColor("#FFF0DE"));
                tvIrProduct.setText("活动名称:  " + dataBean.getActivity_name());
                tvInouttag.setText("支出");
                tvInorout.setText("-" + dataBean.getMoney());
                tvInorout.setTextColor(Color.parseColor("#FD6E6A"));
                isact.setVisibility(View.GONE);

                if (dataBean.getOverdueTime() == 0) {
                    llLimit.setVisibility(View.GONE);
                } else {
                    llLimit.setVisibility(View.VISIBLE);
                    tvIrLimitTime.setText(StringUtils.formatDateTime1(dataBean.getOverdueTime()));
                }

            } else if (dataBean.getActivity_type() == 2) {
                // Type 2 is always income with no deadline, and it is the only type that shows the
                // sales teacher. An activity_type outside 0 to 2 gets only the shared fields and
                // the hidden teacher line.
                tvIrStatue.setText("地推数据");
                tvIrStatue.setTextColor(Color.parseColor("#036EFC"));
                tvIrStatue.setBackgroundColor(Color.parseColor("#DEEDFF"));
                tvInorout.setText("+" + dataBean.getMoney());
                tvInorout.setTextColor(Color.parseColor("#1AB37A"));
                tvInouttag.setText("收益");
                tvIrProduct.setText("课程信息:  " + dataBean.getProductName());
                isact.setVisibility(View.GONE);
                tvIrTeacher.setVisibility(View.VISIBLE);
                llLimit.setVisibility(View.GONE);
                tvIrTeacher.setText("销售老师:  " + dataBean.getEmployeeName());
            }
        }
    }

}
