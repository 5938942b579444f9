package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the hang-up SMS templates.
 */
public class MessagesModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One SMS template with its title, text and course subclass.
     */
    public static class DataBean {

        private String title;
        private String content;
        /**
         * courseTypeSubclassName uses the same field name as in CustomerModel and LoginModel, so
         * templates can be matched to it with equals.
         */
        private String courseTypeSubclassName;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCourseTypeSubclassName() {
            return courseTypeSubclassName;
        }
    }
}
