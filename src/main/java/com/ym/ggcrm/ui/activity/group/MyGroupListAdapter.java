/*
 * Shows a list of group-buy order rows in a RecyclerView and passes taps on each row either to
 * Navigation or to an IGroupListener set by the host. Two adapter-wide switches combine with
 * per-row fields to decide which parts of each row are shown: the isdeal string given to the
 * constructor and the isCount flag passed with each setData call. onBindViewHolder hands each row
 * to MyViewHolder.initView, which writes the row's texts, visibilities, countdown and click
 * handlers from its DataBean.
 */
package com.ym.ggcrm.ui.activity.group;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.model.GroupListModel;
import com.prinevo.xqlib.model.ListGroupBean;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.widget.avaview.DiscussionAvatarView;
import com.prinevo.xqlib.widget.downtime.CountDownView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.Navigation;

import java.util.List;

public class MyGroupListAdapter extends RecyclerView.Adapter<MyGroupListAdapter.MyViewHolder> {
    /**
     * setData stores this list as given rather than copying it. It stays null until the first
     * setData, and until then the list shows no rows.
     */
    private List<GroupListModel.DataBean> mData;
    /**
     * Countdown switch taken from setData. Only the value 1 turns on the deadline row and
     * countdown, and only while isdeal is not "2".
     */
    private int isCount = 0;
    /**
     * Mode string fixed at construction. The value "2" shows the overdue-money block and
     * suppresses the countdown. It must be non-null, because initView calls equals on it for every
     * row.
     */
    private String isdeal = "0";

    public MyGroupListAdapter(String isdeal) {
        this.isdeal = isdeal;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Guard for a null list. getItemCount already reports 0 in that case, so no bind is
        // normally asked for.
        if (mData == null) {
            return;
        }
        myViewHolder.initView(i, mData.get(i));
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }


    /**
     * Replaces the list and isCount together and redraws every row, because every bind reads both.
     */
    public void setData(List<GroupListModel.DataBean> mData, int isCount) {
        this.isCount = isCount;
        this.mData = mData;
        notifyDataSetChanged();
    }


