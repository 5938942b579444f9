package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for the subcategories of one sea customer category.
 */
public class SubCategoryModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One subcategory with its customer count.
     */
    public static class DataBean {

        private String id;
        private String categorySecondaryName;
        /**
         * An int that becomes 0 when the response omits it, which looks the same as an empty
         * subcategory.
         */
        private int count;

        public String getId() {
            return id;
        }

        public String getCategorySecondaryName() {
            return categorySecondaryName;
        }

        public int getCount() {
            return count;
        }
    }
}
