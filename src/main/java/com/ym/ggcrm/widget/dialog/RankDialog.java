/*
 * Shows a centered ranking popup with two swipeable pages, one for individuals and one for teams,
 * filled from a single request that sends the token stored under "user_token". initEvent makes
 * that request. On status "0" it builds both page fragments and calls initVp, which links the
 * pager and the radio group so that swiping and tapping keep each other in step. On any other
 * status it toasts the server message and closes. The dialog listens on the default EventBus from
 * initView until onDestroy, so a posted DialogDismissBean whose flag is true closes it, and
 * tapping the root layout closes it too.
 */
package com.ym.ggcrm.widget.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.api.ApiCallback;
import com.ym.ggcrm.model.RankSingleModel;
import com.ym.ggcrm.model.bean.DialogDismissBean;
import com.ym.ggcrm.ui.fragment.statistics.rank.GroupRankFragment;
import com.ym.ggcrm.ui.fragment.statistics.rank.PersonRankFragment;
import com.ym.ggcrm.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 排行榜
 */

public class RankDialog extends BaseDialogFragment {
    private ViewPager rank;
    private List<Fragment> pages;
    //标题栏切换
    private RadioGroup rg;
    private RadioButton rba, rbb;
    /**
     * Page titles handed to MyTabPagerAdapter; its two entries line up with the two fragments in
     * pages.
     */
    private String[] tag = {"1", "2"};
    private LinearLayout root;

    @Override
    protected int getLayoutID() {
        return R.layout.rank_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCancelable(true);  //true:返回键可以取消弹窗
        getDialog().setCanceledOnTouchOutside(true);  //true:点击其他位置会取消弹窗
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void initView(View view) {
        rank = (ViewPager) view.findViewById(R.id.vp_rank);
        rg = (RadioGroup) view.findViewById(R.id.rg_rank);
        rba = (RadioButton) view.findViewById(R.id.rv_a);
        rbb = (RadioButton) view.findViewById(R.id.rv_b);
        root = (LinearLayout) view.findViewById(R.id.ll_root);
        // Paired with the unregister in onDestroy; without that pairing the bus would keep
        // delivering events to a destroyed dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setSubView() {

    }

    @Override
    protected void initEvent() {
        addSubscription(apiStores().rankSingle(SpUtils.getString(getContext(), "user_token", "")), new ApiCallback<RankSingleModel>() {
            @Override
            public void onSuccess(RankSingleModel model) {
                if (model.getStatus().equals("0")) {
                    pages = new ArrayList<>();
                    // Order matters: index 0 is the person page and index 1 the team page,
                    // matching rba and rbb in initVp.
                    pages.add(PersonRankFragment.newInstance(model.getData().getEmpVo()));
                    pages.add(GroupRankFragment.newInstance(model.getData().getTeamVo()));
                    initVp();
                } else {
                    Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_LONG).show();
                    dismiss();
                }
            }

            // A failed request shows nothing, leaves the pager empty and keeps the dialog open
            // until the user closes it.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
        // Set right away, without waiting for the request, so the dialog can be closed before any
        // data arrives.
        root.setOnClickListener(v -> dismiss());
    }

    /**
     * Must run only after pages is filled. rba is checked before the group listener is attached,
     * so the first page starts selected without causing a page change.
     */
    private void initVp() {
        rank.setAdapter(new MyTabPagerAdapter(getChildFragmentManager(), tag, pages));
        rba.setChecked(true);
        rank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to rba and any other position to rbb. Checking a button fires the
                // group listener, which then sets the pager to the page already shown.
                if (position == 0) {
                    rba.setChecked(true);
                } else {
                    rbb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rv_a) {
                    // Passing false skips the scroll animation when a button is tapped.
                    rank.setCurrentItem(0, false);
                } else {
                    rank.setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted DialogDismissBean on the posting thread, its default
     * mode; only a true flag closes the dialog.
     */
    @Subscribe
    public void diss(DialogDismissBean dialogDismissBean) {
        if (dialogDismissBean.isDiss()) {
            dismiss();
        }
    }
}
