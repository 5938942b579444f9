package com.ym.ggcrm.model.bean;

/**
 * EventBus event that asks the statistics page to reload its data.
 */
public class RefreshBean {

    /**
     * There is no getter, so the event only signals; its flag cannot be read by subscribers.
     */
    private boolean refresh;

    public RefreshBean(boolean refresh) {
        this.refresh = refresh;
    }
}
