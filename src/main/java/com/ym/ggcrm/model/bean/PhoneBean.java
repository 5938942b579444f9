package com.ym.ggcrm.model.bean;

/**
 * One address book contact, listed by name.
 */
public class PhoneBean {

    /**
     * There is no setter, so name stays null unless it is filled from outside.
     */
    private String name;

    public String getName() {
        return name;
    }
}
