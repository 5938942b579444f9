package com.ym.ggcrm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper for the course types, each with its subclasses.
 */
public class MajorModel {

    private String status;
    private String message;
    /**
     * This is an ArrayList rather than a List, so the declared type is itself Serializable when
     * the list is passed on.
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
     * One course type with its subclasses; Serializable so the list can be passed to dialogs.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String courseTypeName;
        /**
         * SublistBean must stay Serializable too, or serializing this DataBean fails at runtime.
         */
        private ArrayList<SublistBean> sublist;

        public String getId() {
            return id;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public ArrayList<SublistBean> getSublist() {
            return sublist;
        }

        /**
         * One course subclass.
         */
        public static class SublistBean implements Serializable {

            /**
             * A subclass carries only its name and no id, so match subclasses by this String.
             */
            private String courseTypeSubclassName;

            public String getCourseTypeSubclassName() {
                return courseTypeSubclassName;
            }
        }
    }
}
