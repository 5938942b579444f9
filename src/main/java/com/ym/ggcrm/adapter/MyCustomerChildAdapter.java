/*
 * Lists customers for follow-up work. Each row shows the name, phone, course type, an intention
 * rating, a dial marker, the last follow-up, a call count, a student badge and an optional source.
 * setData copies the customers into the adapter's own list and redraws, and onBindViewHolder then
 * sets each view from the record. Because holders are recycled, every optional view is explicitly
 * shown or hidden in both branches. A row click opens the customer detail screen, and the call
 * button passes the cleaned number and ids to the ICallListener given through setListener.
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

public class MyCustomerChildAdapter extends RecyclerView.Adapter<MyCustomerChildAdapter.MyCustomerChildViewHolder> {
    private List<CustomerModel.DataBean> mData=new ArrayList<>();
    private ICallListener listener;
    @Override
    public @NonNull MyCustomerChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyCustomerChildViewHolder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.customer_child_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCustomerChildViewHolder holder, int i) {
        if(mData.size()==0){
            return;
        }
        final CustomerModel.DataBean data = mData.get(i);
        // The dial marker shows only when isdial is present and not "0"; a null value or "0" both
        // hide it.
        if(data.getIsdial()!=null) {
            if (data.getIsdial().equals("0")) {
                holder.call_state.setVisibility(View.GONE);
            } else {
                holder.call_state.setVisibility(View.VISIBLE);
            }
        }else{
            holder.call_state.setVisibility(View.GONE);
        }
        String lasttime = data.getLasttime();
        // getDays() is compared null-safely, so a null days value with no lasttime falls through
        // to the not-followed text. "0" days with a time is shown as today.
        if("0".equals(data.getDays())&&lasttime!=null){
            holder.follow.setText("上次跟进："+"今天");
        }else if(lasttime!=null){
            // lasttime is parsed as a long, so it must be numeric. With days "3" the text ends in
            // "(3天前)", meaning three days ago.
            holder.follow.setText("上次跟进："+ StringUtils.formatDate3(Long.parseLong(lasttime))+"("+data.getDays()+"天前"+")");
        }else{
            holder.follow.setText("未跟进");
        }
        String realName = data.getRealName();
        // A null or empty name shows a placeholder meaning the customer has no note name.
        if(realName==null||realName.equals("")){
            holder.customer_Name.setText("未备注用户");
        }else{
            holder.customer_Name.setText(realName);
        }
        holder.customer_phone.setText("联系电话: "+data.getMobile());
        holder.customer_type.setText(data.getCourseTypeSubclassName());
        // The bar gets as many stars as the grade and is filled up to the grade, so grade 3 shows
        // three full stars. A grade of zero or less hides the bar.
        if(data.getGrade()>0){
            holder.customer_intention.setVisibility(View.VISIBLE);
            holder.customer_intention.setNumStars(data.getGrade());
            holder.customer_intention.setRating(data.getGrade());
        }else{
            holder.customer_intention.setVisibility(View.GONE);
        }
        String callCount = data.getCallCount();
        // The count is made visible on every bind. A null or empty count reads as 0, and the
        // suffix notes that only the last ten days are counted.
        holder.callcount.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(callCount)){
            holder.callcount.setText("拨打次数: 0次"+"(仅显示近10天)");
        }else {
            holder.callcount.setText("拨打次数: " + callCount+"次"+"(仅显示近10天)");
        }
        //是否是学员
        if(data.getIsStudent().equals("1")){
            // Student rows get the badge and a tinted background. Other rows reset both, so a
            // recycled row never keeps the tint.
            holder.student.setVisibility(View.VISIBLE);
            holder.bg.setBackgroundResource(R.color.called_bg_right);
        }else{
            holder.bg.setBackgroundResource(R.color.white);
            holder.student.setVisibility(View.GONE);
        }
        //设置用户来源
        if(!StringUtils.isEmpty(data.getBuyCourses())){
            // The source row shows only for a non-empty buyCourses, prefixed with text saying the
            // customer came from an activity.
            holder.llSource.setVisibility(View.VISIBLE);

            holder.tvSource.setText("通过活动获取:"+data.getBuyCourses());
        }else{
            holder.llSource.setVisibility(View.GONE);
        }
        // data is final and captured on each bind, so both click actions use this row's customer,
        // and rebinding replaces the listeners.
        holder.itemView.setOnClickListener(v->{
            Navigation.getInstance().startVCustomerDesActivity(holder.itemView.getContext(),data.getCustomerId(),data.getId(),null);
        });
        holder.customer_call.setOnClickListener(v -> {
            if(listener!=null){
                // All whitespace is stripped from the number, and the record's id is passed as the
                // third argument. Nothing happens without a listener.
                listener.callMoblie(data.getMobile().replaceAll("\\s",""),data.getCustomerId(),data.getId());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<CustomerModel.DataBean> data) {
        // This replaces the shown items rather than appending to them, and copies the caller's
        // items so later changes to that list are not seen here.
        mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public class MyCustomerChildViewHolder extends RecyclerView.ViewHolder {
        TextView call_state;
        AndRatingBar customer_intention;
        TextView customer_Name;
        TextView customer_type;
        TextView customer_phone;
        TextView customer_call;
        TextView follow;
        TextView ownCourse;
        LinearLayout llSource;
        TextView tvSource;
        TextView callcount;
        ImageView student;
        LinearLayout bg;

        /**
         * Every view is found once per inflated row, and a field is null if customer_child_item
         * has no view with that id.
         */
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

    public void setListener(ICallListener listener) {
        this.listener = listener;
    }

    public interface ICallListener{
        void callMoblie(String mobile,String customerId, String id);
    }

}
