package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for the overall operations data: the per-category counts and the earnings
 * points for the charts.
 */
public class AllDataModel {

    private String status;
    private String message;
    /**
     * This is null when the response has no data object.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Category rows, earnings points and the chart maxima; maxEarnings is a String that the
     * caller parses as a float.
     */
    public static class DataBean {

        private List<TypeNameListBean> typeNameList;
        private List<EarningsListBean> earningsList;
        /**
         * maxStudentCount is 0 when the key is missing from the response.
         */
        private int maxStudentCount;
        /**
         * Float.parseFloat throws on null or on text that is not a number.
         */
        private String maxEarnings;

        public List<TypeNameListBean> getTypeNameList() {
            return typeNameList;
        }

        public List<EarningsListBean> getEarningsList() {
            return earningsList;
        }

        public int getMaxStudentCount() {
            return maxStudentCount;
        }

        public String getMaxEarnings() {
            return maxEarnings;
        }

        /**
         * One course category with its student count.
         */
        public static class TypeNameListBean {

            private String courseTypeSubclassName;
            /**
             * Absent counts come back as 0.
             */
            private int studentCount;

            public String getCourseTypeSubclassName() {
                return courseTypeSubclassName;
            }

            public int getStudentCount() {
                return studentCount;
            }
        }

        /**
         * Totals for one day, month or year; only the time field matching the chosen period is
         * expected to be set.
         */
        public static class EarningsListBean {

            /**
             * The time fields not matching the period stay null, so read only the one that was
             * asked for.
             */
            private String dayTime;
            private String monthTime;
            private String yearTime;
            private int studentTotal;
            /**
             * accountTotal is 0.0 when the key is missing from the response.
             */
            private double accountTotal;

            public String getDayTime() {
                return dayTime;
            }

            public String getMonthTime() {
                return monthTime;
            }

            public String getYearTime() {
                return yearTime;
            }

            public int getStudentTotal() {
                return studentTotal;
            }

            public double getAccountTotal() {
                return accountTotal;
            }
        }
    }
}
