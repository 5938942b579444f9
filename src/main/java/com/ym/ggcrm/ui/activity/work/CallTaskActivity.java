/*
 * Shows a call-task screen with three pages in a ViewPager and a RadioGroup acting as the tab bar.
 * A listener on each side keeps them in step: checking a button moves the pager, and swiping the
 * pager checks the matching button. Only the first page is a CallTaskFragment; the other two are
 * EmptyFragment placeholders. No presenter is created.
 */
package com.ym.ggcrm.ui.activity.work;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.ui.fragment.CallTaskFragment;
import com.ym.ggcrm.ui.fragment.EmptyFragment;

import java.util.ArrayList;
import java.util.List;

public class CallTaskActivity extends XActivity {


    /**
     * Tab labels passed to the pager adapter; their order must match the fragments added to pages
     * and the radio buttons mapped in both listeners (index 0, 1, 2).
     */
    private String[] tags={"全部","未完成","已完成"};
    private RadioGroup tabLayout;
    private ViewPager viewPager;
    private TextView toolbar;
    private List<Fragment> pages;
    private RadioButton all,call_no,call_yes;
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        pages =new ArrayList<>();
        tabLayout= (RadioGroup) findViewById(R.id.rg_call_task);
        viewPager= (ViewPager) findViewById(R.id.vp_call_task);
        all= (RadioButton) findViewById(R.id.rb_call_task_all);
        call_no= (RadioButton) findViewById(R.id.rb_call_task_no);
        call_yes= (RadioButton) findViewById(R.id.rb_call_task_yes);
        toolbar=(TextView)findViewById(R.id.tv_toolbar_blue_name);
        findViewById(R.id.iv_toolbar_blue_back).setOnClickListener(v->finish());
        toolbar.setText("呼叫任务");
        // The index in pages is the position the listeners use, so adding or reordering fragments
        // means updating both switch statements.
        pages.add(new CallTaskFragment());
        pages.add(new EmptyFragment());
        pages.add(new EmptyFragment());
        viewPager.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(),tags,pages));
        // Both listeners are attached before the initial check below, so that check already goes
        // through MyCallTaskCheckedListener.
        tabLayout.setOnCheckedChangeListener(new MyCallTaskCheckedListener());
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Checking the first button fires onCheckedChanged, which selects page 0, so the screen
        // opens on the first page.
        all.setChecked(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_call_task;
    }

    /**
     * Maps each radio button id to a pager position; ids not listed here are ignored.
     */
    private class MyCallTaskCheckedListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_call_task_all:
                    // Passing false switches pages without the scroll animation, so a tab tap
                    // jumps straight to the page.
                    viewPager.setCurrentItem(0,false);
                    break;
                case R.id.rb_call_task_no:
                    viewPager.setCurrentItem(1,false);
                    break;
                case R.id.rb_call_task_yes:
                    viewPager.setCurrentItem(2,false);
                    break;
            }
        }
    }
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Mirrors a swipe back onto the RadioGroup by checking the button for the newly selected
         * position.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position){
                case 0:
                    all.setChecked(true);
                    break;
                case 1:
                    call_no.setChecked(true);
                    break;
                case 2:
                    call_yes.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
