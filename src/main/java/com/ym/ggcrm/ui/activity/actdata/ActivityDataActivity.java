/*
 * Shows the activity-customer list as tabbed pages and decides how many tabs there are from a
 * server check. initView binds the views, reads the saved token and calls loadSingle. Only when
 * that reply arrives does onSingleSuccess give the ViewPager an adapter, with three pages when
 * count is 1 and two otherwise, so the pager stays empty until then. Tab taps and page swipes both
 * go through line, which keeps the one visible underline matched to the current page.
 */
package com.ym.ggcrm.ui.activity.actdata;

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

import com.prinevo.xqlib.model.GroupTimeBean;
import com.prinevo.xqlib.model.OrderSingleModel;
import com.prinevo.xqlib.utils.ToastUtil;
import com.ym.ggcrm.R;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class ActivityDataActivity extends XActivity implements View.OnClickListener {

    private ImageView ivToolbarBlueBack;
    private TextView tvToolbarBlueName;

    private TextView rbGroupUntreated;
    private TextView rbGroupProcessed;
    private TextView rbGroupLimit;

    private ViewPager vpGroupList;

    /**
     * Read from shared preferences under "user_token" in initView. It defaults to an empty string,
     * and loadSingle sends it as-is.
     */
    private String token;

    private ImageView ivLine1;
    private ImageView ivLine2;
    private ImageView ivLine3;
    private LinearLayout limitTab;

    private FrameLayout flMessage;
    private TextView tvMessage;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_actdata;
    }

    @Override
    protected void initView() {
        ivToolbarBlueBack = (ImageView) findViewById(R.id.iv_toolbar_blue_back);
        tvToolbarBlueName = (TextView) findViewById(R.id.tv_toolbar_blue_name);
        rbGroupUntreated = (TextView) findViewById(R.id.rb_group_untreated);
        rbGroupProcessed = (TextView) findViewById(R.id.rb_group_processed);
        rbGroupLimit = (TextView) findViewById(R.id.rb_group_limit);
        vpGroupList = (ViewPager) findViewById(R.id.vp_group_list);
        ivLine1 = (ImageView) findViewById(R.id.iv_line1);
        ivLine2 = (ImageView) findViewById(R.id.iv_line2);
        ivLine3 = (ImageView) findViewById(R.id.iv_line3);
        limitTab = (LinearLayout) findViewById(R.id.ll_limit_tab);

        ivToolbarBlueBack.setOnClickListener(v -> finish());
        flMessage = (FrameLayout) findViewById(R.id.fl_message);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvToolbarBlueName.setText("活动客户列表");
        rbGroupUntreated.setOnClickListener(this);
        rbGroupProcessed.setOnClickListener(this);
        rbGroupLimit.setOnClickListener(this);
        // The token has to be read before loadSingle, because the request is built from it.
        token = SpUtils.getString(this, "user_token", "");
        loadSingle();

        // Keeps the underline in step when the user swipes instead of tapping a tab. onClick moves
        // the indicator itself, so both paths end up calling line.
        vpGroupList.addOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Status "0" in the reply counts as success and passes data and count to onSingleSuccess. Any
     * other status, or a transport failure, ends in a toast with the message, and the pager is
     * then never given an adapter.
     */
    private void loadSingle() {
        addSubscription(apiStores().orderssingle(token), new ApiCallback<OrderSingleModel>() {
            @Override
            public void onSuccess(OrderSingleModel model) {
                if (model.getStatus().equals("0")) {
                    onSingleSuccess(model.getData(), model.getCount());
                } else {
                    onSingleFailed(model.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                onSingleFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void onSingleFailed(String message) {
        ToastUtil.showToast(this,message);
    }

    /**
     * Only count 1 enables the third tab and the optional message banner. Any other value,
     * including 0 or 2, hides both and builds two pages. For example, count 1 with an empty
     * message shows the limit tab and three pages but keeps the banner gone.
     */
    private void onSingleSuccess(OrderSingleModel.DataBean data, int count) {
        if (count == 1) {
            if (!TextUtils.isEmpty(data.getMessage())) {
                flMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(data.getMessage());
            } else {
                flMessage.setVisibility(View.GONE);
            }
            limitTab.setVisibility(View.VISIBLE);
            vpGroupList.setAdapter(new MyGroupFragmentAdapter(getSupportFragmentManager(), 3));
            // An offscreen limit at least as large as the page count keeps every page's fragment
            // alive. The state adapter therefore never destroys a list the user has already
            // loaded.
            vpGroupList.setOffscreenPageLimit(3);
        } else {
            flMessage.setVisibility(View.GONE);
            limitTab.setVisibility(View.GONE);
            vpGroupList.setAdapter(new MyGroupFragmentAdapter(getSupportFragmentManager(), 2));
            vpGroupList.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen makes its single request through addSubscription itself, so it creates no
        // presenter.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to the page at the same index as the underline. Pages switch without
        // the smooth-scroll animation.
        switch (v.getId()) {
            case R.id.rb_group_untreated:
                line(0);
                vpGroupList.setCurrentItem(0, false);
                break;
            case R.id.rb_group_processed:
                line(1);
                // Posts a GroupTimeBean carrying an empty string every time this tab is tapped,
                // before the page changes.
                EventBus.getDefault().post(new GroupTimeBean(""));
                vpGroupList.setCurrentItem(1, false);
                break;
            case R.id.rb_group_limit:
                line(2);
                vpGroupList.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Shows exactly one of the three underline images for index 0, 1 or 2. Any other index leaves
     * them as they are.
     */
    private void line(int index) {
        switch (index) {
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

    /**
     * Builds the list pages. Page i gets a new ActivityDataFragment whose tag is the string of i.
     */
    public class MyGroupFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * The constructor always overwrites this default. This activity passes only 2 or 3.
         */
        private int pagesCount = 2;

        public MyGroupFragmentAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            pagesCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ActivityDataFragment.newInstance("0");
                case 1:
                    return ActivityDataFragment.newInstance("1");
                case 2:
                    return ActivityDataFragment.newInstance("2");
            }
            return null;
        }

        @Override
        public int getCount() {
            return pagesCount;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Only page selection matters here; the scroll callbacks are left empty.
         */
        @Override
        public void onPageSelected(int position) {
            line(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }




}
