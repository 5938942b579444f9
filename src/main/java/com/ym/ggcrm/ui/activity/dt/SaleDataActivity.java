/*
 * Shows a paged ranking list from the promotion-rank endpoint, filtered by one of the two labels
 * in statusArr. initView reads the stored token and makes the first request. Pull-to-refresh
 * resets page to 1, load-more increments it, and choosing a label in the wheel dialog resets page
 * and reloads. Every request goes through loadData, which rebuilds the shared parameter map from
 * the current token, page and status fields. Its response either hands the rows and page number to
 * the adapter or switches the progress layout to its error state.
 */
package com.ym.ggcrm.ui.activity.dt;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinevo.xqlib.model.PromotionRankModel;
import com.prinevo.xqlib.utils.ToastUtil;
import com.prinevo.xqlib.widget.ProgressLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyDtDataAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.utils.SpUtils;
import com.ym.ggcrm.widget.dialog.WheelDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：销售人员成单数据
 */

public class SaleDataActivity extends XActivity {
    private RecyclerView dtDataRv;
    private TextView tvToolbarBlueName;
    private ImageView ivToolbarBlueBack;
    private String token;
    private MyDtDataAdapter adapter;
    private ProgressLayout dataProgress;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page index, sent with each request and passed to the adapter along with the returned
     * rows.
     */
    private int page = 1;
    /**
     * Sent as the status parameter: "1" when the first label of statusArr is picked and "0"
     * otherwise, so its start value matches the first label.
     */
    private String status = "1";
    /**
     * One map is reused for every request, which is why loadData clears it before filling it
     * again.
     */
    private Map<String, String> map = new HashMap<>();
    private TextView tvStatusValue;
    private String[] statusArr = new String[]{"成交率", "成交金额"};

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        ivToolbarBlueBack = findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = findViewById(R.id.tv_toolbar_blue_name);
        tvStatusValue = findViewById(R.id.tv_sale_status);
        dataProgress = findViewById(R.id.data_progress);
        dtDataRv = findViewById(R.id.dt_data_rv);
        refreshLayout = findViewById(R.id.refresh_sale);
        tvToolbarBlueName.setText("销售人员成单数据");
        adapter = new MyDtDataAdapter();
        dtDataRv.setLayoutManager(new LinearLayoutManager(this));
        dtDataRv.setAdapter(adapter);

        // The token must be read before loadData, which copies it into the request map; the
        // default is an empty string if nothing is stored.
        token = SpUtils.getString(this, "user_token", "");
        loadData();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // loadData only starts an async request, so finishLoadMore closes the footer
                // before the response arrives.
                page++;
                loadData();
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadData();
                refreshlayout.finishRefresh();
            }
        });
    }

    private void loadData() {
        // Without clearing, an empty status would leave the previous call's status parameter in
        // the map.
        map.clear();
        map.put("token", token);
        map.put("page", page + "");
        if (!TextUtils.isEmpty(status))
            map.put("status", status);
        addSubscription(apiStores().getPromotionRank(map), new ApiCallback<PromotionRankModel>() {
            @Override
            public void onSuccess(PromotionRankModel model) {
                // A body status of "0" counts as success; any other value shows the error state
                // and the server's message, even if the HTTP call succeeded.
                if (model.getStatus().equals("0")) {
                    showView(model.getData());
                } else {
                    showError();
                    ToastUtil.showToast(SaleDataActivity.this, model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                showError();
                ToastUtil.showToast(SaleDataActivity.this, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showError() {
        // The click listener is empty and hideButton follows, so the error state offers no retry
        // action of its own.
        dataProgress.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dataProgress.hideButton();
    }

    private void showView(List<PromotionRankModel.DataBean> data) {
        // An empty result on page 1 means there is nothing to show; on a later page it only ends
        // load-more, while page keeps its incremented value.
        if (data != null && data.size() > 0) {
            dataProgress.showContent();
            adapter.setData(data, page);
        } else {
            if (page == 1)
                showError();
            else
                refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ivToolbarBlueBack.setOnClickListener(v -> finish());
        findViewById(R.id.ll_sale_status).setOnClickListener(v -> {
            showDialog();
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sale_data;
    }

    private void showDialog() {
        final Bundle bundle = new Bundle();
        // The label array goes into the bundle under the key "dialog_wheel", and the picked text
        // comes back in onClickRight.
        bundle.putSerializable("dialog_wheel", statusArr);
        final WheelDialogFragment wheelDialogFragment = 
                WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        wheelDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value, int wheelPosition) {
                tvStatusValue.setText(value);
                // The mapping is by label text, so picking "成交金额" (or any text other than the
                // first label) gives status "0".
                if (value.equals("成交率"))
                    status = "1";
                else status = "0";
                // The page resets to 1 so the newly chosen status starts from its first page
                // rather than the current one.
                page = 1;
                loadData();
                wheelDialogFragment.dismiss();
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String value) {
            }
        });
        wheelDialogFragment.show(getSupportFragmentManager(), "ARR");
    }
}
