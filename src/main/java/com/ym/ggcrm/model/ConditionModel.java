/*
 * Holds a status, an integer count and one nested DataBean of study figures, read and set through
 * plain getters and setters that make no checks.
 */
package com.ym.ggcrm.model;

public class ConditionModel {

    private String status;
    /**
     * An int here, unlike the string counts in the other wrappers, so an unset count reads as 0.
     */
    private int count;
    private DataBean data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Mixes int and String fields. An unset int reads as 0 and cannot be told apart from a real
     * zero, while an unset string is null.
     */
    public static class DataBean {

        private String credential;
        /**
         * A plain int with no range enforced: any value set is stored as is.
         */
        private int isStudy;
        private String learning;
        /**
         * watchTime and exerciseCount are ints, and this class does no unit conversion on them.
         */
        private int watchTime;
        private int exerciseCount;
        /**
         * Both accuracy values stay strings, so no parsing, rounding or percent handling happens
         * here.
         */
        private String accuracyChapter;
        private String accuracyAll;
        /**
         * buyCourses and courseTitle are stored as given, with no link to the other figures.
         */
        private String buyCourses;
        private String courseTitle;

        public String getCredential() {
            return credential;
        }

        public void setCredential(String credential) {
            this.credential = credential;
        }

        public String getAccuracyAll() {
            return accuracyAll;
        }

        public void setAccuracyAll(String accuracyAll) {
            this.accuracyAll = accuracyAll;
        }

        public String getAccuracyChapter() {
            return accuracyChapter;
        }

        public void setAccuracyChapter(String accuracyChapter) {
            this.accuracyChapter = accuracyChapter;
        }

        public String getBuyCourses() {
            return buyCourses;
        }

        public void setBuyCourses(String buyCourses) {
            this.buyCourses = buyCourses;
        }

        public int getExerciseCount() {
            return exerciseCount;
        }

        public void setExerciseCount(int exerciseCount) {
            this.exerciseCount = exerciseCount;
        }

        public int getIsStudy() {
            return isStudy;
        }

        public void setIsStudy(int isStudy) {
            this.isStudy = isStudy;
        }

        public String getLearning() {
            return learning;
        }

        public void setLearning(String learning) {
            this.learning = learning;
        }

        public int getWatchTime() {
            return watchTime;
        }

        public void setWatchTime(int watchTime) {
            this.watchTime = watchTime;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }
    }
}
