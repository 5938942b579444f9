/*
 * Contract for one tab item: its title plus the drawable resource ids for its selected and
 * unselected icons.
 */
package com.prinevo.xqlib.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * tab切换实体接口
 */
public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
