/*
 * Wraps a single registerSuccess flag, set through the constructor and readable or changeable
 * through the accessor pair.
 */
package com.ym.ggcrm.model.bean;

public class RegisterBean {
    private boolean registerSuccess;

    public RegisterBean(boolean registerSuccess) {
        this.registerSuccess = registerSuccess;
    }

    public boolean isRegisterSuccess() {
        return registerSuccess;
    }

    public void setRegisterSuccess(boolean registerSuccess) {
        this.registerSuccess = registerSuccess;
    }
}
