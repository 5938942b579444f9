package com.ym.ggcrm.base;

/**
 * XBaseView基类封装
 */

public interface XBaseView {
    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

}
