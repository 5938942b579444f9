package com.ym.ggcrm.model.bean;

/**
 * One call record in a bulk upload: the number called, the start time and the call length, all as
 * Strings, plus optional customer details.
 */
public class CrListBean {

    private String mobile;
    private String startTime;
    private String callTime;
    /**
     * ec is null unless setEc is called, so a record can go out with no customer details.
     */
    private Ec ec;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public void setEc(Ec ec) {
        this.ec = ec;
    }

    /**
     * Customer details sent with a call record: name and grade.
     */
    public static class Ec {

        private String realName;
        private String grade;

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }
    }
}
