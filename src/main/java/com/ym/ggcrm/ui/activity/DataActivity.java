/*
 * Shows team statistics in three tabs: the user's own group statistics for the launch type, then
 * two ranking tabs built with 0 and 1. The "performance settings" action is visible only when the
 * stored teamLeader value is "1", and it opens AchievementsActivity with the same type.
 * createIntent is the helper that puts the type into the intent.
 */
package com.ym.ggcrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.ui.fragment.data.OwnStatisticsFragment;
import com.ym.ggcrm.ui.fragment.data.RankDataFragment;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class DataActivity extends XActivity {
    private FrameLayout back;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TextView title, edit;
    /**
     * Read from the "TYPE" extra, defaulting to 0, and passed both to the first tab and to
     * AchievementsActivity.
     */
    private int type = 0;

    /**
     * Tab titles, in the same order as the fragments added to pages.
     */
    private String[] tags = {"我的小组", "组员排行", "总体排行"};
    private List<Fragment> pages = new ArrayList<>();

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        title = this.findViewById(R.id.tv_toolbar_blue_name);
        back = this.findViewById(R.id.fl_toolbar_white_back);
        edit = this.findViewById(R.id.tv_toolbar_blue_edit);
        tabLayout = this.findViewById(R.id.tab_data);
        viewPager = this.findViewById(R.id.vp_data);
        type = this.getIntent().getIntExtra("TYPE", 0);
        edit.setText("绩效设置");
        title.setText("小组统计");
        if (SpUtils.getString(this, "teamLeader", "").equals("1")) {
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
        }
        // Clearing before adding keeps exactly three pages to match the three titles.
        pages.clear();
        pages.add(OwnStatisticsFragment.newInstance(type));
        pages.add(RankDataFragment.newInstance(0));
        pages.add(RankDataFragment.newInstance(1));

        viewPager.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tags, pages));
        tabLayout.setViewPager(viewPager);
        // With three pages, a limit of 3 keeps every fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initListener() {
        // Calls the base listener setup before adding the back and edit handlers.
        super.initListener();
        back.setOnClickListener(view -> {
            finish();
        });
        edit.setOnClickListener(view -> {
            startActivity(new Intent(DataActivity.this, AchievementsActivity.class).putExtra("TYPE", type));
        });
    }

    /**
     * Builds the launch intent with the "TYPE" extra that initView reads.
     */
    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, DataActivity.class);
        intent.putExtra("TYPE", type);
        return intent;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_data;
    }
}
