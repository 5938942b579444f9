/*
 * Shows a selectable list of groups in a RecyclerView and reports the id of a tapped group. A row
 * is highlighted either because its id matches the group given to setCurrentGroup or because its
 * position is the last one tapped. Each of those two entry points clears the other source of
 * selection, and every change rebinds all rows.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.model.ListGroupModel;

import java.util.List;

public class MyGroupOrder extends RecyclerView.Adapter<MyGroupOrder.MyGroupViewHolder> {

    /**
     * Kept as the reference given to the constructor; a null list shows no rows.
     */
    private List<ListGroupModel.DataBean> data;
    /**
     * Starts at 0, so the first row is highlighted until setCurrentGroup or a tap changes it.
     */
    private int selectPosition = 0;
    private String ordersGroup = null;
    private IMyGroupOrder iMyGroupOrder;

    public MyGroupOrder(List<ListGroupModel.DataBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MyGroupViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyGroupViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.go_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyGroupViewHolder myViewHolder, final int position) {
        final ListGroupModel.DataBean dataBean = data.get(position);
        // The id match is checked first; whenever it is set, selectPosition is -1, so no position
        // matches at the same time.
        if (ordersGroup != null && ordersGroup.equals(dataBean.getId())) {
            myViewHolder.ivGoBg.setImageResource(R.drawable.goselect_shape);
            myViewHolder.ivSelectGo.setVisibility(View.VISIBLE);
        } else if (position == selectPosition) {
            myViewHolder.ivGoBg.setImageResource(R.drawable.goselect_shape);
            myViewHolder.ivSelectGo.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.ivGoBg.setImageResource(R.drawable.gonormal_shape);
            myViewHolder.ivSelectGo.setVisibility(View.GONE);
        }
        myViewHolder.tvTeamName.setText(dataBean.getSimpleName());
        myViewHolder.tvTeamValue.setText(dataBean.getName());
        // Selection moves only when a listener is set. The tap records this row's position, clears
        // the id-based selection, repaints all rows so the old highlight goes away, and then
        // reports the id.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (iMyGroupOrder != null) {
                selectPosition=position;
                ordersGroup=null;
                notifyDataSetChanged();
                iMyGroupOrder.myGoListener(dataBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Passing null leaves no row highlighted, because selectPosition becomes -1 and no id can
     * match.
     */
    public void setCurrentGroup(String currentGroup) {
        this.ordersGroup = currentGroup;
        selectPosition = -1;
        notifyDataSetChanged();
    }

    public class MyGroupViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoBg;
        TextView tvTeamName;
        TextView tvTeamValue;
        ImageView ivSelectGo;

        public MyGroupViewHolder(@NonNull View convertView) {
            super(convertView);
            ivGoBg = (ImageView) convertView.findViewById(R.id.iv_go_bg);
            tvTeamName = (TextView) convertView.findViewById(R.id.tv_team_name);
            tvTeamValue = (TextView) convertView.findViewById(R.id.tv_team_value);
            ivSelectGo = (ImageView) convertView.findViewById(R.id.iv_select_go);
        }
    }

    public void setiMyGroupOrder(IMyGroupOrder iMyGroupOrder) {
        this.iMyGroupOrder = iMyGroupOrder;
    }

    public interface IMyGroupOrder {
        void myGoListener(String id);
    }
}
