/*
 * Shows a swipeable list of call tasks through MyCallTaskAdapter. attachView looks up the list
 * view, and initView uses it to set a vertical layout and the adapter. No presenter is created.
 */
package com.ym.ggcrm.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyCallTaskAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XFragment;

public class CallTaskFragment extends XFragment {
    private SwipeRecyclerView recyclerView;

    @Override
    protected void attachView(View view) {
        recyclerView = view.findViewById(R.id.rv_customer);
    }

    @Override
    public void initView() {
        super.initView();
        // Relies on attachView having already found the list view; otherwise recyclerView would
        // still be null here.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MyCallTaskAdapter());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_customer_child;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
