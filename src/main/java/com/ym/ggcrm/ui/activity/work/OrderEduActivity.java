/*
 * Shows a swipeable pager of three FinanceFragment pages under a sliding tab bar, all built with
 * type 2 and the codes "2.1", "2.2" and "2", plus a back button and a search box. The search
 * button does not filter anything on this screen; it posts the box's text as a
 * WorkSearchContentBean on the default EventBus, and any registered subscriber acts on it.
 */
package com.ym.ggcrm.ui.activity.work;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.bean.WorkSearchContentBean;
import com.ym.ggcrm.ui.fragment.finance.FinanceFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderEduActivity extends XActivity implements View.OnClickListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private EditText search;
    /**
     * Tab titles. Their order must match the order in which initView adds pages, so each title
     * lines up with its page by position.
     */
    private String tags[] = {"未处理", "已处理", "全部"};
    private List<Fragment> pages = new ArrayList<>();


    @Override
    protected void initEvent() {
        findViewById(R.id.iv_order_finance_back).setOnClickListener(this);
        findViewById(R.id.iv_search_submit).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_finance);
        viewPager = (ViewPager) findViewById(R.id.vp_finance);
        search = (EditText) findViewById(R.id.et_order_finance_search);
        pages.add(FinanceFragment.newInstance("2.1", 2));
        pages.add(FinanceFragment.newInstance("2.2", 2));
        pages.add(FinanceFragment.newInstance("2", 2));
        viewPager.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tags, pages));
        tabLayout.setViewPager(viewPager);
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
                // The raw, untrimmed text is posted, so an empty box sends an empty string rather
                // than being skipped.
                EventBus.getDefault().post(new WorkSearchContentBean(search.getText().toString()));
                break;
        }
    }
}
