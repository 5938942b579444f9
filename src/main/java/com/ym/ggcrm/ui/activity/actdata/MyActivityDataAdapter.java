/*
 * Binds customer rows for an activity-data list: name, major, phone, join time, unlock state and
 * chapter, plus an optional overdue amount, deadline countdown and follow-up controls. The
 * constructor's isdeal string fixes the mode for the adapter's lifetime, with "2" showing the
 * overdue-money row and suppressing the countdown. setData replaces the list and sets isCount,
 * which turns the countdown on. Call, add-record and unlock taps go to the IGroupListener set by
 * the host, while detail taps navigate directly. Each visibility and background that initView
 * touches is set on every path, so recycled holders do not keep a previous row's state.
 */
package com.ym.ggcrm.ui.activity.actdata;

import android.support.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.model.UnLockListModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.downtime.CountDownView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.Navigation;

import java.util.List;

public class MyActivityDataAdapter extends RecyclerView.Adapter<MyActivityDataAdapter.MyViewHolder> {
    private List<UnLockListModel.DataBean> mData;
    /**
     * A value of 1, passed through setData, enables the deadline row and countdown; any other
     * value hides them.
     */
    private int isCount = 0;
    /**
     * This must be non-null, since initView calls isdeal.equals on every bind.
     */
    private String isdeal = "0";

