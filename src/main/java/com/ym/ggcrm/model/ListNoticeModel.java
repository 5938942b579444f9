/*
 * Holds a status string and a list of notice rows, each read through getters. Only the read flag
 * and the show flag have setters, so a list screen can change those two in place without fetching
 * the notice again.
 */
package com.ym.ggcrm.model;

import com.prinevo.xqlib.model.EmpSelectListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for a page of notices.
 */
public class ListNoticeModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One notice with its publisher, read state and recipients; Serializable so it can be passed to
     * the editor. The show flag only holds the list's panel toggle state.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String title;
        private String content;
        private int types;
        private String employeeName;
        private long addtime;
        private int isRead;
        private int myNotice;
        /**
         * A concrete ArrayList, which implements Serializable, unlike the List interface. Whether
         * the whole list serializes still depends on EmpSelectListBean, which comes from an
         * outside library.
         */
        private ArrayList<EmpSelectListBean> employeeList;
        private boolean show;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getTypes() {
            return types;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public long getAddtime() {
            return addtime;
        }

        public int getIsRead() {
            return isRead;
        }

        /**
         * Besides show, this is the only field with a setter, so the read state can be changed
         * locally without replacing the row.
         */
        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getMyNotice() {
            return myNotice;
        }

        public ArrayList<EmpSelectListBean> getEmployeeList() {
            return employeeList;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
