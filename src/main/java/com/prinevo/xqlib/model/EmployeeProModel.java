package com.prinevo.xqlib.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper for the employees that promotion customers can be dispatched to.
 */
public class EmployeeProModel {

    private String status;
    private String message;
    /**
     * Declared as ArrayList rather than List, because ArrayList is Serializable and can go into
     * the Bundle as it is.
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
     * One employee, id and name; Serializable because the list is handed to a dialog in a Bundle.
     */
    public static class DataBean implements Serializable {

        /**
         * Id and name are the only fields carried to the dialog.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
