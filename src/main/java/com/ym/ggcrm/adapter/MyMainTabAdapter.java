/*
 * Creates a new fragment each time the pager asks for a page. The FragmentPagerAdapter superclass
 * reuses a page already held by the fragment manager, so getItem runs only for pages not yet made.
 */
package com.ym.ggcrm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ym.ggcrm.ui.fragment.home.CustomerFragment;
import com.ym.ggcrm.ui.fragment.home.StatisticsFragment;
import com.ym.ggcrm.ui.fragment.home.WorkFragment;

/**
 * The three pages of the main screen: 0 customers, 1 work, 2 statistics (MainActivity switches
 * them from its tab bar).
 */
public class MyMainTabAdapter extends FragmentPagerAdapter {

    public MyMainTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CustomerFragment();
            case 1:
                return new WorkFragment();
            // Any position other than 0 or 1 gives the statistics page, and getCount keeps
            // positions within 0 to 2.
            default:
                return new StatisticsFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
