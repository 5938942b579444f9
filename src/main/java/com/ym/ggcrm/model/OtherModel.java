package com.ym.ggcrm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper for the "other" products: categories, each holding its orders.
 */
public class OtherModel {

    private String status;
    private String message;
    /**
     * This is an ArrayList, so the declared list type is itself Serializable when the categories
     * are passed on.
     */
    private ArrayList<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One category of other products with its orders; passed to OtherDialog as Serializable.
     */
    public static class DataBean implements Serializable {

        private String name;
        /**
         * ListBean must stay Serializable as well, or passing a category fails at runtime.
         */
        private ArrayList<ListBean> list;

        public String getName() {
            return name;
        }

        public ArrayList<ListBean> getList() {
            return list;
        }

        /**
         * One order of a category, picked by its name and reported with its id.
         */
        public static class ListBean implements Serializable {

            private String id;
            /**
             * The name shown and the id reported must come from the same ListBean.
             */
            private String ordersName;

            public String getId() {
                return id;
            }

            public String getOrdersName() {
                return ordersName;
            }
        }
    }
}
