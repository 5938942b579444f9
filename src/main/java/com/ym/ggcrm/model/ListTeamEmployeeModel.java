package com.ym.ggcrm.model;

import com.prinevo.xqlib.model.EmpSelectListBean;

import java.util.List;

/**
 * Response wrapper for the teams and their members to pick from.
 */
public class ListTeamEmployeeModel {

    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One team with its members. The all and expand flags are screen state: whether the team is
     * checked and whether it is open.
     */
    public static class DataBean {

        private String teamName;
        /**
         * This holds the same member type as ListNoticeModel's employeeList, but is typed as List
         * rather than ArrayList.
         */
        private List<EmpSelectListBean> list;
        /**
         * Nothing here ties all to the members' own selection state. Whoever sets one must keep
         * the other in step.
         */
        private boolean all;
        private boolean expand;

        public String getTeamName() {
            return teamName;
        }

        public List<EmpSelectListBean> getList() {
            return list;
        }

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
