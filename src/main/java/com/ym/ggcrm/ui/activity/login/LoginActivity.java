/*
 * Hosts the login and registration pages as two tabs of a ViewPager driven by a SlidingTabLayout,
 * and has no presenter of its own. It listens on the default EventBus for a RegisterBean, so a
 * successful registration in RegisterFragment switches back to the login tab. It registers with
 * the bus in initEvent and unregisters in onDestroy.
 */
package com.ym.ggcrm.ui.activity.login;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;
import com.prinevo.xqlib.tablayout.SlidingTabLayout;
import com.ym.ggcrm.R;
import com.ym.ggcrm.adapter.MyTabPagerAdapter;
import com.ym.ggcrm.base.BasePresenter;
import com.ym.ggcrm.base.XActivity;
import com.ym.ggcrm.model.bean.RegisterBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends XActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles; their order must match pagers, with login at index 0 and registration at index
     * 1.
     */
    private String[] tags = {"登录", "注册"};
    private List<Fragment> pagers;

    @Override
    protected void initEvent() {
        // Uses viewPager, so initView must already have run.
        pagers = new ArrayList<>();
        pagers.add(new VLoginFragment());
        pagers.add(new RegisterFragment());


        viewPager.setAdapter(new MyTabPagerAdapter(getSupportFragmentManager(), tags, pagers));
        tabLayout.setViewPager(viewPager);
        // onRegister only gets events after this call, and the unregister in onDestroy must stay
        // paired with it.
        EventBus.getDefault().register(this);
    }

    /**
     * After a registration the login page comes back, for the new account to log in.
     */
    @Subscribe
    public void onRegister(RegisterBean bean) {
        if (bean.isRegisterSuccess()) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.unselected)
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.st_login);
        viewPager = (ViewPager) findViewById(R.id.vp_login);

    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown keeps the bus from holding on to, and calling
        // into, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login_home;
    }


}
