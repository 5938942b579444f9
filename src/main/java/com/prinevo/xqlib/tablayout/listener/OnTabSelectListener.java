package com.prinevo.xqlib.tablayout.listener;

/**
 * tab切换 点击接口
 */
public interface OnTabSelectListener {
    /**
      *  tab被选中回调
      * @param position postion
      */
    void onTabSelect(int position);

    /**
     *  tab被重复选中回调
     * @param position postion
     */
    void onTabReselect(int position);
}
