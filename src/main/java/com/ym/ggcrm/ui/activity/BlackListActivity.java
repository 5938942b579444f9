/*
 * Shows a blacklist screen: a titled toolbar with a back button and a swipe-capable list whose
 * adapter is created here with no data passed in. It uses no presenter.
 */
package com.ym.ggcrm.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyBlackListAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;

public class BlackListActivity extends XActivity {
    private TextView toolbarName;
    private SwipeRecyclerView recyclerView;

    @Override
    protected void initEvent() {

        // Relies on recyclerView already having been found in initView.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(new MyBlackListAdapter());
    }

    @Override
    protected void initView() {
        toolbarName = findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("黑名单");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> this.finish());
        recyclerView = findViewById(R.id.rv_black);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen has no presenter, so null is returned.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_black_list;
    }
}
