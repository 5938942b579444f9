package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the per-course-type student counts of a month.
 */
public class TypeNameDataModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Student count for one course type; the count is an int so lists can be sorted by it.
     */
    public static class DataBean {

        private String courseTypeSubclassName;
        /**
         * Sort with Integer.compare rather than subtraction. a - b can overflow and invert the
         * order for values far apart.
         */
        private int studentCount;

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }

        public int getStudentCount() {
            return studentCount;
        }
    }
}
