/*
 * Renders one customer row with the last follow-up, the activity source, the call count, a student
 * marker and background colour, the name, the phone and the course type. setData replaces the
 * contents with a copy of the given list. Each bind sets the views it uses in both branches of
 * every choice, so recycled rows carry nothing over. The call-state text and the rating bar are
 * always hidden. A row tap opens the customer detail screen, while the call button goes to the
 * ICallListener set through setListener and does nothing while none is set.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.star.AndRatingBar;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

public class VMyCustomerChildAdapter extends RecyclerView.Adapter<VMyCustomerChildAdapter.MyCustomerChildViewHolder> {

    private List<CustomerModel.DataBean> mData = new ArrayList<>();
    private ICallListener listener;

    @NonNull
    @Override
    public MyCustomerChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyCustomerChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_child_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCustomerChildViewHolder holder, int position)
    {
        if (mData.size() == 0){
            return;
        }
        CustomerModel.DataBean bean = mData.get(position);
        holder.call_state.setVisibility(View.GONE);

        String last = bean.getLasttime();
        // Days is compared as a string and must not be null, or equals throws. Days "0" with a
        // last time shows today. Any other last time is parsed as epoch milliseconds and shown
        // with the day count; for example, days "3" ends with (3天前). A non-numeric last time makes
        // Long.parseLong throw NumberFormatException. No last time at all, even with days "0",
        // shows the not-followed text.
        if (bean.getDays().equals("0") && last != null) {
            holder.follow.setText("上次跟进：今天");
        }else {
            if (last != null){
                holder.follow.setText("上次跟进："+ StringUtils.formatDate3(Long.parseLong(last))+"(" + bean.getDays() +"天前"+")");
            }else {
                holder.follow.setText("未跟进");
            }
        }
        // Both branches set the visibility so that a recycled row cannot show an earlier
        // customer's course in the source row.
        if (!StringUtils.isEmpty(bean.getBuyCourses())){
            holder.llSource.setVisibility(View.VISIBLE);
            holder.tvSource.setText("通过活动获取:"+bean.getBuyCourses());
        } else {
            holder.llSource.setVisibility(View.GONE);
        }

        String callCount = bean.getCallCount();
        holder.callcount.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so both show 0 calls. The label states that
        // the count covers only the last 10 days.
        if(TextUtils.isEmpty(callCount)) {
            holder.callcount.setText("拨打次数: "  +"0" +"次"+"(仅显示近10天)");
        } else {
            holder.callcount.setText("拨打次数: "  + callCount +"次"+"(仅显示近10天)");
        }


        // Only the string "1" marks a student, which shows the marker and the highlight
        // background. getIsStudent() must be non-null, or equals throws.
        if (bean.getIsStudent().equals("1")){
            holder.student.setVisibility(View.VISIBLE);
            holder.bg.setBackgroundResource(R.color.called_bg_right);
        }else {
            holder.bg.setBackgroundResource(R.color.white);
            holder.student.setVisibility(View.GONE);
        }

        String name = bean.getRealName();
        // A null or empty name falls back to the unnamed-customer label.
        if (name == null || name.equals("")){
            holder.customer_Name.setText("未备注用户");
        }else {
            holder.customer_Name.setText(name);
        }
        String phone = bean.getMobile();
        // A null mobile is printed as the text null after the label.
        holder.customer_phone.setText("联系电话: "+phone);
        holder.customer_type.setText(bean.getCourseTypeSubclassName());
        holder.customer_intention.setVisibility(View.GONE);

        // The lambda captures this bind's bean, so the detail screen always gets the customer
        // currently shown in the row.
        holder.itemView.setOnClickListener(v-> Navigation.getInstance().startVCustomerDesActivity(holder.itemView.getContext(),bean.getCustomerId(),bean.getId(),null));
        // The listener is read at tap time, so a listener set after binding still receives the
        // call.
        holder.customer_call.setOnClickListener(v -> {
            if (listener != null){
                listener.callMoblie(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    public void setData(List<CustomerModel.DataBean> list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(ICallListener listener){
        this.listener = listener;
    }

    public interface ICallListener{
        void callMoblie(CustomerModel.DataBean item);
    }

    /**
     * Finds every child view once per holder. Some of these, such as the rating bar and the
     * call-state text, are only ever hidden by the adapter.
     */
    public  class MyCustomerChildViewHolder extends RecyclerView.ViewHolder {

        AndRatingBar customer_intention;
        TextView call_state,customer_Name,customer_type,customer_phone,customer_call,follow,ownCourse;
        LinearLayout llSource;
        TextView tvSource;
        TextView callcount;
        ImageView student;
        LinearLayout bg;

        public MyCustomerChildViewHolder(@NonNull View itemView) {
            super(itemView);
            call_state = itemView.findViewById(R.id.tv_customer_cp_state);
            customer_intention = itemView.findViewById(R.id.rb);
            customer_Name = itemView.findViewById(R.id.tv_customer_name);
            customer_type = itemView.findViewById(R.id.tv_customer_type);
            customer_phone = itemView.findViewById(R.id.tv_customer_phone);
            customer_call = itemView.findViewById(R.id.tv_customer_call);
            follow = itemView.findViewById(R.id.tv_customer_follow);
            ownCourse = itemView.findViewById(R.id.tv_course_own);
            llSource = itemView.findViewById(R.id.ll_source);
            tvSource = itemView.findViewById(R.id.tv_source);
            callcount = itemView.findViewById(R.id.tv_customer_count);
            student = itemView.findViewById(R.id.iv_student);
            bg = itemView.findViewById(R.id.ll_bg_tag);
        }
    }
}