    public MyActivityDataAdapter(String isdeal) {
        this.isdeal = isdeal;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_data_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Guards against a bind before the first setData.
        if (mData == null) return;
        myViewHolder.initView(position, mData.get(position));
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setData(List<UnLockListModel.DataBean> mData, int count) {
        this.isCount = count;
        this.mData = mData;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupItemName;
        CountDownView countDownView;
        TextView tvGroupMajor;
        TextView tvGroupStudyinfo;
        TextView majorTag;
        TextView tvGroupPhone;
        TextView tvGroupCall;
        TextView tvGroupTime;
        LinearLayout llLimitTime;
        TextView tvGroupLimitTime;
        LinearLayout llLimitMoney;
        TextView tvGroupLimitMoney;
        LinearLayout llcourse;
        TextView tvGroupJf;
        LinearLayout llRecodeInfo;
        TextView tvGroupLookInfo;
        TextView tvGroupAddInfo;
        TextView ownActivity;
        TextView tvlock;
        /**
         * Both defaults are captured from the freshly inflated layout before any bind overwrites
         * them, so overdue rows can restore them.
         */
        private final int defaultJfVisibility;
        private final Drawable defaultCallBackground;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroupItemName = (TextView) itemView.findViewById(R.id.tv_group_item_name);
            countDownView = (CountDownView) itemView.findViewById(R.id.count_down_view);
            tvGroupMajor = (TextView) itemView.findViewById(R.id.tv_group_major);
            tvGroupStudyinfo = (TextView) itemView.findViewById(R.id.tv_group_studyinfo);
            majorTag = (TextView) itemView.findViewById(R.id.major_tag);
            tvGroupPhone = (TextView) itemView.findViewById(R.id.tv_group_phone);
            tvGroupCall = (TextView) itemView.findViewById(R.id.tv_group_call);
            tvGroupTime = (TextView) itemView.findViewById(R.id.tv_group_time);
            llLimitTime = (LinearLayout) itemView.findViewById(R.id.ll_limit_time);
            tvGroupLimitTime = (TextView) itemView.findViewById(R.id.tv_group_limit_time);
            llLimitMoney = (LinearLayout) itemView.findViewById(R.id.ll_limit_money);
            tvGroupLimitMoney = (TextView) itemView.findViewById(R.id.tv_group_limit_money);
            tvGroupJf = (TextView) itemView.findViewById(R.id.tv_group_jf);
            llcourse = (LinearLayout) itemView.findViewById(R.id.ll_course);
            llRecodeInfo = (LinearLayout) itemView.findViewById(R.id.ll_recode_info);
            tvGroupLookInfo = (TextView) itemView.findViewById(R.id.tv_group_look_info);
            tvGroupAddInfo = (TextView) itemView.findViewById(R.id.tv_group_add_info);
            ownActivity = (TextView) itemView.findViewById(R.id.tv_group_own);
            tvlock = (TextView) itemView.findViewById(R.id.tv_group_lock);
            defaultJfVisibility = tvGroupJf.getVisibility();
            defaultCallBackground = tvGroupCall.getBackground();

        }

        public void initView(int position, UnLockListModel.DataBean dataBean) {
            // A null or empty name shows the unknown placeholder.
            if (TextUtils.isEmpty(dataBean.getRealname())) {
                tvGroupItemName.setText("姓名:未知");
            } else {

                tvGroupItemName.setText("姓名:" + dataBean.getRealname());
            }
            tvGroupMajor.setText("学习专业:" + dataBean.getCourseTypeSubclassName());
            tvGroupPhone.setText("电话:" + dataBean.getMobile());
            tvGroupTime.setText("参与活动时间:" + StringUtils.formatDateTime1(dataBean.getAddtime()));
            if (dataBean.getIsunlock() == 1) {
                tvlock.setText("已解锁");
                tvlock.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.blue_10_b));
            } else {
                tvlock.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.blue_10));
                tvlock.setText("解锁");
            }
            // An empty chapter name shows the not-yet-purchased text in the tag.
            if (TextUtils.isEmpty(dataBean.getCourseChapterName())) {
                majorTag.setText("暂未购买");
            } else {
                majorTag.setText(dataBean.getCourseChapterName());
            }


            // Mode "2" shows the follow-up button and the overdue amount with a currency suffix;
            // other modes hide the amount row.
            if (isdeal.equals("2")) {
                tvGroupJf.setVisibility(View.VISIBLE);
                llLimitMoney.setVisibility(View.VISIBLE);
                tvGroupLimitMoney.setText(dataBean.getOverdueMoney() + "元");

            } else {
                llLimitMoney.setVisibility(View.GONE);
            }

            // The countdown needs isCount == 1 and a mode other than "2". Remaining milliseconds
            // are divided by 1000 with truncation; for example, 90,500 ms ahead gives 90 seconds.
            // A past deadline still shows the deadline row but hides the countdown.
            if (isCount == 1 && !isdeal.equals("2")) {
                countDownView.setVisibility(View.VISIBLE);
                llLimitTime.setVisibility(View.VISIBLE);
                tvGroupLimitTime.setText(StringUtils.formatDateTime1(dataBean.getOverdueTime()));
                if (dataBean.getOverdueTime() - System.currentTimeMillis() > 0) {
                    countDownView.setVisibility(View.VISIBLE);
                    countDownView.setCountDownTime((dataBean.getOverdueTime() - System.currentTimeMillis()) / 1000).startCountDown();
                } else {
                    countDownView.setVisibility(View.GONE);
                }
            } else {
                countDownView.setVisibility(View.GONE);
                llLimitTime.setVisibility(View.GONE);
            }

            // Overdue rows hide the record section and restore the follow-up button and call
            // background to their inflated state. The handled and unhandled branches below set
            // both, so they stay consistent within those cases.
            if (dataBean.getIsoverdue() == 1) {

                llRecodeInfo.setVisibility(View.GONE);
                if (!isdeal.equals("2")) {
                    tvGroupJf.setVisibility(defaultJfVisibility);
                }
                tvGroupCall.setBackground(defaultCallBackground);

            } else {
                // The row's own integer isdeal is separate from the adapter's string mode. A value
                // of 0 shows the follow-up button, hides the record section and uses group_nodeal.
                // Any other value shows the records, hides the button and uses sea_readed.
                if (dataBean.getIsdeal() == 0) {

                    tvGroupJf.setVisibility(View.VISIBLE);
                    llRecodeInfo.setVisibility(View.GONE);
                    tvGroupCall.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.group_nodeal));


                } else {
                    tvGroupJf.setVisibility(View.GONE);
                    llRecodeInfo.setVisibility(View.VISIBLE);
                    tvGroupCall.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.sea_readed));

                }
            }
            // Listeners are reassigned on every bind, so they capture this row's dataBean and the
            // position it had at bind time.
            tvGroupStudyinfo.setOnClickListener(v -> {
                //查看客户详情数据
                Navigation.getInstance().startVCustomerDesActivity(itemView.getContext(), dataBean.getCustomerId(), dataBean.getEmployeeCustomerId(), dataBean.getId());
            });
            // Hands the row's mobile number to the host, and does nothing while no listener is
            // set.
            tvGroupCall.setOnClickListener(v -> {
                if (listener != null) {
                    listener.call(dataBean.getMobile());
                }
            });
            tvGroupLookInfo.setOnClickListener(v -> {
                //查看客户详情数据
                Navigation.getInstance().startVCustomerDesActivity(itemView.getContext(), dataBean.getCustomerId(), dataBean.getEmployeeCustomerId(), dataBean.getId());
            });
            tvGroupAddInfo.setOnClickListener(v -> {
                if (listener != null) {
                    listener.addInfo(position, dataBean.getId(), dataBean.getCustomerId(), dataBean.getEmployeeCustomerId());
                }
            });
            // The follow-up button and the add-record button send the same arguments to addInfo.
            tvGroupJf.setOnClickListener(v -> {
                if (listener != null) {
                    listener.addInfo(position, dataBean.getId(), dataBean.getCustomerId(), dataBean.getEmployeeCustomerId());
                }
            });
            //解锁
            tvlock.setOnClickListener(v -> {
                // The adapter never changes isunlock itself, so the label changes only when the
                // host supplies new data through setData.
                listener.unlock(position, dataBean.getId());
            });
        }
    }

    /**
     * This is null until setListener is called. Call and add-record check for null before using
     * it.
     */
    private IGroupListener listener;

    public void setListener(IGroupListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to handle the row actions the adapter does not perform itself.
     */
    public interface IGroupListener {
        void addInfo(int position, String id, String custmerId, String employeeCustId);

        void unlock(int position, String id);

        void call(String number);


    }
}
