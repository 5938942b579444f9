package com.ym.ggcrm.model;

/**
 * Response wrapper for two badge numbers on the work screen: count for the to-do list, data for the
 * other message badge.
 */
public class MsgCountModel {

    private String status;
    private int count;
    /**
     * data is an int here, not a list as in most wrappers. It reads 0 until set.
     */
    private int data;

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getData() {
        return data;
    }
}
