/*
 * Two-tab screen that switches the FrameLayout R.id.frame between a ShareSourceFragment and an
 * InsideSourceFrigment. The header rows and the back icon all go through onViewClicked, which
 * restyles the tab header and calls setSelect. Each fragment is created and added on its first
 * selection, then only hidden or shown, so a tab keeps its state while the screen lives. No
 * presenter is used.
 */
package com.ym.ggcrm.ui.activity.market;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ym.ggcrm.R;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.ui.fragment.work.InsideSourceFrigment;
import com.ym.ggcrm.ui.fragment.work.ShareSourceFragment;

public class FriendCricleActivity extends XActivity {


    @BindView(R.id.iv_toolbar_blue_back)
    ImageView ivToolbarBlueBack;
    @BindView(R.id.tv_toolbar_blue_name)
    TextView tvToolbarBlueName;

    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.frame)
    FrameLayout frame;


    /**
     * Null until the tab is first selected; after that the same instance is kept and toggled with
     * hide and show, never removed.
     */
    private Fragment mTab01;
    private Fragment mTab02;

    @Override
    protected int getLayoutID() {
        return R.layout.ui_activity_friend;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvToolbarBlueName.setText("朋友圈素材");
        // Selects the first tab at startup by reusing the click handler, which needs the views
        // bound on the line above.
        onViewClicked(llOne);
    }

    @Override
    protected void initEvent() {
    }


    /**
     * The selected tab's label takes theme_text_color and its underline is shown, while the other
     * label turns black and its underline becomes GONE.
     */
    @OnClick({R.id.iv_toolbar_blue_back, R.id.ll_one, R.id.ll_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_blue_back:
                finish();
                break;
            case R.id.ll_one:
                setSelect(0);
                tvOne.setTextColor(getResources().getColor(R.color.theme_text_color));
                viewOne.setVisibility(View.VISIBLE);
                tvTwo.setTextColor(getResources().getColor(R.color.black));
                viewTwo.setVisibility(View.GONE);
                break;
            case R.id.ll_two:
                setSelect(1);
                tvOne.setTextColor(getResources().getColor(R.color.black));
                viewOne.setVisibility(View.GONE);
                tvTwo.setTextColor(getResources().getColor(R.color.theme_text_color));
                viewTwo.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Hides every created tab, then adds or shows the requested one in a single transaction: the
     * first tap on tab two hides mTab01 and adds mTab02, and a later tap on tab one hides both and
     * shows mTab01 again. Any other index just hides them all.
     */
    private void setSelect(int i) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (mTab01 == null) {
                    mTab01 = new ShareSourceFragment();
                    transaction.add(R.id.frame, mTab01);
                } else {
                    transaction.show(mTab01);
                }
                break;
            case 1:
                if (mTab02 == null) {
                    mTab02 = new InsideSourceFrigment();
                    transaction.add(R.id.frame, mTab02);
                } else {
                    transaction.show(mTab02);
                }
                break;
            default:
                break;
        }

        transaction.commit();
    }

    /**
     * Tabs not yet created are skipped, since nothing has been added for them.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (mTab01 != null) {
            ft.hide(mTab01);
        }
        if (mTab02 != null) {
            ft.hide(mTab02);
        }

    }
}
