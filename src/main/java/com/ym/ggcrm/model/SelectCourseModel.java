package com.ym.ggcrm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper for the classes (courses) that can be picked for a type and key.
 */
public class SelectCourseModel {

    private String status;
    /**
     * This is an ArrayList, not a List, so the whole list can go into a Bundle as a Serializable.
     * DataBean must stay Serializable for that.
     */
    private ArrayList<DataBean> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One class (course) with its id and display name; Serializable so the list can be passed in a Bundle.
     */
    public static class DataBean implements Serializable {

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
