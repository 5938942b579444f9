/*
 * Second-level refund picker: a bottom sheet of fixed height listing one customer's orders from
 * the "RCCHILD" argument. Each row shows the name, phone, product, payment line and submit time. A
 * tap sends the order id, the product name and an amount to the listener, then dismisses. The
 * order's status decides which amount is shown and sent: status 1 uses the deposit money, and any
 * other status uses the account total. The sheet reuses the customers_dialog layout with the
 * richer text_item1 row.
 */
package com.ym.ggcrm.widget.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.RefundCustomerModel;
import com.ym.ggcrm.utils.AppUtils;

import java.util.ArrayList;

/*
 * 退款二级
 * */
public class MajorEduChildDialog extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private IEduClickListener eduListener;
    private ArrayList<RefundCustomerModel.DataBean.ListBean> data;


    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The height is a fixed 300 converted by AppUtils.toPx, so a long order list scrolls
        // inside the sheet.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.toPx(getContext(), 300));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.customers_dialog;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_class);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        // This is an unchecked cast. A missing key leaves data null, which shows as an empty list.
        data = (ArrayList<RefundCustomerModel.DataBean.ListBean>) getArguments().getSerializable("RCCHILD");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        /*二级*/
        ChildMajorAdapter childMajorAdapter = new ChildMajorAdapter(data);
        recyclerView.setAdapter(childMajorAdapter);
        // The listener receives the id, then the product name, then the amount. The middle
        // parameter is named value in both interfaces.
        childMajorAdapter.setListener((id, name, money) -> {
            if (eduListener != null) {
                eduListener.majors(id, name, money);
            }
            dismiss();
        });
    }

    @Override
    protected void onCancel() {

    }

    private class ChildMajorAdapter extends RecyclerView.Adapter<ChildMajorAdapter.MyChildViewHolder> {

        private ArrayList<RefundCustomerModel.DataBean.ListBean> sublist;
        private int child = 0;
        private IChildClickListener listener;

        public ChildMajorAdapter(ArrayList<RefundCustomerModel.DataBean.ListBean> data) {
            this.sublist = data;
        }

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_item1, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder myChildViewHolder, int i) {
            final RefundCustomerModel.DataBean.ListBean sublistBean = sublist.get(i);
            myChildViewHolder.tvName.setText(sublistBean.getRealname());
            myChildViewHolder.tvPhone.setText(sublistBean.getMobile());
            myChildViewHolder.tvProductName.setText(sublistBean.getProductName());
            // Read once and captured by the click lambda, so the text shown and the amount sent
            // always follow the same status.
            int status = sublistBean.getStatus();
            if (status == 1) {
                // For example, payType "A" with money "500" gives "A500元 (定金)". For any other
                // status, accountTotal "1200" gives "A1200元" with no deposit tag.
                myChildViewHolder.tvPay.setText(sublistBean.getPayType() + sublistBean.getMoney() + "元 (定金)");
            } else {
                myChildViewHolder.tvPay.setText(sublistBean.getPayType() + sublistBean.getAccountTotal() + "元");
            }
            // The raw addtime is formatted by StringUtils.formatDateTime and prefixed with the
            // submit-time label.
            myChildViewHolder.tvTime.setText("订单提交时间:" + StringUtils.formatDateTime(sublistBean.getAddtime()));
            myChildViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Sends the same amount the row shows: money for status 1, and accountTotal
                    // otherwise.
                    if (status == 1) {
                        listener.major(sublistBean.getId(), sublistBean.getProductName(), sublistBean.getMoney());
                    } else {
                        listener.major(sublistBean.getId(), sublistBean.getProductName(), sublistBean.getAccountTotal());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return sublist != null ? sublist.size() : 0;
        }

        /**
         * Replaces the list and redraws all rows. Until this is called, the adapter keeps the list
         * passed to its constructor.
         */
        public void setDate(ArrayList<RefundCustomerModel.DataBean.ListBean> sublist) {
            this.sublist = sublist;
            notifyDataSetChanged();
        }

        public void setListener(IChildClickListener listener) {
            this.listener = listener;
        }

        /**
         * Holds the five text views of a text_item1 row, each found once here so binding does not
         * search the layout again.
         */
        public class MyChildViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvPhone;
            TextView tvProductName;
            TextView tvPay;
            TextView tvTime;

            public MyChildViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPhone = itemView.findViewById(R.id.tv_phone);
                tvProductName = itemView.findViewById(R.id.tv_ProductName);
                tvPay = itemView.findViewById(R.id.tv_pay);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }


    public void setEduListener(IEduClickListener listener) {
        this.eduListener = listener;
    }


    public interface IChildClickListener {
        void major(String id, String value, String money);
    }

    public interface IEduClickListener {
        void majors(String id, String value, String money);
    }

}
