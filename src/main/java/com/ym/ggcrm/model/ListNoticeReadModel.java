package com.ym.ggcrm.model;

import java.util.List;

/**
 * Response wrapper for who has read one notice.
 */
public class ListNoticeReadModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One recipient of the notice with avatar, name and read state.
     */
    public static class DataBean {

        /**
         * The avatar URL has no default here and may be null.
         */
        private String headImgUrl;
        private String employeeName;
        /**
         * isRead is an int, as in ListNoticeModel, so both can be tested the same way.
         */
        private int isRead;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
