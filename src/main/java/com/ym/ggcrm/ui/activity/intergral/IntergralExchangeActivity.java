/*
 * Shows the points exchange screen as three tabs, each an InterExchangeFragment created with type
 * "1", "2" or "3" in tab order. A back button closes the activity.
 */
package com.ym.ggcrm.ui.activity.intergral;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;

import java.util.ArrayList;
import java.util.List;

public class IntergralExchangeActivity extends XActivity {
    @BindView(R.id.iv_toolbar_blue_back)
    ImageView ivToolbarBlueBack;
    @BindView(R.id.tv_toolbar_blue_name)
    TextView tvToolbarBlueName;
    @BindView(R.id.iv_toolbar_edit)
    ImageView ivToolbarEdit;
    @BindView(R.id.tab_rank_list)
    SlidingTabLayout tabRankList;
    @BindView(R.id.vp_rank_list)
    ViewPager vpRankList;
    /**
     * Titles are matched to pages by index, so both must keep the same length and order.
     */
    private String[] tabs = {"未兑换", "已兑换","已失效"};
    private List<Fragment> pages = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.ui_activity_inter_exchange;
    }

    @Override
    protected void initEvent() {
        tvToolbarBlueName.setText("积分兑换");
        pages.add(InterExchangeFragment.newInstance("1"));
        pages.add(InterExchangeFragment.newInstance("2"));
        pages.add(InterExchangeFragment.newInstance("3"));
        vpRankList.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tabs, pages));
        tabRankList.setViewPager(vpRankList);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Only the back icon is routed here, so the switch has a single case.
     */
    @OnClick(R.id.iv_toolbar_blue_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
        }
    }
}
