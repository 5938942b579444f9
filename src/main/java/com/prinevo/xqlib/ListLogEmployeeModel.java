package com.prinevo.xqlib;

import com.prinevo.xqlib.model.EmpSelectListBean;

import java.util.List;

/**
 * Response wrapper for the flat employee list of the log recipient picker, plus the screen's
 * select-all flag.
 */
public class ListLogEmployeeModel {

    /**
     * Fields here have no setters except all, so they are filled only from the parsed response.
     */
    private String status;
    private List<EmpSelectListBean> data;
    /**
     * The only settable field, so the screen can change the select-all state after the list has
     * loaded.
     */
    private boolean all;

    public String getStatus() {
        return status;
    }

    public List<EmpSelectListBean> getData() {
        return data;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
