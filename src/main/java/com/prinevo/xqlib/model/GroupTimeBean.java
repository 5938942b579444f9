/*
 * Holds one mutable search-time string, set through the constructor or the setter and read back
 * unchanged.
 */
package com.prinevo.xqlib.model;

public class GroupTimeBean {
    private String searchTime;

    public GroupTimeBean(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
