/*
 * Shows group order statistics for the chosen period (day, month or year) as a list of groups,
 * each of which can expand to show its employees. The period radio group and the sort dialog each
 * write one of the two shared fields, `types` and `issort`, and then call loadData. loadData sends
 * both fields with the user token, and refreshView either fills MyOperateAdapter or shows a
 * retryable error. Expanding a row fetches that team's employees with the same two fields into a
 * nested MyGoChildAdapter. Row and employee clicks open the detail screen for the current period.
 */
package com.ym.ggcrm.ui.fragment.data;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.shinichi.library.tool.utility.ui.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;
import com.ym.ggcrm.model.EmpListModel;
import com.ym.ggcrm.model.OperateModel;
import com.ym.ggcrm.model.bean.OperaDesBean;
import com.ym.ggcrm.utils.Navigation;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupOperateFragment extends XFragment {
    private static final String TAG = "GroupOperateFragment";
    private RadioGroup rgOperate;
    private RadioButton rbOperateDay;
    private ProgressLayout progresslayout;
    private TextView tvOperateState;
    private TextView tvOperateRank;
    private RecyclerView rvGroupOperate;
    private MyOperateAdapter myOperateAdapter;
    /**
     * Read once in initView from shared preferences under "user_token", defaulting to an empty
     * string, and sent with every group request.
     */
    private String token;
    /**
     * Period code sent to the API and to the detail screen: 1 for the day, 2 for the month and 3
     * for the year, as set by MyOnOperateCheckListener.
     */
    private int types = 1;
    /**
     * Index into ranktags picked in the sort dialog; 0 is the default order. It is also sent with
     * each team's employee request.
     */
    private int issort = 0;
    /**
     * Wheel choices in order: default, revenue descending, revenue ascending, count descending,
     * count ascending. The chosen position becomes issort, so this order must match the server's
     * sort codes.
     */
    private String[] ranktags = new String[]{"默认排序", "收益倒序", "收益正序", "笔数倒序", "笔数正序"};

    @Override
    protected void attachView(View view) {
        rgOperate = view.findViewById(R.id.rg_operate);
        rbOperateDay = view.findViewById(R.id.rb_operate_day);
        tvOperateState = view.findViewById(R.id.tv_operate_state);
        tvOperateRank = view.findViewById(R.id.tv_operate_rank);
        progresslayout = view.findViewById(R.id.progresslayout);
        rvGroupOperate = view.findViewById(R.id.rv_group_operate);


    }

    @Override
    public void initView() {
        super.initView();
        // The token must be read before loadData below, because the request uses it.
        token = SpUtils.getString(getContext(), "user_token", "");
        rvGroupOperate.setLayoutManager(new LinearLayoutManager(getContext()));
        myOperateAdapter = new MyOperateAdapter();
        rvGroupOperate.setAdapter(myOperateAdapter);
        // The first load uses the default values types = 1 and issort = 0.
        loadData();
        // The day button is checked before the listener is attached, so this does not fire
        // onCheckedChanged and cause a second load.
        rbOperateDay.setChecked(true);
        rgOperate.setOnCheckedChangeListener(new MyOnOperateCheckListener());
        tvOperateRank.setOnClickListener(v -> showDialog());

    }


    private void loadData() {
        Log.e(TAG, "loadData: " + types);
        // Both callbacks end in refreshView or the error view; onFinish does nothing extra.
        addSubscription(apiStores().operateGroup(token, types, issort), new ApiCallback<OperateModel>() {
            @Override
            public void onSuccess(OperateModel model) {
                refreshView(model);
            }

            @Override
            public void onFailure(String msg) {
                // Clearing the adapter keeps rows from the previous period or sort from staying
                // visible behind the error view.
                myOperateAdapter.setData(null);
                progresslayout.showError(v -> {
                    showLoadDialog();
                    loadData();
                    dismissProgressDialog();
                });
            }

            @Override
            public void onFinish() {

            }

        });

    }

    private void refreshView(OperateModel model) {
        List<OperateModel.DataBean> data = model.getData();
        Log.e(TAG, "refreshView: " + types);
        // A response counts as content only when the status is "0" and the list is non-empty. A
        // successful call that returns an empty list shows the same retryable error as a network
        // failure.
        if (model.getStatus().equals("0") && data != null && data.size() > 0) {
            progresslayout.showContent();
            myOperateAdapter.setData(data);
        } else {
            myOperateAdapter.setData(null);
            progresslayout.showError(v -> {
                showLoadDialog();
                loadData();
                dismissProgressDialog();
            });
        }

    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_operate_group;
    }

    @Override
    protected BasePresenter createPresenter() {

        // No presenter is used; requests go straight through apiStores() and addSubscription.
        return null;
    }


    private class MyOnOperateCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each case sets types before calling loadData, so the request uses the newly chosen
            // period.
            switch (checkedId) {
                case R.id.rb_operate_day:
                    tvOperateState.setText("当天小组实时订单统计(笔)");
                    types = 1;
                    loadData();
                    break;
                case R.id.rb_operate_month:
                    types = 2;
                    tvOperateState.setText("当月小组实时订单统计(笔)");
                    loadData();
                    break;
                case R.id.rb_operate_year:
                    types = 3;
                    tvOperateState.setText("年度小组实时订单统计(笔)");
                    loadData();
                    break;
                default:
                    break;
            }
            // Posted after every check change, including the default case, which posts the
            // unchanged period as a string, for example "2" for the month.
            EventBus.getDefault().post(new OperaDesBean("" + types, null));

        }
    }

    class MyOperateAdapter extends RecyclerView.Adapter<MyOperateAdapter.MyOpViewHolder> {


        /**
         * Null until the first setData; getItemCount treats null as zero rows.
         */
        private List<OperateModel.DataBean> data;

        private MyOperateAdapter() {
        }

        @NonNull
        @Override
        public MyOpViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyOpViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.operate_group_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyOpViewHolder myOpViewHolder, int i) {
            OperateModel.DataBean dataBean = data.get(i);
            myOpViewHolder.tvOTag.setText("组长:" + dataBean.getLeaderName());
            myOpViewHolder.tvOperaCount.setText(dataBean.getAccountTotal() + "元");
            myOpViewHolder.tvOperaCount1.setText(dataBean.getStudentTotal() + "笔");
            String teamName = dataBean.getTeamName();
            if (!TextUtils.isEmpty(teamName)) {
                myOpViewHolder.tvOName.setText(teamName);
                // The team icon is a text view that shows the first character of the team name,
                // for example the first letter of a name such as "Alpha".
                myOpViewHolder.ivOperateGIcon.setText(teamName.substring(0, 1));
            }
            // Background colour cycles by position: positions 0, 3 and 6 get the blue circle, and
            // position 4 gets the second drawable because 4 % 3 = 1.
            switch (i % 3) {
                case 0:
                    myOpViewHolder.ivOperateGIcon.setBackgroundResource(R.drawable.cirlce_shape_blue);
                    break;
                case 1:
                    myOpViewHolder.ivOperateGIcon.setBackgroundResource(R.drawable.cirlce_shape_gree);
                    break;

                case 2:
                    myOpViewHolder.ivOperateGIcon.setBackgroundResource(R.drawable.cirlce_shape_green);
                    break;
            }
            // Every bind collapses the child area, so a recycled holder never keeps another team's
            // expanded employee list.
            myOpViewHolder.llChild.setVisibility(View.GONE);
            myOpViewHolder.llexpand.setOnClickListener(v -> {
                // Listeners are set again on each bind so that they capture this position's
                // dataBean. When clicked, they read types and issort at that moment, not at bind
                // time.
                addSubscription(apiStores().emplist(dataBean.getTeamId(), types, issort), new ApiCallback<EmpListModel>() {
                    @Override
                    public void onSuccess(EmpListModel model) {
                        // The nested list gets a new layout manager and adapter on every
                        // successful expand, replacing any earlier list in this holder.
                        if (model.getStatus().equals("0") && model.getData() != null && model.getData().size() > 0) {
                            myOpViewHolder.llChild.setVisibility(View.VISIBLE);
                            myOpViewHolder.rvChildContent.setLayoutManager(new LinearLayoutManager(myOpViewHolder.itemView.getContext()));
                            myOpViewHolder.rvChildContent.setAdapter(new MyGoChildAdapter(model.getData()));
                        } else {
                            myOpViewHolder.llChild.setVisibility(View.GONE);
                            ToastUtil.getInstance()._short(myOpViewHolder.itemView.getContext(), "当前无数据");
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.getInstance()._short(myOpViewHolder.itemView.getContext(), msg);
                    }

                    @Override
                    public void onFinish() {

                    }


                });
            });
            myOpViewHolder.lldes.setOnClickListener(v -> {
                // Opens the detail screen for the current period filtered by team id; the employee
                // argument is null.
                Navigation.getInstance().startOperateDesActivity(myOpViewHolder.itemView.getContext(), types + "", null, null, null, dataBean.getTeamId());
            });
            myOpViewHolder.tvColl.setOnClickListener(v -> {
                // Collapsing only hides the area. The child adapter stays attached until the next
                // expand or rebind.
                myOpViewHolder.llChild.setVisibility(View.GONE);
            });

        }

        @Override
        public int getItemCount() {

            return data != null ? data.size() : 0;
        }

        /**
         * Replaces the whole list and redraws all rows; null empties the list.
         */
        public void setData(List<OperateModel.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }


        public class MyOpViewHolder extends RecyclerView.ViewHolder {
            TextView ivOperateGIcon;
            TextView tvOName;
            TextView tvOTag;
            TextView tvOperaCount;
            TextView tvOperaCount1;
            LinearLayout llChild;
            LinearLayout llexpand;
            LinearLayout lldes;
            RecyclerView rvChildContent;
            TextView tvColl;

            public MyOpViewHolder(@NonNull View itemView) {
                super(itemView);
                ivOperateGIcon = itemView.findViewById(R.id.iv_operate_g_icon);
                tvOName = itemView.findViewById(R.id.tv_o_name);
                tvOTag = itemView.findViewById(R.id.tv_o_tag);
                tvOperaCount = itemView.findViewById(R.id.tv_opera_count);
                tvOperaCount1 = itemView.findViewById(R.id.tv_opera_count1);
                llChild = itemView.findViewById(R.id.ll_child);
                llexpand = itemView.findViewById(R.id.ll_expand);
                lldes = itemView.findViewById(R.id.ll_des);
                rvChildContent = itemView.findViewById(R.id.rv_child_content);
                tvColl = itemView.findViewById(R.id.tv_coll);
            }
        }
    }

    class MyGoChildAdapter extends RecyclerView.Adapter<MyGoChildAdapter.MyGoViewHolder> {

        private List<EmpListModel.DataBean> data;

        /**
         * Holds the list from one EmpListModel response; a new adapter is built on each expand.
         */
        public MyGoChildAdapter(List<EmpListModel.DataBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public MyGoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyGoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_child_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyGoViewHolder myGoViewHolder, int i) {

            EmpListModel.DataBean dataBean = data.get(i);
            // Loads the avatar cropped to a circle and falls back to the default man image when
            // loading fails.
            Glide.with(myGoViewHolder.itemView.getContext()).load(dataBean.getEmpImgUrl()).apply(RequestOptions.circleCropTransform().error(R.mipmap.man)).into(myGoViewHolder.ivChildIcon);
            myGoViewHolder.tvChildName.setText(dataBean.getEmpName());
            // Concatenating with an empty string passes text to setText, not a resource id.
            myGoViewHolder.tvChildCount.setText(dataBean.getAccountTotal() + "");

            myGoViewHolder.itemView.setOnClickListener((View item) -> {
                // Opens the same detail screen as a team row, filtered by employee id instead of
                // team id.
                Navigation.getInstance().startOperateDesActivity(myGoViewHolder.itemView.getContext(), types + "", null, null, dataBean.getEmployeeId(), null);
            });
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        public class MyGoViewHolder extends RecyclerView.ViewHolder {

            ImageView ivChildIcon;
            TextView tvChildName;
            TextView tvChildCount;

            public MyGoViewHolder(@NonNull View itemView) {
                super(itemView);
                ivChildIcon = itemView.findViewById(R.id.iv_child_icon);
                tvChildName = itemView.findViewById(R.id.tv_child_name);
                tvChildCount = itemView.findViewById(R.id.tv_child_count);
            }
        }
    }

    private void showDialog() {
        Bundle bundle = new Bundle();
        // The wheel reads its choices from the bundle under "dialog_wheel".
        bundle.putSerializable("dialog_wheel", ranktags);
        WheelDialogFragment wheelDialogFragment = WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onValueChanged(DialogFragment dialogFragment, String value) {
            }

            @Override
            public void onClickLeft(DialogFragment dialogFragment, String value) {
                // Cancelling only dismisses the dialog, so issort and the list stay unchanged.
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialogFragment, String value, int wheelPosition) {
                // The label shows the chosen text, and issort takes the wheel index. For example,
                // picking "count descending" at position 3 sets issort = 3 and reloads.
                tvOperateRank.setText(value);
                issort = wheelPosition;
                loadData();
                wheelDialogFragment.dismiss();
            }
        });
        // Shown with the child fragment manager under the tag "ORANK", so the dialog belongs to
        // this fragment.
        wheelDialogFragment.show(getChildFragmentManager(), "ORANK");
    }


}
