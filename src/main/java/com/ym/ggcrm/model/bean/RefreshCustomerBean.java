package com.ym.ggcrm.model.bean;

/**
 * EventBus event that asks the customer lists to reload.
 */
public class RefreshCustomerBean {

    /**
     * A false value still reaches subscribers; they tell it apart from true through isRefresh.
     */
    private boolean refresh;

    public RefreshCustomerBean(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
