/*
 * Wraps one boolean isDiss, and the false initializer is always replaced by the constructor
 * argument.
 */
package com.ym.ggcrm.model.bean;

public class DialogDismissBean {
    private boolean isDiss = false;

    public DialogDismissBean(boolean isDiss) {
        this.isDiss = isDiss;
    }
    public boolean isDiss() {
        return isDiss;
    }

    public void setDiss(boolean diss) {
        isDiss = diss;
    }
}
