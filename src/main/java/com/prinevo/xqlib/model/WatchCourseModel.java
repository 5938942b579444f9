package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for a customer's course watch history.
 */
public class WatchCourseModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One watch record: when, which course and section, and how long of how long was watched.
     */
    public static class DataBean {

        /**
         * Stays 0 if the response omits it, since a long field cannot be null.
         */
        private long addtime;
        private String course_name;
        private String section_name;
        /**
         * Watched and total durations stay strings, so working out progress needs parsing both.
         */
        private String watchTime;
        private String watchTimeAll;

        public long getAddtime() {
            return addtime;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getSection_name() {
            return section_name;
        }

        public String getWatchTime() {
            return watchTime;
        }

        public String getWatchTimeAll() {
            return watchTimeAll;
        }
    }
}
