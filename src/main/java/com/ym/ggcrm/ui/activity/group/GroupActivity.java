/*
 * Shows a summary header (name, areas, avatar, income and deduction totals) above a ViewPager of
 * GroupListFragment tabs. initView wires the views and asks MyGroupPresenter for data with the
 * stored token. The presenter answers through onSingleSuccess or onSingleFailed. The pager adapter
 * is only installed on success: three pages with the limit tab when isLimit is 1, and two pages
 * otherwise. Tab taps and page swipes both go through line(), which keeps exactly one underline
 * visible under the current page's tab.
 */
package com.ym.ggcrm.ui.activity.group;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinevo.xqlib.model.GroupTimeBean;
import com.prinevo.xqlib.model.OrderSingleModel;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：我的拼团
 */

public class GroupActivity extends XActivity<MyGroupPresenter> implements View.OnClickListener, MyGroupPresenter.IMyGroupView {
    private TextView tvToolbarBlueName, rbGroupUntreated, rbGroupProcessed, rbGroupLimit; //标题
    private ImageView ivToolbarBlueBack, ivGroupIcon, ivLine1, ivLine2, ivLine3;
    private String token;//用户token
    private ViewPager vpGroupList;//列表view
    private TextView tvGroupName, tvGroupArea, tvGroupScan, tvGroupIncome, tvGroupIncomeDes, tvGroupPay; //店名、地区、扫码订单总数、拼团收益、详情、待扣
    private FrameLayout flMessage;//消息栏
    private LinearLayout limitTab;//限时拼团
    private TextView tvMessage;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

        ivToolbarBlueBack = findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = findViewById(R.id.tv_toolbar_blue_name);
        ivGroupIcon = findViewById(R.id.iv_group_icon);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvGroupArea = findViewById(R.id.tv_group_area);
        tvGroupScan = findViewById(R.id.tv_group_scan);
        tvGroupIncome = findViewById(R.id.tv_group_income);
        tvGroupIncomeDes = findViewById(R.id.tv_group_income_des);
        rbGroupUntreated = findViewById(R.id.rb_group_untreated);
        rbGroupProcessed = findViewById(R.id.rb_group_processed);
        rbGroupLimit = findViewById(R.id.rb_group_limit);
        tvGroupPay = findViewById(R.id.tv_group_pay);
        vpGroupList = findViewById(R.id.vp_group_list);
        ivLine1 = findViewById(R.id.iv_line1);
        ivLine2 = findViewById(R.id.iv_line2);
        ivLine3 = findViewById(R.id.iv_line3);
        limitTab = findViewById(R.id.ll_limit_tab);
        ivToolbarBlueBack.setOnClickListener(v -> finish());
        flMessage = findViewById(R.id.fl_message);
        tvMessage = findViewById(R.id.tv_message);
        tvToolbarBlueName.setText("我的拼团");

        // All three tab labels share this activity's onClick, which dispatches on the view id.
        rbGroupUntreated.setOnClickListener(this);
        rbGroupProcessed.setOnClickListener(this);
        rbGroupLimit.setOnClickListener(this);

        token = SpUtils.getString(this, "user_token", "");
        // The pager has no adapter until the presenter calls onSingleSuccess, so the list pages
        // appear only after a successful response; on failure only a toast is shown.
        mvpPresenter.single(token);

        // Swiping calls line() through this listener, so the underline follows the page the same
        // way it does for taps.
        vpGroupList.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void initListener() {
        super.initListener();
        tvGroupIncomeDes.setOnClickListener(v -> {
            toClass(this, GroupRecordActivity.class);
        });
    }

    @Override
    protected MyGroupPresenter createPresenter() {
        return new MyGroupPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_group;
    }

