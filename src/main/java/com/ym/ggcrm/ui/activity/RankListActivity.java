/*
 * Shows the call ranking under four tabs, each backed by a RankListFragment. A ViewPager is linked
 * to a SlidingTabLayout, and there is no presenter: the screen only hosts the fragment pages.
 */
package com.ym.ggcrm.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.ui.fragment.RankListFragment;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends XActivity {

    private TextView toolbarName;
    private SlidingTabLayout tab;
    private ViewPager vp;

    /**
     * Labels match pages by index, so the fragment at position i appears under tabs[i]. The order
     * of the two lists must be kept in step.
     */
    private String[] tabs = {"今天", "昨天", "前天", "本月"};
    private List<Fragment> pages = new ArrayList<>();

    @Override
    protected void initEvent() {
        // Clearing first keeps the list at exactly four fragments if this method runs again.
        pages.clear();
        pages.add(RankListFragment.newInstance("2","1"));
        pages.add(RankListFragment.newInstance("2","4"));
        pages.add(RankListFragment.newInstance("2","5"));
        pages.add(RankListFragment.newInstance("2","2"));
        // vp and tab must already be bound by initView when this runs, or these calls would hit
        // null views.
        vp.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tabs, pages));
        tab.setViewPager(vp);
        // A limit of 4 covers the three other pages, so all four fragments stay alive and
        // switching tabs does not rebuild them.
        vp.setOffscreenPageLimit(4);
    }

    @Override
    protected void initView() {
        toolbarName = findViewById(R.id.tv_toolbar_blue_name);
        toolbarName.setText("通话排行榜");
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> finish());
        tab = findViewById(R.id.tab_rank_list);
        vp = findViewById(R.id.vp_rank_list);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_rank_list;
    }
}
