/*
 * Carries one boolean result, set at construction and changeable through setRes.
 */
package com.ym.ggcrm.model;

/**
 * 公海池(成功)
 */

public class SeaSuccessBean {
    private  boolean isRes;

    public SeaSuccessBean(boolean isRes) {
        this.isRes = isRes;
    }

    public boolean isRes() {
        return isRes;
    }

    public void setRes(boolean res) {
        isRes = res;
    }
}