    /**
     * Looks up all row views once, at inflation. Every id must exist in group_item, or the field
     * stays null and initView throws when it writes to it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvGroupItemName, tvGroupItemStatue, tvGroupItemCount, tvGroupOwn, member, orderTime,
                tvGroupLookInfo, tvGroupAddInfo;
        TextView tvGroupLimitTime, tvGroupMajor, tvGroupStudyinfo;
        TextView tvGroupPhone, tvGroupCall, tvGroupTime, tvGroupStatue, majorTag, tvGroupJf, tvGroupLimitMoney;
        CountDownView countDownView;
        LinearLayout llLimitTime, llGroupMember;
        LinearLayout llcourse, llRecodeInfo, llLimitMoney;
        FrameLayout own;
        ImageView ivGroupOwnIcon;
        DiscussionAvatarView daview;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroupItemName = itemView.findViewById(R.id.tv_group_item_name);
            tvGroupItemStatue = itemView.findViewById(R.id.tv_group_item_statue);
            tvGroupItemCount = itemView.findViewById(R.id.tv_group_item_count);
            countDownView = itemView.findViewById(R.id.count_down_view);
            tvGroupOwn = itemView.findViewById(R.id.tv_group_own);
            tvGroupMajor = itemView.findViewById(R.id.tv_group_major);
            tvGroupStudyinfo = itemView.findViewById(R.id.tv_group_studyinfo);
            majorTag = itemView.findViewById(R.id.major_tag);
            tvGroupPhone = itemView.findViewById(R.id.tv_group_phone);
            tvGroupCall = itemView.findViewById(R.id.tv_group_call);
            tvGroupTime = itemView.findViewById(R.id.tv_group_time);
            llLimitTime = itemView.findViewById(R.id.ll_limit_time);
            tvGroupLimitTime = itemView.findViewById(R.id.tv_group_limit_time);
            llLimitMoney = itemView.findViewById(R.id.ll_limit_money);
            llGroupMember = itemView.findViewById(R.id.ll_group_member);
            tvGroupLimitMoney = itemView.findViewById(R.id.tv_group_limit_money);
            ivGroupOwnIcon = itemView.findViewById(R.id.iv_group_own_icon);
            daview = itemView.findViewById(R.id.daview);
            tvGroupJf = itemView.findViewById(R.id.tv_group_jf);
            own = itemView.findViewById(R.id.fl_own);
            llcourse = itemView.findViewById(R.id.ll_course);
            tvGroupStatue = itemView.findViewById(R.id.tv_group_order_statue);
            llRecodeInfo = itemView.findViewById(R.id.ll_recode_info);
            tvGroupLookInfo = itemView.findViewById(R.id.tv_group_look_info);
            tvGroupAddInfo = itemView.findViewById(R.id.tv_group_add_info);
            member = itemView.findViewById(R.id.tv_member);
            orderTime = itemView.findViewById(R.id.tv_group_order_time);
        }

        /**
         * Rebuilds the row on each bind. The click lambdas are replaced every time and capture
         * this bind's dataBean and position i, so a tap acts on the row currently shown.
         */
        public void initView(int i, GroupListModel.DataBean dataBean) {
            tvGroupItemName.setText("姓名:" + dataBean.getUserNickname());
            orderTime.setText("订单时间:" + StringUtils.formatDateTime1(dataBean.getAddtime()));

            // Mode "2" makes tvGroupJf visible here, but the isoverdue/isdeal branch further down
            // sets it again, so that later branch decides its final state.
            if (isdeal.equals("2")) {
                tvGroupJf.setVisibility(View.VISIBLE);
                llLimitMoney.setVisibility(View.VISIBLE);
                tvGroupLimitMoney.setText(dataBean.getOverdueMoney() + "元");
            } else {
                llLimitMoney.setVisibility(View.GONE);
            }

            // The deadline date is shown even when it has already passed. The ticking countdown
            // appears only while time remains.
            if (isCount == 1 && !isdeal.equals("2")) {
                countDownView.setVisibility(View.VISIBLE);
                llLimitTime.setVisibility(View.VISIBLE);
                tvGroupLimitTime.setText(StringUtils.formatDateTime1(dataBean.getOverdueTime()));
                if (dataBean.getOverdueTime() - System.currentTimeMillis() > 0) {
                    countDownView.setVisibility(View.VISIBLE);
                    // Remaining time in whole seconds. With getOverdueTime 90,500 ms after now,
                    // 90500 / 1000 gives 90, because integer division drops the half second.
                    countDownView.setCountDownTime((dataBean.getOverdueTime() - System.currentTimeMillis()) / 1000).startCountDown();
                } else {
                    countDownView.setVisibility(View.GONE);
                }
            } else {
                countDownView.setVisibility(View.GONE);
                llLimitTime.setVisibility(View.GONE);
            }


            // The isgroup branch below sets this view's visibility again for isgroup 0, 1 and 2,
            // so for those rows only the text written here matters.
            if (TextUtils.isEmpty(dataBean.getGroupCount())) {
                tvGroupItemCount.setVisibility(View.GONE);
            } else {
                tvGroupItemCount.setVisibility(View.VISIBLE);
                tvGroupItemCount.setText(dataBean.getGroupCount() + "人团");
            }

            tvGroupMajor.setText("学习专业:" + dataBean.getCourseTypeSubclassName());
            tvGroupPhone.setText("电话:" + dataBean.getCustomerMobile());
            tvGroupTime.setText("最后学习时间:" + StringUtils.formatDateTime1(dataBean.getFinalLearnTime()));
            if (TextUtils.isEmpty(dataBean.getProductName())) {
                llcourse.setVisibility(View.GONE);
            } else {
                llcourse.setVisibility(View.VISIBLE);
                majorTag.setText(dataBean.getProductName());
            }

            // Overdue rows hide the record block and restore tvGroupJf and the call button to
            // their inflated state.
            if (dataBean.getIsoverdue() == 1) {
                llRecodeInfo.setVisibility(View.GONE);
                tvGroupJf.setVisibility(View.VISIBLE);
                tvGroupCall.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.group_nodeal));
            } else {//普通
                // For rows that are not overdue, isdeal 0 keeps tvGroupJf and hides the record
                // block. Any other value reverses both and swaps the call background to
                // sea_readed.
                if (dataBean.getIsdeal() == 0) {//未处理
                    tvGroupJf.setVisibility(View.VISIBLE);
                    llRecodeInfo.setVisibility(View.GONE);
                    tvGroupCall.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.group_nodeal));
                } else {//已处理
                    tvGroupJf.setVisibility(View.GONE);
                    llRecodeInfo.setVisibility(View.VISIBLE);
                    tvGroupCall.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.sea_readed));
                }
            }
            // Going by the labels set below, 0 is a plain order, 1 is a group the customer started
            // and 2 is a group they joined. The value also selects the status wording at the end.
            int isgroup = dataBean.getIsgroup();

            if (isgroup == 0) {
                tvGroupItemStatue.setVisibility(View.GONE);
                llGroupMember.setVisibility(View.GONE);
                tvGroupItemCount.setVisibility(View.GONE);

            } else if (isgroup == 1) {
                tvGroupItemCount.setVisibility(View.VISIBLE);
                llGroupMember.setVisibility(View.VISIBLE);
                tvGroupItemStatue.setVisibility(View.VISIBLE);
                tvGroupItemStatue.setText("开团");
                own.setVisibility(View.GONE);
                tvGroupOwn.setVisibility(View.GONE);
                // The first listGroup entry is treated as the group leader. Members shown are
                // entries from index 1 on, so a list of one has no members to show. In both cases
                // where members are shown as none, daview is hidden.
                if (dataBean.getListGroup() != null && dataBean.getListGroup().size() > 0) {
                    if (dataBean.getListGroup().size() == 1) {
                        member.setText("参团人员:暂无");
                        daview.setVisibility(View.GONE);
                    } else {
                        member.setText("参团人员:");
                        daview.setVisibility(View.VISIBLE);
                        daview.initDatas(dataBean.getListGroup().subList(1, dataBean.getListGroup().size()));
                    }
                } else {
                    member.setText("参团人员:暂无");
                    daview.setVisibility(View.GONE);
                }
            } else if (isgroup == 2) {
                llGroupMember.setVisibility(View.VISIBLE);
                tvGroupItemCount.setVisibility(View.VISIBLE);
                tvGroupItemStatue.setVisibility(View.VISIBLE);
                tvGroupItemStatue.setText("参团");
                // For a joined group, the leader's name comes from getGroupName and the leader's
                // avatar from the first listGroup entry.
                tvGroupOwn.setVisibility(View.VISIBLE);
                tvGroupOwn.setText("团长姓名:" + dataBean.getGroupName());
                own.setVisibility(View.VISIBLE);

                if (dataBean.getListGroup() != null && dataBean.getListGroup().size() > 0) {
                    member.setText("参团人员:");
                    // Loads the leader image with a circle crop. R.mipmap.man is shown while it
                    // loads and also on error.
                    Glide.with(itemView.getContext())
                            .load(dataBean.getListGroup().get(0).getUserImgurl())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.man).placeholder(R.mipmap.man))
                            .into(ivGroupOwnIcon);
                    daview.setVisibility(View.VISIBLE);
                    // subList(1, size) covers the members after the leader. With a single entry it
                    // is empty.
                    daview.initDatas(dataBean.getListGroup().subList(1, dataBean.getListGroup().size()));
                }
            }

            // This view and tvGroupLookInfo open the same customer detail screen, passing the
            // customer id, the employee-customer id and the order id.
            tvGroupStudyinfo.setOnClickListener((v -> {
                Navigation.getInstance().startVCustomerDesActivity(itemView.getContext(), dataBean.getCustomerId(), dataBean.getEmployeeCustomerId(), dataBean.getId());
            }));


            tvGroupCall.setOnClickListener((v -> {
                // listener is read when the tap happens, not when the row is bound, so setListener
                // still takes effect after rows are bound. With no listener set, the tap does
                // nothing.
                if (listener != null) {
                    listener.call(dataBean.getCustomerMobile());
                }
            }));


            tvGroupLookInfo.setOnClickListener((v -> {
                Navigation.getInstance().startVCustomerDesActivity(itemView.getContext(), dataBean.getCustomerId(), dataBean.getEmployeeCustomerId(), dataBean.getId());

            }));

            tvGroupAddInfo.setOnClickListener((v -> {
                if (listener != null) {
                    listener.addInfo(i, dataBean.getId(), dataBean.getCustomerId(), dataBean.getEmployeeCustomerId());
                }
            }));

            // tvGroupJf fires the same addInfo callback as tvGroupAddInfo.
            tvGroupJf.setOnClickListener((v -> {
                if (listener != null) {
                    listener.addInfo(i, dataBean.getId(), dataBean.getCustomerId(), dataBean.getEmployeeCustomerId());
                }
            }));

            //status  0- 待付款 1-待发货 2-待收货 3-已完成
            int status = dataBean.getStatus();
            // The same status number means different things for plain and group orders, so isgroup
            // picks which wording applies. A status outside the listed values sets no text here.
            if (isgroup == 0) {
                if (status == 1) {
                    tvGroupStatue.setText("订单状态:待发货");
                } else if (status == 2) {
                    tvGroupStatue.setText("订单状态:待收货");
                } else if (status == 3) {
                    tvGroupStatue.setText("订单状态:订单完成");
                } else if (status == 0) {
                    tvGroupStatue.setText("订单状态:待付款");
                }

            } else if (isgroup != 0) {
                //status  0-待付款 1-拼团中 2-拼团成功(待发货) 3-拼团失败 4-拼团成功(待收货) 5-已完成
                if (status == 1) {
                    tvGroupStatue.setText("订单状态:拼团中");
                } else if (status == 2) {
                    tvGroupStatue.setText("订单状态:拼团成功待发货");
                } else if (status == 3) {
                    tvGroupStatue.setText("订单状态:拼团失败");
                } else if (status == 4) {
                    tvGroupStatue.setText("订单状态:拼团成功待收货");
                } else if (status == 5) {
                    tvGroupStatue.setText("订单状态:订单完成");
                } else if (status == 0) {
                    tvGroupStatue.setText("订单状态:待付款");
                }
            }
        }
    }

    //-------------------------------------监听器------------------------------------------------------
    private IGroupListener listener;

    /**
     * Callbacks to the host. addInfo gets the adapter position and the row's order, customer and
     * employee-customer ids. call gets the row's customer mobile number.
     */
    public interface IGroupListener {
        void addInfo(int position, String orderId, String customerId, String employeeCustomerId);

        void call(String phone);
    }

    /**
     * Replaces any earlier listener. Passing null turns taps on the call, add-info and tvGroupJf
     * views into no-ops.
     */
    public void setListener(IGroupListener l) {
        this.listener = l;
    }
}
