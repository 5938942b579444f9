package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the groups an order can be assigned to.
 */
public class ListGroupModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order group with id, full name and short name.
     */
    public static class DataBean {

        /**
         * The id is a String, so compare ids with equals.
         */
        private String id;
        private String name;
        /**
         * simpleName is its own field and is not derived from name. Either one may be null on its
         * own.
         */
        private String simpleName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSimpleName() {
            return simpleName;
        }
    }
}
