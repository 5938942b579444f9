/*
 * Shows a manager ranking in a dialog that switches between two leaderboards in one list.
 * setSubView requests the ranking with the token stored under "user_token". On a "0" status it
 * builds MyStatisticsAdapter from the returned data and checks the call button. initEvent's radio
 * listener then calls setType to swap which of the adapter's two lists is shown. The adapter is
 * null until that response arrives, so toggles made earlier are ignored; initView must run before
 * the other steps because they use its views.
 */
package com.ym.ggcrm.widget.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.model.ManagerModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.List;

public class ManagerRankDialog extends BaseDialogFragment {

    private RadioGroup manager;
    private RadioButton call;
    private RecyclerView content;
    private ImageView close;
    /**
     * Null until the ranking request succeeds with status "0"; the radio listener checks this
     * before calling setType.
     */
    private MyStatisticsAdapter myStatisticsAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.manager_rank_dialog;
    }

    @Override
    protected void initView(View view) {
        manager = (RadioGroup) view.findViewById(R.id.rg_rank_manager);
        call = (RadioButton) view.findViewById(R.id.rb_rank_manager_call);

        content = (RecyclerView) view.findViewById(R.id.rv_rank_manager);

        close = (ImageView) view.findViewById(R.id.iv_close);
    }

    @Override
    protected void setSubView() {
        content.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty token is sent when none is stored. onFailure and onFinish do nothing, so a
        // failed request leaves the list without an adapter and the radio buttons without effect.
        addSubscription(apiStores().rankManageSingle(SpUtils.getString(getContext(), "user_token", "")), new ApiCallback<ManagerModel>() {
            @Override
            public void onSuccess(ManagerModel model) {
                // Only status "0" installs the adapter; any other status leaves the list empty.
                // getStatus must not return null here, since equals is called on it.
                if (model.getStatus().equals("0")) {
                    myStatisticsAdapter = new MyStatisticsAdapter(model.getData());
                    content.setAdapter(myStatisticsAdapter);
                    // Checking the call button after the adapter exists lets the checked-change
                    // listener run setType(0). If the button was already checked, no event fires
                    // and the adapter keeps its default type 0.
                    call.setChecked(true);
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initEvent() {
        // Maps the call button to type 0 and the sale button to type 1; any other checked id is
        // ignored.
        manager.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_rank_manager_call) {
                if (myStatisticsAdapter == null) {
                    return;
                }
                myStatisticsAdapter.setType(0);
            } else if (checkedId == R.id.rb_rank_manager_sale) {
                if (myStatisticsAdapter == null) {
                    return;
                }
                myStatisticsAdapter.setType(1);
            }
        });
        close.setOnClickListener( v -> ManagerRankDialog.this.dismiss());
    }


    @Override
    protected void onCancel() {

    }

    /**
     * Holds both leaderboards and shows one at a time: type 0 reads validCallList, and any other
     * value reads accountTotalList. Both lists are taken once from the response and never
     * replaced.
     */
    public class MyStatisticsAdapter extends RecyclerView.Adapter<MyStatisticsAdapter.MyChildViewHolder> {

        private List<ManagerModel.DataBean.ValidCallListBean> validCallList;
        private List<ManagerModel.DataBean.AccountTotalListBean> accountTotalList;
        private int type = 0;

        public MyStatisticsAdapter(ManagerModel.DataBean data) {
            validCallList = data.getValidCallList();
            accountTotalList = data.getAccountTotalList();
        }

        @NonNull
        @Override
        public MyChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.statistics_child_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyChildViewHolder holder, int i) {
            // The index is valid for the chosen list only because getItemCount uses the same type
            // to pick that list's size.
            if (type == 0) {
                ManagerModel.DataBean.ValidCallListBean validCallListBean = validCallList.get(i);
                holder.name.setText(validCallListBean.getEmployeeName());
                holder.tag.setText("有效通话个数：");
                holder.money.setText(validCallListBean.getValidCallTotal() + "个");
            } else {
                ManagerModel.DataBean.AccountTotalListBean accountTotalListBean = accountTotalList.get(i);
                holder.name.setText(accountTotalListBean.getEmployeeName());
                holder.tag.setText("累计收益(¥)：");
                // Concatenating with an empty string turns the total into its string form for
                // setText, with no unit appended.
                holder.money.setText("" + accountTotalListBean.getAccountTotal());
            }
            // Positions 0 to 2 show a medal image instead of a number. Every branch sets both
            // views' visibility because a recycled holder keeps the state of whichever row it last
            // showed.
            if (i == 0) {
                holder.icon.setImageResource(R.mipmap.win_one);
                holder.icon.setVisibility(View.VISIBLE);
                holder.number.setVisibility(View.GONE);
            } else if (i == 1) {
                holder.icon.setImageResource(R.mipmap.win_two);
                holder.icon.setVisibility(View.VISIBLE);
                holder.number.setVisibility(View.GONE);
            } else if (i == 2) {
                holder.icon.setImageResource(R.mipmap.win_three);
                holder.icon.setVisibility(View.VISIBLE);
                holder.number.setVisibility(View.GONE);
            } else {
                holder.number.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                // Positions are zero-based, so position 3 displays "4". The empty string makes
                // this a String, so setText does not treat the number as a resource id.
                holder.number.setText(i+1+"");
            }
        }

        @Override
        public int getItemCount() {
            // Returns the size of the list matching the current type, or 0 when the response had
            // no such list.
            if (type == 0) {
                return validCallList != null ? validCallList.size() : 0;
            } else {
                return accountTotalList != null ? accountTotalList.size() : 0;
            }
        }

        public class MyChildViewHolder extends RecyclerView.ViewHolder {

            TextView name;
            TextView money;
            TextView tag;
            TextView number;
            ImageView icon;

            public MyChildViewHolder(@NonNull View itemView) {
                super(itemView);
                number = (TextView) itemView.findViewById(R.id.tv_number);
                icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                money = (TextView) itemView.findViewById(R.id.tv_money);
                tag = (TextView) itemView.findViewById(R.id.tv_tag);
            }
        }

        /**
         * notifyDataSetChanged is needed because switching lists can change both the row count and
         * every row's content.
         */
        public void setType(int type) {
            this.type = type;
            notifyDataSetChanged();
        }
    }

}
