package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the top-level customer categories.
 */
public class ListPrimaryModel {

    private String status;
    /**
     * This is null until set, and getData returns it without copying.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One top-level category with its customer count.
     */
    public static class DataBean {

        private String id;
        private String categoryName;
        /**
         * count is a String, so parse it before comparing or adding counts.
         */
        private String count;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCount() {
            return count;
        }
    }
}
