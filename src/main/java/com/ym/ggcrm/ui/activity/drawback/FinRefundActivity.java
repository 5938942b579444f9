/*
 * Hosts three FinRefundFragment pages for finance refund handling, each created with its own
 * status key and the same second argument, in a ViewPager bound to a SlidingTabLayout. The
 * activity has no presenter. Its search button posts the current search text as a
 * WorkSearchContentBean on the default EventBus instead of loading data itself.
 */
package com.ym.ggcrm.ui.activity.drawback;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.bean.WorkSearchContentBean;
import com.ym.ggcrm.ui.fragment.FinRefundFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FinRefundActivity extends XActivity implements View.OnClickListener {


    /**
     * Tab titles pair by index with the fragments added in initView, so both must keep the same
     * order and length.
     */
    private String tags[] = {"未处理", "已处理", "全部" };

    private List<Fragment> pages = new ArrayList<>();

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private EditText search;

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_order_finance_back).setOnClickListener(this);
        findViewById(R.id.iv_search_submit).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        tabLayout = findViewById(R.id.tab_finance);
        viewPager = findViewById(R.id.vp_finance);

        search = findViewById(R.id.et_order_finance_search);

        pages.add(FinRefundFragment.newInstance("1.1", 1));
        pages.add(FinRefundFragment.newInstance("1.2", 1));
        pages.add(FinRefundFragment.newInstance("1", 1));
        viewPager.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tags, pages));
        tabLayout.setViewPager(viewPager);
        // With three pages, a limit of 3 keeps every fragment alive while the user switches tabs,
        // so none is rebuilt.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_finance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_finance_back:
                finish();
                break;
            case R.id.iv_search_submit:
                EventBus.getDefault().post(new WorkSearchContentBean(search.getText().toString()));
                break;
        }
    }
}
