/*
 * Shows a bottom sheet listing bank names and hands the tapped name back to the caller. The list
 * comes from a serialized ArrayList stored under the "DATA" argument, which initEvent reads and
 * wraps in a private adapter. Each row's click goes to an inner IBankClickListener, which forwards
 * the name to the IBankSureClickListener set through setSureClickListener and then closes the
 * dialog. That listener must be set before a row is tapped: without it the tap is ignored and the
 * dialog stays open.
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

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.BankModel;
import com.ym.ggcrm.utils.AppUtils;

import java.util.ArrayList;

public class BankDialog extends BaseDialogFragment {

    private RecyclerView bank;

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom edge at full width and a fixed height of 310 converted
        // by AppUtils.toPx, so longer lists scroll inside that height.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.toPx(getContext(), 310));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.bank_dialog;
    }

    @Override
    protected void initView(View view) {
        bank = view.findViewById(R.id.rv_bank);
    }

    @Override
    protected void setSubView() {

    }


    @Override
    protected void initEvent() {
        // The cast is unchecked: whatever the caller stored under "DATA" must be an ArrayList of
        // BankModel.DataBean. If nothing was stored under that key, data is null and the adapter
        // shows zero rows.
        final ArrayList<BankModel.DataBean> data = (ArrayList<BankModel.DataBean>) getArguments().getSerializable("DATA");
        bank.setLayoutManager(new LinearLayoutManager(getContext()));
        bank.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        MyBankAdapter myBankAdapter = new MyBankAdapter(data);
        bank.setAdapter(myBankAdapter);
        // Bridges the adapter's row click to the outer listener; the dialog is dismissed only
        // after the outer listener has received the name.
        myBankAdapter.setListener(new IBankClickListener() {
            @Override
            public void Banklistener(String BankName) {
                if (sureClickListener != null){
                    sureClickListener.BankSurelistener(BankName);
                    dismiss();
                }
            }
        });

    }

    @Override
    protected void onCancel() {
    }

    public void setSureClickListener(IBankSureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    private IBankSureClickListener sureClickListener;
    public interface IBankSureClickListener{
        void BankSurelistener(String BankName);
    }

    public interface IBankClickListener{
        void Banklistener(String BankName);
    }


    /**
     * Binds each DataBean to a row showing its name; the listener field is read at click time, so
     * setting it after rows are bound still takes effect.
     */
    private class MyBankAdapter extends RecyclerView.Adapter<MyBankAdapter.MyBankViewHolder> {
        private ArrayList<BankModel.DataBean> data;
        private IBankClickListener listener;

        public void setListener(IBankClickListener listener) {
            this.listener = listener;
        }

        public MyBankAdapter(ArrayList<BankModel.DataBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyBankViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyBankViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bank_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyBankViewHolder myBankViewHolder, int i) {
            // The lambda captures this position's bean, so a recycled holder gets a fresh click
            // handler carrying its new bean on every bind.
            final BankModel.DataBean dataBean = data.get(i);
            myBankViewHolder.bankName.setText(dataBean.getName());
            myBankViewHolder.itemView.setOnClickListener(v -> {
                if (listener != null){
                    listener.Banklistener(dataBean.getName());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null data counts as an empty list instead of throwing.
            return data != null ? data.size() : 0;
        }

        public class MyBankViewHolder extends RecyclerView.ViewHolder {
            TextView bankName;
            public MyBankViewHolder(@NonNull View itemView) {
                super(itemView);
                bankName = itemView.findViewById(R.id.tv_bank_name);
            }
        }
    }
}
