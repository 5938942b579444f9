package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the public pool styles: the customer categories with their subcategories.
 */
public class SeaRootModel {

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
     * One customer category with its subcategories, which SeaCustomerStyleActivity offers.
     */
    public static class DataBean {

        private String id;
        private String categoryName;
        /**
         * This list is not assigned in this class. Guard against null and empty before indexing,
         * because get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<SecondaryBean> secondaries;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<SecondaryBean> getSecondaries() {
            return secondaries;
        }

        /**
         * One subcategory, the customer category a customer is filed under.
         */
        public static class SecondaryBean {

            private String id;
            private String categorySecondaryName;

            public String getId() {
                return id;
            }

            public String getCategorySecondaryName() {
                return categorySecondaryName;
            }
        }
    }
}
