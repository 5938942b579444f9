/*
 * Runs a two-step quick-order flow inside one container, with a customer step and an order step.
 * Both fragments are added once and then shown or hidden. switchFragment is the one place that
 * changes step: it updates isOrder, the step indicator image and both fragments' user-visible
 * hints together. An EventBus QuickFirstModel.DataBean event moves to the order step. The toolbar
 * arrow and the hardware back key both go back from the order step, or finish the activity from
 * the customer step. The EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.ym.ggcrm.ui.activity.xs;

import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.QuickFirstModel;
import com.ym.ggcrm.ui.fragment.xs.QuickCustomerFragment;
import com.ym.ggcrm.ui.fragment.xs.QuickOrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuickOrderActivity extends XActivity {
    private QuickCustomerFragment quickCustomerFragment;
    private QuickOrderFragment quickOrderFragment;
    /**
     * True while the order step is showing; it decides whether back returns to the customer step
     * or closes the activity.
     */
    private boolean isOrder = false;
    private ImageView tag;

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v -> {
            if (isOrder) {
                switchFragment(FIRST);
            } else {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        tag = findViewById(R.id.iv_quick_tag_two);
        quickCustomerFragment = new QuickCustomerFragment();
        quickOrderFragment = new QuickOrderFragment();
        // Both fragments go into the same container up front, so later steps only show or hide
        // them and each keeps its state between switches.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_quick_order, quickCustomerFragment, "quickCustomerFragment")
                .add(R.id.fl_quick_order, quickOrderFragment, "quickOrderFragment")
                .commit();
        // Starts on the customer step; without this call both added fragments would be visible at
        // once.
        switchFragment(FIRST);
        EventBus.getDefault().register(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_quick_order;
    }

    private static final int FIRST = 0;
    private static final int SECOND = 1;

    /**
     * Applies one step in its own transaction. A position other than FIRST or SECOND commits an
     * empty transaction and leaves isOrder and the indicator unchanged.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case FIRST:
                isOrder = false;
                tag.setImageResource(R.drawable.circle_empty_shape);
                transaction.show(quickCustomerFragment).hide(quickOrderFragment);
                quickCustomerFragment.setUserVisibleHint(true);
                quickOrderFragment.setUserVisibleHint(false);
                break;
            case SECOND:
                isOrder = true;
                tag.setImageResource(R.drawable.cirlce_shape);
                transaction.show(quickOrderFragment).hide(quickCustomerFragment);
                quickOrderFragment.setUserVisibleHint(true);
                quickCustomerFragment.setUserVisibleHint(false);
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void changeFragment(QuickFirstModel.DataBean dataBean) {
        switchFragment(SECOND);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so it behaves like the toolbar arrow instead of always closing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOrder) {
                switchFragment(FIRST);
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
