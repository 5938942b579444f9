/*
 * Shows the operations-data screen: a SlidingTabLayout with two fragment pages, plus a toolbar
 * button that opens the order detail screen. The activity subscribes to EventBus for OperaDesBean
 * events from the time its views are set up until it is destroyed. Each event stores a type and a
 * year-month value. Selecting a page decides whether the detail button is visible and which
 * year-month value the detail screen will receive.
 */
package com.ym.ggcrm.ui.activity.work;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.bean.OperaDesBean;
import com.ym.ggcrm.ui.fragment.data.AllOperateFragment;
import com.ym.ggcrm.ui.fragment.data.GroupOperateFragment;
import com.ym.ggcrm.utils.Navigation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OperateActivity extends XActivity {

    private static final String TAG = "OperateActivity";
    private FrameLayout flToolbarWhiteBack;
    private TextView tvToolbarBlueName;
    private SlidingTabLayout tabOperate;
    private ViewPager vpOperate;
    private TextView tvToolbarBlueEdit;

    private String[] tags={"全部","小组统计"};
    private ArrayList<Fragment> pages=new ArrayList<>();

    /**
     * Type code forwarded to the detail screen; it stays "1" until an OperaDesBean event replaces
     * it.
     */
    private String types="1";
    /**
     * Last year-month value received from an event; it is copied into yearmonth only while the
     * second page is selected.
     */
    private String yearMonthTag;
    /**
     * Value actually passed to the detail screen; it is null while the first page is selected.
     */
    private String yearmonth=null;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        flToolbarWhiteBack = (FrameLayout)findViewById(R.id.fl_toolbar_white_back);
        tvToolbarBlueName = (TextView)findViewById(R.id.tv_toolbar_blue_name);
        tabOperate = (SlidingTabLayout)findViewById(R.id.tab_operate);
        vpOperate = (ViewPager)findViewById(R.id.vp_operate);
        tvToolbarBlueEdit = (TextView)findViewById(R.id.tv_toolbar_blue_edit);
        flToolbarWhiteBack.setOnClickListener(v->finish());
        tvToolbarBlueName.setText("运营数据");
        tvToolbarBlueEdit.setText("查看明细");
        pages.clear();
        pages.add(new AllOperateFragment());
        pages.add(new GroupOperateFragment());
        // The tab labels and pages are matched by index, so tags and pages must stay the same
        // length and order.
        tabOperate.setViewPager(vpOperate,tags,this,pages);
        // Registration here pairs with the unregister in onDestroy; without the unregister,
        // EventBus would keep a reference to a finished activity.
        EventBus.getDefault().register(this);
        // A limit of 2 keeps both pages alive while switching, so neither fragment is recreated
        // when the user changes tabs.
        vpOperate.setOffscreenPageLimit(2);
        tvToolbarBlueEdit.setOnClickListener(v->{
            // Uses the types and yearmonth values held at click time; the last three filters are
            // passed as null.
            Navigation.getInstance().startOperateDesActivity(OperateActivity.this,types,yearmonth,null,null,null);
        });
        vpOperate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "onPageSelected: "+position);
                // The detail button is shown only on the first page, and there yearmonth is reset
                // to null before it can be clicked.
                if (position==0){
                    yearmonth=null;
                    tvToolbarBlueEdit.setVisibility(View.VISIBLE);
                }else {
                    tvToolbarBlueEdit.setVisibility(View.GONE);
                    yearmonth=yearMonthTag;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_operate;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each posted OperaDesBean; with no thread mode given, it runs on the
     * posting thread.
     */
    @Subscribe
    public void getTypes(OperaDesBean bean){
        types=bean.getTypes();
        yearMonthTag = bean.getYearmonth();

    }
}
