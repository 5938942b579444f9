package com.ym.ggcrm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper holding the list of banks to choose from.
 */
public class BankModel {

    private String status;
    private String message;
    /**
     * The bank list's entries are Serializable, so it can go into a Bundle as is.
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
     * One bank, shown and picked by its name.
     */
    public static class DataBean implements Serializable {

        /**
         * The name is both the label shown and the value picked.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
