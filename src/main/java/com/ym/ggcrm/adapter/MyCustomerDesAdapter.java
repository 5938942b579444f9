/*
 * Shows call-record entries, each with the employee's round avatar, name, log remark, time and
 * call state, with badge and frame chosen by whether the employee's identity is sales. The host
 * fills the list through setData, which replaces every row and redraws, and registers an
 * ICustomerLogsListener through setLogsListener. Tapping an entry's log text reaches that listener
 * with the record id only when the stored user id matches the record's employee id and the entry
 * has no remark yet.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.CallRecordModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;

public class MyCustomerDesAdapter extends RecyclerView.Adapter<MyCustomerDesAdapter.MyCDViewHolder> {
    /**
     * The adapter owns this list and never replaces it; setData copies elements into it, so later
     * changes to the caller's list do not show here.
     */
    private ArrayList<CallRecordModel.DataBean> list;
    /**
     * May stay null, in which case a qualifying log tap is dropped.
     */
    private ICustomerLogsListener logsListener;

    public MyCustomerDesAdapter(){
        list = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyCDViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyCDViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_customer_des_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCDViewHolder holder, int position) {
        if (list.size() == 0) {
            return;
        }
        final CallRecordModel.DataBean listBean = list.get(position);
        //头像
        Glide.with(holder.itemView.getContext()).load(listBean.getHeadImgUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.icon);
        //姓名
        holder.name.setText(listBean.getEmployeeName());
        //日志
        String remark = listBean.getRemark();
        // A null or empty remark shows the "tap to edit log" prompt; the click handler below
        // relies on this exact prompt text to tell an empty log from a written one.
        if (remark == null || remark.equals("")){
            holder.logs.setText("点击编辑日志");
        }else {
            holder.logs.setText(remark);
        }
        //时间
        if (listBean.getAddtime() != 0) {
            holder.time.setText(StringUtils.getLongWeek(listBean.getAddtime()) + " " + StringUtils.formatDate0(listBean.getAddtime()));
        }

        // Types 0 shows the state line: a call time of 0 reads as not connected, and any other
        // value is formatted by gennerTime and marked as an outgoing call. Types 1 hides the line.
        if (listBean.getTypes() == 0){
            int callTime = listBean.getCallTime();
            if(callTime == 0) {
                holder.state.setText("未接通");
            } else {
                holder.state.setText(StringUtils.gennerTime(callTime) + "去电");
            }
            holder.state.setVisibility(View.VISIBLE);
        } else if (listBean.getTypes() == 1){
            holder.state.setVisibility(View.GONE);
            holder.state.setText("");
        }
        // Only an identity exactly equal to the sales label picks the sales badge and frame; null
        // or any other value gets the other pair.
        if (listBean.getIdentity()!= null && listBean.getIdentity().equals("销售")){
            holder.type.setBackgroundResource(R.mipmap.xiaoshoubj);
            holder.root.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.xs_bg_frame));
        }else {
            holder.type.setBackgroundResource(R.mipmap.jiaowubj);
            holder.root.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.jw_bg_frame));
        }

        // The listener is set again on every bind, replacing the one from the holder's previous
        // row, so the lambda acts on the bean for this position.
        holder.logs.setOnClickListener(v -> {
            if (!SpUtils.getString(holder.itemView.getContext(),"user_id","").equals(listBean.getEmployeeId())){
                Toast.makeText(holder.itemView.getContext(),"您非当前通话记录本人",Toast.LENGTH_SHORT).show();
                return;
            }
            // Comparing the shown text with the prompt means a row whose remark is "done" ignores
            // the tap, while a row with an empty remark lets it through.
            if (!holder.logs.getText().toString().equals("点击编辑日志")) {
                return;
            }
            if (logsListener != null) {
                logsListener.logsListener(listBean.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size():0 ;
    }

    /**
     * The argument must be non-null, because addAll would throw otherwise; notifyDataSetChanged
     * then redraws every row.
     */
    public void setData(ArrayList<CallRecordModel.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class MyCDViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView state;
        TextView logs;
        LinearLayout type;
        ConstraintLayout root;

        public MyCDViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_root);
            type = itemView.findViewById(R.id.ll_jwxs);
            icon = itemView.findViewById(R.id.iv_cdes_icon);
            name = itemView.findViewById(R.id.tv_customer_des_name);
            time = itemView.findViewById(R.id.tv_customer_des_time);
            state = itemView.findViewById(R.id.tv_customer_des_state);
            logs = itemView.findViewById(R.id.tv_customer_des_log);
        }
    }


    public void setLogsListener(ICustomerLogsListener logsListener){
        this.logsListener = logsListener;
    }

    public interface  ICustomerLogsListener{
        void logsListener(String id);
    }

}
