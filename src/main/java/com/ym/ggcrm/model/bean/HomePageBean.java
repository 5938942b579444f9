package com.ym.ggcrm.model.bean;

/**
 * Event asking the main screen to switch to a page; only page 0 is acted on.
 */
public class HomePageBean {

    /**
     * No setter or constructor sets this, so new HomePageBean() carries 0.
     */
    private int page;

    public int getPage() {
        return page;
    }
}