    @Override
    public void onClick(View v) {
        // Each tab moves the underline first and then jumps to its page without smooth scrolling;
        // only the processed tab also posts a GroupTimeBean with an empty string on the default
        // EventBus.
        switch (v.getId()) {
            case R.id.rb_group_limit:
                line(2);
                // The limit tab is visible only when the three-page adapter is installed, which is
                // when index 2 exists.
                vpGroupList.setCurrentItem(2, false);
                break;
            case R.id.rb_group_processed:
                line(1);
                EventBus.getDefault().post(new GroupTimeBean(""));
                vpGroupList.setCurrentItem(1, false);
                break;
            case R.id.rb_group_untreated:
                line(0);
                vpGroupList.setCurrentItem(0, false);
                break;
        }
    }

    /**
     * Positions 0, 1 and 2 show ivLine1, ivLine2 and ivLine3 respectively and hide the other two;
     * any other value leaves all three unchanged.
     */
    private void line(int position) {
        switch (position) {
            case 0:
                ivLine1.setVisibility(View.VISIBLE);
                ivLine2.setVisibility(View.GONE);
                ivLine3.setVisibility(View.GONE);
                break;
            case 1:
                ivLine1.setVisibility(View.GONE);
                ivLine2.setVisibility(View.VISIBLE);
                ivLine3.setVisibility(View.GONE);
                break;
            case 2:
                ivLine1.setVisibility(View.GONE);
                ivLine2.setVisibility(View.GONE);
                ivLine3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSingleFailed(String msg) {
        ToastUtil.showToast(GroupActivity.this, msg);
    }

    @Override
    public void onSingleSuccess(OrderSingleModel.DataBean data, int isLimit) {
        // With null data the header keeps its layout defaults, but the pager below is still set up
        // from isLimit.
        if (data != null) {
            tvGroupName.setText(data.getEmpname());
            if (data.getListAddress() != null && data.getListAddress().size() > 0) {
                // List.toString gives "[a, b]", and stripping the brackets leaves "a, b", so areas
                // ["X", "Y"] show as "地区:X, Y"; brackets inside an area name are removed too.
                tvGroupArea.setText("地区:" + data.getListAddress().toString().replace("[", "").replace("]", ""));
            } else {
                tvGroupArea.setText("暂无归属地区");
            }
            // The same default image serves as placeholder and as error image, so a missing or
            // failing URL still shows an avatar.
            Glide.with(this).load(data.getEmpImgurl()).apply(new RequestOptions().placeholder(R.mipmap.man).error(R.mipmap.man)).into(ivGroupIcon);
            tvGroupIncome.setText(data.getAllTotal() + "元");
            tvGroupPay.setText(data.getDeductTotal() + "元");
        }
        // The message banner is made visible only when isLimit is 1 and the message is non-empty;
        // otherwise, in that branch, it keeps whatever visibility it already had.
        if (isLimit == 1) {
            if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                flMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(data.getMessage());
            }
            limitTab.setVisibility(View.VISIBLE);
            // The offscreen limit equals the page count, so every page stays alive and switching
            // tabs does not recreate the fragments.
            vpGroupList.setAdapter(new MyGroupFragmentAdapter(getSupportFragmentManager(), 3));
            vpGroupList.setOffscreenPageLimit(3);
        } else {
            flMessage.setVisibility(View.GONE);
            limitTab.setVisibility(View.GONE);
            vpGroupList.setAdapter(new MyGroupFragmentAdapter(getSupportFragmentManager(), 2));
            vpGroupList.setOffscreenPageLimit(2);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            line(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Each position builds a GroupListFragment whose argument is its own index as a string, and
     * the page count is fixed at construction.
     */
    public class MyGroupFragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * The default of 2 is always replaced by the constructor argument; this file passes only 2
         * or 3.
         */
        private int pagesCount = 2;

        public MyGroupFragmentAdapter(FragmentManager fm, int pagesCount) {
            super(fm);
            this.pagesCount = pagesCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return GroupListFragment.newInstance("0");
                case 1:
                    return GroupListFragment.newInstance("1");
                case 2:
                    return GroupListFragment.newInstance("2");
            }
            // Only reached for positions above 2, which this file never requests because
            // pagesCount is at most 3.
            return null;
        }

        @Override
        public int getCount() {
            return pagesCount;
        }
    }
}
