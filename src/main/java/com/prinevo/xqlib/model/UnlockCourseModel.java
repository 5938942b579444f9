package com.prinevo.xqlib.model;

import java.util.List;

/**
 * Response wrapper for a customer's course chapter unlock requests.
 */
public class UnlockCourseModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One chapter unlock request; isunlock is 1 once the chapter is unlocked.
     */
    public static class DataBean {

        private String id;
        /**
         * The name is kept exactly as it stands; renaming the field changes what a name-based
         * mapper looks for.
         */
        private String courseTypeCubclassName;
        private String courseChapterName;
        /**
         * An int code rather than a boolean; only 1 means the chapter is unlocked, so compare with
         * 1.
         */
        private int isunlock;

        public String getId() {
            return id;
        }

        public String getCourseTypeCubclassName() {
            return courseTypeCubclassName;
        }

        public String getCourseChapterName() {
            return courseChapterName;
        }

        public int getIsunlock() {
            return isunlock;
        }
    }
}
