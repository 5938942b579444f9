/*
 * Shows the same three-page tabbed order screen as the education variant, but its FinanceFragment
 * pages use the codes "1.1", "1.2" and "1" and a type passed in by the caller. The soft keyboard
 * starts hidden and back closes the screen. The search button posts the box's text as a
 * WorkSearchContentBean on the default EventBus instead of filtering locally.
 */
package com.ym.ggcrm.ui.activity.work;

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
import com.ym.ggcrm.ui.fragment.finance.FinanceFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderFinanceActivity extends XActivity implements View.OnClickListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private EditText search;
    private String tags[] = {"未处理", "已处理", "全部"};
    private List<Fragment> pages = new ArrayList<>();

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_order_finance_back).setOnClickListener(this);
        findViewById(R.id.iv_search_submit).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing "TYPE" extra falls back to 0, and that value is handed to every page.
        int type = getIntent().getIntExtra("TYPE", 0);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_finance);
        viewPager = (ViewPager) findViewById(R.id.vp_finance);
        search = (EditText) findViewById(R.id.et_order_finance_search);
        pages.add(FinanceFragment.newInstance("1.1", type));
        pages.add(FinanceFragment.newInstance("1.2", type));
        pages.add(FinanceFragment.newInstance("1", type));
        viewPager.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tags, pages));
        // The tab bar is bound only after the adapter is set. There are only three pages, so the
        // offscreen limit set below keeps every page alive, and none is torn down and recreated
        // when tabs switch.
        tabLayout.setViewPager(viewPager);
        //缓存三个页面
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
                // The text is posted untrimmed, and the screen itself keeps no search state.
                EventBus.getDefault().post(new WorkSearchContentBean(search.getText().toString()));
                break;
        }
    }
}
