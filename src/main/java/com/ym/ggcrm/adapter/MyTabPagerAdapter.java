package com.ym.ggcrm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: the fragments given, titled by the tags of the same index.
 */
public class MyTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * tags must have at least as many entries as pages. The title of page i is tags[i].
     */
    private final String[] tags;
    private final List<Fragment> pages;

    public MyTabPagerAdapter(FragmentManager fm, String[] tags, List<Fragment> pages) {
        super(fm);
        this.tags = tags;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from pages alone, so extra tags are ignored.
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags[position];
    }
}
