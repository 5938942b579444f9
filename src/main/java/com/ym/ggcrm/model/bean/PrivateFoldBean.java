package com.ym.ggcrm.model.bean;

/**
 * EventBus event posted after the private folder setting was saved.
 */
public class PrivateFoldBean {

    /**
     * There is no getter, so subscribers learn that the event came but cannot read the flag.
     */
    private boolean privateFold;

    public PrivateFoldBean(boolean privateFold) {
        this.privateFold = privateFold;
    }
}
