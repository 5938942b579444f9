/*
 * Lists customer search results, each row showing the customer's real name and a tag for its
 * numeric status. setDb replaces the contents with a copy of the given list and refreshes every
 * row. Tapping a row opens the customer detail screen through Navigation, passing the bean's
 * customer id and id.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyDbViewHolder> {
    private List<CustomerModel.DataBean> mData = new ArrayList<>();
    private IDbReadListener listener;

    @NonNull
    @Override
    public MyDbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyDbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyDbViewHolder holder, int position) {
        if (mData.size() == 0){
            return;
        }
        CustomerModel.DataBean bean = mData.get(position);
        holder.title.setText(bean.getRealName());
        // Status codes 0 to 6 each map to a fixed tag; for example, 3 shows the intention tag. Any
        // other code sets nothing, so a recycled row keeps the tag from its previous bind.
        switch (bean.getStatus()){
            case 0:
                holder.state.setText("#派送的用户");
                break;
            case 1:
                holder.state.setText("#未接通");
                break;
            case 2:
                holder.state.setText("#已拨打");
                break;
            case 3:
                holder.state.setText("#意向");
                break;
            case 4:
                holder.state.setText("#我的学员");
                break;
            case 5:
                holder.state.setText("#黑名单");
                break;
            case 6:
                holder.state.setText("#超级黑名单");
                break;
        }
        // The lambda captures this bind's bean, so a tap opens the customer last bound to the row.
        // The final argument is always null here.
        holder.itemView.setOnClickListener(v-> Navigation.getInstance().startVCustomerDesActivity(holder.itemView.getContext(),bean.getCustomerId(),bean.getId(),null));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the items rather than keeping the list. A null argument throws from addAll after the
     * old items are already cleared.
     */
    public void setDb(List<CustomerModel.DataBean> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


    public void setListener(IDbReadListener listener){
        this.listener = listener;
    }

    public interface IDbReadListener{
        void readId(String id);
    }

    /**
     * Looks up the row's child views once, when the holder is created, so that binding does not
     * search the layout again.
     */
    public class MyDbViewHolder extends RecyclerView.ViewHolder {

        TextView title,time,state;
        LinearLayout bg;

        public MyDbViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_db_title);
            time = itemView.findViewById(R.id.tv_db_time);
            state = itemView.findViewById(R.id.tv_db_state);
            bg = itemView.findViewById(R.id.ll_db_bg);
        }
    }
}
