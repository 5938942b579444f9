/*
 * Lists call records, each row showing the customer, the call length and the call date. setData
 * copies the given records into the adapter's own list and redraws. Binding then fills each row
 * and attaches two click actions. One hands the number and ids to an ICallListener set through
 * setListener, and the other opens the customer detail screen.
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
import com.ym.ggcrm.model.CallRecordModel;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

public class MyCallRecodeAdapter extends RecyclerView.Adapter<MyCallRecodeAdapter.MyCallRecodeViewHolder> {
    private List<CallRecordModel.DataBean> records = new ArrayList<>();
    private ICallListener listener;

    @Override
    public @NonNull MyCallRecodeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new MyCallRecodeViewHolder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.black_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCallRecodeViewHolder holder, int i) {
        if (records.size() == 0) {
            return;
        }
        CallRecordModel.DataBean data = records.get(i);
        String customerName = data.getCustomerName();
        // With no name the row shows only the mobile number. Otherwise it shows the name, two
        // spaces, then the mobile, so name A and mobile 123 give "A  123".
        if (customerName == null) {
            holder.name.setText(data.getCustomerMobile());
        } else {
            holder.name.setText(customerName + "  " + data.getCustomerMobile());
        }
        int duration = data.getCallTime();
        // A call time of zero marks a call that never connected, so the row shows that label
        // instead of a formatted zero length.
        if (duration == 0) {
            holder.during.setText("未接通");
        } else {
            holder.during.setText(StringUtils.gennerTime(data.getCallTime()));
        }
        holder.date.setText(StringUtils.formatDate(data.getAddtime()));
        // The lambda captures this row's record, and rebinding a recycled holder replaces the
        // listener, so a click acts on the row currently shown.
        holder.call.setOnClickListener(v -> {
            if (listener != null) {
                // Whitespace is removed from the number before it is handed on, so "123 456"
                // becomes "123456". Clicks do nothing until a listener is set.
                listener.callMoblie(data.getCustomerMobile().replaceAll("\\s", ""), data.getCustomerId(), data.getEmployeeCostomerId());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            Navigation.getInstance().startVCustomerDesActivity(holder.itemView.getContext(), data.getCustomerId(), data.getEmployeeCostomerId(), null);
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setData(List<CallRecordModel.DataBean> mData) {
        // Clearing and then adding keeps the adapter's own list, so later changes to the caller's
        // list do not reach it.
        records.clear();
        records.addAll(mData);
        notifyDataSetChanged();
    }

    public class MyCallRecodeViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView during;
        TextView date;
        TextView call;

        public MyCallRecodeViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_black_name);
            during = itemView.findViewById(R.id.tv_callrecode_during);
            date = itemView.findViewById(R.id.tv_black_date);
            call = itemView.findViewById(R.id.tv_black_call);
        }
    }

    public void setListener(ICallListener listener) {
        this.listener = listener;
    }

    public interface ICallListener {
        void callMoblie(String moblie, String customerId, String employeeCustomerId);
    }
}
