/*
 * Lists promotion customers with name, phone, major, last follow-up, add time and responsible
 * staff, plus order, assignment and old-customer markers. The host pages data in through setData,
 * which replaces the list on page 1 and appends on later pages. Each view holder binds one
 * PromotionListBean and sets labels and visibility from its fields. Send, call and order-detail
 * taps go to the IDtListener set through setListener, while a tap on the row opens the customer
 * detail screen through Navigation.
 */
package com.ym.ggcrm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevo.xqlib.model.PromotionListBean;
import com.prinevo.xqlib.utils.StringUtils;
import com.ym.ggcrm.R;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;

public class MyDtAdapter extends RecyclerView.Adapter<MyDtAdapter.MyDtViewHolder> {

    private ArrayList<PromotionListBean> list;
    private IDtListener listener;
    /**
     * Compared against "1" in bind, so it must be non-null: "1" labels the staff as sales, and any
     * other value labels them as ground promotion staff.
     */
    private String isPro;
    private String eId;

    public MyDtAdapter(Context dtActivity,String isPro) {
        this.list = new ArrayList<>();
        this.isPro = isPro;
        // Read once from shared preferences at construction using the given context, with an empty
        // string as the default.
        eId = SpUtils.getString(dtActivity,"employeeId","");
    }

    @NonNull
    @Override
    public MyDtViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyDtViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dt_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyDtViewHolder myDtViewHolder, int i) {
        // There is no empty-list guard here; RecyclerView only asks for positions below
        // getItemCount.
        PromotionListBean promotionListBean = list.get(i);
        myDtViewHolder.bind(promotionListBean);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(int page, ArrayList<PromotionListBean> data) {
        // Page 1 starts over. Loading 10 rows on page 1 and 10 on page 2 leaves 20 rows, while
        // asking for page 1 again drops back to that page's rows. Any other page number appends.
        if (page == 1) {
            this.list.clear();
            this.list.addAll(data);
        } else {
            this.list.addAll(data);
        }
        // Redraws the whole list even when appending, so existing rows are rebound too.
        notifyDataSetChanged();
    }

    public class MyDtViewHolder extends RecyclerView.ViewHolder {
        TextView tvDtName;//客户姓名
        LinearLayout llOrderDes; //成单开关
        LinearLayout member; //分配开关
        TextView tvDtSend;//分配
        TextView tvOrderOwn;//成单状态
        TextView tvDtMobile;//电话
        TextView tvDtMajor;//专业
        TextView tvDtFollow;//跟进
        TextView tvDtAdd;//添加时间
        TextView tvDtSale;//销售人员
        TextView tvDtSaleTag;
        TextView tvDtGettime;//分配时间
        TextView tvDtCall;
        TextView tvDtOld;
        TextView tvDtOs;

        public MyDtViewHolder(@NonNull View convertView) {
            super(convertView);

            tvDtName = convertView.findViewById(R.id.tv_dt_name);
            llOrderDes = convertView.findViewById(R.id.ll_order_des);
            member = convertView.findViewById(R.id.ll_member);
            tvDtSend = convertView.findViewById(R.id.tv_dt_send);
            tvOrderOwn = convertView.findViewById(R.id.tv_order_own);
            tvDtMobile = convertView.findViewById(R.id.tv_dt_mobile);
            tvDtMajor = convertView.findViewById(R.id.tv_dt_major);
            tvDtFollow = convertView.findViewById(R.id.tv_dt_follow);
            tvDtAdd = convertView.findViewById(R.id.tv_dt_add);
            tvDtSale = convertView.findViewById(R.id.tv_dt_sale);
            tvDtSaleTag = convertView.findViewById(R.id.tv_dt_saletag);
            tvDtGettime = convertView.findViewById(R.id.tv_dt_gettime);
            tvDtCall = convertView.findViewById(R.id.tv_dt_call);
            tvDtOld = convertView.findViewById(R.id.tv_dt_old);
            tvDtOs = convertView.findViewById(R.id.tv_dt_os);

        }

        /**
         * Each view whose visibility depends on the bean is set in every branch here, because
         * holders are recycled and would otherwise keep a previous row's state.
         */
        public void bind(final PromotionListBean promotionListBean) {
            tvDtName.setText(promotionListBean.getRealName());
            tvDtMobile.setText("电话:  " + promotionListBean.getMobile());
            tvDtMajor.setText("专业:  " + promotionListBean.getCourseTypeSubclassName());
            // With no day count, the follow line shows the last time alone, or hides when that is
            // empty too. With a day count such as "3", it shows the last time followed by "(3 days
            // ago)".
            if(TextUtils.isEmpty(promotionListBean.getDays())){
                if(!TextUtils.isEmpty(promotionListBean.getLastTimeStr())){
                    tvDtFollow.setVisibility(View.VISIBLE);
                    tvDtFollow.setText("上次跟进:  "+promotionListBean.getLastTimeStr());
                }else{
                    tvDtFollow.setVisibility(View.GONE);
                }
            }else{
                tvDtFollow.setVisibility(View.VISIBLE);
                tvDtFollow.setText("上次跟进:  "+promotionListBean.getLastTimeStr()+"("+promotionListBean.getDays()+"天前)");
            }
            tvDtAdd.setText("添加时间:  " + StringUtils.formatDate(promotionListBean.getAddtime()));

            // Both branches show the same employee name; only the tag text differs.
            if (isPro.equals("1")) {
                //销售人员
                tvDtSaleTag.setText("销售人员:  ");
                tvDtSale.setText(promotionListBean.getEmployeeName());
            }else{
                //地推人员
                tvDtSaleTag.setText("地推人员:  ");
                tvDtSale.setText(promotionListBean.getEmployeeName());
            }

            // Status 1 shows the order block as already ordered and 2 as ordered by the current
            // user; 0 and any other value hide it.
            if (promotionListBean.getStatus() == 0) {
                llOrderDes.setVisibility(View.GONE);
            } else if (promotionListBean.getStatus() == 1) {
                llOrderDes.setVisibility(View.VISIBLE);
                tvOrderOwn.setText("已成单");
            } else if (promotionListBean.getStatus() == 2) {
                llOrderDes.setVisibility(View.VISIBLE);
                tvOrderOwn.setText("本人成单");
            } else {
                llOrderDes.setVisibility(View.GONE);
            }
            // Delivery 1 shows the member block and the assignment time and hides the send button;
            // any other value shows only the send button.
            if (promotionListBean.getPromotionDelivery() == 1){   //1:地推成员分配
                member.setVisibility(View.VISIBLE);
                tvDtGettime.setVisibility(View.VISIBLE);
                tvDtSend.setVisibility(View.GONE);
                tvDtGettime.setText("分配时间:  "+ StringUtils.formatDate(promotionListBean.getDeliveryTime()));
            }else {
                tvDtGettime.setVisibility(View.GONE);
                tvDtSend.setVisibility(View.VISIBLE);
                member.setVisibility(View.GONE);
            }
            if(promotionListBean.getIsOld() == 1){
                tvDtOld.setVisibility(View.VISIBLE);
            }else{
                tvDtOld.setVisibility(View.GONE);
            }

            if(promotionListBean.getIsOldStudent() == 1){
                tvDtOs.setVisibility(View.VISIBLE);
            }else{
                tvDtOs.setVisibility(View.GONE);
            }




            // Listeners are replaced on each bind, so a recycled holder reports the bean bound
            // now. The listener field is read at tap time, so a null listener makes these taps do
            // nothing.
            tvDtSend.setOnClickListener(v -> {
                if(listener !=null){
                    listener.ISend(promotionListBean.getRealName(),promotionListBean.getId());
                }
            });
            tvDtCall.setOnClickListener(v -> {
                if(listener !=null){
                    listener.ICall(promotionListBean.getMobile(),promotionListBean.getId(),promotionListBean.getEmployeeCustomerId());
                }
            });
            llOrderDes.setOnClickListener(v -> {
                if(listener !=null){
                    listener.IDes(promotionListBean.getId());
                }
            });
            // The last argument passed to the detail screen is always null from this list.
            itemView.setOnClickListener(v -> Navigation.getInstance().startVCustomerDesActivity(itemView.getContext(),promotionListBean.getId(),promotionListBean.getEmployeeCustomerId(),null));
        }
    }

    public void setListener(IDtListener listener) {
        this.listener = listener;
    }

    /**
     * ISend gets the customer's name and id; ICall gets the mobile, the customer id and the
     * employee-customer id; IDes gets the customer id.
     */
    public interface IDtListener{
        void ISend(String name, String id);
        void ICall(String mobile, String id, String employeeCustomerId);
        void IDes(String id);
    }
}
