/*
 * Hands customers to employees in one of two modes, chosen by the "ISPL" extra. In batch mode
 * ("1") the screen shows the remaining count fetched by loadNeedSend and lets the user pick
 * several employees and enter a count. Otherwise it shows the single customer's name and allows
 * one pick. Both modes load the employee list into a two-column grid. Taps update the shared
 * select list of employee ids: the adapter reads it to draw each selection icon, and paysend reads
 * it to build the PayCustomerBean. The screen closes when the server reports success.
 */
package com.ym.ggcrm.ui.activity.dt;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.prinevo.xqlib.model.EmployeeProModel;
import com.prinevo.xqlib.model.PayCustomerBean;
import com.prinevo.xqlib.model.PromotionModel;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.BaseModel;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class POutCustomerActivity extends XActivity {


    private ImageView ivToolbarBlueBack;
    private TextView tvToolbarBlueName;
    private TextView poutName;
    private LinearLayout llPl;
    private TextView tvOutNosend;
    private EditText etCount;
    private RecyclerView rvPout;
    private MyOutAdapter adapter;
    /**
     * Set from the "ISPL" extra; "1" means batch and switches the visible views, the tap
     * behaviour, the icons and the request type.
     */
    private String isPl = "";
    private String isPro = "";
    private String token = "";
    /**
     * Employee ids chosen in the grid; single mode keeps at most one, and batch mode adds an id
     * only when it is absent, so ids never repeat.
     */
    private ArrayList<String> select;
    private String reName = "";
    private String customerId = "";

    /**
     * Reused query map, cleared before each fill so no earlier keys leak into a request.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pout_customer;
    }

    //isPl 是否是批量，为1时是 参数：ISPL
    //RName 单个派发时，传入被派发人的名字
    //CID 单个派发时传入的客户id
    public static Intent createIntent(Context dtActivity, String isPl, String realName, String customerId) {
        Intent intent = new Intent(dtActivity, POutCustomerActivity.class);
        intent.putExtra("ISPL", isPl);
        intent.putExtra("RNAME", realName);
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
        poutName = (TextView) findViewById(R.id.pout_name);
        llPl = (LinearLayout) findViewById(R.id.ll_pl);
        tvOutNosend = (TextView) findViewById(R.id.tv_out_nosend);
        etCount = (EditText) findViewById(R.id.et_count);
        rvPout = (RecyclerView) findViewById(R.id.rv_pout);

        isPro = SpUtils.getString(this, "isPromotion", "");
        token = SpUtils.getString(this, "user_token", "");

        select = new ArrayList<>();

        // These keys must match the ones written in createIntent.
        isPl = getIntent().getStringExtra("ISPL");
        customerId = getIntent().getStringExtra("CID");
        reName = getIntent().getStringExtra("RNAME");

        // Only batch mode fetches the remaining count; single mode shows the customer's name
        // instead.
        if (isPl.equals("1")) {
            tvToolbarBlueName.setText("批量派发数据");
            llPl.setVisibility(View.VISIBLE);
            poutName.setVisibility(View.GONE);
            loadNeedSend();
        } else {
            tvToolbarBlueName.setText("数据分配");
            llPl.setVisibility(View.GONE);
            poutName.setVisibility(View.VISIBLE);
            poutName.setText(reName);
        }

        rvPout.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MyOutAdapter();
        rvPout.setAdapter(adapter);

        // The employee list is loaded in both modes.
        loadCustomer();
    }

    private void loadCustomer() {
        // The flag is sent as 1 when isPromotion is "1" and as 0 for any other value.
        addSubscription(apiStores().listPromotionEmployee(token, isPro.equals("1") ? 1 : 0), new ApiCallback<EmployeeProModel>() {
            @Override
            public void onSuccess(EmployeeProModel model) {
                if (model.getStatus().equals("0")) {
                    onEmpSuccess(model.getData());
                } else {
                    onFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                onFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onEmpSuccess(ArrayList<EmployeeProModel.DataBean> data) {
        // A null or empty list leaves the grid empty and tells the user no employee can be chosen.
        if (data != null && data.size() > 0) {
            adapter.setData(data);
        } else {
            showToast("当前暂无可选派发人员");
        }
    }

    private void onFailed(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Uses views assigned in initView, so this must run after initView.
        ivToolbarBlueBack.setOnClickListener(v -> finish());

        findViewById(R.id.tv_sure).setOnClickListener(v -> paysend());

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.unselected)
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    /**
     * Checks run in order: at least one employee chosen, then (batch only) a remaining count other
     * than "0", then (batch only) the entered count within range. The first failing check shows a
     * toast and stops.
     */
    private void paysend() {
        if (select.size() == 0) {
            showToast("请选择将要派发的销售人员");
            return;
        }

        // Compares the displayed text, so before loadNeedSend answers, the layout's initial text
        // is what gets checked.
        if (isPl.equals("1") && tvOutNosend.getText().toString().equals("0")) {
            showToast("当前暂无可派发资源");
            return;
        }

        String s = etCount.getText().toString();
        // The range check runs only for a non-empty count above zero, e.g. remaining 5 and count 8
        // gives "1 - 5" and stops, while count 3 passes; an empty count skips the check and is
        // sent as entered.
        if (isPl.equals("1") && !TextUtils.isEmpty(s) && Integer.parseInt(s) > 0) {
            if (Integer.parseInt(tvOutNosend.getText().toString()) < Integer.parseInt(s)) {
                showToast("当前可派发范围 1 - " + tvOutNosend.getText().toString());
                return;
            }
        }

        PayCustomerBean payCustomerBean = new PayCustomerBean();
        payCustomerBean.setToken(token);
        // Batch sends type "2" with the count and every chosen id; single sends type "1" with the
        // customer id and the one chosen id.
        if (isPl.equals("1")) {
            payCustomerBean.setTypes("2");
            payCustomerBean.setPayoutCount(s);
            payCustomerBean.setEmployeeIdList(select);
        } else {
            payCustomerBean.setTypes("1");
            payCustomerBean.setCustomerId(customerId);
            payCustomerBean.setEmployeeId(select.get(0));
        }

        addSubscription(apiStores().payoutCustomer(payCustomerBean), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.getStatus().equals("0")) {
                    showToast("派发成功");
                    // Closing only on a success status keeps the screen open so the user can retry
                    // after a server message.
                    finish();
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    private void loadNeedSend() {
        map.clear();
        map.put("token", token);
        // Only page 1 is requested; its residue count is the one shown.
        map.put("page", "1");
        addSubscription(apiStores().listPromotionCustomer(map), new ApiCallback<PromotionModel>() {
            @Override
            public void onSuccess(PromotionModel model) {
                if (model.getStatus().equals("0")) {
                    // Stored as text because paysend later parses this label back into a number.
                    tvOutNosend.setText("" + model.getData().getResidueCount());
                } else {
                    showToast(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);

            }

            @Override
            public void onFinish() {
            }
        });
    }

    private class MyOutAdapter extends RecyclerView.Adapter<MyOutAdapter.MyOutViewHolder> {

        private ArrayList<EmployeeProModel.DataBean> data;

        @NonNull
        @Override
        public MyOutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyOutViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dt_out_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyOutViewHolder myOutViewHolder, int i) {
            EmployeeProModel.DataBean dataBean = data.get(i);
            myOutViewHolder.tvEmpName.setText(dataBean.getName());

            if (isPl.equals("1")) {
                // Each mode has its own icon pair, and both branches set an icon so a recycled
                // holder never keeps the previous row's state.
                if (select.contains(dataBean.getId())) {
                    myOutViewHolder.ivEmpSelect.setImageResource(R.mipmap.dt_pl);
                } else {
                    myOutViewHolder.ivEmpSelect.setImageResource(R.mipmap.dt_pln);
                }
            } else {
                if (select.contains(dataBean.getId())) {
                    myOutViewHolder.ivEmpSelect.setImageResource(R.mipmap.circleselect);
                } else {
                    myOutViewHolder.ivEmpSelect.setImageResource(R.mipmap.cirlceno);
                }
            }

            MyOutAdapter adapter = this;

            // Batch mode toggles this id in or out; single mode replaces the whole selection with
            // it.
            myOutViewHolder.itemView.setOnClickListener(v -> {
                if (isPl.equals("1")) {
                    if (select.contains(dataBean.getId())) {
                        select.remove(dataBean.getId());
                    } else {
                        select.add(dataBean.getId());
                    }
                } else {
                    select.clear();
                    select.add(dataBean.getId());
                }

                // Every row is redrawn because in single mode the previously selected row must
                // lose its icon too.
                adapter.notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows until setData supplies the list.
            return data != null ? data.size() : 0;
        }

        public void setData(ArrayList<EmployeeProModel.DataBean> data) {
            // The selection list is not cleared here, so ids picked earlier stay selected.
            this.data = data;
            notifyDataSetChanged();
        }

        public class MyOutViewHolder extends RecyclerView.ViewHolder {

            ImageView ivEmpSelect;
            TextView tvEmpName;

            public MyOutViewHolder(@NonNull View itemView) {
                super(itemView);
                ivEmpSelect = (ImageView) itemView.findViewById(R.id.iv_emp_select);
                tvEmpName = (TextView) itemView.findViewById(R.id.tv_emp_name);
            }
        }
    }

}
