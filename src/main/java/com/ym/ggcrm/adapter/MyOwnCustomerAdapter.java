/*
 * Binds customer records into rows showing the name, phone, course type, last follow-up, purchased
 * courses, a dial marker and an intention star rating. Tapping the row opens customer detail with
 * customerId and id. The call button hands the mobile number, with all whitespace removed, to
 * ICallListener. getPositionForSection returns the first row whose sort letters start with a given
 * character, or -1 if none does. setData copies the caller's list into the adapter's own list and
 * redraws.
 */
package com.ym.ggcrm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.star.AndRatingBar;
import com.ym.ggcrm.R;
import com.ym.ggcrm.model.CustomerModel;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;
import java.util.List;

public class MyOwnCustomerAdapter extends RecyclerView.Adapter<MyOwnCustomerAdapter.MyCustomerChildViewHolder> {
    private List<CustomerModel.DataBean> mData = new ArrayList<>();

    @NonNull
    @Override
    public MyCustomerChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyCustomerChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_child_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCustomerChildViewHolder holder, int i) {
        if (mData.size() == 0) {
            return;
        }

        CustomerModel.DataBean dataBean = mData.get(i);


        // The dial marker shows only when isdial is non-null and not "0". A null value is treated
        // the same as "0".
        if (dataBean.getIsdial() != null) {
            if (dataBean.getIsdial().equals("0")) {
                holder.call_state.setVisibility(View.GONE);

            } else {
                holder.call_state.setVisibility(View.VISIBLE);
            }
        } else {
            holder.call_state.setVisibility(View.GONE);
        }

        // getDays must be non-null, because equals is called on it first. When days is "0" and
        // lasttime is set, the row reads today. When lasttime is set and days is, for example,
        // "3", lasttime is parsed as a long for formatDate3 and followed by "(3天前)". When lasttime
        // is null, the row shows the not-followed text.
        String last = dataBean.getLasttime();
        if (dataBean.getDays().equals("0") && last != null) {
            holder.follow.setText("上次跟进：今天");
        } else if (last != null) {
            holder.follow.setText("上次跟进：" + StringUtils.formatDate3(Long.parseLong(last)) + "(" + dataBean.getDays() + "天前)");
        } else {
            holder.follow.setText("未跟进");
        }
        // A null or empty buyCourses hides the line. Otherwise the courses appear after their
        // label.
        if (dataBean.getBuyCourses() != null&&!dataBean.getBuyCourses().equals("")) {
            holder.ownCourse.setText("已购课程："+dataBean.getBuyCourses());
            holder.ownCourse.setVisibility(View.VISIBLE);

        } else {
            holder.ownCourse.setVisibility(View.GONE);
        }
        String realName = dataBean.getRealName();
        // A null or empty real name falls back to a fixed placeholder label.
        if (realName != null && !realName.equals("")) {
            holder.customer_Name.setText(realName);
        } else {
            holder.customer_Name.setText("未备注用户");
        }
        holder.customer_phone.setText("联系电话: " + dataBean.getMobile());
        holder.customer_type.setText(dataBean.getCourseTypeSubclassName());

        // For a grade above zero, both the star count and the rating are set to the grade, so
        // grade 3 shows three filled stars. A grade of zero or less hides the bar.
        if (dataBean.getGrade() > 0) {

            holder.customer_intention.setVisibility(View.VISIBLE);
            holder.customer_intention.setNumStars(dataBean.getGrade());
            holder.customer_intention.setRating(dataBean.getGrade());
        } else {
            holder.customer_intention.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            Navigation.getInstance().startVCustomerDesActivity(holder.itemView.getContext(), dataBean.getCustomerId(), dataBean.getId(),null);
        });

        holder.customer_call.setOnClickListener(v -> {
            if (listener != null) {
                // The mobile number must be non-null at tap time. replaceAll("\\s", "") strips
                // every whitespace character, so "138 0000 0000" becomes "13800000000".
                listener.callMoblie(dataBean.getMobile().replaceAll("\\s", ""), dataBean.getCustomerId(), dataBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The data argument must be non-null, because addAll throws on null. The old rows are cleared
     * before the copy is added.
     */
    public void setData(List<CustomerModel.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public class MyCustomerChildViewHolder extends RecyclerView.ViewHolder {
        TextView call_state, customer_call, customer_phone, customer_Name, customer_type, follow,ownCourse;
        AndRatingBar customer_intention;


        public MyCustomerChildViewHolder(@NonNull View itemView) {
            super(itemView);
            call_state = itemView.findViewById(R.id.tv_customer_cp_state);
            customer_intention = itemView.findViewById(R.id.rb);
            customer_Name = itemView.findViewById(R.id.tv_customer_name);
            customer_type = itemView.findViewById(R.id.tv_customer_type);
            customer_phone = itemView.findViewById(R.id.tv_customer_phone);
            customer_call = itemView.findViewById(R.id.tv_customer_call);
            follow = itemView.findViewById(R.id.tv_customer_follow);
            ownCourse=itemView.findViewById(R.id.tv_course_own);


        }
    }

    private ICallListener listener;

    public interface ICallListener {
        void callMoblie(String mobile, String customerId, String id);
    }

    public void setListener(ICallListener listener) {
        this.listener = listener;
    }

    /**
     * Scans the rows in order and compares the upper-cased first char of sortLetters with section
     * as a char code. Section 'B' (66) matches a row whose sortLetters is "b" or "B". sortLetters
     * must be non-empty for charAt(0). The method returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
