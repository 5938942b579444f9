/*
 * Holds a decoded list of work logs or drafts: a status and message around DataBean rows. Each row
 * carries the log texts, an ImgListBean list, an EmpSelectListBean recipient list and the day
 * statistics. DataBean is Serializable, and so are ImgListBean and EmpSelectListBean, so a whole
 * row can be put into a Bundle or an Intent. The field show is the only one with a setter.
 */
package com.prinevo.xqlib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for a list of work logs or drafts.
 */
public class LogListModel {

    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One work log: its texts, images, recipients, author and day statistics. Serializable so it
     * can be passed to the edit screen; show only tracks whether the row's action bar is open.
     */
    public static class DataBean implements Serializable {

        private String id;
        private long addtime;
        private String empName;
        private String empImg;
        private String finishWork;
        private String unfinishWork;
        private String coordinatedWork;
        private String remark;
        /**
         * Declared as ArrayList rather than List, so the declared field type is itself
         * Serializable.
         */
        private ArrayList<ImgListBean> imgList;
        /**
         * Recipients compare by id through EmpSelectListBean.equals, so contains() on this list
         * matches employee rows that are loaded again.
         */
        private ArrayList<EmpSelectListBean> emplist;
        private String accountTotal;
        private String allRank;
        private String groupRank;
        private String validCallTotal;
        private String callTime;
        /**
         * UI state that is false by default; it is not transient, so it is carried along when the
         * row is serialized.
         */
        private boolean show;

        public String getId() {
            return id;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpImg() {
            return empImg;
        }

        public String getFinishWork() {
            return finishWork;
        }

        public String getUnfinishWork() {
            return unfinishWork;
        }

        public String getCoordinatedWork() {
            return coordinatedWork;
        }

        public String getRemark() {
            return remark;
        }

        public ArrayList<ImgListBean> getImgList() {
            return imgList;
        }

        public ArrayList<EmpSelectListBean> getEmplist() {
            return emplist;
        }

        public String getAccountTotal() {
            return accountTotal;
        }

        public String getAllRank() {
            return allRank;
        }

        public String getGroupRank() {
            return groupRank;
        }

        public String getValidCallTotal() {
            return validCallTotal;
        }

        public String getCallTime() {
            return callTime;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
