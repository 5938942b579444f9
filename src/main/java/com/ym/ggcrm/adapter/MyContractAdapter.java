/*
 * Lists contracts with their title, number, validity period and creation date. setData copies the
 * given contracts into the adapter's own list and triggers a full redraw. Binding formats the
 * stored timestamps for each row and makes a row click open the contract detail screen with the
 * whole contract model.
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
import com.ym.ggcrm.model.ContractItemModel;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

public class MyContractAdapter extends RecyclerView.Adapter<MyContractAdapter.MyContractViewHolder> {

    private List<ContractItemModel> mData=new ArrayList<>();

    @Override
    public @NonNull MyContractViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyContractViewHolder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.contract_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyContractViewHolder myContractViewHolder, int i) {
        if(mData.size()==0){
            return;
        }
        ContractItemModel data = mData.get(i);
        myContractViewHolder.title.setText(data.getTitle());
        myContractViewHolder.code.setText(data.getNumberNo());
        // The start and end times are numeric strings that Long.parseLong turns into longs before
        // formatDate3 formats them. A null or non-numeric value throws NumberFormatException
        // during binding.
        myContractViewHolder.duringtime.setText("开始时间： "+StringUtils.formatDate3(Long.parseLong(data.getStartTime()))+"       结束时间： "+StringUtils.formatDate3(Long.parseLong(data.getEndtime())));
        myContractViewHolder.addtime.setText(StringUtils.formatDate3(Long.parseLong(data.getAddtime())));
        myContractViewHolder.itemView.setOnClickListener(v->{
            // The detail screen receives the full model rather than an id.
            Navigation.getInstance().startContractDesActivity(myContractViewHolder.itemView.getContext(),data);
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyContractViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView code;
        TextView duringtime;
        TextView addtime;

        public MyContractViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_order_submit_mame);
            code = itemView.findViewById(R.id.tv_order_course);
            duringtime = itemView.findViewById(R.id.tv_order_submit_pay);
            addtime = itemView.findViewById(R.id.tv_order_submit_time);
        }
    }

    public void setData(List<ContractItemModel> mData) {
        // Clearing first means each call replaces the shown contracts instead of appending to
        // them, and the caller's list is copied rather than kept.
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }
}
