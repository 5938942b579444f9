package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for the top-level sea customer categories.
 */
public class GetCategorytModel {

    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category, with the list's expanded state kept alongside it.
     */
    public static class DataBean {

        private String id;
        private String categoryName;
        /**
         * Unlike the other fields it has a setter. It starts false on every parse unless the
         * response sets it, so a reload collapses the list.
         */
        private boolean expand;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
