/*
 * Read-only holder of a message, count, status and a list of TimeBean entries, each pairing a year
 * with its month strings.
 */
package com.ym.ggcrm.model;

import java.util.ArrayList;

public class TimeModle {

    private String message;
    private String count;
    private String status;
    private ArrayList<TimeBean> data;


    public String getMessage() {
        return message;
    }

    public String getCount() {
        return count;
    }

    public ArrayList<TimeBean> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This is an inner class, not a static one, so creating a TimeBean needs an enclosing
     * TimeModle instance.
     */
    public class TimeBean {

        public String year;
        public ArrayList<String> monthList;


        public String getYear() {
            return year;
        }

        public ArrayList<String> getMonthList() {
            return monthList;
        }


    }
}
