package com.prinevo.xqlib.model;

/**
 * Event carrying the activity type and activity label chosen as the booking history filter.
 */
public class GroupEventModel {

    private String activity_type;
    private String activityLabel;

    /**
     * Both values are fixed here; there are no setters, so the event cannot change after it is
     * posted.
     */
    public GroupEventModel(String activity_type, String activityLabel) {
        this.activity_type = activity_type;
        this.activityLabel = activityLabel;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getActivityLabel() {
        return activityLabel;
    }
}
