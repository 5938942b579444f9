package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the second-level categories under one top-level category.
 */
public class ListSecondaryModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One second-level category with its customer count.
     */
    public static class DataBean {

        private String id;
        /**
         * The name field differs from ListPrimaryModel's categoryName, so the two lists cannot be
         * read through one getter.
         */
        private String categorySecondaryName;
        /**
         * count is a String, so parse it before comparing or adding.
         */
        private String count;

        public String getId() {
            return id;
        }

        public String getCategorySecondaryName() {
            return categorySecondaryName;
        }

        public String getCount() {
            return count;
        }
    }
}
