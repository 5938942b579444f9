/*
 * Shows one customer's details and that customer's order records in a single scrolling list.
 * initView binds the toolbar, inflates a separate header layout, attaches it above the list rows
 * and then starts loadData. loadData requests the customer with the token saved in preferences and
 * the id passed in through createIntent. On status "0", showView fills the header from the
 * customer part and hands the order records to the adapter; any other result shows a toast. The
 * isPromotion preference, read once in initView, chooses the label wording in both the header and
 * every order row.
 */
package com.ym.ggcrm.ui.activity.dt;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.model.DtCustomerDesModel;
import com.prinevo.xqlib.utils.StringUtils;
import com.prinevo.xqlib.utils.ToastUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

public class DtDesActivity extends XActivity {


    private ImageView ivToolbarBlueBack;
    private TextView tvToolbarBlueName;
    private SwipeRecyclerView rvDes;
    /**
     * Header labels are looked up in the inflated header view, not in the activity layout, so they
     * stay null until initView has run; showView depends on that order.
     */
    TextView tvDesName;
    TextView tvDesOrderStatus;
    TextView tvDesMobile;
    TextView tvDesMajor;
    TextView tvDesFollow;
    TextView tvDesAdd;
    TextView tvDesMemberTag;
    TextView tvDesMember;
    TextView tvDesSend;
    private MyDesAdapter adapter;
    private String customerId;
    private String token;
    /**
     * Only the value "1" picks the first label wording; any other value, including this empty
     * default when the preference is missing, picks the other wording.
     */
    private String isPro = "";
    private LinearLayout root;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the request is made straight from the activity through the
        // inherited addSubscription.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dt_des;
    }

    public static Intent createIntent(Context context, String customerId) {
        Intent intent = new Intent(context, DtDesActivity.class);
        // The "CID" key must match the key initView reads back with getIntent().
        intent.putExtra("CID", customerId);
        return intent;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        ivToolbarBlueBack = (ImageView) findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        rvDes = (SwipeRecyclerView) findViewById(R.id.rv_des);
        root = (LinearLayout) findViewById(R.id.ll_root_dt);

        ivToolbarBlueBack.setOnClickListener(v -> finish());

        customerId = getIntent().getStringExtra("CID");
        token = SpUtils.getString(this, "user_token", "");
        isPro = SpUtils.getString(this, "isPromotion", "");

        tvToolbarBlueName.setText("成单详情");

        // The root is passed only so the header gets layout params; attach is false because
        // addHeaderView adds the view to the list instead.
        View headView = LayoutInflater.from(this).inflate(R.layout.dt_des_header, root, false);

        tvDesName = (TextView) headView.findViewById(R.id.tv_des_name);
        tvDesOrderStatus = (TextView) headView.findViewById(R.id.tv_des_order_status);
        tvDesMobile = (TextView) headView.findViewById(R.id.tv_des_mobile);
        tvDesMajor = (TextView) headView.findViewById(R.id.tv_des_major);
        tvDesFollow = (TextView) headView.findViewById(R.id.tv_des_follow);
        tvDesAdd = (TextView) headView.findViewById(R.id.tv_des_add);
        tvDesMemberTag = (TextView) headView.findViewById(R.id.tv_des_member_tag);
        tvDesMember = (TextView) headView.findViewById(R.id.tv_des_member);
        tvDesSend = (TextView) headView.findViewById(R.id.tv_des_send);

        rvDes.setLayoutManager(new LinearLayoutManager(this));
        // The header is placed above the order rows and scrolls with them.
        rvDes.addHeaderView(headView);
        adapter = new MyDesAdapter();
        rvDes.setAdapter(adapter);

        // Loaded last so every header label and the adapter exist before a callback can call
        // showView.
        loadData();
    }

    private void loadData() {
        addSubscription(apiStores().getCustomer(token, customerId), new ApiCallback<DtCustomerDesModel>() {
            @Override
            public void onSuccess(DtCustomerDesModel model) {
                // Status "0" is treated as success; any other status shows the server's message
                // and leaves the screen unfilled.
                if (model.getStatus().equals("0")) {
                    showView(model.getData());
                } else {
                    ToastUtil.showToast(DtDesActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(DtDesActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showView(DtCustomerDesModel.DataBean data) {
        // When the customer part is missing, the header keeps its layout defaults, but the order
        // records below are still shown.
        if (data.getSeaCustomer() != null) {
            DtCustomerDesModel.DataBean.SeaCustomerBean seaCustomer = data.getSeaCustomer();
            tvDesName.setText(seaCustomer.getRealName());
            tvDesMajor.setText("专业:  " + seaCustomer.getCourseTypeSubclassName());
            tvDesMobile.setText("电话:  " + seaCustomer.getMobile());

            // Only status 1 shows the order-status label; every other value hides it, and both
            // branches are set explicitly.
            if (seaCustomer.getStatus() == 1) {
                tvDesOrderStatus.setVisibility(View.VISIBLE);
            } else {
                tvDesOrderStatus.setVisibility(View.GONE);
            }

            // Four cases collapse to three texts: an empty last-follow time always shows the "not
            // yet followed" text whatever days holds, and days is appended only when both values
            // are present, e.g. time T with days "3" gives "上次跟进:  T(3天前)".
            if (TextUtils.isEmpty(seaCustomer.getDays())) {
                if (!TextUtils.isEmpty(seaCustomer.getLastTimeStr())) {
                    tvDesFollow.setText("上次跟进:  " + seaCustomer.getLastTimeStr());
                } else {
                    tvDesFollow.setText("上次跟进:  暂未跟进");
                }
            } else {
                if (!TextUtils.isEmpty(seaCustomer.getLastTimeStr())) {
                    tvDesFollow.setText("上次跟进:  " + seaCustomer.getLastTimeStr() + "(" + seaCustomer.getDays() + "天前)");
                } else {
                    tvDesFollow.setText("上次跟进:  暂未跟进");
                }
            }

            tvDesAdd.setText("添加时间:  " + StringUtils.formatDate(seaCustomer.getAddtime()));
            tvDesMember.setText(seaCustomer.getEmployeeName());

            // Uses the same isPro switch as the order rows so the header and the rows use matching
            // wording.
            if (isPro.equals("1")) {
                tvDesMemberTag.setText("销售人员:  ");
            } else {
                tvDesMemberTag.setText("地推人员:  ");
            }

            tvDesSend.setText("分配时间:  " + StringUtils.formatDate(seaCustomer.getDeliveryTime()));
        }

        List<DtCustomerDesModel.DataBean.OrdersRecordListBean> ordersRecordList = data.getOrdersRecordList();
        // A null or empty list leaves the adapter untouched; on first load it then reports zero
        // rows.
        if (ordersRecordList != null && ordersRecordList.size() > 0) {
            adapter.setData(ordersRecordList);
        }
    }

    /**
     * Keeps the list reference handed over by setData and reads it on every bind.
     */
    private class MyDesAdapter extends RecyclerView.Adapter<MyDesAdapter.MyDesViewHolder> {

        private List<DtCustomerDesModel.DataBean.OrdersRecordListBean> ordersRecordList;

        @NonNull
        @Override
        public MyDesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyDesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dt_des_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyDesViewHolder myDesViewHolder, int i) {
            // Position i indexes the stored list directly.
            DtCustomerDesModel.DataBean.OrdersRecordListBean ordersRecordListBean = ordersRecordList.get(i);
            myDesViewHolder.tvDesOrderTime.setText("成单时间:  " + StringUtils.formatDate(ordersRecordListBean.getAddtime()));
            myDesViewHolder.tvDesOrderCourse.setText("成单课程:  " + ordersRecordListBean.getProductName());
            myDesViewHolder.tvDesOrderMember.setText("成单人员:  " + ordersRecordListBean.getEmployeeName());

            myDesViewHolder.tvDesOrderMoney.setText("  " + ordersRecordListBean.getAccountTotal());

            myDesViewHolder.tvDesOrderGet1.setText(ordersRecordListBean.getPromotionRatio());

            if(isPro.equals("1")) {
                myDesViewHolder.tvDesOrderGet1tag.setText("提成金额:  ");
            } else {
                myDesViewHolder.tvDesOrderGet1tag.setText("地推人员提成金额:  ");
            }

            // The divider is hidden only under the last row, e.g. with 3 records rows 0 and 1 show
            // it and row 2 hides it; both branches are set because holders are recycled.
            if(i == ordersRecordList.size() - 1) {
                myDesViewHolder.line.setVisibility(View.GONE);
            } else {
                myDesViewHolder.line.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Before setData runs, the null list gives zero rows, so binding is never reached.
            return ordersRecordList != null ? ordersRecordList.size() : 0;
        }

        public void setData(List<DtCustomerDesModel.DataBean.OrdersRecordListBean> ordersRecordList) {
            this.ordersRecordList = ordersRecordList;
            // Redraws every row, since the whole list reference has been replaced.
            notifyDataSetChanged();
        }

        public class MyDesViewHolder extends RecyclerView.ViewHolder {

            TextView tvDesOrderTime;
            TextView tvDesOrderCourse;
            TextView tvDesOrderMoney;
            TextView tvDesOrderGet1tag;
            TextView tvDesOrderGet1;
            TextView tvDesOrderGettag;
            TextView tvDesOrderGet;
            TextView tvDesOrderMember;
            LinearLayout nodt;
            View line;

            public MyDesViewHolder(@NonNull View itemView) {
                super(itemView);
                tvDesOrderTime = (TextView) itemView.findViewById(R.id.tv_des_order_time);
                tvDesOrderCourse = (TextView) itemView.findViewById(R.id.tv_des_order_course);
                tvDesOrderMoney = (TextView) itemView.findViewById(R.id.tv_des_order_money);
                tvDesOrderGet1tag = (TextView) itemView.findViewById(R.id.tv_des_order_get1tag);
                tvDesOrderGet1 = (TextView) itemView.findViewById(R.id.tv_des_order_get1);
                tvDesOrderGettag = (TextView) itemView.findViewById(R.id.tv_des_order_gettag);
                tvDesOrderGet = (TextView) itemView.findViewById(R.id.tv_des_order_get);
                tvDesOrderMember = (TextView) itemView.findViewById(R.id.tv_des_order_member);
                nodt = (LinearLayout) itemView.findViewById(R.id.ll_nodt);
                line = itemView.findViewById(R.id.linedt);

            }
        }
    }
}
